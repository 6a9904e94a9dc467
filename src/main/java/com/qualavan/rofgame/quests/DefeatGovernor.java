/*
 * A level 16 quest turned in at the professor and finished by a single GOVERNOR_DEFEATED
 * achievement. Its governorDefeated flag drives the checkbox in the description and is saved and
 * loaded after the base quest data. Accepting it kills any creature of type 2 in the environment.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ai.DyingProfessor;

import java.io.IOException;

public class DefeatGovernor extends Quest
{
	/**
	 * Static and not read by any method here.
	 */
	static int xpReward = 10;
	static int goldReward = 10;
	
	/**
	 * Tracked separately from state because load and store persist it, and getDescription reads it
	 * to draw the checkbox.
	 */
	boolean governorDefeated = false;

	public DefeatGovernor()
	{

	}

	public int getLevel()
	{
		return 16;
	}
	
	public String getTitle()
	{
		return "DEFEAT GOVERNOR";
	}
	
	public String getDescription(ROFPlayer player)
	{
		String txt = "";
		
		// Shows "( )" until the achievement arrives and "(b)" afterwards, followed by the asset
		// text for "defeat governor".
		if (!governorDefeated)
			txt += "( ) GOVERNOR DEFEATED";
		else
			txt += "(b) GOVERNOR DEFEATED";
		txt += " \n \n ";

		txt += AssetManager.getString("defeat governor");

		return txt;
	}

	public int getNPCTurnInId()
	{
		return NPCId.PROFESSOR;
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId)
	{
		// Any other achievement id returns null and leaves the flag and state unchanged.
		if (achievementId == AchievementId.GOVERNOR_DEFEATED)
		{
			governorDefeated = true;
			// The quest is marked complete when the achievement arrives; getTurnInMessage returns
			// null and processTurnIn does nothing.
			state = COMPLETE;
			return "h GOVERNOR DEFEATED";
		}
		else
		{
			return null;
		}
	}
	
	public String getTurnInMessage()
	{
		return null;
	}
	
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player)
	{
	}
	
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player)
	{
		// Scans every object in the environment, not only the first match, so each type-2 creature
		// present is cast and killed.
		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			int type = obj.getType();
			if (type == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature)obj;
				
				// Make the dying professor die when the quest is accepted.
				if (cre.isType(2))
				{
					((DyingProfessor)cre).die();
				}
			}
		}
	}

	/**
	 * Reads the flag after the base data, matching the order store writes them; changing one
	 * without the other corrupts saved quests.
	 */
	public void load(GE3DInputStream is) throws IOException
	{
		super.load(is);

		governorDefeated = is.readBoolean();
	}

	public void store(GE3DOutputStream os) throws IOException
	{
		super.store(os);

		os.writeBoolean(governorDefeated);
	}
}
