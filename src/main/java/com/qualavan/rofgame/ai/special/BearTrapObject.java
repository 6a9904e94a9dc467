/*
 * Implements a trap that starts open and checks, at most once per 200 ms of accumulated time,
 * whether a creature matching type 0 or 8 is within 3 units. When one is, the trap closes; nothing
 * in the class reopens it except load. Closing damages every such creature within 6 units, applies
 * a 3-second movement debuff to each and plays a sound. draw then switches from the open model to
 * the closed one. joinEnvironment must run before update, which scans the environment's objects.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

import java.io.IOException;

public class BearTrapObject implements Creature {
	GameEnvironment gameEnv;

	int id;
	int level;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * Values for state, saved and restored by store and load.
	 */
	static int OPEN_TRAP = 0;
	static int CLOSED_TRAP = 1;
	int state;
	int timeSinceLastCheck = 0;
	int timeBetweenChecks = 200;

	boolean active = true;
	boolean init = false;
	float radius = 0.1f;
	float[] location = { 0, 0, 0 };
	float[] rotation = { 0, 0, 0 };
	Model modelOpen;
	Model modelClosed;

	public BearTrapObject() {

	}

	/**
	 * spid is replaced by a fresh default SpawnPointId rather than taken from a spawn point, and
	 * the trap always starts open.
	 */
	public BearTrapObject create(WorldVector3D initPos, GameEnvironment spawnEnv, int level) {
		pos.setTo(initPos);
		spid = new SpawnPointId();
		this.level = level;
		state = OPEN_TRAP;
		return this;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		level = is.readInt();
		state = is.readInt();
		pos.load(is);
		spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeInt(level);
		os.writeInt(state);
		pos.store(os);
		spid.store(os);
	}

	/**
	 * The timer resets to zero instead of subtracting the interval, so leftover time is dropped:
	 * two 150 ms ticks reach 300, trigger one check and start again from 0.
	 */
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastCheck += timeElapsed;
		if (timeSinceLastCheck < timeBetweenChecks)
			return;
		timeSinceLastCheck = 0;

		if (state == OPEN_TRAP) {
			int objCount = gameEnv.getObjectCount();
			// The loop also stops once state changes, so snapShut runs at most once per scan.
			for (int i = 0; i < objCount && state == OPEN_TRAP; i++) {
				ActionObject obj = gameEnv.getObject(i);
				// The cast below relies on objects of type 1 being Creatures.
				if (obj.getType() == 1) {
					Creature cre = (Creature) obj;
					if (cre.isType(0) || cre.isType(8)) {
						// Distances are compared squared against 9.0: a creature at 2.9 (8.41)
						// triggers the trap, while one at exactly 3.0 (9.0) does not.
						float dist = pos.calcDistanceSqr(obj.getPosition());
						if (dist < 3.0f * 3.0f) {
							snapShut();
						}
					}
				}
			}
		}

		return;
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if (!init) {
			modelOpen = AssetManager.getModel(gs, "beartrapopen");
			modelClosed = AssetManager.getModel(gs, "beartrapclosed");

			init = true;
		}
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		// The model is raised 0.2 above the stored height.
		location[2] = pos.h + 0.2f;
		rotation[0] = 0.0f;
		rotation[1] = 0.0f;
		rotation[2] = 0.0f;
		if (state == OPEN_TRAP)
			modelOpen.draw(gs, location, rotation, 1.0f);
		else
			modelClosed.draw(gs, location, rotation, 1.0f);
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return this.spid;
	}

	@Override
	public WorldVector3D getPosition() {
		return this.pos;
	}

	@Override
	public int getType() {
		return 1;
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
	public String getDisplayName() {
		return "";
	}

	@Override
	public float getHealthPct() {
		return -1.0f;
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public int getContextAction() {
		return ContextActions.NONE;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(pos);
	}

	@Override
	public float getHeadRadius() {
		return radius;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(pos);
	}

	@Override
	public float getTorsoRadius() {
		return radius;
	}

	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	@Override
	public float getBoundingRadius() {
		return radius;
	}

	@Override
	public int getAIState() {
		return 0;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	/**
	 * Reports only the Entity.HUNTER_TRAP type.
	 */
	@Override
	public boolean isType(int typeCheck) {
		if (typeCheck == Entity.HUNTER_TRAP)
			return true;
		return false;
	}

	/**
	 * Sets CLOSED_TRAP first, which also ends the scan loop in update. The damage radius is 6
	 * (squared 36), twice the trigger radius, so a creature inside the 3-unit trigger range is
	 * also inside it.
	 */
	void snapShut() {
		state = CLOSED_TRAP;
		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			ActionObject obj = gameEnv.getObject(i);
			if (obj.getType() == 1) {
				Creature cre = (Creature) obj;
				if (cre.isType(0) || cre.isType(8)) {
					float dist = pos.calcDistanceSqr(obj.getPosition());
					if (dist < 6.0f * 6.0f) {
						DirectEffect def = new DirectEffect();
						def.sourceId = id;
						def.type = 1;
						// Damage is the sword damage for the trap's level with argument 1,
						// attributed to this trap's id.
						def.amount = GameValues.getSwordDMG(level, 1) * 1.0f;
						cre.takeDmg(def, false, false, false, pos);
						EffectOverTime eot = new EffectOverTime();
						// A -10000 MOVE_MOD debuff over one cycle lasting 3000 ms.
						eot.effectAmnt = -10000.0f;
						eot.cycles = 1;
						eot.duration = 3000;
						eot.eotType = EffectOverTime.DEBUF;
						eot.attributeType = AttributeEnum.MOVE_MOD;
						eot.source = EffectOverTime.ATTACK_SOURCE;
						cre.addEOT(eot);
					}
				}
			}
		}
		gameEnv.playSound("pop2", pos);
	}

	@Override
	public float getDirectionFacing() {
		return 0.0f;
	}
}
