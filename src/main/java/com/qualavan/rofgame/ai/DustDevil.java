/*
 * Defines a spinning storm creature that takes no harm: takeDmg returns a zero-amount effect, and
 * effects over time are ignored. A small state machine built on deer animations and an
 * alert-wander helper starts INITIAL, wanders until the helper turns alert, then flees the player
 * and deactivates beyond fog range. Each update also advances the spin, damages nearby entities on
 * a timer, checks whether it is stuck, and ends with the shared creature update.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.io.IOException;
import java.util.ArrayList;

public class DustDevil extends ROFCreature {
	boolean init = false;
	Model model;
	/**
	 * These arrays are reused by draw on every frame instead of allocating new ones.
	 */
	float[] location = {0f, 0f, 0f};
	float[] rotation = {0f, 0f, 0f};
	float spin = 0f;
	/**
	 * Accumulates elapsed time; the wind damage pass runs once this passes windDmgTBE.
	 */
	int windDmgTimer = 0;
	int windDmgTBE = 1000;
	
	static int INITIAL = 0;
	static int WANDERING = 1;
	static int DYING = 2;
	static int DEAD = 3;
	static int RUN_AWAY = 4;
	
	int level;
	String name;
	
	Vector3D headDownLocation = new Vector3D();
	
	int state = INITIAL;
	AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();
	
	public DustDevil() {
		// Transfer from DeerAnim.
		headDownLocation.setTo(DeerAnim.headDownLocation);

		wanderAIKU.walkAnim = DeerAnim.walkAnim;
		wanderAIKU.idleAnim = DeerAnim.grazeAnim;
		wanderAIKU.hasIdlePhase = true;
		// The wander, sight and hearing ranges are all fractions of penRadius as it stands when
		// the constructor runs.
		wanderAIKU.wanderRadius = penRadius/3f;
		wanderAIKU.sightRadius = penRadius/2f;
		wanderAIKU.hearingRadius = penRadius/3f;
		
		wanderAIKU.isAlert = false;
		
		level = 1;
		name = "";
		
		notifyOfHeadshotKill = false;
	}

	public DustDevil create(WorldVector3D initPos, SpawnPointId spid) {
		super.createROFCreature(this.name, initPos, spid);
		
		status.level = level;
		status.exp = 0;
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 1000);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, 1000);
		status.setBaseAttrib(AttributeEnum.MANA_MAX, 1000);
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX, 1000);
		
		// Recalculated before refilling, so health, mana and stamina start at maximums built from
		// the new base attributes.
		recalcStatus();

		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		
		init();
		return this;
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observerLocation) {
		// The model is fetched lazily because it needs the graphics environment, and only draw
		// receives that.
		if (!init) {
			model = AssetManager.getModel(gs, "stormdevil");
			init = true;
		}

		// The position is drawn relative to drawOrigin, converting the world-unit offset to
		// floats; height is used as is, and spin becomes the z rotation.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		rotation[0] = 0f;
		rotation[1] = 0f;
		rotation[2] = spin;
		
		model.draw(gs, location, rotation, 25f);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		state = is.readInt();
		// The read order mirrors store: state, wander helper, then base data. The init call
		// afterwards relinks the helper to this creature.
		wanderAIKU.load(is);
		
		super.load(is);
		
		init();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		wanderAIKU.store(os);
		
		super.store(os); 
	}
	
	protected void init() {
		wanderAIKU.cre = this;
		
		super.init();
	}

	@Override public String getDisplayName() {
		return name;
	}
	
	public void scaleCreature(float scale) {
		headDownLocation.multiply(scale);
		super.scaleCreature(scale);
	}
	
	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();
	@Override public void update(long timeElapsed, WorldVector3D observer) {
		Player player = gameEnv.getPlayer();
		
		spin += (float)timeElapsed;
		
		windDmgTimer += timeElapsed;
		if (windDmgTimer > windDmgTBE) {
			int objCount = gameEnv.getObjectCount();
			for (int i = 0; i < objCount; i++) {
				ActionObject obj = gameEnv.getObject(i);
				if (obj.getId() == id)
					continue;
				// A squared distance under 225 means within 15 units. Objects of type 0 or 1 are
				// cast to Entity and hit with a fixed wind damage, and a cold wind sound plays
				// when the target is the player.
				if (obj.getPosition().calcDistanceSqr(pos) < 225f) {
					int type = obj.getType();
					if (type == 1 || type == 0) {
						Entity ent = (Entity)obj;
						ent.takeDmg(new DirectEffect(1, GameValues.getCreWeapDMG(14)), false, false, false, pos);
						if (ent.getId() == gameEnv.getPlayer().getId()) {
							gameEnv.playSound("coldwind", pos);
						}
					}
				}
			}
			// The timer resets to zero rather than being reduced, so any overshoot is dropped:
			// firing at 1016 loses the extra 16.
			windDmgTimer = 0;
		}
		
		
		timeSinceLastStuckCheck += timeElapsed;
		boolean stuckable = true;
		
		if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0)
			stuckable = false;
		if (state == INITIAL)
			stuckable = false;
		if (state == DYING)
			stuckable = false;
		if (state == DEAD)
			stuckable = false;
		if (state == WANDERING)
			if (wanderAIKU.state == AlertWanderAIKU.IDLE)
				stuckable = false;
		
		// Resetting the timer while not stuckable makes the next check wait a full interval after
		// movement resumes.
		if (!stuckable)
			timeSinceLastStuckCheck = 0;
		
		if (timeSinceLastStuckCheck > timeBetweenStuckChecks) {
			if (stuckable) {
				timeSinceLastStuckCheck = 0;
				float dist;
				dist = lastStuckCheckPos.calcDistance(pos);
				// Barely moving counts as stuck. The first stuck check turns it 180 degrees and
				// the third nudges it forward 0.1. The count wraps after 5, so this pattern
				// repeats every six stuck checks, and any real movement resets it.
				if (dist < 0.01f) {
					System.out.println("STUCK "+stuckCount);
					if (stuckCount == 0) {
						System.out.println("SPIN");
						spin(180f);
					} else if (stuckCount == 2) {
						move(0.1f);
						System.out.println("MOVE");
					}
					stuckCount++;
					if (stuckCount > 5)
						stuckCount = 0;
				} else {
					stuckCount = 0;
				}
				lastStuckCheckPos.setTo(pos);
			}
		}
		
		float playerDist = pos.calcDistance(player.getPosition());
		// Leaving fog range deactivates it only while it is fleeing; a wandering one far away
		// stays active.
		if (playerDist > World.FOG_END) {
			if (state == RUN_AWAY) {
				deactivate();
			}
		}
						
		if (state != DEAD && state != DYING && status.health < 0) {
			state = DYING;
			setAnim(DeerAnim.dieAnim);
			displayDmgList.add(new DisplayDamage().createXP(status.exp));
		}
		
		if (state == INITIAL) {
			state = WANDERING;
			wanderAIKU.setToInitState();
		} else if (state == WANDERING) {
			wanderAIKU.update(timeElapsed);
			
			if (wanderAIKU.state == AlertWanderAIKU.ALERT) {
				state = RUN_AWAY;
				setAnim(DeerAnim.runAnim);
			}
		} else if (state == RUN_AWAY) {
			moveAwayFromTarget(timeElapsed, player.getPosition());
		} else if (state == DYING) {
			kill(timeElapsed);
			if (dead) {
				state = DEAD;
				setAnim(DeerAnim.deadAnim);
				player.addExp(status.exp);
			}
		}
		
		updateROFCreature(timeElapsed);
	}
	
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		// Ignores the incoming amount and leaves health untouched, returning a zero effect of the
		// same type.
		return new DirectEffect(def.type, 0f);
	}
	
	public void addEOT(EffectOverTime eot) {}

	@Override public void getHeadLocation(WorldVector3D headLocWV) {
		super.getHeadLocation(headLocWV);
	}

	@Override public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		return new ArrayList<InventoryItem>();
	}
	
	public boolean isTransparent() {
		return true;
	}
}
