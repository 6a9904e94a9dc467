/*
 * Proximity trap drawn as a barrel topped by a small potion model, whose actual effect is left to
 * subclasses through explode. create only sets position, amount and the UNTOUCHED state, so
 * joinEnvironment must run before update, which scans gameEnv's object list. Each update adds up
 * elapsed time and, once the check interval has passed, looks for a type-1 creature answering
 * isType(0) near the trap, then deactivates the trap and calls explode. store and load handle the
 * same fields in the same order, so both must change together.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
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
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

public abstract class TrapPotionObject implements Creature, ItemContainer
{	
	GameEnvironment gameEnv;
	int id;
	float amount;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	static int UNTOUCHED = 0, EXPLODING = 1;
	/**
	 * Either UNTOUCHED or EXPLODING; it is persisted by store, and update only scans for victims
	 * while it is UNTOUCHED.
	 */
	int state;
	int timeSinceLastCheck = 0;
	/**
	 * Interval in the same units as update's timeElapsed; with 50 per call, a scan runs on every
	 * fourth call.
	 */
	int timeBetweenChecks = 200;
	boolean active = true, init = false;
	float radius = 1.0f;
	float [] location = { 0.0f, 0.0f, 0.0f };
	float [] rotation = { 0.0f, 0.0f, 0.0f };
	Model model, model2;
	/**
	 * Subclasses may assign a different model name here before the first draw, which is when the
	 * model is loaded.
	 */
	protected String potionModelName="greenpotion";

	public TrapPotionObject() {
	}
	
	public TrapPotionObject create(WorldVector3D initPos, GameEnvironment spawnEnv, float amount) {
		pos.setTo(initPos);
		spid = new SpawnPointId();
		this.amount = amount;
		state = UNTOUCHED;
		
		return this;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		amount = is.readFloat();
		state = is.readInt();
		
		pos.load(is);
		spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeFloat(amount);
		os.writeInt(state);
		
		pos.store(os);
		spid.store(os);
	}


	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastCheck += timeElapsed;
		
		if (timeSinceLastCheck < timeBetweenChecks) {
			return;
		}
		
		// Reset to zero rather than reduced by the interval, so any overshoot is dropped: 180 plus
		// 50 gives 230, a scan runs, and the extra 30 is not carried over.
		timeSinceLastCheck = 0;
		
		if (state == UNTOUCHED) {
    		int objCount = gameEnv.getObjectCount();
    		for (int i = 0; i < objCount && state == UNTOUCHED; i++) {
    			ActionObject obj = gameEnv.getObject(i);
    			// The cast to Creature below relies on every type-1 object implementing Creature;
    			// isType(0) then narrows them to the creatures that can spring the trap.
    			if (obj.getType() == 1) {
    				Creature cre = (Creature)obj;
    				if (cre.isType(0)) {
	    				// Squared distance avoids a square root: a creature 3 units away gives 9
	    				// and triggers, one 5 units away gives 25 and does not.
	    				float distToSqr = pos.calcDistanceSqr(obj.getPosition());

		    			// trigger when the creature comes within 4 units
		    			if (distToSqr < 16.0f) {
		    				this.deactivate();
		    				explode();
		    			}
    				}
    			}
    		}
		}
		
	}

	/**
	 * Called once a creature is in range, after the trap has already been deactivated; subclasses
	 * supply the effect.
	 */
	abstract void explode();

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
		// Models are fetched on the first draw because loading needs the graphics environment,
		// which only draw receives.
		if (!init) {
			model = AssetManager.getModel(gs, "barrel");
			model2 = AssetManager.getModel(gs, potionModelName);

			init = true;
		}
		
		// x and y become floats relative to drawOrigin, while height stays absolute.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0.0f;
		rotation[1] = 0.0f;
		rotation[2] = 0.0f;
		model.draw(gs, location, rotation, 0.5f);

		// The potion sits 0.85 above the barrel's base and is drawn at scale 0.2 against the
		// barrel's 0.5.
		location[2] = pos.h + 0.85f;
		model2.draw(gs, location, rotation, 0.2f);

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
		return ContextActions.ITEMS_AVAILABLE;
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
		if (typeCheck == Entity.ALCHEMY_TRAP)
			return true;
		return false;
	}

	@Override
	public float getDirectionFacing() {
		return 0;
	}
}
