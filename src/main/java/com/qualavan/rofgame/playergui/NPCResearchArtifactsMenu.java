/*
 * Lists each artifact in the sorted inventory, and a press trades the chosen artifact for a rune
 * tablet plus gold. The gold is the artifact's value minus a fixed rune share. The artifact is
 * removed and the result is shown in a pushed OkMenu. Closing that child rebuilds the list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

class NPCResearchArtifactsMenu extends MultiMenu {

	public NPCResearchArtifactsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("RESEARCH ARTIFACTS");
		
		boolean artifactFound = false;
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		for (int i = 0, len = list.size(); i < len; i++) {
			InventoryItem itm = list.get(i);
			GameItem gameItm = itm.info;
			// Category 15: artifacts
			if (gameItm.isCategory(GameItem.ARTIFACT_CAT) == true) {
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				addButton("identify", new Integer(itm.inventoryId), txt, true);
				artifactFound = true;
			}
		}
				
		if (artifactFound == false) {
			addTextArea("THERE ARE NO ARTIFACTS IN YOUR INVENTORY.");
		}
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if (mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			int value = itm.info.getValue();
			if ("identify".equals(mmi.id) == true) {
				// The runes count for a fixed 10 of the artifact's value and the rest is paid in
				// gold.
				int runeFixedValue = 10;
				if (value < runeFixedValue) {
					// Values below 10 are raised to 11 so at least 1 gold is paid: value 4 gives 1
					// gold, value 25 gives 15 gold.
					value = runeFixedValue+1;
				}
				Gold gold =  new Gold().create(value - runeFixedValue);
				// A new Random is made for each press, so the tablet produced can differ from
				// press to press.
				GameItem runes =  ItemForge.runeTabletLoot(0, new Random(), runeFixedValue);
				ArrayList<InventoryItem> resultItems = new ArrayList<InventoryItem>();
				resultItems.add(new InventoryItem(runes));
				resultItems.add(new InventoryItem(gold));
				player.receiveItems(resultItems);
				// The artifact is dropped by its inventory id after the rewards are added.
				player.status.inventory.dropItem(itm.inventoryId);
				
				menuManager.pushMenu(new OkMenu(gameEnv,"DISCOVERED RUNES", "", "YOU'VE DISCOVERED RUNES OF POWER AMONGST THE ARTIFACTS. THE REMAINING ARTIFACTS WERE SOLD FOR " + gold.getQuantity() + "G." + " \n \n " + runes.getDisplayName() + " \n \n " + runes.getDescription(player.status)));
			}
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Rebuild the list, the inventory may have changed
		this.items.clear();
		populateItems();
	}
}
