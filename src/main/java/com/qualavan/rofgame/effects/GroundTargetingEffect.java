/*
 * Moves an effect from a start point along a fixed direction, testing each update's step segment
 * against the environment. On the first collision it records the collision point and from then on
 * hands every update to the subclass's updateAfterHit. create seeds the start point, position,
 * direction and action properties, and joinEnvironment must supply gameEnv before update, which
 * dereferences it. load and store read and write the same fields in the same order, so the two
 * must change together.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionEffectProps;

import java.io.IOException;

// Effect that travels until it hits the environment, then runs updateAfterHit
public abstract class GroundTargetingEffect implements Effect{

    /**
     * Set only by joinEnvironment; update calls it on every step before a hit.
     */
    GameEnvironment gameEnv;
    
    int id;
    
    /**
     * Stays at the end of the last step even after a collision, so getPosition and
     * getBoundingCenter can lie past the hit point.
     */
    WorldVector3D pos = new WorldVector3D();  // World position of bullet where the bullet currently at
    WorldVector3D initPos = new WorldVector3D(); // First point
    WorldVector3D hitPos = new WorldVector3D();  // Last point, when something is hit
    Vector3D dir = new Vector3D();
    int duration;  // How long the explosion should be on
    boolean hitMade;  // True if bullet has hit something already
    
    ActionEffectProps action = new ActionEffectProps();
    
    boolean active = true;
    
    boolean init = false;
       
    Model model;
    
    /**
     * Holds pos from the start of the current step so that the segment prevPos to pos can be
     * tested for a collision.
     */
    WorldVector3D prevPos = new WorldVector3D();
    
    float[] location = new float[]{0,0,0};
    float[] rotation = new float[]{0,0,0};
    
    public GroundTargetingEffect() {
        
    }
          
    /**
     * Resets pos to initPos so the range check measures from the start point, and returns this for
     * chaining; hitMade, active and duration are left as they are.
     */
    public GroundTargetingEffect create(WorldVector3D initPos, Vector3D initDir, ActionEffectProps action) {
        this.initPos.setTo(initPos);
        this.pos.setTo(initPos);
        this.dir.setTo(initDir);
        this.action.setTo(action);
        
        return this;
    }
    
    @Override
    public void load(GE3DInputStream is) throws IOException {
        id = is.readInt();
        pos.load(is);
        initPos.load(is);
        hitPos.load(is);
        StorageUtil.readVector3D(is, dir);
    duration = is.readInt();
    hitMade = is.readBoolean();
    action.load(is);
    }
    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(id);
        pos.store(os);
        initPos.store(os);
        hitPos.store(os);
        StorageUtil.writeVector3D(os, dir);
    os.writeInt(duration);
    os.writeBoolean(hitMade);
    action.store(os);
    }

    @Override
    public boolean affectsEntities() {
        return true;
    }

    @Override
    public boolean affectsItems() {
        return false;
    }

    @Override
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
    
    }
    
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
    
    @Override
    public WorldVector3D getPosition() {
        return pos;
    }

    /**
     * Returns the same constant as MeleeEffect's getType.
     */
    @Override
    public int getType() {
        return 3;
    }
    
    @Override
    public boolean isActive() {
        return active;
    }
    
    @Override
    public void deactivate() {
        active = false;
    }

    @Override
    public void joinEnvironment(GameEnvironment gameEnv) {
        this.gameEnv = gameEnv;
    }
    
    // Resource for update
    private CollisionResult update_res = new CollisionResult();
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        
        // Step length per update is 0.01 × speedFactor × timeElapsed, scaled by each direction
        // component; with speedFactor 2 and timeElapsed 50 that is 1.0 × dir.
        float speed = 0.01f * action.speedFactor;
        
        if (!hitMade) {
            prevPos.setTo(pos);
            
            // Horizontal coordinates are integers, so World.ftoi converts the float step; the
            // height h stays a float and needs no conversion.
            pos.wux += World.ftoi(speed*timeElapsed*dir.x);
            pos.wuy += World.ftoi(speed*timeElapsed*dir.y);            
            pos.h += speed*timeElapsed*dir.z;            
            
            gameEnv.getFirstIntersect(prevPos, pos, update_res);
            
            
            if (update_res.collision) {
                // Only the first collision is recorded, because later updates take the else branch
                // and no longer sweep.
                hitPos.setTo(update_res.q);
                hitMade = true;
                
                // Restarts duration at the hit so updateAfterHit can time from that moment.
                duration = 0;
            }
            
            // Reached range limit?
            if (pos.calcDistance(initPos) > action.maxRange) {
                active = false;
            }
        } else {
            
            // After a hit there is no movement and no range check; only updateAfterHit or
            // deactivate can clear active.
            updateAfterHit(timeElapsed, observer);
        }
    }
    
    abstract void updateAfterHit(long timeElapsed, WorldVector3D observer);
    
    @Override
    public WorldVector3D getBoundingCenter() {
        return pos;
    }
    
    @Override
    public float getBoundingRadius() {
        // Fixed radius of 1 whatever the effect's speed or state.
        return 1;
    }
    
    @Override
    public boolean isTransparent() {
        return false;
    }

    
}
