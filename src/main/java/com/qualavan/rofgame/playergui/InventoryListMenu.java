/*
 * Base for the inventory category lists: a subclass supplies showInList, and populateInventory
 * turns each non-empty item that passes it into a button showing its name and weight. Pressing a
 * button looks the item up by its inventoryId and opens the menu for its type. When that child
 * closes, the list is rebuilt from the current inventory so changes show up.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

abstract class InventoryListMenu extends MultiMenu {

	String name = "NO NAME";
	
	public InventoryListMenu(GameEnvironment gameEnv, String name) {
		super(gameEnv);
		this.name = name;
		// populateInventory calls showInList before the subclass's field initialisers and
		// constructor body run, so an override must not depend on the subclass's own fields.
		populateInventory();
	}
	
	abstract boolean showInList(InventoryItem itm);
	
	void populateInventory() {
		setHeaderText(name);
		
		ArrayList<InventoryItem> list = sort(player.status.inventory.items);
		int inventorySize = list.size();
		
		InventoryItem itm;
		for (int i = 0; i < inventorySize; i++) {
			itm = list.get(i);
			GameItem gameItm = itm.info;
			if(gameItm.isEmpty()) {
				continue;
			}
			if(showInList(itm)) {
				String txt = getDisplayTxt(itm);
				// The id uses the position in the sorted list, skipped items included, so ids can
				// have gaps; the press handler reads only the boxed inventoryId.
				addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}

		setFooterText("WEIGHT: "+GUIUtil.formatNum(player.status.inventory.calculateWeight(), 1)+"/"+GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1));
	}

	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn) {
		return GUIUtil.sortInventory(listIn);
	}
	
	protected String getDisplayTxt(InventoryItem itm) {
		return GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status), 1), MultiMenuItemComponent.BTN_MAX_CHARS);
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		InventoryItem itm;
		MultiMenuItem mmi = items.get(idx);
		if(mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			itm = player.status.inventory.getItemById(invId);
			int type = itm.info.getType();
			// item types: 0 wearable, 1 actionable, 3 formula, 4 collectible; category 3 opens the book
			if(type == GameItem.EQUIPABLE_ITEM) {
				menuManager.pushMenu(new WearableItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			} else if(type == GameItem.ACTION_ITEM) {
				menuManager.pushMenu(new ActionItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			} else if(type == GameItem.FORMULA) {
				menuManager.pushMenu(new FormulaItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			} else if(itm.info.isCategory(GameItem.BOOK_OF_ANCIENT_LIES_CAT)) {
				menuManager.pushMenu(new BookOfAncientLiesMenu(gameEnv));
			} else if(type == GameItem.GOODS && itm.info.getDescription(player.status) != null) {
				menuManager.pushMenu(new InspectItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			}
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateInventory();
	}
	
}
