/*
 * Asks for confirmation before starting a new game. YES hands control to player.newGame() without
 * popping this menu, and any other press pops back to the previous menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class NewGameMenu extends MultiMenu {
	
	public NewGameMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		setHeaderText("NEW GAME");
		addTextArea("ARE YOU SURE YOU WISH TO START A NEW GAME? ALL PROGRESS WILL BE LOST AND A NEW WORLD WILL BE GENERATED.");
		addButton("yes",null,"YES, START NEW GAME", true);
		addButton("no",null,"NO, CANCEL", true);		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if ("yes".equals(mmi.id) == true) {
			player.newGame();
		}
		else {
			menuManager.popMenu();
		}
	}
}
