/*
 * Holds one effect of a given type, with an amount, the id of its source and a direct-contact
 * flag. setTo and the copy constructor copy all four fields, and load and store exchange them in
 * the same fixed order. calcRandomDmg spreads the amount by up to ten percent either way.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class DirectEffect implements GE3DSerializable {

    // types
    public static final int NO_DMG = 0;
    public static final int PHY = 1;
    public static final int FIRE = 2;
    public static final int ICE = 3;
    public static final int LIT = 4;
    public static final int POISON = 5;
    public static final int HOLY = 6;
    public static final int HEALTH = 7;
    public static final int STAMINA = 8;
    public static final int MANA = 9;
    public static final int BREATH = 10;
    public static final int DISEASE = 11;
    public static final int DRAIN = 12;
    public static final int CORODE = 13;
    public static final int ARCANE = 14;

    public int type = DirectEffect.NO_DMG;
    public float amount = 0;
    /**
     * The default and type-and-amount constructors keep this -1, so an effect built either way has
     * no source until one is assigned.
     */
    public int sourceId = -1;
    public boolean directContact = false;

    public DirectEffect() {
    }

    public DirectEffect(DirectEffect initDef) {
        type = initDef.type;
        amount = initDef.amount;
        sourceId = initDef.sourceId;
        directContact = initDef.directContact;
    }

    public DirectEffect(int type, float amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Only PHY, FIRE, ICE, LIT and DRAIN have names. Every other type, including NO_DMG, gives
     * "?".
     */
    public String getName() {
        switch (type) {
            case PHY:
                return "PHYSICAL";
            case FIRE:
                return "FIRE";
            case ICE:
                return "ICE";
            case LIT:
                return "LIGHTNING";
            case DRAIN:
                return "DRAIN LIFE";
            default:
                return "?";
        }
    }

    /**
     * Covers the same five types as getName, and every other type gives '?'.
     */
    public char getPic() {
        switch (type) {
            case PHY:
                return 'r';
            case FIRE:
                return 'j';
            case ICE:
                return 'i';
            case LIT:
                return 'l';
            case DRAIN:
                return 'n';
            default:
                return '?';
        }
    }

    public void setTo(DirectEffect src) {
        this.type = src.type;
        this.amount = src.amount;
        this.sourceId = src.sourceId;
        this.directContact = src.directContact;
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        type = is.readInt();
        amount = is.readFloat();
        sourceId = is.readInt();
        directContact = is.readBoolean();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(type);
        os.writeFloat(amount);
        os.writeInt(sourceId);
        os.writeBoolean(directContact);
    }

    /**
     * Math.random() is in [0, 1), so the result lies in [0.9 × amount, 1.1 × amount). For example,
     * amount 50 gives 45 up to just under 55. A negative amount flips the range, and 0 always
     * gives 0.
     */
    public float calcRandomDmg() {
        return (float) (this.amount * 0.9 + Math.random() * (this.amount * 0.2));
    }
}
