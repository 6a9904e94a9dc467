/*
 * Level 14 quest tied to Dungeon.Z4_STANDARD that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class Vivisection extends DynaQuest
{
	public Vivisection()
	{
		super("vivisection", Dungeon.Z4_STANDARD, 14);
	}
}
