/*
 * Menu entry that pairs an int id with its display label.
 */
package com.qualavan.ge3d.api;

public class GE3DMenuItem {
	public int id;
	public String label;
	public GE3DMenuItem(int menuItemId, String menuItemLabel) {
		id = menuItemId;
		label = menuItemLabel;
	}
}
