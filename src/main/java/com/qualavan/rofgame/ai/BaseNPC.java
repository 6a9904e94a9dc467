/*
 * Provides the shared behaviour of non-combat NPCs. A small state machine moves each NPC between
 * wandering, idling, fidgeting and listening to a nearby player. A periodic check shows a marker
 * model above the NPC when the player lacks one of its quests. The NPC also offers a merchant
 * inventory built from per-level item lists. Subclasses fill itemLists and potionLists in
 * createItemList, which init calls with the seed after both create and load, so the lists are
 * rebuilt from the seed. store writes state, wander AI and seed before the base data, and load
 * reads them back in that same order.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseNPC extends BaseCreature implements GameNPC {
	// List of items this NPC will sell
	ArrayList<ArrayList<InventoryItem>> itemLists = new ArrayList<ArrayList<InventoryItem>>();
	/**
	 * potionLists is used only when it holds exactly four lists, one per formula rank 0 to 3;
	 * itemLists is indexed by level minus one.
	 */
	ArrayList<ArrayList<InventoryItem>> potionLists = new ArrayList<ArrayList<InventoryItem>>();

	//
	// NPC STATE
	//

	static int INITIAL = 0;
	/**
	 * These are the values held in state; INITIAL is entered again whenever a listening player
	 * walks away, and it then chooses wandering or idle afresh.
	 */
	static int WANDERING = 1;
	static int FIDGETING = 2;
	static int IDLE = 3;
	static int LISTENING = 4;
	static int FIDGETING_LISTENING = 5;

	boolean wanders = false;

	boolean isListening = false;
	Animation fidgetAnim;
	int timeSinceLastFidget = 0;
	/**
	 * The first fidget comes after 3000 time units; each later gap is drawn again in [3000, 8000).
	 */
	int timeBetweenFidget = 3000;

	// whether new quests are available (no marker shows if false)
	boolean showNewQuestMarker = false;

	static int timeBetweenQuestCheck = 3000; // at most every 3 seconds
	int timeSinceQuestCheck = timeBetweenQuestCheck + 1; // make it greater
															// than the interval
															// for 1st check

	// ====================================================================================

	Model markerModel = null;
	/**
	 * These are scratch arrays for the marker placement, reused on every draw; rotation stays at
	 * zero.
	 */
	float[] location = { 0, 0, 0 };
	float[] rotation = { 0, 0, 0 };

	// tracks the current activity the NPC is engaging in
	int state = INITIAL;

	AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();

	long seed;

	/**
	 * The wander, sight and hearing radii come from penRadius as it stands at construction; a
	 * penRadius of 60 gives 6, 20 and 10.
	 */
	public BaseNPC() {
		// wanderAIKU is an alert AIKU, but init sets isAlert to false
		wanderAIKU.wanderRadius = penRadius / 10.0f;
		wanderAIKU.sightRadius = penRadius / 3.0f;
		wanderAIKU.hearingRadius = penRadius / 6.0f;

	}

	/**
	 * Builds a level-one NPC whose maximum health, mana and stamina come from GameValues. It
	 * recalculates status before filling the current pools, then runs init.
	 */
	public void create(WorldVector3D initPos, SpawnPointId spid, long seed) {
		super.createROFCreature("NPC", initPos, spid);
		this.seed = seed;

		status.level = 1;

		status.setBaseAttrib(AttributeEnum.HEALTH_MAX,
				GameValues.getCreHP(status.level));
		status.setBaseAttrib(AttributeEnum.MANA_MAX,
				GameValues.getCreMP(status.level));
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX,
				GameValues.getCreSP(status.level));

		recalcStatus();

		// start off with full health, mana and stamina
		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		init();
	}

	/**
	 * Reads fields in exactly the order store writes them, then init rebuilds the sale lists from
	 * the restored seed.
	 */
	public void load(GE3DInputStream is) throws IOException {
		state = is.readInt();
		wanderAIKU.load(is);
		seed = is.readLong();
		super.load(is);
		init();
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		wanderAIKU.store(os);
		os.writeLong(seed);
		super.store(os);
	}

	/**
	 * Binds the wander AI to this creature and its walk animation, then regenerates the sale lists
	 * before the base init runs.
	 */
	protected void init() {
		wanderAIKU.walkAnim = walkAnim;
		wanderAIKU.isAlert = false;
		wanderAIKU.cre = this;
		createItemList(seed);
		super.init();
	}

	protected abstract void createItemList(long seed);

	public String getDisplayName() {
		return name;
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		super.draw(gs, drawOrigin, observer);
		if (showNewQuestMarker) {
			// The marker model is fetched the first time it is needed and then reused.
			if (markerModel == null)
				markerModel = AssetManager.getModel(gs, "npcinfo", 0);
			// The marker sits at the NPC's position relative to drawOrigin, raised 3.2 above its
			// height.
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h + 3.2f;
			markerModel.draw(gs, location, rotation, 1.0f);
		}
	}

	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();

	/**
	 * Advances the state machine by one step on each call, then always advances the underlying
	 * creature with updateROFCreature.
	 */
	public void update(long timeElapsed, WorldVector3D observer) {
		Player player = gameEnv.getPlayer();
		float playerDist = pos.calcDistance(player.getPosition());

		timeSinceQuestCheck += timeElapsed;
		// The quest check runs only while the player is within 20 and at most once per interval;
		// further away, the marker keeps its last value.
		if (playerDist < 20f && timeSinceQuestCheck > timeBetweenQuestCheck) {
			showNewQuestMarker = hasNewQuests();
			timeSinceQuestCheck = 0;
		}

		//
		// Choose next state based on the current state
		//

		if (state == INITIAL) {
			// INITIAL lasts a single update and picks wandering or idle according to wanders.
			if (wanders) {
				state = WANDERING;
				wanderAIKU.setToInitState();
			} else {
				state = IDLE;
				setAnim(idleAnim);
			}
		} else if (state == WANDERING) {
			wanderAIKU.update(timeElapsed);
			// The NPC starts listening within 5 and stops only beyond 8, so a player standing
			// between the two does not make it flip back and forth.
			if (playerDist < 5f) {
				state = LISTENING;
				setAnim(idleAnim);
			}
		} else if (state == IDLE) {
			// maybe decide to fidget
			timeSinceLastFidget += timeElapsed;
			if (timeSinceLastFidget > timeBetweenFidget) {
				state = FIDGETING;
				setAnim(fidgetAnim);
				timeSinceLastFidget = 0;
				timeBetweenFidget = (int) (3000.0 + 5000 * Math.random());
			}

			if (playerDist < 5f) {
				state = LISTENING;
				setAnim(idleAnim);
			}
		} else if (state == FIDGETING) {
			// if finished fidget, return to idle
			if (animCycleComplete) {
				// A fidget lasts one animation cycle; from FIDGETING, a nearby player is noticed
				// only after the NPC returns to IDLE.
				state = IDLE;
				setAnim(idleAnim);
			}
		} else if (state == FIDGETING_LISTENING) {
			// if finished fidget, return to listening
			if (animCycleComplete) {
				state = LISTENING;
				setAnim(idleAnim);
			}
		} else if (state == LISTENING) {
			standAndFace(timeElapsed, player.getPosition());

			// The fidget check below still runs in this same step and can replace INITIAL with
			// FIDGETING_LISTENING. In that case the departure is noticed once that fidget ends.
			if (playerDist > 8f) {
				state = INITIAL;
			}

			timeSinceLastFidget += timeElapsed;
			if (timeSinceLastFidget > timeBetweenFidget) {
				state = FIDGETING_LISTENING;
				setAnim(fidgetAnim);
				timeSinceLastFidget = 0;
				timeBetweenFidget = (int) (3000.0 + 5000 * Math.random());
			}
		}

		//
		// update with passed time
		//
		updateROFCreature(timeElapsed);
	}

	// NPC cant take dmg, this is just added to implement Creature interface
	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}

	// NPC status (AIKU not in use for NPCs)
	public int getAIState() {
		return 0;
	}

	public Object getAIStateInfo() {
		return null;
	}

	public ArrayList<InventoryItem> getInventory() {
		// For player level L this adds lists L-1 down to 0 and skips levels above 15. A level 20
		// player gets lists 14 down to 0, with higher-level items first.
		ArrayList<InventoryItem> itemsForSale = new ArrayList<InventoryItem>();
		// show items for your level or lower up to level 15
		for (int level = gameEnv.getPlayer().getLevel(); level >= 1; level--)
			if (level < 16)
				itemsForSale.addAll(itemLists.get(level - 1));

		if (potionLists.size() == 4) {
			// The formula rank is clamped to 0 through 3 so it can index the four potion lists.
			int potionRank = GameValues.getFormulaRank(gameEnv.getPlayer()
					.getLevel());
			if (potionRank < 0)
				potionRank = 0;
			if (potionRank > 3)
				potionRank = 3;
			itemsForSale.addAll(potionLists.get(potionRank));
		}

		return itemsForSale;
	}

	public int getContextAction() {
		return ContextActions.NPC_TALK;
	}

	public int getLevel() {
		return 0;
	}

	public float getHealthPct() {
		return -1.0f;
	}

	/**
	 * Each check prints a line and grants level achievements, then returns true at the first quest
	 * the player does not have; an empty quest list gives false.
	 */
	protected boolean hasNewQuests() {
		System.out.println("QUEST CHECK " + id);
		Player player = gameEnv.getPlayer();

		if (player.getLevel() >= 2)
			player.processAchievement(AchievementId.LEVEL_2_REACHED);
		if (player.getLevel() >= 4)
			player.processAchievement(AchievementId.LEVEL_4_REACHED);

		ArrayList<Quest> allQuests = getQuests();
		int questSize = allQuests.size();
		for (int i = 0; i < questSize; i++) {
			Quest quest = allQuests.get(i);

			if (!player.hasQuest(quest)) {
				return true;
			}
		}
		return false;
	}
}
