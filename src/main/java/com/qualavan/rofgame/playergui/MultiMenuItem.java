/*
 * Holds one menu row's data: its type constant, its two lines of text, id, payload and press
 * state.
 */
package com.qualavan.rofgame.playergui;

public class MultiMenuItem {
	
	public static int TEXT = 0;
	public static int BUTTON = 1;
	public static int RADIO = 2;
	public static int CHECK_BOX = 3;
	public static int SEC_HEADER = 4;
	
	int type;
	String id;
	String groupId;
	Object data;
	
	String text1;
	String text2;
	boolean pressed;
	boolean checked;
	
	
}
