package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

import java.util.HashMap;

/**
 * Debug flags, debug values printed by the explorers, and the collision shapes that the game puts
 * by name and the explorers draw relative to their origin. The shipped game runs with every flag
 * off.
 */
public class DebugUtil {
	public static boolean debugMode = false;
	public static boolean demoMode = false;
	public static boolean showCollisionSpheres = false;
	public static HashMap<String, String> debugStr = new HashMap<String, String>();

	static HashMap<String, WorldVector3D> spherePos = new HashMap<String, WorldVector3D>();
	static HashMap<String, Float> sphereRadius = new HashMap<String, Float>();
	static HashMap<String, WorldVector3D[]> tris = new HashMap<String, WorldVector3D[]>();
	static HashMap<String, GE3DMesh> triMeshes = new HashMap<String, GE3DMesh>();

	/**
	 * Stores a copy of the position, so later changes to pos do not move the sphere, and a name
	 * already in use is replaced. Both maps are set under the lock drawSpheres also takes, so a
	 * sphere is never drawn without its radius.
	 */
	public static synchronized void putSphere(String name, WorldVector3D pos, float radius) {
		spherePos.put(name, new WorldVector3D(pos.wux, pos.wuy, pos.h));
		sphereRadius.put(name, radius);
	}

	/**
	 * Copies all three corners; reusing a name replaces the triangle.
	 */
	public static synchronized void putTri(String name, WorldVector3D p1, WorldVector3D p2, WorldVector3D p3) {
		tris.put(name, new WorldVector3D[] { new WorldVector3D(p1.wux, p1.wuy, p1.h),
				new WorldVector3D(p2.wux, p2.wuy, p2.h), new WorldVector3D(p3.wux, p3.wuy, p3.h) });
	}

	/**
	 * Nothing in the game puts markers, so there is nothing to draw.
	 */
	public static void drawMarkers(GE3DEnvironment gs, int wuxOrg, int wuyOrg) {
	}

	/**
	 * Nothing in the game puts lines, so there is nothing to draw.
	 */
	public static void drawLines(GE3DEnvironment gs, int wuxOrg, int wuyOrg) {
	}

	/**
	 * The horizontal coordinates are made relative to the origin in world units before itof; the
	 * height is used unchanged and the rotation stays zero.
	 */
	public static synchronized void drawSpheres(GE3DEnvironment gs, int wuxOrg, int wuyOrg) {
		float[] pos = new float[3];
		float[] rot = new float[3];
		for (String name : spherePos.keySet()) {
			WorldVector3D wv = spherePos.get(name);
			pos[0] = World.itof(wv.wux - wuxOrg);
			pos[1] = World.itof(wv.wuy - wuyOrg);
			pos[2] = wv.h;
			Model sphere = AssetManager.getModel(gs, "fireball");
			sphere.draw(gs, pos, rot, sphereRadius.get(name));
		}
	}

	/**
	 * Each triangle is drawn from both sides.
	 */
	public static synchronized void drawTris(GE3DEnvironment gs, int wuxOrg, int wuyOrg) {
		for (String name : tris.keySet()) {
			// The mesh for a name is built once and kept; only its corner positions are rewritten
			// on each draw, so a replaced triangle reuses the same mesh.
			GE3DMesh mesh = triMeshes.get(name);
			if (mesh == null) {
				mesh = gs.createGE3DMesh(3, 2, AssetManager.getTexId(gs, "fireball.png"));
				mesh.setTriangle(0, (short) 0, (short) 1, (short) 2);
				mesh.setTriangle(1, (short) 2, (short) 1, (short) 0);
				triMeshes.put(name, mesh);
			}
			WorldVector3D[] wv = tris.get(name);
			for (int i = 0; i < 3; i++) {
				mesh.setPosition(i, World.itof(wv[i].wux - wuxOrg), World.itof(wv[i].wuy - wuyOrg), wv[i].h);
			}
			gs.drawMesh(mesh, null, null, 1.0f);
		}
	}
}
