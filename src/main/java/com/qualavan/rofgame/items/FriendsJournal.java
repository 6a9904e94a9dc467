/*
 * Quest item defined only by its fixed name and description.
 */
package com.qualavan.rofgame.items;

public class FriendsJournal extends QuestItem
{
    public FriendsJournal()
    {
        name = "FRIENDS JOURNAL";
        description = "THE JOURNAL OF THE PROFESSOR'S FRIEND.";
    }
}
