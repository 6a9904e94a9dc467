/*
 * Gives melee and ranged enemies a shared AI that lurks or wanders, fights, goes back to its pen
 * and dies, with level-based stats and an optional special ability. create calls the subclass
 * hooks createWeapons and initializeStatus, which are expected to use basicCreateWeapons and
 * basicInitializeStatus, then fills all resources and calls init, which connects both AI helpers
 * to the readied weapons. update runs each frame, first checking for stuck movement, then awarding
 * XP on death, then advancing a state machine that hands control to wanderAIKU or combatAIKU.
 * takeDmg and addEOT wake a wandering or lurking enemy into combat. load and store save this
 * class's fields in a fixed order before the superclass data.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

import java.io.IOException;
import java.util.Random;

/**
 * Base class for enemies with a wander AI and a full combat AI.
 */
public abstract class BaseEnemy extends BaseCreature {
    /**
     * Top-level AI states; update changes them, and takeDmg and addEOT can also wake the enemy
     * from WANDERING or LURK.
     */
    static int INITIAL = 0;
    static int WANDERING = 1;
    static int RETURN_TO_PEN = 2;
    static int DYING = 3;
    static int DEAD = 4;
    static int COMBAT = 5;
    static int LURK = 6;
    static int LURK_ACTIVATE = 7;

    /**
     * Values for specialType; BUF and DEBUF are cleared back to NO_ABILITY after one use, while
     * POWER can be used again and again.
     */
    public static int NO_ABILITY = 0;
    public static int BUF_ABILITY = 1;
    public static int POWER_ABILITY = 2;
    public static int DEBUF_ABILITY = 3;

    /**
     * Called in this order by create, before recalcStatus; createWeapons must ready a melee
     * weapon, because init reads readied slot meleeIdx without a check.
     */
    protected abstract void createWeapons();
    protected abstract void initializeStatus();

    /**
     * Hooks with empty bodies: onDying runs when health first drops below zero, onDeath when the
     * dying animation has finished and dead is set.
     */
    protected void onDeath(Player player) {}
    protected void onDying(Player player) {}

    /**
     * Read by basicInitializeStatus, so it must be set before that call.
     */
    boolean isMiniBoss = false;

    int level;
    int state = INITIAL;
    AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();
    BasicCombatAIKU combatAIKU = new BasicCombatAIKU();

    /**
     * When set, the enemy waits in LURK until the player is closer than lurkActivateDistance.
     */
    boolean hasLurkPhase;
    float lurkActivateDistance;

    /**
     * The type of special this creature has.
     */
    int specialType = NO_ABILITY;

    /**
     * Sight radius is a third of the pen radius and hearing only a sixth, so enemies notice the
     * player at shorter range than deer do.
     */
    public BaseEnemy() {
        wanderAIKU.wanderRadius = penRadius / 3.0f;
        wanderAIKU.sightRadius = penRadius / 3.0f;
        wanderAIKU.hearingRadius = penRadius / 6.0f;
    }

    /**
     * Create a enemy at a location with a spawn point ID.
     */
    public BaseEnemy create(WorldVector3D initPos,
            SpawnPointId spid) {

        // A placeholder name is passed here; getDisplayName returns the name field, which a
        // subclass is expected to set.
        super.createROFCreature("DEBUG", initPos, spid);

        createWeapons();
        initializeStatus();
        recalcStatus();

        status.health = status.getMaxHealth();
        status.mana = status.getMaxMana();
        status.stamina = status.getMaxStamina();
        // Each enemy gets a fresh random seed; it is saved with the creature, so a loaded enemy
        // keeps its own seed.
        seed = new Random().nextLong();

        // init needs the readied weapons from createWeapons, so it runs last.
        init();

        return this;
    }

    /*
     * Creates the weapon objects for this enemy. Also specify if the items are lootable.
     * The short form makes no item lootable.
     */
    protected void basicCreateWeapons(GameItem meleeWeapon, GameItem rangedWeapon) {
        // Short form for enemies with no special ability, where neither weapon is lootable.
        basicCreateWeapons(meleeWeapon, false, rangedWeapon, false, null, false, NO_ABILITY);
    }
    protected void basicCreateWeapons(GameItem meleeWeapon, boolean meleeLootable, GameItem rangedWeapon, boolean rangedLootable,
            GameItem specialAbility, boolean specialLootable, int specialType) {
        // Readied slots are fixed: melee 0, ranged 1, special 2; combatAIKU and specialAttackReady
        // rely on these indices.
        combatAIKU.meleeIdx = 0;
        combatAIKU.rangedIdx = 1;
        combatAIKU.specialIdx = 2;
        this.specialType = specialType;

        InventoryItem meleeWeaponItem = status.inventory.addItem(meleeWeapon);
        meleeWeaponItem.lootable = meleeLootable;
        status.inventory.setReadiedItem(combatAIKU.meleeIdx, meleeWeaponItem.inventoryId);

        // hasRangedWeapon is set only here, and it decides whether init reads ranged ranges.
        if (rangedWeapon != null) {
            combatAIKU.hasRangedWeapon = true;

            InventoryItem rangedWeaponItem = status.inventory.addItem(rangedWeapon);
            rangedWeaponItem.lootable = rangedLootable;
            status.inventory.setReadiedItem(combatAIKU.rangedIdx, rangedWeaponItem.inventoryId);
        }

        if (specialAbility != null) {
            InventoryItem specialAbilityItem = status.inventory.addItem(specialAbility);
            specialAbilityItem.lootable = specialLootable;
            status.inventory.setReadiedItem(combatAIKU.specialIdx, specialAbilityItem.inventoryId);
        }
    }

    /**
     * Initialize the creature attributes.
     */
    protected void basicInitializeStatus(int level) {
        // Mini-bosses multiply health by miniBossHPMod and double XP and gold; defense, mana and
        // stamina are the same as a normal enemy of their level.
        if (isMiniBoss) {
            status.level = level;
            status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));
            status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * GameValues.miniBossHPMod);
            status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
            status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
            status.exp = GameValues.getXP(status.level) * 2;
            // Gold is scaled by a random factor from 0.5 up to 1.5 and truncated; for example, a
            // gold-per-kill of 10 with a random draw of 0.3 gives 8, or 16 for a mini-boss.
            status.gold = (int) (2.0f * GameValues.getGoldPerKill(status.level) * (0.5 + Math.random()));
        } else {
            status.level = level;
            status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));
            status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level));
            status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
            status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
            status.exp = GameValues.getXP(status.level);
            status.gold = (int) (1.0f * GameValues.getGoldPerKill(status.level) * (0.5 + Math.random()));
        }
    }

    /**
     * Check if a special attack is ready.
     */
    @Override
    public boolean specialAttackReady(float dist) {
        if (specialType == NO_ABILITY) {
            return false;
        }

        // A charge-up that is already running also counts as ready, so the AI keeps going with a
        // special it has begun.
        int resState = status.checkResourcesForReadiedItem(combatAIKU.specialIdx);
        ReadiedItem specialRI = status.inventory.getReadiedItem(combatAIKU.specialIdx);
        // A power ability needs the target inside the special item's range and stays available
        // after use.
        if (specialType == POWER_ABILITY) {
            if (dist < specialRI.item.info.getActionProps().range) {
                if (resState == EntityStatus.RESOURCES_AVAILABLE ) {
                    return true;
                } else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
                    return true;
                }
            }
        } else if (specialType == BUF_ABILITY) {
            // A buff ignores distance and is used once: specialType is cleared, and because
            // specialType is saved, it stays used up after a reload.
            if (resState == EntityStatus.RESOURCES_AVAILABLE) {
                specialType = NO_ABILITY;
                return true;
            } else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
                specialType = NO_ABILITY;
                return true;
            }
        } else if (specialType == DEBUF_ABILITY) {
            // A debuff needs the target in range and is also used once.
            if (dist < specialRI.item.info.getActionProps().range) {
                if (resState == EntityStatus.RESOURCES_AVAILABLE) {
                    specialType = NO_ABILITY;
                    return true;
                } else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
                    specialType = NO_ABILITY;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void prepareSpecialAttack() {
        // The special is fired by making slot specialIdx the active item, and it plays the ranged
        // animation.
        status.inventory.setActiveReadiedItem(combatAIKU.specialIdx);
        setAnim(rangedAnim);
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        // Order must match store exactly: state, combat AI, wander AI, specialType, then the
        // superclass data.
        state = is.readInt();
        combatAIKU.load(is);
        wanderAIKU.load(is);
        specialType = is.readInt();

        super.load(is);

        init();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(state);
        combatAIKU.store(os);
        wanderAIKU.store(os);
        os.writeInt(specialType);
        super.store(os);
    }

    @Override
    protected void init() {
        // Animation ids and weapon ranges are copied into the AI helpers each time, including
        // after load, since their cre links and ranges are set up here.
        combatAIKU.runAnim = runAnim;
        combatAIKU.meleeAnim = meleeAnim;
        combatAIKU.rangedAnim = rangedAnim;
        combatAIKU.cre = this;
        ReadiedItem meleeRI = status.inventory.getReadiedItem(combatAIKU.meleeIdx);
        InventoryItem meleeItem = status.inventory.getItemById(meleeRI.inventoryId);
        combatAIKU.meleeMaxRange = meleeItem.info.getActionProps().range;
        // Minimum ranges are fixed: 2.5 for melee and 10 for ranged, while the maximum ranges come
        // from the readied items.
        combatAIKU.meleeMinRange = 2.5f;
        if (combatAIKU.hasRangedWeapon) {
            ReadiedItem rangedRI = status.inventory.getReadiedItem(combatAIKU.rangedIdx);
            InventoryItem rangedItem = status.inventory.getItemById(rangedRI.inventoryId);
            combatAIKU.rangedMaxRange = rangedItem.info.getActionProps().range;
            combatAIKU.rangedMinRange = 10;
        }

        wanderAIKU.idleAnim = idleAnim;
        wanderAIKU.walkAnim = walkAnim;
        wanderAIKU.cre = this;

        super.init();
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    WorldVector3D update_tmpwv1 = new WorldVector3D();
    WorldVector3D update_tmpwv2 = new WorldVector3D();
    /**
     * Update the AI for this creature.
     */
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        Player player = gameEnv.getPlayer();
        float playerDist = pos.calcDistance(player.getPosition());

        // The stuck timer builds up only while the enemy should be moving, that is wandering but
        // not idle, or approaching in combat.
        timeSinceLastStuckCheck += timeElapsed;

        boolean stuckable = true;
        if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0) {
            stuckable = false;
        }
        if (state == COMBAT && combatAIKU.state != BasicCombatAIKU.APPROACH) {
            stuckable = false;
        }
        if ((state == WANDERING) && (wanderAIKU.state == AlertWanderAIKU.IDLE)) {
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
        if (state == LURK) {
            stuckable = false;
        }
        if (state == LURK_ACTIVATE) {
            stuckable = false;
        }
        if (!stuckable) {
            timeSinceLastStuckCheck = 0;
        }
        // On each timed check with almost no movement, stuckCount runs 0 (spin 180), 1, 2 (step
        // 0.1), 3, 4, 5, then wraps to 0; any real movement resets it.
        if (timeSinceLastStuckCheck > timeBetweenStuckChecks && stuckable) {
            timeSinceLastStuckCheck = 0;

            float dist = lastStuckCheckPos.calcDistance(pos);
            if (dist < 0.01f) {
                System.out.println("STUCK " + stuckCount);
                if (stuckCount == 0) {
                    System.out.println("SPIN");
                    spin(180);
                } else if (stuckCount == 2){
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

        // XP is given at once when health first drops below zero, before the dying animation, and
        // is shown as a popup.
        if (state != DEAD && state != DYING && status.health < 0) {
            state = DYING;
            setAnim(dyingAnim);
            onDying(player);

            if (status.exp > 0) {
                // xpReduction may lower XP when the player outlevels the enemy; any reduction
                // sends the player a low level kill mail.
                int modxp = ROFUtil.xpReduction(gameEnv.getPlayer().getLevel(), status.level, status.exp);
                if (modxp < status.exp) {
                    gameEnv.getPlayer().addMail("low level kill");
                }
                player.addExp(modxp);
                displayDmgList.add(new DisplayDamage().createXP(modxp));
            }
        }

        // INITIAL lasts one frame and chooses between lurking and wandering.
        if (state == INITIAL) {
            if (hasLurkPhase) {
                state = LURK;
                setAnim(lurkAnim);
            } else {
                state = WANDERING;
                wanderAIKU.setToInitState();
            }
        } else if (state == LURK) {
            // Lurk activation plays its own animation and goes into combat only once that
            // animation cycle completes.
            if (playerDist < lurkActivateDistance) {
                setAnim(lurkActivateAnim);
                state = LURK_ACTIVATE;
                lurkActivated();
            }
        } else if (state == LURK_ACTIVATE) {
            if (animCycleComplete) {
                state = COMBAT;
                combatAIKU.setToInitState();
            }
        } else if (state == WANDERING) {
            wanderAIKU.update(timeElapsed);
            if (wanderAIKU.state == AlertWanderAIKU.ALERT) {
                state = COMBAT;
                combatAIKU.setToInitState();
            }
        } else if (state == COMBAT) {
            combatAIKU.update(timeElapsed);
            // combatAIKU decides when to give up; the enemy then runs to penCenter.
            if (combatAIKU.state == BasicCombatAIKU.RETURN_TO_PEN) {
                state = RETURN_TO_PEN;
                setAnim(runAnim);
            }
        } else if (state == RETURN_TO_PEN) {
            moveToTarget(timeElapsed, penCenter);
            float penDist = pos.calcDistance2D(penCenter);
            // Return counts as done within 5 units of the pen center, measured on the horizontal
            // plane only, and then wandering starts again.
            if (penDist < 5) {
                state = WANDERING;
                wanderAIKU.setToInitState();
            }
        } else if (state == DYING) {
            // kill runs each frame until dead is set; the death hooks and onEnemyDeath then run
            // once, on the move to DEAD.
            kill(timeElapsed);
            if (dead) {
                state = DEAD;
                setAnim(deadAnim);
                onDeath(player);
                player.onEnemyDeath();
            }
        }

        updateROFCreature(timeElapsed);
    }

    @Override
    public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {

        DirectEffect pdef = super.takeDmg(def, backstab, headshot, critical, dmgOrg);

        // Damage starts combat from wandering and wakes a lurker into LURK_ACTIVATE; other states
        // keep their state.
        if (state == WANDERING) {
            state = COMBAT;
            combatAIKU.setToInitState();
        } else if (state == LURK) {
            setAnim(lurkActivateAnim);
            state = LURK_ACTIVATE;
            lurkActivated();
        }

        return pdef;
    }

    @Override
    public void addEOT(EffectOverTime eot) {

        // Incorporeal enemies drop movement debuffs before they are applied, and this early return
        // also stops the debuff from waking them.
        if (isIncorporeal &&
            eot.eotType == EffectOverTime.DEBUF &&
            eot.attributeType == AttributeEnum.MOVE_MOD) {
            return;
        }

        super.addEOT(eot);

        if (state == WANDERING) {
            state = COMBAT;
            combatAIKU.setToInitState();
        } else if (state == LURK) {
            setAnim(lurkActivateAnim);
            state = LURK_ACTIVATE;
            lurkActivated();
        }
    }

    @Override
    public int getAIState() {
        // LURK, INITIAL, RETURN_TO_PEN and DYING all report AI_STATE_UNKNOWN.
        if (state == COMBAT ||
            state == LURK_ACTIVATE) {
            return Entity.AI_ATTACKING;
        } else if (state == WANDERING) {
            return Entity.AI_WANDERING;
        } else if (state == DEAD) {
            return Entity.AI_DEAD;
        }
        return Entity.AI_STATE_UNKNOWN;
    }

    @Override
    public Object getAIStateInfo() {
        // While wandering, the player's id is returned as extra state info; any other state
        // returns null.
        if (state == WANDERING) {
            return gameEnv.getPlayer().getId();
        }
        return null;
    }

    @Override
    public boolean isType(int type) {
        // Returns true only for type 0 and does not ask the superclass.
        if (type == 0) {
            return true;
        }
        return false;
    }

    /**
     * Hook with an empty body, called on every switch into LURK_ACTIVATE, whether the player came
     * close, the enemy took damage or an effect was added.
     */
    public void lurkActivated() {
    }
}
