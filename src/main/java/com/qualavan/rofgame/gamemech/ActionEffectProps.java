/*
 * Describes how an action lands: range, speed, critical, backstab, duration and accuracy figures,
 * two direct effects with a multiplier for the second, an optional effect over time and a sound
 * id. setTo copies another instance into this one, and load and store read and write the same
 * fields in one fixed order through the GE3D streams. In that order a boolean flag says whether an
 * effect-over-time body follows. The melee source item reference is copied by setTo but is not
 * part of the stream, so load leaves it as it was.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ActionEffectProps implements GE3DSerializable {

    public GameItem meleeSrcItmRef = null;

    public boolean seeking;

    public float maxRange;

    public float speedFactor;

    public float critical;
    public float backstab;

    public float duration;

    public float accuracy;

    /**
     * setTo and load fill def1 and def2 in place rather than replacing them, so neither method
     * leaves them null or pointing at the source's objects.
     */
    public DirectEffect def1 = new DirectEffect();

    public DirectEffect def2 = new DirectEffect();
    public int def2Mult = 0;
    // effect over time
    public EffectOverTime eot = null;
    public float eotPct;

    public static final int NO_SOUND = 0;
    public static final int FIREBALL_SOUND = 1;
    public static final int ICEWIND_SOUND = 2;
    public static final int SWORD_SOUND = 3;
    public static final int GUN_SOUND = 4;
    public static final int HISS_SOUND = 5;
    public static final int ANIMAL_SOUND = 6;
    public static final int LIGHTNING_SOUND = 7;
    public static final int BUBBLING_SOUND = 8;
    public static final int REPAIR_SOUND = 9;
    
    public int soundId = NO_SOUND;

    /**
     * Maps soundId to a sound name. NO_SOUND, and any id outside 1 to 9, match no case, so the
     * method returns null.
     */
    public String getSoundName() {
        String soundName = null;
        switch (soundId) {
            case FIREBALL_SOUND: soundName = "fireball";
                break;
            case ICEWIND_SOUND: soundName = "coldwind";
                break;
            case SWORD_SOUND: soundName = "sword";
                break;
            case GUN_SOUND: soundName = "musket";
                break;
            case HISS_SOUND: soundName = "hiss";
                break;
            case ANIMAL_SOUND: soundName = "bear";
                break;
            case LIGHTNING_SOUND: soundName = "lightning";
                break;
            case BUBBLING_SOUND: soundName = "bubbling";
                break;
            case REPAIR_SOUND: soundName="repair";
                break;
        }
        return soundName;
    }
    
    public void setTo(ActionEffectProps src) {
        this.meleeSrcItmRef = src.meleeSrcItmRef;
        this.seeking = src.seeking;
        this.maxRange = src.maxRange;
        this.speedFactor = src.speedFactor;
        this.critical = src.critical;
        this.backstab = src.backstab;
        this.duration = src.duration;
        this.accuracy = src.accuracy;

        // DirectEffect.setTo copies all four of its fields into the existing object, so this
        // instance keeps its own def1 and def2.
        def1.setTo(src.def1);
        def2.setTo(src.def2);
        def2Mult = src.def2Mult;

        // When src.eot is null the current eot is cleared. An existing eot object is reused
        // rather than replaced.
        if (src.eot != null) {
            if (eot == null) {
                eot = new EffectOverTime();
            }
            this.eot.setTo(src.eot);
        } else {
            eot = null;
        }

        eotPct = src.eotPct;

        soundId = src.soundId;
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        seeking = is.readBoolean();
        maxRange = is.readFloat();
        speedFactor = is.readFloat();
        critical = is.readFloat();
        backstab = is.readFloat();
        duration = is.readFloat();
        accuracy = is.readFloat();

        def1.load(is);
        def2.load(is);
        def2Mult = is.readInt();

        // Unlike setTo, load allocates a fresh EffectOverTime whenever the flag is true, dropping
        // any previous one.
        boolean hasEOT = is.readBoolean();
        if (hasEOT) {
            eot = new EffectOverTime();
            eot.load(is);
        } else {
            eot = null;
        }

        eotPct = is.readFloat();

        soundId = is.readInt();
    }

    /**
     * Write order is the stream format; changing it breaks data written by store().
     */
    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeBoolean(seeking);
        os.writeFloat(maxRange);
        os.writeFloat(speedFactor);
        os.writeFloat(critical);
        os.writeFloat(backstab);
        os.writeFloat(duration);
        os.writeFloat(accuracy);

        def1.store(os);
        def2.store(os);
        os.writeInt(def2Mult);

        // load reads this flag at its hasEOT step. The body is written only when eot is present,
        // so a null eot costs a single boolean in the stream.
        if (eot != null) {
            os.writeBoolean(true);
            eot.store(os);
        } else {
            os.writeBoolean(false);
        }

        os.writeFloat(eotPct);

        os.writeInt(soundId);

    }
}
