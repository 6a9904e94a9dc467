/*
 * Defines a level 1 goblin named GOBLIN with a club that loses health on every update while alive.
 * Once dead, it reports itself as ZOMBIEABLE and yields a ZombieGoblin when raised.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.items.GruntClub;

public class DeadGoblin extends BaseEnemy {

    public DeadGoblin() {
        super();
        name = "GOBLIN";
        level = 1;

        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);

        setModel(GoblinAnim.MODEL, GoblinAnim.GRUNT_SKIN, GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new GruntClub().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
    }

    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        super.update(timeElapsed, observer);
        
        // The drain runs after the base update and takes 100 per call whatever the elapsed time.
        // It stops once dead becomes true.
        if (!dead) {
            status.health -= 100;
        }
    }

    @Override
    protected void onDeath(Player player) {
        // Keeps the base death handling.
        super.onDeath(player);
    }

    @Override
    public boolean isType(int typeCheck) {
        // Only a dead body counts as ZOMBIEABLE; all other checks go to the base class.
        if (typeCheck == Entity.ZOMBIEABLE
                && dead) {
            return true;
        }

        return super.isType(typeCheck);
    }

    @Override
    public SummonedCreature getZombie() {
        // Each call returns a new ZombieGoblin.
        return new ZombieGoblin();
    }

}
