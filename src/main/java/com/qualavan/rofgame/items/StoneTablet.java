/*
 * A quest item whose constructor only sets its name and description.
 */
package com.qualavan.rofgame.items;

public class StoneTablet extends QuestItem
{
    public StoneTablet()
    {
        name = "STONE TABLET";
        description = "A STONE TABLET WITH ENGRAVED WRITING.";
    }
}
