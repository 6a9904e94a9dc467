/*
 * Declares what a non-player creature offers: yes/no flags for each service it provides, its id,
 * its inventory and quest lists, and a getAttention hook.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

public interface GameNPC extends Creature {
	public boolean hasQuests();
	public boolean hasMagicInventory();
	public boolean hasWeaponInventory();
	public boolean hasRestAction();
	public boolean hasSmithSkills();
	public boolean hasScholarSkills();
	public boolean hasLibrarySkills();
	public void getAttention();
	public int getNPCId();
	public ArrayList<InventoryItem> getInventory();
	public ArrayList<Quest> getQuests();
}
