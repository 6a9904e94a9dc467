/*
 * Describes an item that cannot be dropped, belongs to category 3 and no other, and returns a
 * fixed sort name in place of its display name.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public class BookOfAncientLies extends GameItem {

	@Override
	public boolean isCategory(int cat) {
		if (cat == 3) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isDroppable() {
		return false;
	}
	
	@Override
	public int getType() {
		return 4;
	}

	@Override
	public String getDescription() {
		return "BOOK OF ANCIENT LIES";
	}

	@Override
	public String getDisplayName() {
		return "BOOK OF ANCIENT LIES";
	}

	@Override
	public String getSortName() {
		return "AAA";
	}
	
}
