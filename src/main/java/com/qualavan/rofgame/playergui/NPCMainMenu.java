/*
 * Builds an NPC's main menu: quest turn-ins and new quests or advice under one section header,
 * then the NPC's services under another. Buttons are first collected in btnListTmp so a header is
 * added only when its group has at least one button and still appears above that group.
 * handleMenuPress maps each button id to a pushed submenu, and quest buttons carry an index into
 * the list they were built from. When any child closes, the menu is rebuilt so quest state and the
 * footer are current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

public class NPCMainMenu extends MultiMenu {

	GameNPC npc;
	ArrayList<ButtonInfo> btnListTmp = new ArrayList<ButtonInfo>();
	
	public NPCMainMenu(GameEnvironment gameEnv, GameNPC npc) {
		super(gameEnv);
		this.npc = npc;
		populateItems();
	}
	
	private void populateItems() {
		setHeaderText(npc.getDisplayName());
		// Cleared at the start because a rebuild after a child closes reuses the same list.
		btnListTmp.clear();
		ArrayList<Quest> playerQuests = player.quests;
		for (int i = 0, len = playerQuests.size(); i < len; i++) {
			Quest quest = playerQuests.get(i);
			if ((quest.getState() == Quest.TURN_IN) && (quest.getNPCTurnInId() == npc.getNPCId())) {
				// The data is the index into player.quests, which handleMenuPress reads back from
				// that same list.
				addButtonTmp("turninquest", new Integer(i),"h " + quest.getTitle(), true);
			}
		}
		ArrayList<Quest> npcQuests = npc.getQuests();
		for (int i = 0, len = npcQuests.size(); i < len; i++) {
			Quest quest = npcQuests.get(i);
			// Only quests the player has not already taken are offered; the index stored is into
			// npc.getQuests().
			if (player.hasQuest(quest) == false) {
				if (quest.isTalk() == true) {
					addButtonTmp("viewquest", new Integer(i),"\u00d1 " + quest.getTitle(), true);		
				}
				else {
					addButtonTmp("viewquest", new Integer(i),"\u00d0 " + quest.getTitle() + " (L" + quest.getLevel() + ")", true);
				}
			}
		}
		if (btnListTmp.size() > 0) {
			addSecHeader("QUESTS & ADVICE");
		}
		addAllTmpButtons();
		// Emptied after the first group so the services header below depends only on service
		// buttons.
		btnListTmp.clear();
		
		if (npc.hasScholarSkills() == true) {
			addButtonTmp("improve", null, "IMPROVE SPELLS", true);
			addButtonTmp("identify", null, "IDENTIFY ITEMS", true);
		}
		// Buying and selling share one condition: either a magic or a weapon inventory enables
		// both.
		boolean hasInventory = (npc.hasMagicInventory() || npc.hasWeaponInventory());
		if (hasInventory == true) {
			addButtonTmp("buy", null, "BUY GOODS", true);
		}
		if (hasInventory == true) {
			addButtonTmp("sell", null, "SELL GOODS", true);
		}
		if (npc.hasSmithSkills() == true) {
			addButtonTmp("upgrade", null, "UPGRADE ITEMS", true);
			addButtonTmp("repair", null, "REPAIR ITEMS", true);
		}
		if (npc.hasRestAction() == true) {
			addButtonTmp("rest", null, "REST", true);
		}
		if (npc.hasLibrarySkills() == true) {
			addButtonTmp("research", null, "RESEARCH ARTIFACTS", true);
			addButtonTmp("identifywithbooks", null, "IDENTIFY ITEMS", true);
		}
		if (btnListTmp.size() > 0) {
			addSecHeader("SERVICES");
		}
		addAllTmpButtons();
		
		// Smiths show ore, library NPCs a blank footer, and all others gold; a smith that also has
		// library skills shows ore.
		if (npc.hasSmithSkills() == true) {
			setFooterText("ORE: " + player.status.ore);
		}
		else if (npc.hasLibrarySkills() == true) {
			setFooterText(" ");
		}
		else {
			setFooterText("GOLD: " + player.status.gold);
		}
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if ("buy".equals(mmi.id) == true) {
			menuManager.pushMenu(new BuyMerchantInventoryMenu(gameEnv,npc));
		}
		else if ("sell".equals(mmi.id) == true) {
			menuManager.pushMenu(new SellInventoryMenu(gameEnv));
		}
		else if ("rest".equals(mmi.id) == true) {
			menuManager.pushMenu(new RestMenu(gameEnv));
		}
		else if ("upgrade".equals(mmi.id) == true) {
			menuManager.pushMenu(new UpgradeListMenu(gameEnv, false));
		}
		else if ("repair".equals(mmi.id) == true) {
			menuManager.pushMenu(new RepairListMenu(gameEnv));
		}
		else if ("improve".equals(mmi.id) == true) {
			menuManager.pushMenu(new UpgradeListMenu(gameEnv, true));
		}
		else if ("identify".equals(mmi.id) == true) {
			menuManager.pushMenu(new NPCIdentifyItemsMenu(gameEnv));
		}
		else if ("viewquest".equals(mmi.id) == true) {
			int questIdx = ((Integer)mmi.data).intValue();
			// The index resolves only while npc.getQuests() keeps the order it had when the menu
			// was built.
			menuManager.pushMenu(new NPCQuestDetailMenu(gameEnv, npc.getQuests().get(questIdx)));
		}
		else if ("turninquest".equals(mmi.id) == true) {
			int questIdx = ((Integer)mmi.data).intValue();
			menuManager.pushMenu(new NPCQuestTurnInMenu(gameEnv, player.quests.get(questIdx)));
		}
		else if ("research".equals(mmi.id) == true) {
			menuManager.pushMenu(new NPCResearchArtifactsMenu(gameEnv));
		}
		else if ("identifywithbooks".equals(mmi.id) == true) {
			menuManager.pushMenu(new NPCIdentifyWithBooksMenu(gameEnv));
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Rebuild the menu, quests and inventory may have changed
		this.items.clear();
		populateItems();
	}

	/**
	 * Only queues the button; nothing reaches the menu until addAllTmpButtons runs.
	 */
	private void addButtonTmp(String id, Object data, String text, boolean enabled) {
		btnListTmp.add(new ButtonInfo(id,data,text, enabled));
	}
	
	private void addAllTmpButtons() {
		for (int i = 0, len = btnListTmp.size(); i < len; i++) {
			btnListTmp.get(i).addToMenu();
		}
	}
	
	/**
	 * Holds one queued button's arguments until they are passed on to the enclosing menu's
	 * addButton.
	 */
	class ButtonInfo {
		String id;
		String text;
		Object data;
		boolean enabled;
		
		ButtonInfo(String id, Object data, String text, boolean enabled) {
			this.id = id; 
			this.data = data; 
			this.text = text;
			this.enabled = enabled;
		}
		
		void addToMenu() {
			NPCMainMenu.this.addButton(id,data,text, enabled);
		}
	}
}
