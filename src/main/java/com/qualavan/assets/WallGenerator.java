package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;

/**
 * Builds a thick wall along a line of points. Each point has its own bottom, top and width; the
 * wall gets an outer side, an inner side and a top. A cave wall's top narrows to a ridge along
 * the line, so it reads as a mound of rock rather than masonry. closed joins the last point back
 * to the first.
 */
public class WallGenerator {

	public GE3DMesh generateWall(GE3DEnvironment gs, Vector2D[] pts, float[] bot, float[] top, float[] width,
			boolean caveWall, boolean closed) {
		int n = pts.length;
		// An open line of n points has n - 1 segments. A closed one has n, the last joining point
		// n - 1 back to point 0.
		int segs = closed ? n : n - 1;
		// Per point: outer bottom, outer top, inner top, inner bottom.
		GE3DMesh mesh = gs.createGE3DMesh(n * 4, segs * 6, 0);
		float texU = 0;
		for (int i = 0; i < n; i++) {
			// At the ends of an open wall prev or next is the point itself, so the side comes from
			// the one neighbouring segment.
			Vector2D prev = pts[closed ? (i + n - 1) % n : Math.max(i - 1, 0)];
			Vector2D next = pts[closed ? (i + 1) % n : Math.min(i + 1, n - 1)];
			// Perpendicular to next - prev, e.g. prev (0,0) and next (2,0) give (0,2), normalized
			// to (0,1).
			Vector2D side = new Vector2D(-(next.y - prev.y), next.x - prev.x);
			side.normalize();
			float half = width[i] / 2;
			// A cave wall has a top width of 0, so vertices 1 and 2 meet on the line.
			float topHalf = caveWall ? 0 : half;
			if (i > 0) {
				texU += pts[i].calcDistance(pts[i - 1]);
			}
			mesh.setPosition(i * 4, pts[i].x + side.x * half, pts[i].y + side.y * half, bot[i]);
			mesh.setPosition(i * 4 + 1, pts[i].x + side.x * topHalf, pts[i].y + side.y * topHalf, top[i]);
			mesh.setPosition(i * 4 + 2, pts[i].x - side.x * topHalf, pts[i].y - side.y * topHalf, top[i]);
			mesh.setPosition(i * 4 + 3, pts[i].x - side.x * half, pts[i].y - side.y * half, bot[i]);
			mesh.setTextureUV(i * 4, texU, bot[i]);
			mesh.setTextureUV(i * 4 + 1, texU, top[i]);
			// V is offset by the width so the top and inner side carry on past the outer side in
			// the texture.
			mesh.setTextureUV(i * 4 + 2, texU, top[i] + width[i]);
			mesh.setTextureUV(i * 4 + 3, texU, bot[i] + width[i]);
		}
		int t = 0;
		for (int s = 0; s < segs; s++) {
			int a = s * 4;
			// (s + 1) % n wraps the closing segment of a closed wall back to point 0.
			int b = ((s + 1) % n) * 4;
			// outer side, top, inner side: each a quad of two triangles
			for (int k = 0; k < 3; k++) {
				// k = 0 joins vertices 0-1 (outer side), 1 joins 1-2 (top), 2 joins 2-3 (inner
				// side). The highest index, 4n - 1, must fit a short, so n is at most 8192.
				mesh.setTriangle(t++, (short) (a + k), (short) (b + k), (short) (b + k + 1));
				mesh.setTriangle(t++, (short) (a + k), (short) (b + k + 1), (short) (a + k + 1));
			}
		}
		MeshUtil.calcNormals(mesh);
		return mesh;
	}
}
