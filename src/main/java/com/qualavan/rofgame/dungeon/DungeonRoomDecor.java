/*
 * Decoration model and its offset from the room origin, added as collision geometry.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.Model;
import com.qualavan.math3d.Vector3D;

public class DungeonRoomDecor {
	public Vector3D pos = new Vector3D();
	public Model model;
}
