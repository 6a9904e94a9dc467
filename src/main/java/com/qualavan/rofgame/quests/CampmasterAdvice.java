/*
 * A talk quest whose text is the "campmaster advice" asset string.
 */
package com.qualavan.rofgame.quests;

public class CampmasterAdvice extends BasicTalk
{
	public CampmasterAdvice()
	{
		title = "CAMPMASTER'S ADVICE";
		speechId = "campmaster advice";
	}
}
