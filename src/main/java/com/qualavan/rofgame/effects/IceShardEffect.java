/*
 * Flies as an ice shard drawn with the "iceshard" model until it hits something, and the parent
 * class's update handles the movement. Each update also counts total elapsed time, spawns snow
 * burst particles scattered around the shard at intervals, and turns the model about its vertical
 * axis.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.SnowBurst;

public class IceShardEffect extends RangedEffect {

    public IceShardEffect() {
        
    }
    
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
        
        // The model is fetched on the first draw because loading needs the graphics environment
        // gs.
        if (!init) {
            model = AssetManager.getModel(gs, "iceshard");
            init = true;
        }
        
        // Drawn only before a hit, so the shard disappears on impact.
        if (!hitMade) {
           // Position relative to camera
            location[0] = World.itof(pos.wux - drawOrigin.wux);
            location[1] = World.itof(pos.wuy - drawOrigin.wuy);
            location[2] = pos.h;

        model.draw(gs, location, rotation, 0.2f);    
        }
    }
    
    /**
     * Total time since creation; it gates when particles may start and also drives the spin angle.
     */
    int specialDuration = 0;
    int particleStart = 200;
    int particleTimer = 0;
    int particleTBE = 100;
    
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        super.update(timeElapsed, observer);
        specialDuration += timeElapsed;
        
        particleTimer += timeElapsed;
        
        // With timeElapsed 60 the first burst comes on the 4th update (240 > 200 and 240 > 100),
        // then one every 2nd update, since 120 > 100 after the reset.
        if (particleTimer > particleTBE && specialDuration > particleStart) {
            WorldVector3D partPos = new WorldVector3D();
            partPos.setTo(pos);
            
            // Random horizontal offset of up to 250 world units either way on each axis.
            partPos.wux += (int) (Math.random()*500-250);
            partPos.wuy += (int) (Math.random()*500-250);
            partPos.h += (int) (Math.random()*1-0.5);
            
            gameEnv.addParticle(new SnowBurst(partPos, new Vector3D(0,0, -1)));
            particleTimer = 0;
        }
        
            // The z rotation grows by one unit per unit of elapsed time, so the spin rate follows
            // the frame time.
            rotation[2] = specialDuration/1.0f;
    }
}
