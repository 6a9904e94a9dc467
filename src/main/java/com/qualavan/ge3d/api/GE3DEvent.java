/*
 * Input event with an int type matching one of the seven codes here, plus an action id,
 * coordinates and a key character.
 */
package com.qualavan.ge3d.api;

public interface GE3DEvent {
	public static final int ACTION_PRESS = 0;
	public static final int ACTION_RELEASE = 1;
	public static final int ACTION_MOVE = 2;
	public static final int TOUCH_PRESS = 3;
	public static final int TOUCH_RELEASE = 4;
	public static final int MENU_ITEM_SELECTED = 5;
	public static final int KEY_PRESSED = 6;
	public int getEventType();
	public int getActionId();
	public float getX();
	public float getY();
	public char getKey();
}
