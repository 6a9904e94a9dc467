/*
 * Assigns each tracked achievement a distinct int id, which quests match against the achievementId
 * passed to processAchievement. The fields are not final, so they hold 0 until the static block
 * runs. The block then numbers them in sequence.
 */
package com.qualavan.rofgame.quests;

public class AchievementId {

	/**
	 * Values are set in the static block below, not here, so every id depends on the order of the
	 * assignments there.
	 */
	public static int DEER_KILLED;
	public static int FISH_CAUGHT;
	public static int GOBLIN_KILLED;
	public static int GOBLIN_ELITE_KILLED;
	public static int DUNGEON_DISCOVERED;
	public static int BELOW_20M;
	public static int ABOVE_150M;
	public static int FLOWER_PICKED;
	public static int FISH_SOLD;
	public static int DEER_SKIN_SOLD;
	public static int JOURNAL_RECOVERED;
	public static int TABLET_RECOVERED;
	public static int ONYX_KEY_RECOVERED;
	public static int BOOK_RECOVERED;
	public static int GOVERNOR_DEFEATED;
	public static int ADARO_KILLED;
	public static int OGRE_KILLED;
	public static int DIRE_WOLF_KILLED;
	public static int ANCIENT_BONE_FOUND;
	public static int SEXTANT_FOUND;
	public static int ROYAL_SILK_FOUND;
	public static int SHORT_FACED_BEAR_KILLED;
	public static int MEGACERAS_KILLED;
	
	public static int LEVEL_2_REACHED;
	public static int LEVEL_4_REACHED;
	public static int POTION_BREWED;
	public static int HEADSHOT_60M;
	public static int HEADSHOT_80M;
	public static int HEADSHOT_100M;
	public static int CANNONBALL;
	public static int DEATHWISH;
	public static int POISONED;
	
	public static int DRAGONS_BEARD_PICKED;
	public static int GRIPHONS_PAW_PICKED;
	public static int PHOENIX_FEATHER_PICKED;
	public static int SNOW_MAIDEN_PICKED;
	public static int MUSHROOM_PICKED;
	public static int NIGHTSHADE_PICKED;
	public static int BLADDERWORT_PICKED;
	public static int DEATH_CUP_PICKED;
	public static int MORNING_SUN_PICKED;
	public static int BLOOD_THISTLE_PICKED;
	
	public static int ELK_SKINNED;
	public static int GATESTONE_ACTIVATED;
	public static int MAP15_EXPLORED;
	public static int MAP40_EXPLORED;
	public static int MAP80_EXPLORED;
	public static int SHADE_RESIDUE_FOUND;
	public static int FREEDIVER;
	public static int GLOWSTONES_FOUND;	
	
	/**
	 * Each field is first set to -1, and then the numbering pass below reassigns every one of
	 * them.
	 */
	static
	{
		DEER_KILLED = -1;
		FISH_CAUGHT = -1;
		GOBLIN_KILLED = -1;
		GOBLIN_ELITE_KILLED = -1;
		DUNGEON_DISCOVERED = -1;
		BELOW_20M = -1;
		ABOVE_150M = -1;
		FLOWER_PICKED = -1;
		FISH_SOLD = -1;
		DEER_SKIN_SOLD = -1;		
		JOURNAL_RECOVERED = -1;
		TABLET_RECOVERED = -1;		
		ONYX_KEY_RECOVERED = -1;		
		BOOK_RECOVERED = -1;
		GOVERNOR_DEFEATED = -1;
		ADARO_KILLED = -1;
		OGRE_KILLED = -1;
		DIRE_WOLF_KILLED = -1;
		ANCIENT_BONE_FOUND = -1;
		SEXTANT_FOUND = -1;
		ROYAL_SILK_FOUND = -1;
		SHORT_FACED_BEAR_KILLED = -1;
		MEGACERAS_KILLED = -1;	
		
		LEVEL_2_REACHED = -1;
		LEVEL_4_REACHED = -1;
		POTION_BREWED = -1;
		HEADSHOT_60M = -1;
		HEADSHOT_80M = -1;
		HEADSHOT_100M = -1;
		CANNONBALL = -1;		
		DEATHWISH = -1;
		POISONED = -1;
		
		DRAGONS_BEARD_PICKED = -1;
		GRIPHONS_PAW_PICKED = -1;
		PHOENIX_FEATHER_PICKED = -1;
		SNOW_MAIDEN_PICKED = -1;
		MUSHROOM_PICKED = -1;
		NIGHTSHADE_PICKED = -1;
		BLADDERWORT_PICKED = -1;
		DEATH_CUP_PICKED = -1;
		MORNING_SUN_PICKED = -1;
		BLOOD_THISTLE_PICKED = -1;
	
		ELK_SKINNED = -1;
		GATESTONE_ACTIVATED = -1;
		MAP15_EXPLORED = -1;
		MAP40_EXPLORED = -1;
		MAP80_EXPLORED = -1;
		SHADE_RESIDUE_FOUND = -1;
		FREEDIVER = -1;
		GLOWSTONES_FOUND = -1;
		
		// Ids are given in the order of these lines, counting from 0. DEER_KILLED is 0,
		// FISH_CAUGHT is 1 and DEER_SKIN_SOLD is 9. The fifty fields end with GLOWSTONES_FOUND at
		// 49. Inserting, removing or reordering a line shifts the id of every field after it.
		int id = 0;
		DEER_KILLED = id++;
		FISH_CAUGHT = id++;
		GOBLIN_KILLED = id++;
		GOBLIN_ELITE_KILLED = id++;
		DUNGEON_DISCOVERED = id++;
		BELOW_20M = id++;
		ABOVE_150M = id++;
		FLOWER_PICKED = id++;
		FISH_SOLD = id++;
		DEER_SKIN_SOLD = id++;
		
		// JOURNAL_RECOVERED through SEXTANT_FOUND take ids 10 to 19.
		JOURNAL_RECOVERED = id++;
		TABLET_RECOVERED = id++;
		ONYX_KEY_RECOVERED = id++;
		BOOK_RECOVERED = id++;
		GOVERNOR_DEFEATED = id++;
		ADARO_KILLED = id++;
		OGRE_KILLED = id++;
		DIRE_WOLF_KILLED = id++;
		ANCIENT_BONE_FOUND = id++;
		SEXTANT_FOUND = id++;

		// ROYAL_SILK_FOUND is 20 and MEGACERAS_KILLED is 22.
		ROYAL_SILK_FOUND = id++;
		SHORT_FACED_BEAR_KILLED = id++;
		MEGACERAS_KILLED = id++;
		
		// LEVEL_2_REACHED is 23 and POISONED is 31.
		LEVEL_2_REACHED = id++;
		LEVEL_4_REACHED = id++;
		POTION_BREWED = id++;
		HEADSHOT_60M = id++;
		HEADSHOT_80M = id++;
		HEADSHOT_100M = id++;
		CANNONBALL = id++;
		DEATHWISH = id++;
		POISONED = id++;
		
		// The ten herb pickups take ids 32 (DRAGONS_BEARD_PICKED) to 41 (BLOOD_THISTLE_PICKED).
		DRAGONS_BEARD_PICKED = id++;
		GRIPHONS_PAW_PICKED = id++;
		PHOENIX_FEATHER_PICKED = id++;
		SNOW_MAIDEN_PICKED = id++;
		MUSHROOM_PICKED = id++;
		NIGHTSHADE_PICKED = id++;
		BLADDERWORT_PICKED = id++;
		DEATH_CUP_PICKED = id++;
		MORNING_SUN_PICKED = id++;
		BLOOD_THISTLE_PICKED = id++;
		
		// ELK_SKINNED is 42 and GLOWSTONES_FOUND is 49, the last id given.
		ELK_SKINNED = id++;
		GATESTONE_ACTIVATED = id++;
		MAP15_EXPLORED = id++;
		MAP40_EXPLORED = id++;
		MAP80_EXPLORED = id++;
		SHADE_RESIDUE_FOUND = id++;
		FREEDIVER = id++;
		GLOWSTONES_FOUND = id++;
		
	}
}
