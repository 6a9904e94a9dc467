/*
 * Shows one message's title and text, looked up by its text id, with an OK button. Leaving through
 * OK or the back button records the message as read on the player.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class MailDetailMenu extends MultiMenu {

	String txtId;

	public MailDetailMenu(GameEnvironment gameEnv, String txtId) { 
		super(gameEnv); 
		this.txtId = txtId;

		String title = AssetManager.getString( txtId + " msg title" );

		setHeaderText("MESSAGE");

		addButton("ok", null, "OK", true);
		addSecHeader( title.toUpperCase() );
		addTextArea( AssetManager.getString( txtId + " msg text" ).toUpperCase() +
				" \n \n YOU CAN REVIEW THIS MESSAGE AT ANY TIME BY GOING TO THE MAIN MENU AND SELECTING \"MESSAGES\".");
		setFooterText(" ");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) 
	{
		MultiMenuItem mmi = items.get(idx);

		if ("ok".equals(mmi.id)) {
			// The message is marked read before the pop, so leaving by OK and leaving by back both
			// record the read.
			player.readMail( txtId );
			menuManager.popMenu();
		}
	}

	@Override
	public void handleBackButton(GE3DEnvironment gs) 
	{
		player.readMail( txtId );
		super.handleBackButton(gs);
	}

}
