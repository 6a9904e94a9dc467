/*
 * Base for pressure-plate traps, run as a three-state machine: UNTOUCHED, then EXPLODING, then
 * FINISHED. While untouched, update polls nearby objects every timeBetweenChecks and arms the trap
 * when one stands on the plate; the next update moves to FINISHED and calls the subclass's explode
 * once. disarm and activate let outside actions skip or force this, and store and load persist the
 * state.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Trap;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

public abstract class DungeonTrap implements Creature, Trap {

	GameEnvironment gameEnv;
	int id;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	int duration;
	int level;
	/**
	 * States are saved as these raw ints, so changing their values changes what existing saves
	 * load into.
	 */
	static int UNTOUCHED = 0;
	static int EXPLODING = 1;	
	static int FINISHED = 2;
	int state;
	/**
	 * Elapsed time collects here between checks, so the nearby scan does not run every frame.
	 */
	int timeSinceLastCheck = 0;
	int timeBetweenChecks = 200;
	boolean active = true;
	boolean init = false;
	float radius = 1.25f;
	float[] location = new float[]{0f,0f,0f};
	float[] rotation = new float[]{0f,0f,0f};
	Model model;
	
	/**
	 * The caller's SpawnPointId object is kept by reference, not copied into the field's own
	 * instance.
	 */
	public DungeonTrap create(WorldVector3D initPos, SpawnPointId spid, int level, GameEnvironment spawnEnv) {
		this.pos.setTo(initPos);
		this.spid = spid;
		this.level = level;
		this.state = UNTOUCHED;
		return this;
	}
	
	/**
	 * Field order must match store exactly: id, level, state, duration, position, spawn id.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		this.level = is.readInt();
		state = is.readInt();
		duration = is.readInt();
		pos.load(is);
		spid.load(is);
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeInt(level);
		os.writeInt(state);
		os.writeInt(duration);
		pos.store(os);
		spid.store(os);
	}
	
	public void update(long timeElapsed, WorldVector3D playerWorldPos) {
		if (state == UNTOUCHED) {
			timeSinceLastCheck += timeElapsed;
			// Strict comparison: with 16 per update, 12 updates reach 192 and the 13th reaches
			// 208, which triggers a check; resetting to 0 drops the extra 8.
			if (timeSinceLastCheck > timeBetweenChecks) {
				timeSinceLastCheck = 0;
				int objCount = gameEnv.getObjectCount();
				// trigger when a playable character stands on the plate
				for (int i=0; i<objCount && state == UNTOUCHED; i++) {
					ActionObject obj = gameEnv.getObject(i);
					// Only type 0 objects can trigger it; traps and markers report type 1.
					if (obj.getType() == 0) {
						// Passes when the object's height minus PLAYER_HEIGHT is below 0.1, so an
						// object raised higher than that, e.g. in a jump, does not set it off.
						if (obj.getPosition().h - ROFPlayer.PLAYER_HEIGHT < 0.1f) {
							// Squared distance is compared against 3.5 squared, 12.25, to avoid a
							// square root.
							if (pos.calcDistanceSqr(obj.getPosition()) < (3.5*3.5)) {
								state = EXPLODING;
								// Sinking the plate 0.15 shows it was pressed; disarm and activate
								// lower it the same way.
								pos.h -= 0.15f;
							}
						}
					}
				}
			}
		} else if (state == EXPLODING){
			// State moves to FINISHED before explode runs, so the effect happens exactly once, one
			// update after triggering.
			state = FINISHED;
			explode(timeElapsed);
		}
	}
	
	public boolean hasDynamicCollision() {
		return false;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
		//do nothing
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg, WorldVector3D playerWorldPos) {
		if (!init) {
			// The model needs the graphics environment, so it loads on the first draw instead of
			// in create.
			model = AssetManager.getModel(gs, "pressureplate");
			init = true;
		}
		// Position is drawn relative to the draw origin, with the plate's height used as is.
		location[0] = World.itof(pos.wux - drawOrg.wux);
		location[1] = World.itof(pos.wuy - drawOrg.wuy);
		location[2] = pos.h;
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;
		model.draw(gs, location, rotation);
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

	public String getDisplayName() {
		return "";
	}

	public float getHealthPct() {
		return -1;
	}

	public boolean isTransparent() {
		return true;
	}

	public int getContextAction() {
		// Disarming is offered only while the plate is untouched.
		if (state == UNTOUCHED)
			return ContextActions.DISARM_TRAP;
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
	
	public DirectEffect takeDmg(DirectEffect def, boolean fromBehind,
			boolean fromAbove, boolean isCritical,
			WorldVector3D attackerWorldPos) {
		return new DirectEffect();
	}

	public void addEOT(EffectOverTime eot) {
		//do nothing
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

	public boolean isType(int typeCheck) {
		return false;
	}

	public abstract void explode(long timeElapsed);
	
	/**
	 * Skips explode entirely by going straight to FINISHED.
	 */
	public void disarm() {
		pos.h -= 0.15f;
		state = FINISHED;
	}
	
	/**
	 * Forces the trap to arm; explode runs on the next update.
	 */
	public void activate() {
		pos.h -= 0.15f;
		state = EXPLODING;
	}

	public float getDirectionFacing() {
		return 0;
	}
}
