/*
 * Purchase confirmation dialog whose wording depends on the input mode: with mouse and keyboard it
 * points to a website, otherwise to the Google Play store. OK sends a "PURCHASE" action request
 * through the player, and any other button pops the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class BuyConfirmMenu extends MultiMenu {
	public BuyConfirmMenu(GameEnvironment gameEnv) {
		super(gameEnv);

		setHeaderText("PURCHASE");

		String txt = "";

		// Both branches add "ok" and then "cancel", so handleMenuPress matches the same ids
		// whichever text is shown.
		if(RealmsOfFortune.usingMouseAndKeyboard==true) {
			addButton("ok", null, "GO TO WEBSITE", true);
			addButton("cancel", null, "CANCEL", true);
			txt+=" \n  Your game will be saved and the application will close. You will then be taken to our website (REGISTRATION.EXAMPLE) to purchase a registration code. After the purchase, you will need to return to the title screen to enter the code.";
		} else {
			addButton("ok", null, "GO TO PLAY STORE", true);
			addButton("cancel", null, "CANCEL", true);
			txt+=" \n  Your game will be saved and the application will close. You will then be taken to the Google Play store to purchase the 'UNLOCK KEY'.";
		}

		// The whole message is upper-cased here, so the mixed-case sentences above display in
		// capitals.
		addTextArea(txt.toUpperCase());

		setFooterText("");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);

		if("ok".equals(mmi.id)) {
			player.sendActionRequest("PURCHASE");
		} else {
			menuManager.popMenu();
		}
	}
}
