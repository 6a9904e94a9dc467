/*
 * Lists each entry in the player's read-mail queue as a button whose data is its text id. Pressing
 * an entry opens its detail menu, except the purchase-game message, which opens the trial screen
 * instead. The list is rebuilt whenever a child menu closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class MailMainMenu extends MultiMenu {

	public MailMainMenu( GameEnvironment gameEnv )
	{
		super(gameEnv);
		populateItems();
	}

	private void populateItems()
	{
		// Header
		setHeaderText("MESSAGES");

		int readMailSize = player.readMailQueue.size();
		for ( int i=0; i<readMailSize; i++ )
		{
			String txtId = player.readMailQueue.get(i);

			String title = AssetManager.getString( txtId + " msg title" );

			addButton("mail", txtId, "t " + title.toUpperCase(), true);
		}

		setFooterText(" ");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) 
	{
		MultiMenuItem mmi = items.get(idx);

		if ("mail".equals(mmi.id)) 
		{
			String txtId = (String)mmi.data;

			// Purchase game needs to be handled differently.
			if ( "purchase game".equals( txtId ) )
				menuManager.openTrialVersion(gameEnv);
			else
				menuManager.pushMenu(new MailDetailMenu(gameEnv, txtId));
		}
	}

	@Override 
	public void handleChildClosed(MultiMenu childMenu)
	{
		// Clearing first stops every entry from being appended a second time.
		items.clear();
		populateItems();
	}
}
