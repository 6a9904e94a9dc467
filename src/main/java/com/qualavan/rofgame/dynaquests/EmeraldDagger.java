/*
 * Level 3 quest tied to Dungeon.Z1_STANDARD that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class EmeraldDagger extends DynaQuest
{
	public EmeraldDagger()
	{
		super("emerald dagger", Dungeon.Z1_STANDARD, 3);
	}
}
