/*
 * Inert, invisible creature that only carries a position, name, level and spawn point id through
 * the world. It never updates, draws, collides or reacts to damage or effects. Only its position,
 * id, display name and spawn point give it a role, and store and load keep these across saves.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

/**
 * Reports type 1, so the trap trigger scan, which reacts only to type 0 objects, skips markers.
 */
public class DungeonMarker implements Creature {

	GameEnvironment gameEnv;
	int id;
	WorldVector3D pos = new WorldVector3D();
	String name;
	int level;
	SpawnPointId spid = new SpawnPointId();
	boolean active = true;
	boolean init = false;
	/**
	 * One radius serves as head, torso and bounding radius.
	 */
	float radius = 4.0f;	
	
	/**
	 * Position and spawn id are copied into this object's own instances; the id comes later via
	 * setId, the environment via joinEnvironment, and spawnEnv is not used.
	 */
	public DungeonMarker create(WorldVector3D initPos, String name, int level, SpawnPointId spid, GameEnvironment spawnEnv) {
		this.pos.setTo(initPos);
		this.name = name;
		this.level = level;
		this.spid.setTo(spid);
		return this;
	}
	
	/**
	 * Reads id, position, name, level and spawn id in the same order store writes them; the two
	 * methods must change together or saves load shifted fields.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		this.pos.load(is);
		this.name = is.readString();
		this.level = is.readInt();
		this.spid.load(is);
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		this.pos.store(os);
		os.writeString(name);
		os.writeInt(level);
		this.spid.store(os);
	}
	
	public void update(long timeElapsed, WorldVector3D playerWorldPos) {
		//do nothing
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D playerWorldPos) {
		//invisible marker, nothing to draw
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

	/**
	 * Level is shown in the name, e.g. name "Gate" at level 5 gives "Gate (L5)".
	 */
	public String getDisplayName() {
		return name + " (L" + level + ")";
	}

	public float getHealthPct() {
		return -1;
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
	
	/**
	 * Returns a fresh empty effect and applies nothing, so hits on a marker have no result.
	 */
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

	public boolean isType(int type) {
		return false;
	}

	public boolean hasDynamicCollision() {
		return false;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
		//do nothing
	}

	public float getDirectionFacing() {
		return 0;
	}

}
