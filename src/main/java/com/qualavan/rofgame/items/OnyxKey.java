/*
 * Quest item whose constructor overwrites the inherited name and description text.
 */
package com.qualavan.rofgame.items;

public class OnyxKey
extends
	QuestItem
{
	public OnyxKey()
	{
		name = "ONYX KEY";
		description = "A SMALL SHARD OF ONYX WITH SOME RUNES CARVED ON IT.";
	}
}
