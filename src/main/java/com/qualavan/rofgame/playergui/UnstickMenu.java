/*
 * Confirmation menu that moves the player a small step forward to get free of geometry.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class UnstickMenu extends MultiMenu {

	public UnstickMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		
		this.setHeaderText("UNSTICK");

		this.addButton("yes", null, "UNSTICK", true);
		this.addButton("no", null, "CANCEL", true);
		this.addTextArea(" \n USE THIS IF YOU ARE STUCK IN THE GAME'S GEOMETRY. YOU WILL BE MOVED FORWARD A SMALL AMOUNT. ");

		this.setFooterText("");
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = this.items.get(idx);

		if("yes".equals(mmi.id)) {
			//Move player
			this.player.info.move(1);
			// Closing the whole menu manager, rather than just this menu, returns the player
			// straight to the game after the move. Cancel only goes back one level.
			this.menuManager.closeMenuManager();
		}
		else {
			this.menuManager.popMenu();
		}
	}
}
