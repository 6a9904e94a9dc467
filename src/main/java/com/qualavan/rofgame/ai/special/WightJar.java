/*
 * Breakable jar that does nothing on its own, since update is empty. Apart from restoring a saved
 * state through load, the public explode is the only method that moves it to EXPLODING. That stops
 * draw from rendering the jar and scatters 100 glass shard particles into gameEnv, so
 * joinEnvironment must have run first. Because store saves state and load restores it, an exploded
 * jar stays hidden after reloading. isType answers true only for WIGHT_JAR_TYPE, which lets other
 * code pick it out.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.particle.GlassShard;

import java.io.IOException;

public class WightJar implements Creature
{	
	GameEnvironment gameEnv;
	int id;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * Only EXPLODING has an effect; any other value keeps the jar visible.
	 */
	static int UNTOUCHED = 0, EXPLODING = 1;
	int state;
	String sound = "ding";
	boolean active = true, init = false;
	float radius = 1.0f;
	float [] location = { 0.0f, 0.0f, 0.0f };
	float [] rotation = { 0.0f, 0.0f, 0.0f };
	Model model;
	
	public WightJar() {
	}
	
	public WightJar create(WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		state = UNTOUCHED;
		
		return this;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		state = is.readInt();
		
		pos.load(is);
		spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeInt(state);
		
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		// The model is loaded on the first draw because the graphics environment is only available
		// here.
		if (!init) {
			model = AssetManager.getModel(gs, "wightjar");

			init = true;
		}
		
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0.0f;
		rotation[1] = 0.0f;
		rotation[2] = 0.0f;
		
		// Once exploded, the jar itself is no longer drawn.
		if (state != EXPLODING)
			model.draw(gs, location, rotation);

	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return spid;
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
	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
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

	@Override
	public boolean isType(int typeCheck) {
		if (typeCheck == Entity.WIGHT_JAR_TYPE)
			return true;
		return false;
	}

	@Override
	public float getDirectionFacing() {
		return 0;
	}
	
	public void explode() {
		state = EXPLODING;
		
		// scatter glass shards in a ring around the jar at random heights
		for (int i = 0; i < 100; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
	    	Vector3D randDir = new Vector3D();
	    	Vector3D randPos = new Vector3D();
	    	ROFUtil.randDirVector(randPos);
	    	// The random direction is flattened to the horizontal plane and renormalised, so every
	    	// shard starts and moves outward, never up or down; randDir keeps this unit direction
	    	// before randPos is scaled.
	    	randPos.z = 0; randPos.normalize(); randDir.setTo(randPos);
    		// Shards start on a ring of radius 3 around the jar: a direction of (0.6, 0.8) places
    		// one at offset (1.8, 2.4).
    		randPos.multiply(3.0f);
	    	sparklePos.add(randPos);
	    	// Height is replaced, not offset from the jar's own height, with a random value from 0
	    	// up to 8.
	    	sparklePos.h = (float)(Math.random() * 8.0f);
			// The same outward direction, scaled to length 4, is handed to GlassShard; for (0.6,
			// 0.8) that is (2.4, 3.2).
			randDir.multiply(4.0f);
	    	GlassShard sparkle = new GlassShard(sparklePos, randDir);
	    	gameEnv.addParticle(sparkle);		
		}

	}

}
