/*
 * A conversation-only quest: the description is a string looked up in AssetManager by speechId,
 * and accepting marks it complete at once. It has no achievements, turn-in NPC or turn-in actions.
 * Subclasses supply only title and speechId.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

public class BasicTalk extends Quest
{

	protected String title, speechId;
	
	public int getLevel()
	{
		return 0;
	}
	
	public boolean isTalk()
	{
		return true;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getDescription(ROFPlayer player)
	{
		return AssetManager.getString(speechId);
	}
	public int getNPCTurnInId()
	{
		return NPCId.NA;
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId)
	{
		return null;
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
		// Accepting is the whole quest, which is why processAchievement and getTurnInMessage
		// return null and processTurnIn does nothing.
		state = COMPLETE;
	}
	
}
