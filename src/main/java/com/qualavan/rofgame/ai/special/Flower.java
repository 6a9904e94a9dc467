/*
 * Base for pickable plants that stand still, cannot be hurt and do not collide, and hand over one
 * ingredient when picked. Subclass constructors supply modelName, ingredientType and optionally
 * additionalAchievement; create places the flower at a spawn point, joinEnvironment stores the
 * environment that takeContents needs, and draw turns the model toward the observer every few
 * frames. Once takeContents sets itemsTaken, drawing stops, the context action switches to
 * ITEMS_TAKEN and the flower reports inactive.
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
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.IngredientItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

public abstract class Flower implements Creature, ItemContainer {
	GameEnvironment gameEnv;
	
	int id;
	boolean itemsTaken = false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * -1 means no extra achievement beyond the flower-picked one.
	 */
	int additionalAchievement = -1;
	
	boolean billboard = true;
	boolean active = true;
	
	// draw cache
	boolean init = false;
	float radius = 1.0f;
	Model model;
	float[] location = {0.0f, 0.0f, 0.0f};
	float[] rotation = {0.0f, 0.0f, 0.0f};
	float zRot = 0;
	/**
	 * Counts draw calls since the facing angle was last recomputed; compared against
	 * framesBetweenSpin in draw.
	 */
	int framesSinceLastSpin = 0;
	int framesBetweenSpin = 5;
	String modelName;
	
	IngredientItem ingredientType;

	
	
	
	public Flower create( WorldVector3D initPos, SpawnPointId spid) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		
		return this;
	}

	
	// persistence 
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads the four fields in the same order store writes them; changing one side without the
		// other corrupts saved data.
		id = is.readInt();
		itemsTaken = is.readBoolean();
		pos.load(is);
		spid.load(is);
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(itemsTaken);
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// no updates necessary for flower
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
		// The model is fetched on the first draw only, since loading it needs the graphics
		// environment passed in here.
		if (!init) {
			model = AssetManager.getModel(gs, modelName);
			init = true;
		}
		
		// With framesBetweenSpin at 5 the counter must pass 5, so the angle is recomputed once
		// every 7 calls: six increments take it to 6, then the seventh recomputes and resets.
		if ( (framesSinceLastSpin > framesBetweenSpin) && billboard) {
			// Observer and flower positions are both taken relative to drawOrigin before the angle
			// is computed.
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);

			zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
			
			framesSinceLastSpin = 0;
		} else {
			framesSinceLastSpin += 1;
		}
		
		
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;	
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = zRot;
		
		// After picking, the flower is simply not drawn; position and rotation are still updated
		// each call.
		if (!itemsTaken) {
			model.draw(gs, location, rotation);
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
		// Relies on the subclass constructor having set ingredientType.
		return ingredientType.getDisplayName();
	}

	@Override
	public float getHealthPct() {
		return -1;
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public int getContextAction() {
		if (!itemsTaken) {
			return ContextActions.ITEMS_AVAILABLE;
		}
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
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		// Returns false for any type, so filters such as the fire trap's isType(0) check pass
		// flowers by.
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
	public ArrayList<InventoryItem> takeContents() {
		// Needs joinEnvironment to have run, since gameEnv supplies the player and the sound; the
		// returned list always holds exactly one item wrapping ingredientType.
		itemsTaken = true;
		active = false;
		
		gameEnv.getPlayer().processAchievement(AchievementId.FLOWER_PICKED);
		if (additionalAchievement != -1) {
			gameEnv.getPlayer().processAchievement(additionalAchievement);
		}
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(ingredientType));
		
		gameEnv.playSound("flowerpick", pos);
		
		return items;
	}



}
