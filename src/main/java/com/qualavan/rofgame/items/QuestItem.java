package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

/**
 * Cannot be dropped and belongs to no category; subclasses set name and description in their
 * constructors.
 */
public class QuestItem
extends
	GameItem
{

	String name = "QUEST ITEM";
	String description = "QUEST ITEM";

	public boolean isCategory( int cat ) {
		return false;
	}

	public boolean isDroppable() { return false; }

	/**
	 * Returns the same type number as Gem.
	 */
	public int getType() { return 4; }

	public String getDescription() { return description; }
	public String getDisplayName() { return name; }

	// sort quest items to the end of the sorted items list.
	public String getSortName() { return "ZZZ" + name; }

}
