/*
 * Level 8 quest tied to Dungeon.Z2_UNDERWATER that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class RadiantAstrolabe extends DynaQuest
{
	public RadiantAstrolabe()
	{
		super("astrolabe", Dungeon.Z2_UNDERWATER, 8);
	}
}
