/*
 * Abstract base for filtered merchant buy lists. populateInventory walks the shared inventory and
 * adds one button per item that showInList accepts, showing its name and merchant price. Pressing
 * a row pushes a BuyItemMenu for that item. When that menu closes, the list is cleared and rebuilt
 * so the gold and the filters are current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

abstract class BuyListMenu extends MultiMenu {
	String name = "NO NAME";
	ArrayList<InventoryItem> inventory;
	public BuyListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory, String name) {
		super(gameEnv);
		this.name = name;
		this.inventory = inventory;
		
		// showInList runs from this superclass constructor, before any subclass constructor body,
		// so overrides must not rely on subclass fields.
		populateInventory();
	}
	
	abstract boolean showInList(InventoryItem itm);

	void populateInventory() {
		setHeaderText(name);
		int inventorySize = inventory.size();
		for(int i = 0;i<inventorySize;i++) {
			InventoryItem itm = inventory.get(i);

			if(showInList(itm)==false) {
				continue;
			}


			String txt = GUIUtil.twoPartMenuString(
					itm.getMenuDisplayName(player.status),
					itm.info.getMerchantValue()+"G",
					MultiMenuItemComponent.BTN_MAX_CHARS  );

			// The id, such as "idx3", and the data, Integer 3, hold the position in the full
			// inventory rather than in the filtered rows, so skipped items do not shift the
			// lookup.
			addButton("idx"+i, new Integer(i), txt, true);
		}
		setFooterText("GOLD: "+player.status.gold);
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);

		// Only item buttons carry data; rows without it are ignored.
		if(mmi.data!=null) {
			int invIdx = (Integer)mmi.data;
			menuManager.pushMenu(new BuyItemMenu(gameEnv, inventory.get(invIdx)));
		}


	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Clearing first stops the rebuild from duplicating every row.
		items.clear();
		populateInventory();
	}
}
