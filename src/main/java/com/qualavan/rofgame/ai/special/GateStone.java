/*
 * Fixed landmark that players activate to mark it on their map, shown as a cold or active model
 * depending on a single activation flag. create derives that flag from a world-state value keyed
 * by the spawn point, while activate and activateAsBaseCampGatestone both set it and write
 * "activated" back under the same key; store and load carry it in saves. activate also plays a
 * sound, grants an achievement and awards experience, which the base-camp path skips. Like Flower,
 * it cannot be damaged and has no dynamic collision.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Gatestone;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;

public class GateStone implements Creature, Gatestone {
	GameEnvironment gameEnv;
	
	int id;
	/**
	 * Chooses the model in draw and the context action; set by create, load, activate or
	 * activateAsBaseCampGatestone.
	 */
	boolean gateActivated = false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	

	boolean active = true;
	
	// draw cache
	boolean init = false;
	/**
	 * Used for head, torso and bounding radius alike.
	 */
	float radius = 4;
	Model activeModel;
	Model coldModel;	
	float[] location = {0.0f, 0.0f, 0.0f};
	float[] rotation = {0.0f, 0.0f, 0.0f};
	
	
	public GateStone create( WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		
		String stateVal = spawnEnv.getWorldState( spid.getStateKey() );
		// A null value means the key was never set; any string other than "activated" also leaves
		// the flag at its current value, which is false on a new object.
		if (stateVal == null) {
			// not set
			gateActivated = false;
		} else if ( stateVal.equals( "activated" )) {
			// activated
			gateActivated = true;
		}
		
		return this;
	}

	/**
	 * Marks the stone active and adds its map feature through the passed environment rather than
	 * gameEnv, so it works before joinEnvironment; unlike activate it plays no sound and grants no
	 * achievement or experience.
	 */
	public void activateAsBaseCampGatestone ( GameEnvironment spawnEnv ) {
		gateActivated = true;
		
		spawnEnv.setWorldState(spid.getStateKey(), "activated");
		
		MappedTerrainFeature mapFeature = new MappedTerrainFeature( spid.sux, spid.suy, spid.seqid, 
													pos.wux, pos.wuy, MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		spawnEnv.getPlayer().addMapFeature(mapFeature);
	}
	
	
	
	// persistence 
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// The loaded gateActivated replaces whatever create read from the world state; field order
		// must match store.
		id = is.readInt();
		gateActivated = is.readBoolean();
		pos.load(is);
		spid.load(is);
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(gateActivated);
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		
	}
	
	@Override
	public boolean hasDynamicCollision() {
		// no collisions
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D startLoc, WorldVector3D endLoc, CollisionResult result) {
		// no collisions
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		// Both models are loaded together on the first draw so either state can be shown later
		// without another lookup.
		if (!init) {
			coldModel = AssetManager.getModel(gs, "coldGateStone");
			activeModel = AssetManager.getModel(gs, "activeGateStone");
			init = true;
		}
		

		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;	
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;
		
		
		if (!gateActivated) {
			coldModel.draw(gs, location, rotation);
		} else {
			activeModel.draw(gs, location, rotation);
		}
		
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
	public int getAIState() {
		return 0;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public String getDisplayName() {
		return "GATESTONE";
	}

	@Override
	public float getHealthPct() {
		return -1;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public int getContextAction() {
		if (!gateActivated) {
			return ContextActions.GATESTONE_COLD;
		}
		return ContextActions.GATESTONE_ACTIVE;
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
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}

	@Override
	public float getDirectionFacing() {
		return 0;
	}

	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean criticalStrike, WorldVector3D dmgOrg) {
		// collides w/bounding sphere, but can't be hurt
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
		// collides w/bounding sphere, but can't be hurt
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
	public void activate() {
		// Requires gameEnv from joinEnvironment; the world-state write is what lets a later create
		// see this stone as activated.
		gateActivated = true;
		gameEnv.setWorldState(spid.getStateKey(), "activated");
		
		gameEnv.playSound("ding", pos);
		
		MappedTerrainFeature mapFeature = new MappedTerrainFeature( spid.sux, spid.suy, spid.seqid, 
				pos.wux, pos.wuy, MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		gameEnv.getPlayer().addMapFeature(mapFeature);
		
		gameEnv.getPlayer().processAchievement(AchievementId.GATESTONE_ACTIVATED);
		
		// Experience is half the XP value of the zone's starting level, using integer division:
		// 301 gives 150.
		int gsZone = World.getZone( pos.wux, pos.wuy);
		int gsLevel = GameValues.getZoneLevelStart(gsZone);
		int xpAmount = GameValues.getXP(gsLevel) / 2;
		WorldVector3D xpNumPos = new WorldVector3D();
		// The number appears halfway between player and stone: player wux 100 and stone wux 300
		// sum to 400, halved to 200; it floats 2 units above the stone.
		xpNumPos.setTo(gameEnv.getPlayer().getPosition() );
		xpNumPos.wux += pos.wux;
		xpNumPos.wuy += pos.wuy;
		xpNumPos.wux /= 2;
		xpNumPos.wuy /= 2;
		xpNumPos.h = pos.h + 2.0f;
		gameEnv.addObject(new DamageNumber(xpNumPos, xpAmount, 0, DamageNumber.XP_TYPE));
		
		gameEnv.getPlayer().addExp(xpAmount);

	}

}
