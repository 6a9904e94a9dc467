/*
 * Shows the help topics as buttons and opens an OkMenu with the matching text when one is pressed,
 * or ControlsMenu for the controls topic. The button ids are also the keys that handleMenuPress
 * compares, so an id changed in the constructor must be changed in the handler too.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class HelpMenu extends MultiMenu {

	public HelpMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		setHeaderText("HELP");
		
		// The controls topic exists only in mouse-and-keyboard mode, so its branch in
		// handleMenuPress is reached only then.
		if(RealmsOfFortune.usingMouseAndKeyboard) {
			addButton("help.controls", null, "CONTROLS", true);
		}
		addButton("help.fishing", null, "FISHING", true);
		addButton("help.potions", null, "BREWING POTIONS", true);
		addButton("help.firearms", null, "FIREARMS", true);
		addButton("help.map", null, "MAP USE", true);
		addButton("help.gatestone", null, "GATESTONES", true);
		addButton("help.more", null, "MORE HELP", true);
		setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		// Fishing, firearms, map and gatestone have separate mouse-and-keyboard texts under this
		// prefix, for example "help.mk.map". The more and potions topics always use their plain
		// key.
		String helpPrefix = "help.";
		if(RealmsOfFortune.usingMouseAndKeyboard) {
			helpPrefix = "help.mk.";
		}
		if("help.fishing".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "FISHING", "", AssetManager.getString(helpPrefix+"fishing")));
		} else if("help.firearms".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "FIREARMS", "", AssetManager.getString(helpPrefix+"firearms")));
		} else if("help.map".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "MAP USE", "", AssetManager.getString(helpPrefix+"map")));
		} else if("help.gatestone".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "GATESTONES", "", AssetManager.getString(helpPrefix+"gatestone")));
		} else if("help.more".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "MORE HELP", "", AssetManager.getString("help.more")));
		} else if("help.potions".equals(mmi.id)) {
			menuManager.pushMenu(new OkMenu(gameEnv, "BREWING POTIONS", "", AssetManager.getString("help.potions")));
		} else if("help.controls".equals(mmi.id)) {
			menuManager.pushMenu(new ControlsMenu(gameEnv));
		}
	}
	
}
