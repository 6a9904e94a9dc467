/*
 * Base for quests that reward boons instead of items and have no turn-in NPC.
 * getRewardsDescription and giveRewards both walk the list from getBoonList: the first to build
 * text, the second to add each boon to the player's perks and post a message. After the loop,
 * giveRewards also adds the "challenge" mail. processAchievement wraps StandardQuest's version
 * and, by default, drops its messages.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public abstract class Challenge extends StandardQuest {

	protected boolean silenceAchievementMessages;
	
	public Challenge(int xpReward, String baseId)
	{
		// StandardQuest gets 0 and NPCId.NA, then xpReward is overwritten with the caller's value.
		// Subclasses must set silenceAchievementMessages after this call, because the constructor
		// resets it to true.
		super(0, 1.0f, baseId, NPCId.NA);
		this.xpReward = xpReward;
		silenceAchievementMessages = true;
	}
	
	public boolean isChallenge()
	{
		return true;
	}
	
	public abstract ArrayList<Boon> getBoonList();
	
	protected String getRewardsDescription(ROFPlayer player)
	{
		String desc = "";
		
		// getBoonList builds a new list on each call in the subclasses shown, so the text and the
		// granted boons come from separate lists.
		ArrayList<Boon> boonList = getBoonList();		
		int boonListSize = boonList.size();
		desc += "BOONS: \n ";
		for (int i = 0; i < boonListSize; i++)
		{
			Boon b = boonList.get(i);
			desc += "\u00cf" + b.getDisplayName() + " \n ";
		}		
		
		return desc;
	}
	
	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player)
	{		
		ArrayList<Boon> boonList = getBoonList();		
		int boonListSize = boonList.size();
		for (int i = 0; i < boonListSize; i++)
		{
			Boon b = boonList.get(i);	
			player.status.perkman.addBoon(b);
			player.addMessage("BOON: " + b.getDisplayName());
		}
		
		// The mail is sent once after all boons, whatever the list size.
		player.addMail("challenge");
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId)
	{
		String msg = super.processAchievement(gameEnv, player, achievementId);
		if (silenceAchievementMessages)
		{
			if (msg != null && msg.startsWith(String.valueOf('\u00d9')))
			{
				return msg;
			}
			return null;
		}
		return msg;	
	}
	
	

}
