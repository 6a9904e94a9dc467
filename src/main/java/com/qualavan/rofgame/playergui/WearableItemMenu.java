/*
 * Details menu for one wearable inventory item, with buttons chosen from the item's state: equip
 * or unequip, drop, repair and identify. populateItems builds the buttons and the description
 * text, and handleMenuPress acts on the chosen button, often by stacking a confirmation or message
 * menu. When a child closes, the menu either leaves after a confirmed drop or rebuilds itself to
 * show the changed item.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class WearableItemMenu extends MultiMenu {

	int invId;
	
	public WearableItemMenu(GameEnvironment gameEnv, int invId) {
		super(gameEnv);
		
		this.invId = invId;

		this.populateItems();
	}

	void populateItems() {
		InventoryItem itm = this.player.status.inventory.getItemById(this.invId);
		GameItem gameItm = itm.info;
		String descTxt = "";

		this.setHeaderText("ITEM DETAILS");
		
		String reqVerifyResponse = itm.info.verifyItemRequirements(this.player.status);
		// A null reply from verifyItemRequirements means the player meets them. Any other reply is
		// the message placed in the description.
		boolean itmReqMet = reqVerifyResponse == null;
		boolean itemIdentified = gameItm.isIdentified();
		
		boolean buttonAdded = false;

		// Equip or unequip is offered only when the item is both identified and usable by the
		// player.
		if(itmReqMet && itemIdentified) {
			if(itm.equipped) {
				this.addButton("unequip", null, "UNEQUIP", true);
			}
			else {
				this.addButton("equip", null, "EQUIP", true);
			}
			buttonAdded = true;
		}

		if(itm.info.isDroppable()) {
			this.addButton("drop", null, "DROP", true);
			buttonAdded = true;
		}
		
		// Repair is offered only with the field repairs perk, and perkman is checked for null
		// first.
		if(itm.info.isDamaged() && this.player.status.perkman != null && this.player.status.perkman.isFieldRepairsActive()) {
			this.addButton("repair", null, "REPAIR (" + itm.info.getRepairCost(this.player.status) + " ORE)", true);
			buttonAdded = true;
		}
		
		if(!itemIdentified) {
			// The identify chance is cut down to a whole percent, so 47.9 shows as 47%.
			String idtxt = GUIUtil.twoPartMenuString("IDENTIFY", (int)player.identifyChance(itm.info) + "%", MultiMenuItemComponent.BTN_MAX_CHARS);
			this.addButton("identify", new Integer(itm.inventoryId), idtxt, true);
			buttonAdded = true;
		}
		
		if(buttonAdded) {
			// A blank line separates the buttons from the text only when at least one button was
			// added.
			descTxt += " \n ";
		}

		if(!itemIdentified) {
			descTxt += "THIS ITEM IS UNIDENTIFIED. \n \n ";
		}
		else if(!itmReqMet) {
			descTxt += itm.info.getDisplayName(this.player.status) + " \n \n ";
			descTxt += reqVerifyResponse + " \n \n ";
		}
		else {
			descTxt += itm.info.getDisplayName(this.player.status)+ " \n \n "; 
		}
		
		descTxt += itm.info.getDescription(this.player.status);		
		
		this.addTextArea(descTxt);
		this.setFooterText("");
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = this.items.get(idx);

		//This is the inventory item details menu for a wearable item
		InventoryItem itm = this.player.status.inventory.getItemById(this.invId);

		if("equip".equals(mmi.id)) {
			if(player.status.inventory.canBeEquipped(itm.info)) {
				this.player.status.inventory.equipItem(itm.inventoryId);
				this.menuManager.popMenu();
			}
			else {
				this.menuManager.pushMenu(new OkMenu(this.gameEnv, "CAN NOT EQUIP", "", "YOU CAN WEAR A MAXIMUM OF 3 RINGS."));
			}
		}
		else if("repair".equals(mmi.id)) {
			InventoryItem item = this.player.status.inventory.getItemById(this.invId);

			int repairCost = item.info.getRepairCost(player.status);
			// The cost is checked before fix is called, so a short balance leaves both the item
			// and the ore unchanged. For example, 30 ore against a cost of 12 leaves 18.
			if(player.status.ore >= repairCost) {
				item.info.fix();
				player.status.ore -= repairCost;
				player.status.recalcAttribs();
				this.gameEnv.playSound("repair", this.player.getPosition());
				this.items.clear();
				this.populateItems();
			}
			else {
				this.menuManager.pushMenu(new OkMenu(this.gameEnv, "REPAIR FAILED", "", "YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR."));
			}
		}
		else if("unequip".equals(mmi.id)) {
			this.player.status.inventory.unequipItem(itm.inventoryId);
			this.menuManager.popMenu();
		}
		else if("drop".equals(mmi.id)) {
			this.menuManager.pushMenu(new ConfirmItemDropMenu(this.gameEnv, this.invId));
		}
		else if("identify".equals(mmi.id)) {
			
			this.player.identifyItem(itm.info);
			// identifyItem can fail, so success is read back from the item rather than assumed.
			if(itm.info.isIdentified()) {
				this.gameEnv.playSound("chimes", this.player.getPosition());
				menuManager.pushMenu(new OkMenu(this.gameEnv, "ITEM IDENTIFIED", "", "NAME: " + itm.info.getDisplayName() + " \n " + itm.info.getDescription(player.status)));
			}
			else {
				menuManager.pushMenu(new OkMenu(this.gameEnv, "FAILED TO IDENTIFY", "", "YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST."));
			}
		}
	}

	public void handleChildClosed(MultiMenu childMenu) {
		if(childMenu instanceof ConfirmItemDropMenu) {
			// After a confirmed drop this menu pops itself, so the dropped item's details are not
			// shown again. For any other child the rebuild shows the outcome, such as a new
			// identification.
			if(((ConfirmItemDropMenu)childMenu).itemDropped) {
				this.menuManager.popMenu();
			}
		}
		else {
			this.items.clear();
			this.populateItems();
		}
	}
}
