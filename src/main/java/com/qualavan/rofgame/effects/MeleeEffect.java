/*
 * Resolves a melee swing: a fast point moves from the attacker's start position and sweeps each
 * step against both the environment and entities, skipping the attacker. The nearer hit wins. A
 * wall hit ends the swing, while an entity hit applies the action's primary damage (with critical
 * and backstab chances), the secondary damage, drain-life healing, weapon wear and an effect over
 * time. The effect then draws a "slash" model at the hit point for hitLifeSpan before it
 * deactivates. The swing sound plays once, on the first update. load and store use the same field
 * order.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;

public class MeleeEffect implements Effect {

    GameEnvironment gameEnv;
    
    int id;
    
    WorldVector3D pos = new WorldVector3D();  // World position of bullet where the bullet currently at
    WorldVector3D initPos = new WorldVector3D(); // First point
    WorldVector3D hitPos = new WorldVector3D();  // Last point, when something is hit
    Vector3D dir = new Vector3D();
    int duration;  // How long the hit has been drawn
    boolean hitMade;  // True if bullet has hit something already
    /**
     * Persisted, so a reloaded swing does not play its sound a second time.
     */
    boolean soundPlayed = false;
    
    ActionEffectProps action = new ActionEffectProps();
    
    /**
     * Used as the slash model's y rotation; the four-argument create picks it at random in [-20,
     * 20).
     */
    float twist;  // Twist in degrees
    
    /**
     * The attacker's object id: it is excluded from the entity sweep, stamped on the damage,
     * credited with any drained life and told about backstabs.
     */
    int sourceId;
    
    boolean active = true;
    
    boolean init = false;
    
    /**
     * Time after a hit for which the slash is drawn before update clears active.
     */
    int hitLifeSpan = 200;
    
    Model model;
    Model hitModel;
    
    WorldVector3D prevPos = new WorldVector3D();
    
    
    float zRot;
    
    
    float yRot;
    
    float xRot;
    
    float[] location = new float[]{0,0,0};
    float[] rotation = new float[]{0,0,0};
    
    public MeleeEffect() {
        
    }
    
    /**
     * For example, Math.random() = 0.75 gives a twist of 0.75 × 40 − 20 = 10.
     */
    public MeleeEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action) {
        float forceTwist = (float) Math.random()*40-20;       
        return create(sourceId, initPos, initDir, action, forceTwist);
    }
    
    public MeleeEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action, float forceTwist) {
        this.initPos.setTo(initPos);
        this.pos.setTo(initPos);
        this.dir.setTo(initDir);
        this.action.setTo(action);
        this.sourceId = sourceId;
        this.twist = forceTwist;
        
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
    soundPlayed = is.readBoolean();
    twist = is.readFloat();
    action.load(is);
    sourceId = is.readInt();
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
    os.writeBoolean(soundPlayed);
    os.writeFloat(twist);
    action.store(os);
    os.writeInt(sourceId);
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
        // The rotation is fixed on the first draw: a constant 25 tilt, the twist, and the angle
        // from the observer to the swing in drawOrigin-relative coordinates. Later draws reuse it
        // even if the observer moves.
        if (!init) {
            float vx = World.itof(observer.wux - drawOrigin.wux);
            float vy = World.itof(observer.wuy - drawOrigin.wuy);
          
            float bbx = World.itof(pos.wux - drawOrigin.wux);
            float bby = World.itof(pos.wuy - drawOrigin.wuy);
          
            xRot = 25;
            yRot = twist;
            zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
            
            hitModel = AssetManager.getModel(gs, "slash");
            
            init = true;
        }
        
        // Nothing is drawn before a hit; the slash appears only at hitPos.
        if (hitMade) {
           // Position relative to camera
            location[0] = World.itof(hitPos.wux - drawOrigin.wux);
            location[1] = World.itof(hitPos.wuy - drawOrigin.wuy);
            location[2] = hitPos.h;
            
            rotation[0] = xRot;
            rotation[1] = yRot;
            rotation[2] = zRot;

            hitModel.draw(gs, location, rotation);
        }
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

    @Override
    public boolean hasDynamicCollision() {
        return false;
    }
    
    /**
     * Contributes no collisions, consistent with hasDynamicCollision returning false.
     */
    @Override
    public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
        
    }
    
    // Resource for update
    private CollisionResult update_res = new CollisionResult();
    private EntityCollisionResult update_ent_res = new EntityCollisionResult();
    private WorldVector3D update_torsoPos = new WorldVector3D();
    
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        
        // A fixed speed that ignores action.speedFactor; with timeElapsed 20 each step covers 2 ×
        // dir.
        float speed = 0.1f;
        
        // Plays at the starting position, because pos has not moved yet on the first update.
        if (!soundPlayed) {
            gameEnv.playSound(action.getSoundName(), this.pos);
            soundPlayed = true;
        }
        
        if (!hitMade) {
            
            //**** IMPORTANT: No early exit from this block, prevPos must be updated
            
            // Reached range limit?
            if (this.pos.calcDistance(initPos) > action.maxRange) {
                // Checked before moving, so once past maxRange the swing still takes one more step
                // and can still land a hit in that same call.
                active = false;
            }
            
            prevPos.setTo(this.pos);
            
            this.pos.wux += World.ftoi(speed*timeElapsed*dir.x);
            this.pos.wuy += World.ftoi(speed*timeElapsed*dir.y);            
            this.pos.h += speed*timeElapsed*dir.z;            
            
            // Keeps the swing from striking the attacker who made it.
            update_ent_res.ignoreEntId = sourceId;
            
            gameEnv.getFirstIntersect(prevPos, this.pos, update_res);
            gameEnv.getFirstEntityIntersect(prevPos, this.pos, update_ent_res);
            
            boolean envHit = false;
            boolean creHit = false;
                    
            // Both distances are squared, so they compare directly: with a wall at distance 3 (td
            // 9) and mindSqr 16, the wall wins; on equal values the entity wins.
            if (update_res.collision && !update_ent_res.entityHit) {
                envHit = true;
            } else if (!update_res.collision && update_ent_res.entityHit) {
                creHit = true;
            } else if (update_res.collision && update_ent_res.entityHit) {
                
                // Nearer of the two hits wins
                float td = prevPos.calcDistanceSqr(update_res.q);
                
                if (td < update_ent_res.mindSqr) {
                    envHit = true;
                } else {
                    creHit = true;
                }
            }

            // A wall hit stops the swing; the hit is drawn at the last point before the wall for
            // hitLifeSpan only.
            if (envHit) {  
                hitPos.setTo(prevPos);
                hitMade = true;
                duration = 0;
            } else if (creHit) {
                // An entity hit is drawn at the target's torso rather than at the contact point.
                update_ent_res.minEnt.getTorsoLocation(update_torsoPos);
                hitPos.setTo(update_torsoPos);
                
                // A critical value of 25 gives a 0.25 chance; the doubling changes this effect's
                // own action props, so the new value is also what store writes.
                boolean critical = Math.random() < (action.critical/100.0f);
                
                if (critical) {
                    action.def1.amount *= 2;
                }
                
                boolean backStab = false;
                
                 // Backstab dmg?
                if (initPos != null && action.backstab > 1.0f) {
                    // This local shadows the field pos and holds the target's position.
                    WorldVector3D pos = update_ent_res.minEnt.getPosition();
                    float dirFacing = update_ent_res.minEnt.getDirectionFacing();

                    dirFacing += 180; // Rotate 180 degrees to get direction behind

                    float angle = ROFUtil.calcAngle(pos.wux, pos.wuy, initPos.wux, initPos.wuy);

                    // The angle from target to attacker minus the direction behind the target
                    // gives dmgDir; scrubAngle and the >180 step bring it to a signed difference,
                    // so a difference of 10 degrees counts as behind.
                    int dmgDir = (int) (angle - dirFacing);
                    dmgDir = ROFUtil.scrubAngle(dmgDir);
                    if (dmgDir > 180) {
                        dmgDir -= 360;
                    }

                    int aiState = update_ent_res.minEnt.getAIState();

                    // Entities in AI state 1 can't be backstabbed; attacker must be within 45 degrees of the target's back
                    if (aiState != 1) {
                        if (Math.abs(dmgDir) < 45) {
                            backStab = true;

                            // Stacks with the critical doubling: 10 damage becomes 20 on a
                            // critical, and a backstab factor of 3 then makes it 60.
                            action.def1.amount *= action.backstab;
                            
                            ActionObject sourceObj = gameEnv.getObjectById(sourceId);
                            // A type-0 source is cast to Player to show the message.
                            if (sourceObj != null && sourceObj.getType() == 0) {
                                ((Player) sourceObj).addMessage("BACKSTAB " + GUIUtil.formatNum(action.backstab, 1) + "X");
                            }
                        }
                    }
                }
                
                // The attacker id and the direct-contact flag are set on def1 just before it is
                // applied.
                action.def1.sourceId = sourceId;
                action.def1.directContact = true;
                
                // The DirectEffect that takeDmg returns decides whether life is drained back to
                // the attacker.
                DirectEffect pdef1 = update_ent_res.minEnt.takeDmg(action.def1, backStab, false, critical, initPos);
                handleDrainLife(pdef1);
   
                // Wear on the weapon used
                if (action.meleeSrcItmRef != null) {
                    // Corrosive targets wear the weapon with a different DirectEffect than the
                    // usual (1, 1).
                    if (update_ent_res.minEnt.isType(Entity.COROSIVE)) {
                            action.meleeSrcItmRef.takeDmg(new DirectEffect(13, 5));
                    } else {
                        action.meleeSrcItmRef.takeDmg(new DirectEffect(1, 1));
                    }
                }
                
                // A def2 type of 0 means no secondary effect; otherwise it is applied def2Mult
                // times, each time without backstab or critical flags.
                if (action.def2.type != 0) {
                    for (int i = 0; i < action.def2Mult; i++) {
                        DirectEffect pdef2 = update_ent_res.minEnt.takeDmg(action.def2, false, false, false, initPos);
                        handleDrainLife(pdef2);
                    }
                }
                
                // Effect over time, applied with eotPct chance
                if (action.eot != null && Math.random() < (action.eotPct/100.0f)) {
                    update_ent_res.minEnt.addEOT(action.eot);
                }
                
                // A type-0 target ends the effect at once, so the slash is not drawn for it; other
                // targets still get the hitLifeSpan display.
                if (update_ent_res.minEnt.getType() == 0) {
                    deactivate();
                }
                
                hitMade = true;
                
                duration = 0; // Now draw the hit for hitLifeSpan only
            }
           
        } else {
            
            // With updates of 50, the 5th update after the hit makes duration 250 > 200 and ends
            // the effect.
            duration += timeElapsed;
            if (duration > hitLifeSpan) {
                active = false;
            }
        }
    }
    
    /**
     * Heals the source only when the returned effect is a drain and the source is of type 0 or 1.
     * For example, 40 drained with eotPct 25 gives 10 health. eotPct is shared with the
     * effect-over-time chance.
     */
    private void handleDrainLife(DirectEffect pdef) {
        if (pdef != null && pdef.type == DirectEffect.DRAIN) {
                // Give a share (eotPct) of the drained amount to the weapon user
                ActionObject obj = gameEnv.getObjectById(sourceId);
                if (obj != null && (obj.getType() == 1 || 
                        obj.getType() == 0)) {
                    Entity ent = (Entity) obj;
                    DirectEffect stolenLife = new DirectEffect();
                    stolenLife.type = DirectEffect.HEALTH;
                    stolenLife.amount = pdef.amount * (action.eotPct / 100.0f);
                    System.out.println("stolenLife.amount=" + stolenLife.amount);
                    // The healing is applied through takeDmg with the health type 7, and the
                    // effect's own position is passed as the origin.
                    ent.takeDmg(stolenLife, false, false, false, pos);
                }
            }
    }
    
    @Override
    public WorldVector3D getBoundingCenter() {
        return pos;
    }
    
    @Override
    public float getBoundingRadius() {
        return 1;
    }
    
    @Override
    public boolean isTransparent() {
        return false;
    }

    
}
