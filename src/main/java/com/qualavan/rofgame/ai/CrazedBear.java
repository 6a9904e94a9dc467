/*
 * Defines a level 12 bear named THRALL BEAR that drops only a ruined pelt and gives off sparkles
 * on a timer. Each update adds the elapsed time to a counter. Once the counter passes 250, it
 * spawns a ThrallSparkle one unit above the bear with a +z direction and resets the counter.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.RuinedPelt;
import com.qualavan.rofgame.particle.ThrallSparkle;

import java.util.ArrayList;

public class CrazedBear extends BaseBear {

    protected int sparkleTimer = 0;
    /**
     * The counter must exceed this threshold for a sparkle to spawn. With 100 elapsed per update,
     * the third update (300) spawns one.
     */
    protected int sparkleTBE = 250;

    public CrazedBear() {
        super();

        level = 12;
        name = "THRALL BEAR";

        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);

        scaleCreature(1.1f);
        
        maxWaterDepth = 1.5f;
    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        // Replaces the base loot entirely: marks the items as taken and returns a single
        // RuinedPelt made at the status level.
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

            sparklePos.h += 1.0f;

            ThrallSparkle sparkle = new ThrallSparkle(sparklePos, new Vector3D(0, 0, 1));
            gameEnv.addParticle(sparkle);
            // Resets to zero instead of subtracting the threshold, so any time past 250 is
            // dropped.
            sparkleTimer = 0;
        }
    }

}
