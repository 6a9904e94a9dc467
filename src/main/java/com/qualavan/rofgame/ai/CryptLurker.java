/*
 * Defines a level 6 goblin-shaped mini-boss named CRYPT LURKER, scaled to 1.2, with the kobold
 * skin and a CreSword. Once dead it reports itself as ZOMBIEABLE and can be raised as a
 * ZombieGoblin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;

public class CryptLurker extends BaseEnemy {

    public CryptLurker() {
        super();
        name = "CRYPT LURKER";
        level = 6;

        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);

        setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);

        isMiniBoss = true;
        scaleCreature(1.20f);
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new CreSword().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
    }

    @Override
    protected void onDeath(Player player) {

    }

    @Override
    public boolean isType(int typeCheck) {
        // Only a dead body counts as ZOMBIEABLE; every other type check, and the live case, falls
        // through to the base class.
        if (typeCheck == Entity.ZOMBIEABLE
                && dead) {
            return true;
        }

        return super.isType(typeCheck);
    }

    @Override
    public SummonedCreature getZombie() {
        return new ZombieGoblin();
    }

}
