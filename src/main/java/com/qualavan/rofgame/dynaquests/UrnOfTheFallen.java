/*
 * Level 6 quest tied to Dungeon.Z2_STANDARD that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class UrnOfTheFallen extends DynaQuest
{
	public UrnOfTheFallen()
	{
		super("urn", Dungeon.Z2_STANDARD, 6);
	}
}
