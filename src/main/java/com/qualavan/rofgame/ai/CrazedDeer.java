/*
 * Defines a level 11 deer-shaped enemy named THRALL DEER that uses one attack animation for both
 * melee and ranged attacks. It carries no gold, drops only a ruined pelt and trails sparkles. Its
 * update runs the base logic first, then spawns a ThrallSparkle 1.25 above its position whenever
 * the elapsed time it has gathered exceeds 250, resetting the counter to zero.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.RuinedPelt;
import com.qualavan.rofgame.items.AnimalClaw;
import com.qualavan.rofgame.particle.ThrallSparkle;

import java.util.ArrayList;

public class CrazedDeer extends BaseEnemy {

    protected int sparkleTimer = 0;
    protected int sparkleTBE = 250;

    public CrazedDeer() {
        super();

        name = "THRALL DEER";
        level = 11;
        DeerAnim.setDimensions(this);

        walkAnim = DeerAnim.walkAnim;
        runAnim = DeerAnim.runAnim;
        meleeAnim = DeerAnim.attackAnim;
        rangedAnim = DeerAnim.attackAnim;
        dyingAnim = DeerAnim.dieAnim;
        deadAnim = DeerAnim.deadAnim;

        setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);

        scaleCreature(1.0f);

        maxWaterDepth = 1.5f;
        // Turns off the idle phase of its wander behaviour.
        wanderAIKU.hasIdlePhase = false;
    }

    @Override
    protected void createWeapons() {
        // One AnimalClaw at its level, with no second weapon.
        basicCreateWeapons(new AnimalClaw().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        // Zeroed after the base status setup, so the deer carries no gold.
        status.gold = 0;
    }

    /**
     * Left empty, so unlike DeadGoblin it does not run the base onDeath.
     */
    @Override
    protected void onDeath(Player player) {

    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        // Replaces the base loot with a single RuinedPelt made at the status level.
        itemsTaken = true;
        ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
        items.add(new InventoryItem(new RuinedPelt().create(status.level, 1, 2.5f)));
        return items;
    }

    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        super.update(timeElapsed, observer);
        sparkleTimer += timeElapsed;

        if (sparkleTimer > sparkleTBE) {

            WorldVector3D sparklePos = new WorldVector3D();
            sparklePos.setTo(pos);

            // Sparkles start 1.25 above the deer's position, higher than the bear's 1.0.
            sparklePos.h += 1.25f;

            ThrallSparkle sparkle = new ThrallSparkle(sparklePos, new Vector3D(0, 0, 1));
            gameEnv.addParticle(sparkle);
            sparkleTimer = 0;
        }
    }

}
