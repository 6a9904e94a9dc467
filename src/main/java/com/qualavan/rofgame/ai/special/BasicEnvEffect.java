/*
 * Provides an inert creature that only occupies a position and a spawn point. It never draws or
 * updates, ignores damage and effects, reports itself transparent and offers no context action.
 * create fills the position and spawn id, and deactivate is the only later state change.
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

public class BasicEnvEffect implements Creature{
	/**
	 * Cleared by deactivate; nothing in this class sets it back to true.
	 */
	boolean active=true;
	GameEnvironment gameEnv;
	int id;
	WorldVector3D pos=new WorldVector3D();
	SpawnPointId spid=new SpawnPointId();

	public BasicEnvEffect(){
		
	}

	/**
	 * Writes into the fields' own vector and spawn id through setTo, then returns this so the call
	 * can be chained after construction.
	 */
	public BasicEnvEffect create(WorldVector3D pos,SpawnPointId spid){
		this.pos.setTo(pos);
		this.spid.setTo(spid);
		
		return this;
	}
	
	@Override
	public void deactivate() {
		active=false;
	}

	@Override
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin,WorldVector3D observer) {
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	/**
	 * The bounding, head and torso radii are all fixed at 1.0.
	 */
	@Override
	public float getBoundingRadius() {
		return 1.0f;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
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
	public boolean isTransparent() {
		return true;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv=gameEnv;
	}

	@Override
	public void setId(int id) {
		this.id=id;
	}

	@Override
	public void update(long timeElapsed,WorldVector3D observer) {
	}
	/**
	 * Reads id, position and spawn id in the same order store writes them; active is not saved.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		id=is.readInt();
		pos.load(is);
		spid.load(is);
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		pos.store(os);
		spid.store(os);
	}
	@Override public int getContextAction() { return ContextActions.NONE; }
	@Override	public SpawnPointId getSpawnPointId() { return spid; }
	@Override
	public void addEOT(EffectOverTime eot) {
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
	public String getDisplayName() {
		return "";
	}

	@Override
	public void getHeadLocation(WorldVector3D headLoc) {
		headLoc.setTo(pos);
	}

	@Override
	public float getHeadRadius() {
		return 1.0f;
	}

	@Override
	public float getHealthPct() {
		return -1.0f;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLoc) {
		torsoLoc.setTo(pos);
	}

	@Override
	public float getTorsoRadius() {
		return 1.0f;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}

	/**
	 * The incoming effect is ignored, and callers always receive a fresh, empty DirectEffect
	 * rather than null.
	 */
	@Override
	public DirectEffect takeDmg(DirectEffect def,boolean backstab,boolean headshot,boolean critical,WorldVector3D dmgOrg) {
		return new DirectEffect();
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1,WorldVector3D wv2,CollisionResult res) {
	}

	@Override
	public float getDirectionFacing() {
		return 0.0f;
	}

}
