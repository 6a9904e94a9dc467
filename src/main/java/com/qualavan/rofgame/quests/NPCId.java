/*
 * Integer ids for the NPCs that quests are turned in to; NA (-1) marks entries with none.
 */
package com.qualavan.rofgame.quests;

public class NPCId {
	public static int NA = -1;
	public static int JOB_BOARD = 0;
	public static int CAMPMASTER = 1;
	public static int PROFESSOR = 2;
	public static int ANVIL = 3;
	public static int STORAGE_CHEST = 4;
}
