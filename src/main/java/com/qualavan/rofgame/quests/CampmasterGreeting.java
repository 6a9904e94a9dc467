/*
 * A talk quest whose text is the "campmaster greeting" asset string.
 */
package com.qualavan.rofgame.quests;

public class CampmasterGreeting extends BasicTalk {

	public CampmasterGreeting()
	{
		title = "MEET THE CAMPMASTER";
		speechId = "campmaster greeting";
	}
}
