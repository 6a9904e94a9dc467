/*
 * Keeps one wall outline as a list of 2D points in world units. store writes the count and then
 * each point, and load appends the points it reads in that order. convertSVGPath builds an outline
 * from a parsed SVG path and its enclosing group, and closes it if needed.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.io.IOException;
import java.util.ArrayList;

class RoomWall {

	ArrayList<Vector2D> path = new ArrayList<Vector2D>();
	public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException {
		os.writeInt(path.size());
		for (int i=0; i < path.size(); i++) {
			AssetUtil.storeVector2D(path.get(i), os);
		}
	}

	public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException {
		int pathSize = is.readInt();
		for (int i=0; i < pathSize; i++) {
			Vector2D v = new Vector2D();
			AssetUtil.loadVector2D(v, is);
			path.add(v);
		}
	}

	/**
	 * Each point gets the group and path offsets added and start subtracted. It is then scaled
	 * from pixels to tile units, rotated by mSpin and shifted by (tx, ty). Points are appended, so
	 * the closing check compares the first point stored with the last.
	 */
	public void convertSVGPath(SVGPath svgPath, SVGGroup group, Vector2D start, Matrix3D mSpin, float tx, float ty) {
		for (int i=0; i < svgPath.path.size(); i++) {
			Vector2D v2d = new Vector2D();
			Vector3D v3d = new Vector3D();
			v3d.x = svgPath.path.get(i).x + group.translate.x + svgPath.translate.x - start.x;
			v3d.x *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;
			v3d.y = svgPath.path.get(i).y + group.translate.y + svgPath.translate.y - start.y;
			v3d.y *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;
			v3d.transform(mSpin);
			v3d.add(tx, ty, 0);
			v2d.setTo(v3d.x, v3d.y);
			path.add(v2d);
		}
		// close the path if it isn't already
		Vector2D firstPt = path.get(0);
		Vector2D lastPt = path.get(path.size()-1);
		if (firstPt.x != lastPt.x || firstPt.y != lastPt.y) {
			path.add(new Vector2D(firstPt));
		}
	}
	
	public String toString() {
		return "path="+path;
	}
}
