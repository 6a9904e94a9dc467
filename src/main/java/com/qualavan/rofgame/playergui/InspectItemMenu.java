/*
 * Shows one item's name and description, and offers EAT for items in the edible category and DROP
 * for droppable ones. The item is held by inventory id, and eating it or confirming a drop closes
 * this menu so it does not keep showing an item that may be gone.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class InspectItemMenu extends MultiMenu {

	int invId;
	
	public InspectItemMenu(GameEnvironment gameEnv, int invId) {
		super(gameEnv);
		this.invId = invId;
		
		InventoryItem itm = player.status.inventory.getItemById(invId);
		GameItem gameItm = itm.info;
		setHeaderText("ITEM DETAILS");
		
		boolean buttonAdded = false;
		// category 2: edible items
		if(itm.info.isCategory(GameItem.FISH_MEAT_CAT)) {
			addButton("eat", null, "EAT", true);
			buttonAdded = true;
		}
		if(itm.info.isDroppable()) {
			addButton("drop", null, "DROP ITEM", true);
			buttonAdded = true;
		}
		
		String descTxt = "";
		// When any button is shown, a blank line goes before the text to separate it from the
		// buttons.
		if(buttonAdded) {
			descTxt += " \n ";
		}
		
		descTxt += gameItm.getDisplayName(player.status)+" \n \n "+gameItm.getDescription(player.status);
		addTextArea(descTxt);
		setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if("drop".equals(mmi.id)) {
			menuManager.pushMenu(new ConfirmItemDropMenu(gameEnv, invId));
		} else if("eat".equals(mmi.id)) {
			// eatItem returns null on success, which pops this menu; otherwise the returned string
			// is shown as the reason.
			String result = player.eatItem(invId);
			if(result == null) {
				menuManager.popMenu();
			} else {
				menuManager.pushMenu(new OkMenu(gameEnv, "UNABLE TO USE", "", result));
			}
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		if(childMenu instanceof ConfirmItemDropMenu) {
			boolean itemDropped = ((ConfirmItemDropMenu)childMenu).itemDropped;
			if(itemDropped) {
				menuManager.popMenu();
			}
		}
	}
	
}
