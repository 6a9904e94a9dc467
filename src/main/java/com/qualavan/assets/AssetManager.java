package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.dungeon.RoomTemplate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The one place the game gets its assets. Textures, models, animated models and rooms are made
 * once and then served from a cache; animated models are queued on modelLoadList for ModelLoader.
 */
public class AssetManager {
	/**
	 * Each AnimModel is added once, when getAnimMesh first makes it. clearAnimCache leaves this
	 * list as it is.
	 */
	public static ArrayList<AnimModel> modelLoadList = new ArrayList<AnimModel>();

	/**
	 * Keyed by file name alone, so whichever getTexId call comes first fixes the repeat setting
	 * for that name. Later calls get the cached id whatever repeat they pass.
	 */
	static HashMap<String, Integer> texCache = new HashMap<String, Integer>();
	static HashMap<String, Model> modelCache = new HashMap<String, Model>();
	static HashMap<String, AnimModel> animCache = new HashMap<String, AnimModel>();
	static HashMap<String, RoomTemplate> roomCache = new HashMap<String, RoomTemplate>();

	/**
	 * Synchronized so two threads asking for a new name create only one texture.
	 */
	public static synchronized int getTexId(GE3DEnvironment gs, String name) {
		Integer id = texCache.get(name);
		if (id == null) {
			id = gs.createTexture(name);
			texCache.put(name, id);
		}
		return id;
	}

	public static synchronized int getTexId(GE3DEnvironment gs, String name, boolean repeat) {
		Integer id = texCache.get(name);
		if (id == null) {
			id = gs.createTexture(name, repeat);
			texCache.put(name, id);
		}
		return id;
	}

	public static Model getModel(GE3DEnvironment gs, String name) {
		return getModel(gs, name, 0);
	}

	/**
	 * spin turns the model clockwise about Z, in degrees, as the compass spins of rooms and doors
	 * run (N 0, E 90, S 180, W 270).
	 */
	public static synchronized Model getModel(GE3DEnvironment gs, String name, int spin) {
		// One cache entry per name and spin, e.g. "pine_90". Each spin is built and stored as a
		// separate model with its own meshes.
		String key = name + "_" + spin;
		Model model = modelCache.get(key);
		if (model == null) {
			// Both names build a two-mesh model here; every other name goes through createMesh.
			if (name.equals("pine") || name.equals("deadTree")) {
				// Trees collide by their trunk: it comes first, so collision and bounds are taken
				// from it.
				model = new Model(2);
				model.meshList[0] = new TreeGenerator().generateTrunk(gs);
				if (name.equals("pine")) {
					model.meshList[1] = TreeBranchGenerator.generateBranches(gs);
					model.textureName[1] = "fatpine128.png";
				} else {
					model.meshList[1] = new TreeGenerator().generateDeadTree(gs, 0);
					model.textureName[1] = "bark.png";
				}
				model.textureName[0] = "bark.png";
			} else {
				model = new Model(createMesh(gs, name));
				model.setAllTextures(name + ".png");
			}
			if (spin != 0) {
				Matrix3D mSpin = new Matrix3D();
				// The sign is flipped before converting, so spin 90 gives a rotation of -π/2
				// radians.
				mSpin.setToRotationZ((float) Math.toRadians(-spin));
				for (int i = 0; i < model.meshCount; i++) {
					MeshUtil.transformMesh(model.meshList[i], mSpin, new Vector3D());
					// The rotation moves the positions, so the normals are worked out again from
					// the turned mesh.
					MeshUtil.calcNormals(model.meshList[i]);
				}
			}
			// After the spin, so the bounding box and geometry arrays come from the final, turned
			// meshes.
			model.calcBoundingBox();
			model.createGeometryArrays();
			modelCache.put(key, model);
		}
		return model;
	}

	/**
	 * Builds the models the generators make; any other name is loaded from name.binobj.
	 */
	static GE3DMesh createMesh(GE3DEnvironment gs, String name) {
		if (name.equals("arch")) {
			return new ArchwayGenerator().generateArch(gs);
		} else if (name.equals("cavearch")) {
			return new ArchwayGenerator().generateCurveArch(gs);
		} else if (name.equals("slash")) {
			return new SlashArcGenerator().generateArc(gs, 120.0f, 1.0f, 0.1f, 8);
		} else if (name.equals("snowdrift") || name.equals("sanddrift")) {
			return new SnowDriftGenerator().generateSnowDrift(gs);
		} else if (name.equals("fireball") || name.equals("iceball") || name.equals("smokeball") || name.equals("webball")) {
			return new SphereGenerator().generateSphere(gs);
		} else if (name.equals("web")) {
			return SpiderWebGenerator.generateWeb(gs);
		} else if (name.equals("iceshard")) {
			return SpikeGenerator.generateSpike(gs, 0.02f);
		} else if (name.equals("coral")) {
			return new TreeGenerator().generateCoral(gs, 0);
		} else if (name.equals("root")) {
			// Scaled to a quarter, so the root stays within the tiles around its flair spot.
			GE3DMesh mesh = new TreeGenerator().generateRoot(gs, 0);
			Matrix3D mScale = new Matrix3D();
			mScale.setToScale(0.25f);
			MeshUtil.transformMesh(mesh, mScale, new Vector3D());
			return mesh;
		} else if (name.equals("column")) {
			return new TreeGenerator().generateColumn(gs, Dungeon.tileSize * 0.25f, Dungeon.tileSize * 2);
		} else if (name.endsWith("stalactite") || name.equals("slimedrip")) {
			return new TreeGenerator().generateStalagtite(gs);
		} else if (name.endsWith("cavecolumn")) {
			return new TreeGenerator().generateCaveColumn(gs);
		} else if (name.equals("pressureplate")) {
			return CubeGenerator.generateCube(gs, -0.5f, -0.5f, 0, 1, 1, 0.05f);
		} else if (name.matches("(small)?rock[0-9]+")) {
			// "rock17" seeds the generator with 17, and "smallrock3" with 3, shrunk to 0.3. A
			// digit run too long for a long throws NumberFormatException.
			GE3DMesh mesh = new RockGenerator().generateRock(gs, Long.parseLong(name.replaceAll("[a-z]", "")));
			if (name.startsWith("small")) {
				Matrix3D mScale = new Matrix3D();
				mScale.setToScale(0.3f);
				MeshUtil.transformMesh(mesh, mScale, new Vector3D());
			}
			return mesh;
		}
		// A name matching no generator above must exist as name.binobj. Normals are computed after
		// loading.
		GE3DMesh mesh = BinOBJLoader.loadModel(gs, name + ".binobj");
		MeshUtil.calcNormals(mesh);
		return mesh;
	}

	/**
	 * The model is queued on modelLoadList the first time it is asked for; ModelLoader fills in
	 * its mesh.
	 */
	public static synchronized AnimModel getAnimMesh(GE3DEnvironment gs, String name) {
		// Returned at once, before ModelLoader has filled in its mesh; meshLoaded shows whether it
		// has.
		AnimModel am = animCache.get(name);
		if (am == null) {
			am = new AnimModel();
			am.name = name;
			animCache.put(name, am);
			modelLoadList.add(am);
		}
		return am;
	}

	public static synchronized void clearAnimCache() {
		// Models already handed out stay in use. The next request for a name makes a new AnimModel
		// and queues it again.
		animCache.clear();
	}

	public static synchronized void printAnimCache() {
		for (AnimModel am : animCache.values()) {
			System.out.println("ANIM MODEL " + am.name + " loaded=" + am.meshLoaded);
		}
	}

	/**
	 * Loads name_spin.binroom, the file AssetConverter.convertRoom writes.
	 */
	public static synchronized RoomTemplate getRoom(GE3DEnvironment gs, String name, int spin) {
		// The cache key is the file name, e.g. "cave_90.binroom" for name "cave" at spin 90.
		String fileName = name + "_" + spin + ".binroom";
		RoomTemplate room = roomCache.get(fileName);
		if (room == null) {
			try {
				InputStream is = gs.getAsset(fileName);
				room = new RoomTemplate();
				room.load(gs, new GE3DInputStreamImpl(is));
				is.close();
				roomCache.put(fileName, room);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return room;
	}

	public static String getString(String key) {
		return StringCache.strings.get(key);
	}
}
