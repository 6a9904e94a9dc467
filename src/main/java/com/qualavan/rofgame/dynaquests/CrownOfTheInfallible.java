/*
 * Level 2 quest tied to Dungeon.Z1_UNDERWATER that keeps the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class CrownOfTheInfallible extends DynaQuest
{
	public CrownOfTheInfallible()
	{
		super("infallible", Dungeon.Z1_UNDERWATER, 2);
	}
}
