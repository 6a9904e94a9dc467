/*
 * Loot chest whose opened state survives respawning through a world-state entry keyed by its spawn
 * point. create reads that entry, and takeContents writes "empty" to it and rolls gold plus up to
 * two random items scaled by level and zone. draw and getContextAction both follow the resulting
 * itemsTaken flag, to show the open or closed model and to report whether items remain.
 * takeContents uses gameEnv, so joinEnvironment must run first. store and load share one field
 * order, with level written last.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TreasureChest implements Creature, ItemContainer
{	
	GameEnvironment gameEnv;
	int id, level;
	/**
	 * Set by create from world state, by takeContents, or by load; drives both the model choice
	 * and the context action.
	 */
	boolean itemsTaken = false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	boolean active = true, init = false;
	float radius = 1.0f;
	Model closedModel;
	Model openModel;
	float [] location = { 0.0f, 0.0f, 0.0f };
	float [] rotation = { 0.0f, 0.0f, 0.0f };
	
	public TreasureChest() {
	}
	
	public void create(WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv, int level) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		this.level = level;
		
		String stateVal = spawnEnv.getWorldState(spid.getStateKey());
		// No entry means the chest was never emptied; any value other than "empty" leaves
		// itemsTaken as it was.
		if (stateVal == null)
			itemsTaken = false;
		else if (stateVal.equals("empty"))
			itemsTaken = true;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		itemsTaken = is.readBoolean();
		
		pos.load(is);
		spid.load(is);
		
		level = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(itemsTaken);
		
		pos.store(os);
		spid.store(os);
		
		os.writeInt(level);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
	}

	

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if (!init) {
			// Both models are fetched on the first draw, since only draw is handed the graphics
			// environment.
			openModel = AssetManager.getModel(gs, "openChest");
			closedModel = AssetManager.getModel(gs, "closedChest");
			init = true;
		}
		
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0.0f;
		rotation[1] = 0.0f;
		rotation[2] = 0.0f;
		
		if (itemsTaken)
			openModel.draw(gs, location, rotation);
		else
			closedModel.draw(gs, location, rotation);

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
		return "TREASURE CHEST";
	}

	@Override
	public float getHealthPct() {
		return -1.0f;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}
	
	@Override
	public int getContextAction() {
		// Reports ITEMS_TAKEN once the chest has been emptied in this session, by a saved game, or
		// by world state.
		if (!itemsTaken)
			return ContextActions.ITEMS_AVAILABLE;
		else
			return ContextActions.ITEMS_TAKEN;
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
	public ArrayList<InventoryItem> takeContents() {
		// The flag and world state are set before the loot is rolled, so the chest reads as empty
		// even for the spawn point's next creation.
		itemsTaken = true;
		gameEnv.setWorldState(spid.getStateKey(), "empty");
		gameEnv.playSound("chest", pos);
		
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);
		Random rand = new Random();
		// Base gold is 15 to just under 25, multiplied by the level multiplier and truncated; a
		// roll of 0.5 with a multiplier of 2 gives (15 + 5) * 2 = 40.
		int gold = (int) ((15 + rand.nextFloat() * 10) * GameValues.getLevelMult(level));

		
    	ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
   		// Gold is always present, so the list holds one to three items.
   		items.add(new InventoryItem(new Gold().create(gold)));

		
        // Each extra item is rolled independently: this one appears about 60% of the time, the
        // next about 90%, and both draw rarity from the zone's distribution.
        if (rand.nextFloat() > 0.4f) {
        	items.add(new InventoryItem( ItemForge.randomLoot(level, dist, rand) ));
        }
        
        if (rand.nextFloat() > 0.1f) {
        	items.add(new InventoryItem( ItemForge.randomLoot(level, dist, rand) ));
        }

   		return items;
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
	public boolean isType(int type) {
		return false;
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
	public float getDirectionFacing() {
		return 0;
	}
}
