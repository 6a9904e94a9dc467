/*
 * Base for job-board quests whose texts come from string assets keyed by a base id and whose
 * target is a location set at run time. Callers pass two coordinate pairs to assign. A later
 * processDynaQuestAchievement report at the matching sux/suy moves the quest to TURN_IN.
 * processTurnIn then completes it and hands out XP plus the items from getRewardsList, which
 * subclasses may override. The location and the assigned flag are saved after the Quest superclass
 * data.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public abstract class DynaQuest extends Quest
{
	protected boolean assigned = false;

	protected int sux;
	protected int suy;
	protected int wux;
	protected int wuy;

	String title;
	String description;
	String turnInMessage;
	int level = 1;
	int xpReward;

	int reqSubType;

	/**
	 * Looks up the "<baseId> title", "<baseId> desc" and "<baseId> turnin" assets. The XP reward
	 * is 1.5 times the level's XP, truncated by the cast: for example, getXP returning 1001 gives
	 * 1501.
	 */
	public DynaQuest(String baseId, int reqSubType, int level)
	{
		title = getString(baseId + " title");
		description = getString(baseId + " desc");
		turnInMessage = getString(baseId + " turnin");

		this.reqSubType = reqSubType;

		this.level = level;

		xpReward = (int) (1.5f * GameValues.getXP(level));
	}
	
	/**
	 * sux/suy are what processDynaQuestAchievement matches exactly, while wux/wuy only centre the
	 * map box.
	 */
	public void assign(int sux, int suy, int wux, int wuy)
	{
		this.sux = sux;
		this.suy = suy;
		
		this.wux = wux;
		this.wuy = wuy; 
		
		this.assigned = true;
		
		System.out.println("ASSIGN " + this);
	}
	
	/**
	 * Clears the location and the flag, so store writes zeroes for an unassigned quest.
	 */
	public void unassign()
	{
		sux = 0;
		suy = 0;
		
		wux = 0;
		wuy = 0;
		
		assigned = false;
		
		System.out.println("UNASSIGN " + this);
	}

	public int getLevel()
	{
		return level;
	}

	public boolean hasMapLocation()
	{
		return true;
	}

	/**
	 * Fills a square 160000 world units wide centred on wux/wuy, with the upper-left corner having
	 * the larger wuy. For example, wux 500000 and wuy 200000 give ulc (420000, 280000) and lrc
	 * (580000, 120000).
	 */
	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc)
	{
		ulc.wux = wux - 80000;
		ulc.wuy = wuy + 80000;

		lrc.wux = wux + 80000;
		lrc.wuy = wuy - 80000;
	}

	protected static String getString(String id)
	{
		return AssetManager.getString(id);
	}

	/**
	 * Reads the fields in exactly the order store writes them, after the superclass data. Changing
	 * one method without the other misreads saved quests.
	 */
	public void load(GE3DInputStream is) throws IOException
	{
		super.load(is);

		sux = is.readInt();
		suy = is.readInt();

		wux = is.readInt();
		wuy = is.readInt();

		assigned = is.readBoolean();
	}

	public void store(GE3DOutputStream os) throws IOException
	{
		super.store(os);

		os.writeInt(sux);
		os.writeInt(suy);

		os.writeInt(wux);
		os.writeInt(wuy);

		os.writeBoolean(assigned);
	}
	
	public int getNPCTurnInId()
	{
		return NPCId.JOB_BOARD;
	}
	
	public String getTitle()
	{
		return title;
	}

	public String getDescription(ROFPlayer player)
	{
		String desc = "";
		desc += description + " \n \n ";

		desc += getRewardsDescription(player);

		return desc;
	}

	public String getTurnInMessage()
	{
		return turnInMessage;
	}

	public void processAccept(GameEnvironment gameEnv, ROFPlayer player)
	{
	}

	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId)
	{
		return null;
	}

	/**
	 * Only an exact match on both coordinates counts. The result is the title prefixed by "h ",
	 * and null means the report was not for this quest.
	 */
	public String processDynaQuestAchievement(GameEnvironment gameEnv, ROFPlayer player, int sux, int suy)
	{
		if(this.sux == sux && this.suy == suy)
		{
			state = TURN_IN;
			return "h " + title;
		}
		else return null;
	}

	public boolean isDynaQuest()
	{
		return true;
	}

	/**
	 * The state is set to COMPLETE before the rewards are handed out.
	 */
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player)
	{
		state = COMPLETE;
		giveRewards(gameEnv, player);
	}

	/**
	 * Builds a fresh reward list on each call, so the items listed here are separate objects from
	 * the ones giveRewards hands out.
	 */
	protected String getRewardsDescription(ROFPlayer player)
	{
		String desc = "";
		desc += "REWARDS: \n ";

		desc += "Ï" + xpReward + "XP \n ";

		ArrayList<InventoryItem> rewards = getRewardsList();

		int rewardsSize = rewards.size();
		for(int i = 0; i < rewardsSize; i++)
		{
			InventoryItem itm = rewards.get(i);

			desc += "Ï" + itm.getMenuDisplayName(player.status) + " \n ";
		}

		return desc;
	}

	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player)
	{
		player.addExp(xpReward);
		player.addMessage("RECEIVED " + xpReward + "XP");

		ArrayList<InventoryItem> rewards = getRewardsList();

		player.receiveItems(rewards);
	}

	protected ArrayList<InventoryItem> getRewardsList()
	{
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();

		// The gold amount is three kills' worth at this quest's level.
		rewards.add(new InventoryItem(new Gold().create(3 * GameValues.getGoldPerKill(level))));

		return rewards;
	}

	public boolean isAssigned()
	{
		return assigned;
	}

	public int getSux()
	{
		return sux;
	}

	public int getSuy()
	{
		return suy;
	}
	
	/**
	 * A feature qualifies only when its subType equals the Dungeon sub-type given to the
	 * constructor.
	 */
	public boolean featureMeetsRequirements(MappedTerrainFeature mtf)
	{
		if(mtf.subType == reqSubType) return true;
		
		return false;
	}
	
	public String toString()
	{
		return getTitle() + " " + assigned + " " + reqSubType; 
	}
}
