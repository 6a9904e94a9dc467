/*
 * Represents a stationary workbench that plugs into the game's NPC interface. Its model is loaded
 * on the first draw and then drawn at its position relative to the draw origin. Only its id,
 * position and spawn point id are persisted. It ignores damage and effects over time and answers
 * the combat, social and collision queries with fixed values. Placement comes from create or load,
 * and update does nothing, so its state changes only through those calls, setId and deactivate.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class WorkBench implements GameNPC {

	// package vars
	int id;
	/**
	 * create and load write into this object, and getPosition and getBoundingCenter return this
	 * same reference, so a caller that changes the returned vector moves the bench.
	 */
	WorldVector3D pos = new WorldVector3D();  
	SpawnPointId spid = new SpawnPointId();
	boolean active = true; 
	/**
	 * Stays false until the first draw fetches the model, so model is null before then.
	 */
	boolean init = false;
	/**
	 * One radius serves as head, torso and bounding radius.
	 */
	float radius = 3.0f;
	Model model;
	
	// tmp vars
	float location[] = {0,0,0};
	/**
	 * Scratch arrays that draw refills each call, so drawing allocates nothing per frame.
	 */
	float rotation[] = {0,0,0};
	
	String modelName;
	String displayName;
	GameEnvironment gameEnv;
	
	ArrayList<ArrayList<InventoryItem>> itemLists = new ArrayList<ArrayList<InventoryItem>>();
	

	public WorkBench() {
		this.modelName = "anvil";
		this.displayName = "WORKBENCH";
	}
	
	/**
	 * Copies the given position and spawn point id into the bench's own fields rather than keeping
	 * the caller's objects.
	 */
	public void create(WorldVector3D initPos, SpawnPointId spid) {
		this.pos.setTo(initPos);
		this.spid.setTo(spid);
	}

	// persistence code
	public void load(GE3DInputStream is) throws IOException {
		// Reads id, position and spawn point id in the same order store writes them, so the two
		// must change together.
		id = is.readInt();
		pos.load(is);
		spid.load(is);
	}
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		pos.store(os);
		spid.store(os);
	}

	public void update(long timeElapsed, WorldVector3D observer) {
	}
	
	public void draw(GE3DEnvironment gs,
			WorldVector3D drawOrigin,
			WorldVector3D observer) {
		
		// The model can only be fetched here because it needs the GE3DEnvironment, which only draw
		// receives.
		if (! init) {
			model = AssetManager.getModel(gs, modelName);
			init = true;
		}
		
		// x and y are offsets from the draw origin converted with World.itof, while the height
		// goes in unchanged.
		this.location[0] = World.itof(pos.wux - drawOrigin.wux);
		this.location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		this.location[2] = pos.h;
		this.rotation[0] = 0;
		this.rotation[1] = 0;
		// Always drawn turned 180 degrees about the third axis, while getDirectionFacing still
		// reports 0.
		this.rotation[2] = 180.0f;
		model.draw(gs, location, rotation);		
	}

	// getters/setters
	public void setId(int id)              { this.id = id; }
	public int getId()                     { return id; }
	public SpawnPointId getSpawnPointId()  { return spid; }
	public WorldVector3D getPosition() { return pos; }
	public int getType()                  { return 1; }
	public boolean isActive()              { return active; }
	public void deactivate()               { this.active = false; }
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}
	public String getDisplayName()         { return displayName; }
	public float getHealthPct()            { return -1.0f; }
	public boolean isTransparent()         { return true; }
	public int getContextAction() { 
		return ContextActions.WORK; 
	}
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(this.pos);
	}
	public float getHeadRadius() { return radius; }
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(this.pos);
	}
	public float getTorsoRadius()          { return radius; }
	
	// combat methods
	public DirectEffect takeDmg(DirectEffect def,
			boolean backstab, boolean headshot, boolean critical,
			WorldVector3D dmgOrg) {
		// Ignores every argument and returns a new default DirectEffect.
		return new DirectEffect();
	}
	public void addEOT(EffectOverTime eot) { /*immune to this*/ }
	public WorldVector3D getBoundingCenter()    { return this.pos; }
	public float getBoundingRadius() { return radius; }
	
	// a workbench sells nothing
	public ArrayList<InventoryItem> getInventory() {
		// Each call returns a fresh empty list, so additions by a caller are not kept.
		return new ArrayList<InventoryItem>();
	}
	
	// social interaction
	public int getAIState() { return 0; }
	public Object getAIStateInfo() { return null; }
	public void getAttention() { /* ignore*/ }
	public int getLevel() { return 0; }
	public boolean isType(int type) { return false; }
	
	public int getNPCId() {
		return NPCId.ANVIL;
	}
	public boolean hasScholarSkills() { return false; }
	public boolean hasSmithSkills()   { return true; }
	public boolean hasLibrarySkills() { return false; }
	public boolean hasRestAction()    { return false; }
	public boolean hasMagicInventory() {return false; }
	public boolean hasWeaponInventory() { return false; }
	public boolean hasQuests() { return false; }
	public ArrayList<Quest> getQuests() {
		return new ArrayList<Quest>();
	}
	public void getFirstIntersect(WorldVector3D wv1, 
			                      WorldVector3D wv2, 
			                      CollisionResult res) {
		// Leaves res untouched, so callers see whatever it held before.
		return;
	}
	public boolean hasDynamicCollision() { return false; }
	public float getDirectionFacing() { return 0.0f; }
	
}
