/*
 * Detail and purchase dialog for one merchant item. The constructor checks the item's requirements
 * against the player's status. If they pass, it shows a buy button with the price; otherwise it
 * shows the reason and only a cancel button. A successful buy deducts gold, adds a clone's info to
 * the player's inventory and pops back to the list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.rofgame.gamemech.InventoryItem;

class BuyItemMenu extends MultiMenu {
	InventoryItem item;
	public BuyItemMenu(GameEnvironment gameEnv, InventoryItem item) {
		super(gameEnv);
		this.item = item;
		
		// Null means every requirement is met; any other value is a message that is shown above
		// the item name.
		String reqVerifyResponse = item.info.verifyItemRequirements(player.status);
		
		setHeaderText("BUY ITEM");

		String txt = "";
		
		if(reqVerifyResponse==null) {
			addButton("buy", null, "BUY FOR "+item.info.getMerchantValue()+"G", true);
			addButton("cancel", null, "CANCEL", true);

			txt+=" \n "+item.info.getDisplayName(player.status);


			txt+=" \n \n "+item.info.getDescription(player.status);
		} else {
			addButton("cancel", null, "CANCEL", true);

			txt+=" \n "+reqVerifyResponse;
			txt+=" \n ";

			txt+=" \n "+item.info.getDisplayName(player.status);


			txt+=" \n \n "+item.info.getDescription(player.status);
		}
		addTextArea(txt);

		setFooterText("GOLD: "+player.status.gold);
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {		
		MultiMenuItem mmi = items.get(idx); 
		
		if("buy".equals(mmi.id)) {
			// Example: with 50 gold and a value of 40, the purchase goes through and leaves 10
			// gold. With 30 gold, a not-enough-gold dialog is pushed and this menu stays open.
			if(player.status.gold>=item.info.getMerchantValue()) {
				player.status.gold-=item.info.getMerchantValue();

				// the player gets a copy, the merchant keeps the listed item
				InventoryItem destItem = new InventoryItem();
				GE3DUtil.cloneGE3D(item, destItem);
				
				
				player.status.inventory.addItem(destItem.info);
				player.addMessage("BOUGHT "+destItem.getMenuDisplayName(player.status));
				
				// Popping returns to the BuyListMenu, whose handleChildClosed rebuilds the rows
				// and the gold footer.
				menuManager.popMenu();
			} else {
				menuManager.pushMenu(new OkMenu(gameEnv, "NOT ENOUGH GOLD", "", "YOU DO NOT HAVE ENOUGH MONEY FOR THIS ITEM."));
			}
		}
		else if("cancel".equals(mmi.id)) {
			menuManager.popMenu();
		}
	}
}
