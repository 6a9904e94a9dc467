/*
 * Models a huntable deer that grazes and wanders until alerted, then flees from the player, and
 * yields loot when its body is taken. create sets up its level-based stats, and update runs every
 * frame, first checking whether it is stuck, then checking for death, then advancing one state of
 * its small state machine. takeDmg and addEOT also move a wandering deer to RUN_AWAY. takeDmg
 * records any non-headshot hit in skinDamageStatus, which later picks a clean or damaged skin in
 * takeContents. load and store keep this class's fields in one fixed order ahead of the superclass
 * data.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.DeerSkin;
import com.qualavan.rofgame.ingredients.DeerSkinDamaged;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A deer class.
 */
public abstract class BaseDeer extends ROFCreature {
    /**
     * AI states held in state and saved by store; update, takeDmg and addEOT change them.
     */
    static int INITIAL = 0;
    static int WANDERING = 1;
    static int DYING = 2;
    static int DEAD = 3;
    static int RUN_AWAY = 4;

    /**
     * Skin condition levels; this class assigns only NO_DAMAGE and SOME_DAMAGE, and takeContents
     * treats any value other than NO_DAMAGE as damaged.
     */
    public static int DESTROYED = 0;
    public static int SOME_DAMAGE = 1;
    public static int NO_DAMAGE = 2;

    int level;
    String name;
    Vector3D headDownLocation = new Vector3D();
    int state = INITIAL;
    /**
     * Drives grazing and wandering while state is WANDERING; its ALERT state is what sends the
     * deer into RUN_AWAY.
     */
    AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();
    int skinDamageStatus;

    /**
     * Wander, sight and hearing radii are fractions of penRadius, so they follow whatever value
     * penRadius holds when this constructor runs.
     */
    public BaseDeer() {
        headDownLocation.setTo(DeerAnim.headDownLocation);

        wanderAIKU.walkAnim = DeerAnim.walkAnim;
        wanderAIKU.idleAnim = DeerAnim.grazeAnim;
        wanderAIKU.hasIdlePhase = true;

        wanderAIKU.wanderRadius = penRadius / 3.0f;
        wanderAIKU.sightRadius = penRadius / 2.0f;
        wanderAIKU.hearingRadius = penRadius / 3.0f;

        notifyOfHeadshotKill = true;
    }

    /**
     * Create a deer at a location with a spawn point ID.
     */
    public BaseDeer create(WorldVector3D initPos,
            SpawnPointId spid) {

        // name and level are read here and in the lines below, so a subclass must set them before
        // calling create.
        super.createROFCreature(name, initPos, spid);

        status.level = level;
        // The deer gives a quarter of the normal XP for its level, cut down to an int; for
        // example, a getXP result of 200 gives 50.
        status.exp = (int) (GameValues.getXP(status.level) * 0.25f);

        float deerDef = GameValues.getTotalDefRating(status.level);
        float gunAtk = GameValues.getFirearmDMG(status.level, 1);
        // Health is the firearm damage ratio minus one; for example, if gunAtk times DMG_PER_HIT
        // is three times deerDef, max health is 2.
        float deerHealth = ((gunAtk * GameValues.DMG_PER_HIT) / deerDef) - 1.0f;
        status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, deerDef);
        status.setBaseAttrib(AttributeEnum.HEALTH_MAX, deerHealth);
        status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getSP(status.level));
        recalcStatus();
        // Status is recalculated first so that the maxima read here already include the base
        // attributes set above.
        status.health = status.getMaxHealth();
        status.mana = status.getMaxMana();
        status.stamina = status.getMaxStamina();

        skinDamageStatus = NO_DAMAGE;

        init();

        return this;
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        // Fields are read in the same order store writes them, and before the superclass data;
        // changing either side alone corrupts saved games.
        state = is.readInt();
        wanderAIKU.load(is);
        skinDamageStatus = is.readInt();

        super.load(is);

        // init runs after the superclass is loaded so that wanderAIKU is linked back to this deer
        // again.
        init();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(state);
        wanderAIKU.store(os);
        os.writeInt(skinDamageStatus);
        super.store(os);
    }

    @Override
    protected void init() {

        wanderAIKU.cre = this;

        super.init();
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void scaleCreature(float scale) {
        // The head-down point is scaled together with the model, so getHeadLocation stays on the
        // head while the deer grazes.
        headDownLocation.multiply(scale);
        super.scaleCreature(scale);
    }

    WorldVector3D update_tmpwv1 = new WorldVector3D();
    WorldVector3D update_tmpwv2 = new WorldVector3D();

    /**
     * Update the deer AI.
     */
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        Player player = gameEnv.getPlayer();

        // The stuck timer runs only while the deer should be moving; it is reset whenever the deer
        // is slowed, idle, dying, dead or not yet started.
        timeSinceLastStuckCheck += timeElapsed;

        boolean stuckable = true;
        if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0) {
            stuckable = false;
        }
        if (state == INITIAL) {
            stuckable = false;
        }
        if (state == DYING) {
            stuckable = false;
        }
        if (state == DEAD) {
            stuckable = false;
        }
        if ((state == WANDERING) && (wanderAIKU.state == AlertWanderAIKU.IDLE)) {
            stuckable = false;
        }
        if (!stuckable) {
            timeSinceLastStuckCheck = 0;
        }
        // Each stuck check compares position with the previous check; stuckCount then goes 0 (spin
        // 180), 1, 2 (step 0.1), 3, 4, 5, then wraps to 0, so six stuck checks in a row lead to a
        // new spin.
        if (timeSinceLastStuckCheck > timeBetweenStuckChecks && stuckable) {
            timeSinceLastStuckCheck = 0;

            float dist = lastStuckCheckPos.calcDistance(pos);
            if (dist < 0.01f) {
                System.out.println("STUCK " + stuckCount);
                if (stuckCount == 0) {
                    System.out.println("SPIN");
                    spin(180);
                } else if (stuckCount == 2) {
                    move(0.1f);
                    System.out.println("MOVE");
                }

                stuckCount++;
                if (stuckCount > 5) {
                    stuckCount = 0;
                }
            } else {
                stuckCount = 0;
            }

            lastStuckCheckPos.setTo(pos);
        }

        float playerDist = pos.calcDistance(player.getPosition());

        // A fleeing deer beyond fog distance from the player is deactivated.
        if (playerDist > World.FOG_END && state == RUN_AWAY) {
            deactivate();
        }

        // Death is checked before the state dispatch, so a deer entering DYING calls kill in the
        // same frame; the XP popup is shown now, but XP is granted only once dead is set.
        if (state != DEAD && state != DYING && status.health < 0) {
            state = DYING;
            setAnim(DeerAnim.dieAnim);
            displayDmgList.add(new DisplayDamage().createXP(status.exp));
        }

        // INITIAL lasts one frame and only starts the wander AI.
        if (state == INITIAL) {
            state = WANDERING;
            wanderAIKU.setToInitState();
        } else if (state == WANDERING) {
            wanderAIKU.update(timeElapsed);
            if (wanderAIKU.state == AlertWanderAIKU.ALERT) {
                state = RUN_AWAY;
                setAnim(DeerAnim.runAnim);
            }
        } else if (state == RUN_AWAY) {
            moveAwayFromTarget(timeElapsed, player.getPosition());
        } else if (state == DYING) {
            kill(timeElapsed);
            if (dead) {
                state = DEAD;
                setAnim(DeerAnim.deadAnim);
                // XP is granted once, on the frame the deer moves from DYING to DEAD.
                player.addExp(status.exp);
            }
        }

        updateROFCreature(timeElapsed);
    }

    @Override
    public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {

        DirectEffect pdef = super.takeDmg(def, backstab, headshot, critical, dmgOrg);

        // Any hit makes a wandering deer flee; a deer in another state keeps that state.
        if (state == WANDERING) {
            state = RUN_AWAY;
            setAnim(DeerAnim.runAnim);
        }

        // Only headshots leave the pelt clean, so one body shot is enough to give a damaged skin
        // at looting.
        if (!headshot) {
            skinDamageStatus = SOME_DAMAGE;
        }

        return pdef;
    }

    @Override
    public void addEOT(EffectOverTime eot) {
        super.addEOT(eot);
        // Effects over time, such as poison, also make a wandering deer flee.
        if (state == WANDERING) {
            state = RUN_AWAY;
            setAnim(DeerAnim.runAnim);
        }
    }

    @Override
    public void getHeadLocation(WorldVector3D headLocWV) {
        // During animation frames 6 to 45, inclusive, the head point comes from the scaled
        // head-down offset turned into world coordinates.
        if (curFrame >= 6 && curFrame <= 45) {
            transformPartToWC(headDownLocation, headLocWV);
        } else {
            super.getHeadLocation(headLocWV);
        }
    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        itemsTaken = true;
        float skinning = gameEnv.getPlayer().getSkinningBonus();
        // The player's skinning bonus is turned into a multiplier; a bonus of 20 gives (100 + 20)
        // / 100 = 1.2.
        skinning = (100.0f + skinning) / 100.0f;

        ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
        // The skin type depends on skinDamageStatus, and the heart is always added, so each
        // looting yields exactly two items and counts one deer kill.
        if (skinDamageStatus == NO_DAMAGE) {
            items.add(new InventoryItem(new DeerSkin().create(status.level, skinning, 2.5f)));
        } else {
            gameEnv.getPlayer().addMail("damaged pelt");
            items.add(new InventoryItem(new DeerSkinDamaged().create(status.level, skinning, 2.5f)));
        }
        items.add(new InventoryItem(new DeerHeart()));
        gameEnv.getPlayer().processAchievement(AchievementId.DEER_KILLED);

        return items;
    }

    @Override
    public boolean isType(int type) {
        if (type == Entity.DEER_TYPE) {
            return true;
        }
        return super.isType(type);
    }
}
