/*
 * Lists the upgrades for one inventory item, paid in ore, or in gold when spellImprove is set.
 * Each button carries its ItemUpgrade as data. A press checks the balance, asks the item to apply
 * the upgrade at the player's level, and charges only if that succeeds. The list is rebuilt after
 * a paid upgrade and whenever a child message menu closes, so names, prices and the balance stay
 * current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;

import java.util.ArrayList;

class UpgradeItemMenu extends MultiMenu {

	/**
	 * The item is found again by this id on every build and every press, instead of holding a
	 * reference to it.
	 */
	int invId;
	boolean spellImprove;
	
	public UpgradeItemMenu(GameEnvironment gameEnv, int invId, boolean spellImprove) {
		super(gameEnv);
		
		this.invId = invId;
		this.spellImprove = spellImprove;

		this.populateItems();
	}

	private void populateItems() {
		InventoryItem item = this.player.status.inventory.getItemById(this.invId);
		String currencyName = "";
		if(this.spellImprove) {
			this.setHeaderText("IMPROVE SPELL");
			currencyName = "G";
		}
		else {
			this.setHeaderText("UPGRADE ITEM");
			currencyName = " ORE";
		}

		this.addSecHeader(item.info.getDisplayName(this.player.status) + " \n ");
		
		ArrayList<ItemUpgrade> upgrades = item.info.getUpgrades(this.player.status);
		int upgradesSize = upgrades.size();
		for(int i = 0; i < upgradesSize; i++) {
			ItemUpgrade upgrade = upgrades.get(i);
			
			// The price and currency are joined, so 40 becomes "40 ORE" in item mode and "40G" in
			// spell mode.
			String txt = GUIUtil.twoPartMenuString(upgrade.name, upgrade.price + currencyName, MultiMenuItemComponent.BTN_MAX_CHARS);
			this.addButton("upgrade", upgrade, txt, true);
		}
		
		if(upgradesSize == 0) {
			this.addTextArea("THERE ARE NO MORE UPGRADES AVAILABLE FOR THIS ITEM AT THIS TIME.");
		}

		if(this.spellImprove) {
			this.setFooterText("GOLD: " + this.player.status.gold);
		}
		else {
			this.setFooterText("ORE: " + this.player.status.ore);
		}
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = this.items.get(idx);

		InventoryItem item = this.player.status.inventory.getItemById(this.invId);
		ItemUpgrade upgrade = (ItemUpgrade)mmi.data;

		if("upgrade".equals(mmi.id)) {
			
			boolean hasEnoughCurrency = false;
			if(this.spellImprove) {
				hasEnoughCurrency = player.status.gold >= upgrade.price;
			}
			else {
				hasEnoughCurrency = player.status.ore >= upgrade.price;
			}

			if(hasEnoughCurrency) {
				// Payment is taken only after performUpgrade reports success, so a failed upgrade
				// costs nothing and its result text is shown instead. For example, 50 ore and a
				// price of 40 leave 10.
				ItemUpgradeResult res = item.info.performUpgrade(upgrade, player.getLevel());
				if(res.success) {
					//Upgrade was applied - take payment
					if(this.spellImprove) {
						player.status.gold -= upgrade.price;
					}
					else {
						player.status.ore -= upgrade.price;
					}
					player.status.recalcAttribs();
					// The entries are rebuilt from scratch and the cursor goes back to the top,
					// because the set of available upgrades can change after one is applied.
					this.items.clear();
					this.populateItems();
					this.cursorPosition = 0;
					String upgradeSound = "repair";
					if(this.spellImprove) upgradeSound = "chimes";
					gameEnv.playSound(upgradeSound, this.player.getPosition());
				}
				else {
					this.menuManager.pushMenu(new OkMenu(this.gameEnv, "UPGRADE FAILED", "", res.result));
				}
			}
			else {
				String currencyName = "ORE";
				if(this.spellImprove) currencyName = "GOLD";
				this.menuManager.pushMenu(new OkMenu(this.gameEnv, "UPGRADE FAILED", "", "YOU DO NOT HAVE ENOUGH " + currencyName + " FOR THIS UPGRADE."));
			}
		}
		else if("cancel".equals(mmi.id)) {
			this.menuManager.popMenu();
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		this.items.clear();
		this.populateItems();
	}
}
