/*
 * Level 10 quest tied to Dungeon.Z3_STANDARD that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class DeathMask extends DynaQuest
{
	public DeathMask()
	{
		super("death mask", Dungeon.Z3_STANDARD, 10);
	}
}
