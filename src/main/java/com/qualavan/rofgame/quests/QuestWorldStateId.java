/*
 * String keys for quest world-state flags, each prefixed "QUEST: ". Some quests pass equal
 * literals instead of these constants, so changing a key's text means updating those literals too.
 * Only the last three are final; the others are mutable static fields.
 */
package com.qualavan.rofgame.quests;

public class QuestWorldStateId {
	public static String GOBLIN_PATROL_COMPLETE = "QUEST: GOBLIN_PATROL_COMPLETE";
	public static String SLAY_DIRE_WOLF_COMPLETE = "QUEST: SLAY_DIRE_WOLF_COMPLETE";
	public static String SEXTANT_FOUND = "QUEST: SEXTANT_FOUND";
	public static String JOURNAL_RECOVERED = "QUEST: JOURNAL_RECOVERED";
	public static String JOURNAL_RETURNED = "QUEST: JOURNAL_RETURNED";
	public static String TABLET_RECOVERED = "QUEST: TABLET_RECOVERED";
	public static String TABLET_RETURNED = "QUEST: TABLET_RETURNED";
	public static String ONYX_KEY_RECOVERED = "QUEST: ONYX_KEY_RECOVERED";
	public static String ONYX_KEY_RETURNED = "QUEST: ONYX_KEY_RETURNED";
	public static String BOOK_RECOVERED = "QUEST: BOOK_RECOVERED";
	public static String BOOK_RETURNED = "QUEST: BOOK_RETURNED";
	public static String BOOK_READ = "QUEST: BOOK_READ";
	public static String CORPSE_HARVESTED = "QUEST: CORPSE_HARVESTED";
	public final static String GOVERNOR_DEFEATED = "QUEST: GOVERNOR_DEFEATED";
	public final static String PREPARE_FOR_ADVENTURE_COMPLETE = "QUEST: PREPARE_FOR_ADVENTURE_COMPLETE";
	public final static String DELICATE_MATTER_COMPLETE = "QUEST: DELICATE_MATTER_COMPLETE";
}
