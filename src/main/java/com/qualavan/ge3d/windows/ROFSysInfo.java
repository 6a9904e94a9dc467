/*
 * Holds static paths and startup flags for the whole process; TitleScreen.main fills them in
 * before the title view, the music thread and the registration checks read them.
 */
package com.qualavan.ge3d.windows;

public class ROFSysInfo {
	
	// --- Folder locations ---
	public static String RESOURCES_FOLDER;
	public static String OUTPUT_FOLDER;
	public static String AUTO_SAVE_FOLDER;
	public static String CHECKPOINTS_FOLDER;
	public static String REG_FOLDER;
	public static String LOG_FOLDER;
	
	// --- File locations ---
	static String AUTO_SAVE_FILE;
	static String ERROR_FILE;
	static String STRING_FILE;
	static String REG_FILE;
	
	// --- Startup state ---
	static boolean hasAutosave = false;
	static boolean hasValidRegcode = false;
	
}
