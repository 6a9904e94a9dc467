/*
 * Serializable top-level game state that is updated, drawn in 3D and 2D passes, and polled for
 * menu items, requested actions, saves, errors and menu status.
 */
package com.qualavan.ge3d.api;

import java.util.ArrayList;

public interface GE3DGameState extends GE3DSerializable {
	public String debug(int mode);
	public ArrayList<GE3DMenuItem> prepareMenuItems();
	public void update(long elapsedTime, GE3DEnvironment env);
	public void draw3D(GE3DEnvironment env);
	public void draw2D(GE3DEnvironment env);
	public String actionRequested();
	public boolean saveRequested();
	public String saveName();
	public boolean errorState();
	public String errorMessage();
	public boolean menuActive();
}
