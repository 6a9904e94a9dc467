/*
 * Shows a header, a message and a single OK button that pops this menu, and is used as a result or
 * notice box by other menus.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class OkMenu extends MultiMenu {

	public OkMenu(GameEnvironment gameEnv, String header, String footer, String txt) {
		super(gameEnv);
		setHeaderText(header);
		addButton("ok",null,"OK", true);
		// The leading line break puts a blank line between the button and the message.
		addTextArea(" \n " + txt);
		setFooterText(footer);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if ("ok".equals(mmi.id) == true) {
			menuManager.popMenu();
		}
	}
}
