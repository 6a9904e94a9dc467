/*
 * Runs a fish creature through a small state machine. It starts in INITIAL, then wanders between
 * random underwater spots around its pen center. When the player is fishing nearby it swims to the
 * lure, where it is either hooked and caught or it escapes. update is the per-tick entry point: it
 * picks targets with setNextSpot, moves with moveToTargetSimple and advances frames with
 * updateAnim, and all of these share pos, nextSpot, nextSpotMoveDir and the timers. draw renders
 * the current frame and plays the one-shot vibration that update flags, load and store serialize
 * the same fields in the same order, and takeContents builds the loot list.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.particle.Sparkle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public abstract class BaseFish implements Creature{

    /**
     * Set only by joinEnvironment; update and takeContents dereference it, so the fish must join
     * an environment before either is called.
     */
    GameEnvironment gameEnv;

    int id;
    WorldVector3D pos = new WorldVector3D();
    /**
     * Anchor of the wander area, set to the spawn position by create; each wander target lies
     * within plus or minus wanderRadius of it on each horizontal axis.
     */
    WorldVector3D penCenter = new WorldVector3D();
    SpawnPointId spid = new SpawnPointId();

    /**
     * Yaw in degrees, turned gradually by moveToTargetSimple and passed to draw as the z rotation.
     */
    float horizDeg;

    int curFrame = 0;
    int timeSinceLastFrameChange = 0;

    /**
     * These are copied from an Animation by setAnim, with timeBetweenFrames already divided by
     * animRate and moveRate multiplied by scale and animRate.
     */
    int startFrame;
    int endFrame;
    int actionFrame;
    int timeBetweenFrames;
    float moveRate;
    boolean looped;
    
    /**
     * Passed to the device vibration call once, when the fish becomes hooked.
     */
    static long hookedPattern[] = { 100, 100, 100, 100, 100, 100, 
    	100, 100, 100, 100, 100, 100 };
    public static int DEFAULT_PEN_RADIUS = World.SECTOR_SIZE/4;
    static float spinRate = 0.2f;
    /**
     * The pen radius is converted from integer world units to float units, and fish wander within
     * a third of it.
     */
    static float penRadius = World.itof(DEFAULT_PEN_RADIUS);
    static float wanderRadius = penRadius/3.0f;
    
    /**
     * Multiplied by scale, this is the arrival distance used for wander spots, the lure and the
     * bite check; for example, scale 2 gives 3.8 units.
     */
    static float fishHalfLen = 1.9f;
    
    protected int sparkleTimer = 0;
    protected int sparkleTBE = 250;
    protected boolean sparkle = false;
    
    /**
     * Set by update when the fish is hooked and cleared by draw after vibrating, so each hook
     * vibrates once.
     */
    boolean doVibrate = false;
    
    /**
     * Once the fish is within one degree of its target heading, turning stops until setNextSpot
     * clears this flag for a new target.
     */
    boolean mttsfacingSpot = false;

    boolean active;
    float radius;
    float location[];
    float rotation[];
    float scale;
    float animRate;
    boolean modelInit;
    String modelName;
    String texName;
    int texId;
    boolean texLoaded;
    AnimModel animModel;
    int level;
    float weight;
    String displayName;
    
    Animation swimAnim = new Animation(0, 23, 25, ROFCreature.DEFAULT_SWIM_RATE);
    
    int state;
    static int INITIAL = 0;
    static int WANDERING = 1;
    static int LURE = 2;
    
    int wanderingSubState;
    static int WANDERING__FIND_NEXT_SPOT = 1;
    static int WANDERING__MOVE_TO_NEXT_SPOT = 2;
    
    WorldVector3D nextSpot = new WorldVector3D();
    Vector3D nextSpotMoveDir = new Vector3D();
    
    int lureSubState;
    static int LURE__MOVE_TO_LURE = 1;
    static int LURE__BITING_LURE = 2;
    static int LURE__HOOKED = 3;
    
    /**
     * Shared between the 3000 ms lure check while wandering and the 1000 ms hooked window, and
     * reset on those transitions so time from one phase does not carry into the other.
     */
    int timerElapsedTime;
    
    /**
     * Drives the 2000 ms course correction in moveToTargetSimple; it is not part of load or store.
     */
    int courseCorectTimer;
    
    public BaseFish() {
        this.active = true;
        this.radius = 0.1f;
        location = new float[]{0.0f, 0.0f, 0.0f};
        rotation = new float[]{0.0f, 0.0f, 0.0f};
        modelInit = false;
        this.texLoaded = false;
        // The first update sees INITIAL, switches to wandering and sets the swim animation.
        state = INITIAL;
    }
    
    public void initializeBasicFish(int level, String displayName, String modelName, String skin,
    		float scale) {
        this.level = level;
        this.displayName = displayName;
        this.modelName = modelName;
        this.texName = skin;
        this.scale = scale;

        animRate = 1.0f;

        // The random weight falls in [5, 10); it scales the meat value and gold in takeContents.
        weight = (float)(Math.random() * 5 + 5);
    }
    
    /**
     * The position and the pen center both start at the spawn point; the method returns this so it
     * can be chained after construction.
     */
    public BaseFish create(WorldVector3D initPos, SpawnPointId spid) {
        pos.setTo(initPos);
        penCenter.setTo(initPos);
        this.spid.setTo(spid);
        return this;
    }

    /**
     * Must read in exactly the order store writes; level, weight, scale, names and active are not
     * part of the stream.
     */
    public void load(GE3DInputStream is) throws IOException {
        id = is.readInt();
        pos.load(is);
        penCenter.load(is);
        spid.load(is);
        horizDeg = is.readFloat();

        curFrame = is.readInt();
        timeSinceLastFrameChange = is.readInt();

        startFrame = is.readInt();
        endFrame = is.readInt();
        actionFrame = is.readInt();
        timeBetweenFrames = is.readInt();
        moveRate = is.readFloat();
        looped = is.readBoolean();
        state = is.readInt();
        wanderingSubState = is.readInt();
        nextSpot.load(is);
        lureSubState = is.readInt();
        StorageUtil.readVector3D(is, nextSpotMoveDir);
        timerElapsedTime = is.readInt();
    }

    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(id);
        pos.store(os);
        penCenter.store(os);
        spid.store(os);
        os.writeFloat(horizDeg);

        os.writeInt(curFrame);
        os.writeInt(timeSinceLastFrameChange);

        os.writeInt(startFrame);
        os.writeInt(endFrame);
        os.writeInt(actionFrame);
        os.writeInt(timeBetweenFrames);
        os.writeFloat(moveRate);
        os.writeBoolean(looped);
        os.writeInt(state);
        os.writeInt(wanderingSubState);
        nextSpot.store(os);
        os.writeInt(lureSubState);
        StorageUtil.writeVector3D(os, nextSpotMoveDir);
        os.writeInt(timerElapsedTime);
    }

    /**
     * Scratch objects reused by update to avoid a new allocation each tick; their contents mean
     * nothing between calls.
     */
    CollisionResult update_cres = new CollisionResult();
    WorldVector3D update_wv = new WorldVector3D();
    
    public void update(long timeElapsed, WorldVector3D observer) {
        Player player = gameEnv.getPlayer();
        
        // Beyond FOG_END from the player the fish is frozen: there is no movement, animation or
        // sparkle.
        float playerDist = pos.calcDistance(player.getPosition());
        if(playerDist > World.FOG_END) {
            return;
        }

        if(state == INITIAL) {
            // This tick only transitions state; movement starts on the next tick.
            state = WANDERING;
            wanderingSubState = WANDERING__FIND_NEXT_SPOT;
            setAnim(swimAnim);
        } else if(state == WANDERING) {
        	
        	if(wanderingSubState == WANDERING__FIND_NEXT_SPOT) {
        		update_wv.setTo(penCenter);
        		// The offset is wanderRadius times a value in (-1, 1], converted to integer world
        		// units; a random draw of 0.25 gives +0.5 times wanderRadius.
        		update_wv.wux += World.ftoi(wanderRadius * (1 - 2 *(float)Math.random()));
        		update_wv.wuy += World.ftoi(wanderRadius * (1 - 2 *(float)Math.random()));
        		update_wv.h = gameEnv.getTerrainHeight(update_wv.wux, update_wv.wuy);
        		// A spot is accepted only where the terrain lies at least 1 below the water. The
        		// height is then placed between terrain plus 0.5 and water minus 0.5; with terrain
        		// -10 and water 0, hRange is 9 and h lands in [-9.5, -0.5).
        		if(update_wv.h < gameEnv.getWaterLevel() - 1.0f) {
        			float hRange = gameEnv.getWaterLevel() - update_wv.h - 1.0f;
        			update_wv.h += hRange * (float)Math.random() + 0.5f;
        			// The path from the current position must be clear. On rejection the substate
        			// stays FIND_NEXT_SPOT and a new spot is tried on the next tick.
        			gameEnv.getFirstIntersect(pos, update_wv, update_cres);
        			if(!update_cres.collision) {
        				setNextSpot(update_wv);
        	        	state = WANDERING;
        	        	wanderingSubState = WANDERING__MOVE_TO_NEXT_SPOT;
        	        	timerElapsedTime = 0;
        			}
        		}
        	} else if( wanderingSubState == WANDERING__MOVE_TO_NEXT_SPOT) {
        		//update position and rotation
                moveToTargetSimple(timeElapsed);

                timerElapsedTime += timeElapsed;
                // Every 3000 ms of travel, if the player is fishing, the lure is within attraction
                // distance and in clear line, the fish retargets to where the lure is at that
                // moment.
                if(timerElapsedTime > 3000) {
                	timerElapsedTime = 0;
                	if(player.isFishing()) {
                		player.getLureLocation(update_wv);                		
                		float lureSightDistance = player.getLureAttractionDistance();
                		if(pos.calcDistance(update_wv) < lureSightDistance) {
                			gameEnv.getFirstIntersect(pos, update_wv, update_cres);
                			if(!update_cres.collision) {
                    			state = LURE;
                    			lureSubState = LURE__MOVE_TO_LURE;
                    			setNextSpot(update_wv);
                			}
                		}
                	}
                }
                
            	// Arrival is being within fishHalfLen times scale of the target, after which a new
            	// wander spot is picked.
            	if(pos.calcDistance(nextSpot) < fishHalfLen * scale) {
            		
            		state = WANDERING;
            		wanderingSubState = WANDERING__FIND_NEXT_SPOT;
            	}

            }

        } else if(state == LURE) {
        	
            if(lureSubState == LURE__MOVE_TO_LURE) {
            	moveToTargetSimple(timeElapsed);
            	
            	//if close enough to bite lure,
            	if(pos.calcDistance(nextSpot) < fishHalfLen * scale) {
            		// The lure is re-read because it may have moved since it was targeted. The
            		// fish bites only if the lure is still within reach, the player is fishing and
            		// the line is not already being pulled; otherwise it returns to wandering.
            		player.getLureLocation(update_wv);
            		if(player.isFishing() && !player.isPullingLine() && 
            				pos.calcDistance(update_wv) < fishHalfLen * scale) {
            			state = LURE;
            			lureSubState = LURE__HOOKED;
            			doVibrate = true;
            			timerElapsedTime = 0;
            			
            			player.fishNibbling();
            		} else {
            			state = WANDERING;
                		wanderingSubState = WANDERING__FIND_NEXT_SPOT;
            		}
            	}
            } else if( lureSubState == LURE__HOOKED) {
            	timerElapsedTime += timeElapsed;
            	// The player has 1000 ms to react. A player below the fish's level loses it at
            	// once.
            	if(timerElapsedTime > 1000 || player.getLevel() < level ) {
            		player.fishEscaped();
            		timerElapsedTime = 0;
            		state = WANDERING;
            		wanderingSubState = WANDERING__FIND_NEXT_SPOT;
            	} else {
                	// Pulling the line within the window catches the fish. The weight grows by the
                	// fishing bonus in percent, so weight 8 with a bonus of 25 becomes 10, and the
                	// fish is deactivated.
                	if(player.isPullingLine()) {
                		active = false;
                		weight *= 1.0f + player.getFishingBonus()/100.0f;
                		player.fishCaught(this, weight);
                	} 
            	}

            }
        }

        // Frames advance every tick within fog range, whatever the state.
        updateAnim(timeElapsed);

        if(this.sparkle) {
            sparkleTimer += timeElapsed;
            if(sparkleTimer > sparkleTBE) {
                // The particle gets its own copy of the position rather than pos itself.
                WorldVector3D sparklePos = new WorldVector3D();
                sparklePos.setTo(pos);
                Sparkle sparkle = new Sparkle(sparklePos, new Vector3D(0,0,1));
                gameEnv.addParticle(sparkle);
                sparkleTimer = 0;
            }
        }

    }

    
    /**
     * The direction comes from the integer world delta converted to float, plus the height
     * difference. It is normalized and scaled to moveRate times 0.1 units per millisecond, and
     * facing is reset so the fish turns toward the new target.
     */
    public void  setNextSpot(WorldVector3D newNextSpot) {
    	nextSpot.setTo(newNextSpot);
    	nextSpotMoveDir.x = World.itof(nextSpot.wux - pos.wux);
    	nextSpotMoveDir.y = World.itof(nextSpot.wuy - pos.wuy);
    	nextSpotMoveDir.z = (nextSpot.h - pos.h);
    	nextSpotMoveDir.normalize();
    	nextSpotMoveDir.multiply(moveRate * .1f);
    	mttsfacingSpot = false;
    }
    
    public void updateAnim(long timeElapsed) {
        timeSinceLastFrameChange += timeElapsed;
        // Elapsed time is used up in whole frame steps and the remainder carries over; with 25 ms
        // per frame and 60 ms elapsed, the frame advances twice and 10 ms remains.
        while(timeSinceLastFrameChange > timeBetweenFrames) {
            curFrame++;
            if(curFrame < startFrame) {
                curFrame = startFrame;
            }
            // Past the last frame, a looped animation wraps to startFrame and a non-looped one
            // holds on endFrame.
            if(curFrame > endFrame) {
                if(looped) {
                    curFrame = startFrame;
                } else {
                    curFrame = endFrame;
                }
            }
            timeSinceLastFrameChange -= timeBetweenFrames;
        }
    }
    private Vector3D mtts_dir = new Vector3D();
    /**
     * Turning is only visual: the position moves along nextSpotMoveDir whether or not the fish is
     * facing the target yet.
     */
    void moveToTargetSimple(long timeElapsed) {
    	if(!mttsfacingSpot) {
            //update rotation toward the target spot
            float targetAngle = ROFUtil.calcAngle( 
            		pos.wux, 
            		pos.wuy, 
            		nextSpot.wux, 
            		nextSpot.wuy);
            
            float currentAngle = horizDeg;
            
            float angleDif;
            angleDif = currentAngle - targetAngle;

            // Brings the difference into [-180, 180). With current 10 and target 350, -340 becomes
            // 20, which is positive, so the fish turns negatively through 0 toward 350.
            while(angleDif < -180.0f) {
                angleDif += 360.0f;
            }
            while(angleDif >= 180.0f) {
                angleDif -= 360.0f;
            }

            // The turn step is 0.1 degrees per millisecond, so 16 ms gives 1.6 degrees, clamped to
            // the remaining difference so the fish never overshoots.
            float dirDelta = spinRate * timeElapsed *  0.5f;
            if(dirDelta > Math.abs(angleDif)) {
                dirDelta = Math.abs(angleDif);
            }
            if(angleDif > 0.0f) {
                dirDelta *= -1.0f;
            }
            horizDeg += dirDelta;

            // This tests the difference from before this tick's turn.
            if(Math.abs(angleDif) < 1) {
            	mttsfacingSpot = true;
            }
    	}

    	courseCorectTimer += timeElapsed;
    	
    	// periodically re-aim the movement direction at the target spot
    	if(courseCorectTimer > 2000) {

        	// Recomputing from the current position corrects drift, such as after a lure target
        	// has moved or float steps have accumulated error.
        	nextSpotMoveDir.x = World.itof(nextSpot.wux - pos.wux);
        	nextSpotMoveDir.y = World.itof(nextSpot.wuy - pos.wuy);
        	nextSpotMoveDir.z = (nextSpot.h - pos.h);

        	nextSpotMoveDir.normalize();
        	nextSpotMoveDir.multiply(moveRate * .1f);
        	courseCorectTimer = 0;
    	}
    	
        mtts_dir.setTo(nextSpotMoveDir);

        // The displacement for this tick is the per-millisecond vector times the elapsed
        // milliseconds.
        mtts_dir.multiply(timeElapsed);

        pos.add(mtts_dir);
    }
    
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
            WorldVector3D observer) {
        // The mesh is fetched once and the texture once the mesh reports loaded; until then
        // nothing is drawn.
        if(!modelInit) {
            animModel = AssetManager.getAnimMesh(gs, modelName);
            modelInit = true;
        }
        
        if(doVibrate) {
        	gs.vibrate(hookedPattern);
        	doVibrate = false;
        }

        // The horizontal location is relative to drawOrigin in float units, while the height stays
        // absolute.
        location[0] = World.itof(pos.wux - drawOrigin.wux);
        location[1] = World.itof(pos.wuy - drawOrigin.wuy);
        location[2] = pos.h;

        rotation[0] = 0.0f;
        rotation[1] = 0.0f;
        rotation[2] = horizDeg;
        
        if(animModel.meshLoaded) {
            if(!texLoaded) {
                texId = AssetManager.getTexId(gs, texName);
                texLoaded = true;
            }

            animModel.mesh.setTextureId(texId);
            gs.drawAnimMesh(animModel.mesh, curFrame, location, rotation, scale);
        }
    }


    public void setAnim(Animation anim) {
        curFrame = anim.startFrame;
        timeSinceLastFrameChange = 0;
        startFrame = anim.startFrame;
        endFrame = anim.endFrame;
        actionFrame = anim.actionFrame;
        // The frame delay is divided by animRate and the move rate is multiplied by scale, so
        // larger fish swim faster.
        timeBetweenFrames = (int)(anim.timeBetweenFrames / animRate);
        moveRate = anim.moveRate * scale * animRate;
        looped = anim.looped;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public SpawnPointId getSpawnPointId() {
        return spid;
    }
    public WorldVector3D getPosition() {
        return pos;
    }
    public int getType() {
        return 1;
    }
    public boolean isActive() {
        return active;
    }
    public void deactivate() {
        active = false;
    }
    public void joinEnvironment(GameEnvironment gameEnv) {
        this.gameEnv = gameEnv;
    }

    public boolean hasDynamicCollision() {
        return false;
    }

    public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
    }

    //CREATURE
    public String getDisplayName() {
        return "";
    }
    public String getFishName(int zone) {
        // Zones 2, 3 and 4 pick a named species; any other zone, including 1, gives BASS, appended
        // to displayName.
        String zoneName = "BASS";
        if(zone == 2) {
            zoneName = "TROUT";
        }
        if(zone == 3) {
            zoneName = "CATFISH";
        }
        if(zone == 4) {
            zoneName = "SALMON";
        }
        return displayName + " " + zoneName;
    }
    public int getRarity() {
        return 1;
    }
    public float getHealthPct() {
        return -1.0f;
    }
    public boolean isTransparent() {
        return false;
    }
    public int getContextAction() {
        return ContextActions.NONE;
    }
    public void getHeadLocation(WorldVector3D headLocWV) {
        headLocWV.setTo(pos);
    }
    public float getHeadRadius() {
        return radius;
    }
    public void getTorsoLocation(WorldVector3D torsoLocWV) {
        torsoLocWV.setTo(pos);
    }
    public float getTorsoRadius() {
        return radius;
    }
    public float getDirectionFacing() {
        return 0.0f;
    }
    public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical,
                                WorldVector3D dmgOrg) {
        return new DirectEffect();
    }
    public void addEOT(EffectOverTime eot) {
    }
    public WorldVector3D getBoundingCenter() {
        return pos;
    }
    public float getBoundingRadius() {
        return radius;
    }
    public int getAIState() {
        return 0;
    }
    public Object getAIStateInfo() {
        return null;
    }
    public int getLevel() {
        return 0;
    }
    public boolean isType(int type) {
        return false;
    }

    /**
     * Supplied by each concrete fish; takeContents calls create on it with the meat value and
     * weight.
     */
    protected abstract FishMeat getMeat();
    
    public ArrayList<InventoryItem> takeContents(int fishLevel) {
    	
    	ArrayList<InventoryItem> items = new ArrayList<InventoryItem> ();
    	// The meat value is weight times the level-1 sword value times 0.1, truncated; weight 8
    	// with a sword value of 50 gives 40.
    	int meatValue = (int)(weight * GameValues.getSwordValue(fishLevel, 1) * .5f / 5.0f);
    	
    	int zone = GameValues.getZoneForLevel(fishLevel);
    	
    	Distribution dist = ItemForge.getRarityDist(zone);
    	Random rand = new Random();
    	
    	// Meat and one liver are always given; gold and the trinket are independent rolls.
    	items.add(new InventoryItem(this.getMeat().create(meatValue, weight)));
    	items.add(new InventoryItem( (new FishLiver() ).create(1) ));
    	float pct;
    	pct = rand.nextFloat() * 100.0f;

    	if(pct < 20.0f) {
    		// Gold is a fifth of catches and equals weight divided by 3 and truncated, so weight 8
    		// gives 2 coins.
    		int goldCoins  = (int)(weight / 3);
    		items.add(new InventoryItem( (new Gold() ).create(goldCoins) ));
    	}
    	pct = rand.nextFloat() * 100.0f;
    	if(pct < 10.0f) {
    		// The trinket, on 10 percent of catches, is inserted at the front of the list and
    		// sends the player mail.
    		items.add(0, new InventoryItem(ItemForge.trinketLoot(fishLevel, dist, rand)));
    		gameEnv.getPlayer().addMail("fish rings");
    	}
    	
    	return items;
    }
}
