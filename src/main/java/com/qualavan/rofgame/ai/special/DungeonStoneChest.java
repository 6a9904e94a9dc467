package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * This is a stone chest which resides in a dungeon.
 */
public class DungeonStoneChest extends StoneChest {

	/**
	 * Records the dynamic quest achievement for this spawn unit before handing over the chest
	 * contents.
	 */
	public ArrayList<InventoryItem> takeContents() {
		gameEnv.getPlayer().processDynaQuestAchievement(spid.sux, spid.suy);
		return super.takeContents();
	}
	
}
