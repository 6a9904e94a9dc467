/*
 * Builds the main menu: an optional trial-cap notice, then the game buttons, then a system
 * section. Each button id maps to the submenu it pushes. Items are rebuilt whenever a child menu
 * closes, so the skill-point count and the trial state stay current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.RealmsOfFortune;

class MainMenu extends MultiMenu {

	public MainMenu( GameEnvironment gameEnv )
	{
		super(gameEnv);
		populateItems();
	}

	private void populateItems()
	{
		// Header
		setHeaderText("MAIN MENU");

		// Text areas
		if ( !RealmsOfFortune.unlocked && player.status.level >= RealmsOfFortune.LEVEL_CAP )
			addTextArea( "THE TRIAL VERSION'S LEVEL CAP HAS BEEN REACHED. YOU WILL NOT GAIN ANY MORE EXPERIENCE POINTS UNTIL YOU PURCHASE THE FULL VERSION." );

		// Buttons
		addButton("newitems", null, "v NEW INVENTORY", true);
		addButton("inventory", null, "s ALL INVENTORY", true);
		addButton("alchemy", null, "c ALCHEMY KIT", true);
		// Sums all three point pools. For example, 2, 1 and 0 give the label SKILL POINTS (3),
		// while a total of 0 drops the count.
		int points = player.status.combat1SkillPoints + player.status.combat2SkillPoints + player.status.tradeSkillPoints; 
		if ( points > 0 )
			addButton("skills", null, "\u00D8 SKILL POINTS (" + points + ")", true);
		else
			addButton("skills", null, "\u00D8 SKILL POINTS", true);
		addButton("status", null, "o PLAYER STATUS", true);
		addButton("quests", null, "h QUEST JOURNAL", true);

		addSecHeader( " \n SYSTEM MENU" );
		// These two checks differ only in level, so a locked game shows PURCHASE GAME at any level
		// and an unlocked one never shows it.
		if ( !RealmsOfFortune.unlocked && player.status.level < RealmsOfFortune.LEVEL_CAP )
			addButton("purchase", null, "PURCHASE GAME", true);
		if ( !RealmsOfFortune.unlocked && (player.status.level >= RealmsOfFortune.LEVEL_CAP) )
			addButton("purchase", null, "PURCHASE GAME", true); 

		// The debug entry appears only while debug mode is on.
		if ( DebugUtil.debugMode )
			addButton("debug", null, "DEBUG", true);
		addButton("save", null, "SAVE GAME", true);
		addButton("mail", null, "MESSAGES", true);
		addButton("help", null, "HELP", true);
		addButton("settings", null, "SETTINGS", true);
		addButton("unstick", null, "UNSTICK", true);
		addButton("about", null, "ABOUT", true);


		setFooterText("");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) 
	{
		MultiMenuItem mmi = items.get(idx);

		// An id that matches no branch does nothing.
		if ("inventory".equals(mmi.id)) 
			menuManager.pushMenu(new InventoryMenu(gameEnv));
		else if ("status".equals(mmi.id)) 
			menuManager.pushMenu(new StatusMenu(gameEnv));
		else if ("alchemy".equals(mmi.id))
			menuManager.pushMenu( new AlchemyMenu(gameEnv) );
		else if ("skills".equals(mmi.id))
			menuManager.pushMenu( new PerksMenu(gameEnv) );
		else if ("quests".equals(mmi.id))
			menuManager.pushMenu(new QuestsMenu(gameEnv));
		else if ("settings".equals(mmi.id)) 
			menuManager.pushMenu(new SettingsMenu(gameEnv));
		else if ("save".equals(mmi.id)) 
			menuManager.pushMenu(new SaveGameMenu(gameEnv));
		else if ("about".equals(mmi.id)) 
			menuManager.pushMenu(new AboutMenu(gameEnv));
		else if ("debug".equals(mmi.id)) 
			menuManager.pushMenu(new DebugMenu(gameEnv));
		else if ("newitems".equals(mmi.id)) 
			menuManager.pushMenu(new NewItemsListMenu(gameEnv));
		else if ("purchase".equals(mmi.id)) 
			menuManager.pushMenu(new TrialVersionMenu(gameEnv, true));
		else if ("help".equals(mmi.id)) 
			menuManager.pushMenu(new HelpMenu(gameEnv));
		else if ("mail".equals(mmi.id))
			menuManager.pushMenu(new MailMainMenu(gameEnv));
		else if ("unstick".equals(mmi.id)) 
			menuManager.pushMenu(new UnstickMenu(gameEnv));
	}

	@Override 
	public void handleChildClosed(MultiMenu childMenu)
	{
		// Clear before repopulating so entries are not added twice.
		items.clear();
		populateItems();
	}
}
