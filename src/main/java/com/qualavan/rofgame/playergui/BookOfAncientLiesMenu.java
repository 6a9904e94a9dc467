/*
 * Offers a one-time choice to read from a book. If the BOOK_READ world state is unset, it shows
 * yes and no buttons. Choosing yes adds a CreateWightFormula item to the player's inventory, posts
 * a message, pushes an OK dialog with the "read book" text and sets BOOK_READ. Any later opening
 * shows only that text. Choosing no, or closing the OK dialog, pops this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.QuestWorldStateId;

class BookOfAncientLiesMenu extends MultiMenu {
	public BookOfAncientLiesMenu(GameEnvironment gameEnv) {
		super(gameEnv);

		setHeaderText("BOOK OF ANCIENT LIES");

		// A null world state means the book has not been read yet.
		if(gameEnv.getWorldState(QuestWorldStateId.BOOK_READ)==null) {
			String txt = "";
			addButton("yes", null, "YES, I'M TOO CURIOUS", true);
			addButton("no", null, "NO, ... OH HELL NO", true);
			txt+=" \n DO YOU READ FROM THE BOOK?";
			addTextArea(txt);
		} else {
			addTextArea(AssetManager.getString("read book"));
		}

		setFooterText("");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);

		if("yes".equals(mmi.id)) {
			GameItem createWight = new CreateWightFormula().create(0, true);
			player.status.inventory.addItem(createWight);
			player.addMessage("LEARNED "+createWight.getDisplayName());
			menuManager.pushMenu(new OkMenu(gameEnv, "BOOK OF ANCIENT LIES", "", AssetManager.getString("read book")));
			// This menu stays under the OK dialog; handleChildClosed pops it once that dialog
			// closes.
			gameEnv.setWorldState(QuestWorldStateId.BOOK_READ, "true");
		} else {
			menuManager.popMenu();
		}
	}

	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		menuManager.popMenu();
	}
}
