/*
 * Picks one word from each fixed list with the caller's Random; a given seed always gives the same
 * name.
 */
package com.qualavan.assets;

import java.util.Random;

/**
 * Makes a dungeon's name from the dungeon's own random sequence.
 */
public class DungeonNameGenerator {
	static final String[] PLACES = { "CRYPT", "TOMB", "HALLS", "VAULT", "CATACOMBS", "KEEP", "WARRENS", "DEPTHS" };
	static final String[] NAMES = { "ASHEN", "SILENT", "FORGOTTEN", "HOLLOW", "BLEAK", "SUNKEN", "BROKEN", "IRON" };

	public static String generateName(Random rand) {
		// The place is drawn before the adjective, so swapping these draws changes the name a seed
		// gives.
		String place = PLACES[rand.nextInt(PLACES.length)];
		String name = NAMES[rand.nextInt(NAMES.length)];
		return name + " " + place;
	}
}
