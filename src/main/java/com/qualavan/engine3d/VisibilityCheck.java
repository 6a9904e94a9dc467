/*
 * Culls a model by testing the corners of its 2D bounding box against three view lines.
 */
package com.qualavan.engine3d;

import com.qualavan.math2d.Vector2D;

public class VisibilityCheck {
	public boolean isVisible(Vector2D[] bbpts, Vector2D center, Vector2D fov1, Vector2D fov2, Vector2D fov3) {
		boolean allOutL1 = true;
		boolean allOutL2 = true;
		boolean allOutL3 = true;
		// The loop reads exactly four corners, so bbpts must hold at least four entries.
		for (int j = 0; j < 4; j++) {
			Vector2D bbpt = bbpts[j];
			if (inside(bbpt.x, bbpt.y, center.x, center.y, fov1.x, fov1.y)) allOutL1 = false;
			if (inside(bbpt.x, bbpt.y, center.x, center.y, fov2.x, fov2.y)) allOutL2 = false;
			if (inside(bbpt.x, bbpt.y, fov3.x, fov3.y, center.x, center.y)) allOutL3 = false;
		}
		boolean showModel = true;
		// The model is hidden only when every corner is outside one single line; a box straddling
		// all three lines stays visible.
		if (allOutL1||allOutL2||allOutL3) showModel = false;
		return showModel;
	}
	/**
	 * Returns true when the point has a strictly negative dot product with the line's normal. For
	 * example, the line (0,0)->(1,0) has normal (0,1), and the point (0,-1) gives -1.
	 */
	public static boolean inside(float x, float y, float x1, float y1, float x2, float y2) {
		float x3 = x-x1;
		float y3 = y-y1;
		float x4 = -(y2-y1);
		float y4 = x2-x1;
		if (x3*x4+y3*y4 < 0) return true;
		return false;		
	}
}
