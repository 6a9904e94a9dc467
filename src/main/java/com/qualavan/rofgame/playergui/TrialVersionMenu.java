/*
 * Shows a purchase prompt with a buy button and a later button above the trial text. Any press
 * marks the purchase mail as read, unless the menu was opened with leaveUnread.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class TrialVersionMenu extends MultiMenu {

	/**
	 * When true, pressing either button leaves the purchase mail unread, for callers that want the
	 * reminder kept.
	 */
	boolean leaveUnread = false;
	
	public TrialVersionMenu(GameEnvironment gameEnv, boolean leaveUnread) {
		super(gameEnv);
		
		this.leaveUnread = leaveUnread;

		this.setHeaderText("PURCHASE");

		if(RealmsOfFortune.usingMouseAndKeyboard) {
			this.addButton("buy", null, "BUY NOW \u00db" + RealmsOfFortune.PRICE, true);
			this.addButton("later", null, "MAYBE LATER", true);
			this.addTextArea(" \n " + AssetManager.getString("trialversion"));
		}
		else {
			this.addButton("buy", null, "BUY NOW \u00db" + RealmsOfFortune.PRICE, true);
			this.addButton("later", null, "MAYBE LATER", true);
			this.addTextArea(" \n " + AssetManager.getString("trialversion"));
		}

		this.setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = this.items.get(idx);

		if(!this.leaveUnread) {
			//Mark as read
			this.player.readMail("purchase game");
		}
		
		// Buying stacks a confirmation menu on top of this one; every other button just closes
		// this menu.
		if("buy".equals(mmi.id)) {
			this.menuManager.pushMenu(new BuyConfirmMenu(this.gameEnv));
		}
		else {
			this.menuManager.popMenu();
		}
	}
}
