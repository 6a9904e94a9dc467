/*
 * Holds one room layout: its features, wall outlines, door templates, wall and floor models, and a
 * tile grid with one int per tile. store writes these in a fixed order and load reads them back in
 * that same order, so the two methods must change together. createGrid builds the grid from the
 * features and needs iw, ih and features set first. setMeshToEntryTunnel replaces the model with a
 * generated tunnel mesh and clears floorModel. The static helpers map the direction values N, E, S
 * and W to their opposite direction and to a one-tile offset.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.assets.TunnelCaveGenerator;
import com.qualavan.assets.TunnelGenerator;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.io.IOException;
import java.util.ArrayList;

public class RoomTemplate {

	public static int N = 0;
	public static int E = 1;
	public static int S = 2;
	public static int W = 3;
	public static int O = 4;
	public static int C = 5;
	public static int o = 6;
	public static int X = 7;

	public ArrayList<RoomFeature> features = new ArrayList<RoomFeature>();
	public ArrayList<RoomWall> walls = new ArrayList<RoomWall>();
	public ArrayList<DoorTemplate> doors = new ArrayList<DoorTemplate>();
	public static int FLAT_FLOOR = 0;
	public static int CAVE_WELL_FLOOR = 1;
	public static int CAVE_FLOOR = 2;
	public Model model;
	public Model floorModel;
	public boolean isHall;
	public boolean isInitHall;
	public int floorType;
	
	int iw;
	int ih;
	int [] grid;
	int freeTiles;
	int floorTiles;
	String name;


	/**
	 * Leaves iw, ih and grid unset; load fills them.
	 */
	public RoomTemplate() {
	}
	
	/**
	 * The 0.001 added to each size stops float error from truncating a whole number of tiles down
	 * by one: a width meant to be 3 tiles that divides to 2.9999 would give iw 2 without it.
	 */
	public RoomTemplate(float w, float h, boolean isHall, int floorType) {
		w += 0.001f;
		h += 0.001f;
		this.iw = (int)(w / Dungeon.tileSize);
		this.ih = (int)(h / Dungeon.tileSize);
		this.isHall = isHall;
		this.floorType = floorType;
	}
	


	public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException {
		os.writeInt(features.size());
		for (int i=0; i < features.size(); i++) {
			features.get(i).store(gs, os);
		}

		os.writeInt(walls.size());
		for (int i=0; i < walls.size(); i++) {
			walls.get(i).store(gs, os);
		}
		
		os.writeInt(doors.size());
		for (int i=0; i < doors.size(); i++) {
			doors.get(i).store(gs, os);
		}

		// Only the first mesh of each model is written, so load rebuilds each model from a single
		// mesh.
		MeshUtil.store(model.meshList[0], os);
		MeshUtil.store(floorModel.meshList[0], os);

		os.writeBoolean(isHall);
		os.writeBoolean(isInitHall);
		os.writeInt(iw);
		os.writeInt(ih);
		os.writeInt(grid.length);
		for (int i=0; i < grid.length; i++) {
			os.writeInt(grid[i]);
		}
		os.writeInt(freeTiles);
		os.writeInt(floorTiles);
		os.writeString(name);
	}
	
	/**
	 * Appends to the current lists rather than replacing them, so it expects a freshly constructed
	 * template. Both models get the same texture name and have their bounds and geometry arrays
	 * rebuilt from the loaded mesh.
	 */
	public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException {
		int featuresSize = is.readInt();
		for (int i=0; i < featuresSize; i++) {
			RoomFeature f = new RoomFeature();
			f.load(gs, is);
			features.add(f);
		}

		int wallsSize = is.readInt();
		for (int i=0; i < wallsSize; i++) {
			RoomWall w = new RoomWall();
			w.load(gs, is);
			walls.add(w);
		}

		int doorsSize = is.readInt();
		for (int i=0; i < doorsSize; i++) {
			DoorTemplate d = new DoorTemplate();
			d.load(gs, is);
			doors.add(d);
		}

		GE3DMesh mesh = MeshUtil.load(gs, is);
		model = new Model(mesh);
		model.textureName[0] = "stonewall64.png";
		model.calcBoundingBox();
		model.createGeometryArrays();

		GE3DMesh floorMesh = MeshUtil.load(gs, is);
		floorModel = new Model(floorMesh);
		floorModel.textureName[0] = "stonewall64.png";
		floorModel.calcBoundingBox();
		floorModel.createGeometryArrays();
		
		isHall = is.readBoolean();
		isInitHall = is.readBoolean();
		iw = is.readInt();
		ih = is.readInt();
		grid = new int[is.readInt()];
		for (int i=0; i < grid.length; i++) {
			grid[i] = is.readInt();
		}
		freeTiles = is.readInt();
		floorTiles = is.readInt();
		name = is.readString();
	}

	/**
	 * Builds three rings of four corners, each ring one tile square. r1 lies at height 0 starting
	 * one tile along x. r2 sits segs1 tiles higher and is pulled in by tileSize/8 on each x side.
	 * r3 sits segs2 more tiles above r2. Two tunnel segments join r1 to r2 and r2 to r3.
	 */
	public void setMeshToEntryTunnel(GE3DEnvironment gs) {
		isInitHall = true;
		
		int segs1 = 6;
		int segs2 = 1;
		TunnelGenerator tgen = new TunnelCaveGenerator(4);
		Vector3D [] r1 = new Vector3D[4];
		Vector3D [] r2 = new Vector3D[4];
		Vector3D [] r3 = new Vector3D[4];
		for (int i=0; i < 4; i++) {
			r1[i] = new Vector3D();
			r2[i] = new Vector3D();
			r3[i] = new Vector3D();
		}
		r1[0].setTo(Dungeon.tileSize, 0, 0);
		r1[1].setTo(r1[0]);
		r1[1].add(Dungeon.tileSize, 0, 0);
		r1[2].setTo(r1[0]);
		r1[2].add(Dungeon.tileSize, 0, Dungeon.tileSize);
		r1[3].setTo(r1[0]);
		r1[3].add(0, 0, Dungeon.tileSize);
		
		float nudge = Dungeon.tileSize / 8.0f;
		r2[0].setTo(r1[0]);
		r2[0].add(nudge, Dungeon.tileSize*segs1, 0);
		r2[1].setTo(r1[1]);
		r2[1].add(-nudge, Dungeon.tileSize*segs1, 0);
		r2[2].setTo(r1[2]);
		r2[2].add(-nudge, Dungeon.tileSize*segs1, 0);
		r2[3].setTo(r1[3]);
		r2[3].add(nudge, Dungeon.tileSize*segs1, 0);

		r3[0].setTo(r2[0]);
		r3[0].add(0, Dungeon.tileSize*segs2, 0);
		r3[1].setTo(r2[1]);
		r3[1].add(0, Dungeon.tileSize*segs2, 0);
		r3[2].setTo(r2[2]);
		r3[2].add(0, Dungeon.tileSize*segs2, 0);
		r3[3].setTo(r2[3]);
		r3[3].add(0, Dungeon.tileSize*segs2, 0);


		Vector3D texOrg = new Vector3D(-DungeonCreator.initRoomX*Dungeon.tileSize, -DungeonCreator.initRoomY*Dungeon.tileSize, 0);
		// The mesh is sized for 16 of the first count and 8 of the second per segment: with 6 + 1
		// segments that gives 112 and 56.
		GE3DMesh tmesh = gs.createGE3DMesh(4*4*(segs2+segs1), 2*4*(segs2+segs1), 0);
		tgen.addSegment(tmesh, 0, 0, r1, r2, segs1, texOrg);
		// Start offsets skip what the first segs1 segments filled: 6*16 = 96 and 6*8 = 48.
		tgen.addSegment(tmesh, segs1*4*4, segs1*4*2, r2, r3, segs2, texOrg);
		

		model = new Model(tmesh);
		model.textureName[0] = "stonewall64.png";
		
		model.calcBoundingBox();
		model.createGeometryArrays();

		floorModel = null;
	}

	/**
	 * Every tile starts as X. A door feature writes its dir value and a free feature writes o.
	 * Other feature types leave X. freeTiles counts free features, so two free features on one
	 * tile count twice. Example: a 4 by 3 grid with 2 free tiles gives floorTiles 12 - 2 = 10.
	 */
	public void createGrid() {
		grid = new int[iw*ih];
		for (int i=0; i < grid.length; i++) {
			grid[i] = X;
		}
		freeTiles = 0;
		for (int i=0; i < features.size(); i++) {
			RoomFeature feature = features.get(i);
			int gx = feature.getTileX();
			int gy = feature.getTileY();
			if (feature.type == RoomFeature.DOOR_TYPE) {
				grid[gx + gy*iw] = feature.dir;
			} else if (feature.type == RoomFeature.FREE_TYPE) {
				grid[gx + gy*iw] = o;
				freeTiles++;
			}
		}
		floorTiles = iw*ih - freeTiles;
	}

	/**
	 * Truncates toward zero, so a negative x between -tileSize and 0 also maps to tile 0.
	 */
	public int getTileX(float x) {
		return (int)(x / Dungeon.tileSize);
	}

	public int getTileY(float y) {
		return (int)(y / Dungeon.tileSize);
	}
	
	/**
	 * Row-major index x + y*iw, with no bounds check; get and set use the same layout.
	 */
	public int getTileVal(int tx, int ty) {
		return grid[tx + ty*iw];
	}
	

	public String toString() {
		return "("+iw+","+ih+") "+super.toString();
	}

	public Model getDoorModel(int i) {
		return doors.get(i).wallModel;
	}
	
	public Model getArchModel(int i) {
		return doors.get(i).archModel;
	}

	public void set(int x, int y, int val) {
		grid[x + y*iw] = val;
	}		

	public int get(int x, int y) {
		return grid[x + y*iw];
	}		
	
	/**
	 * Returns the direction a neighbouring room's door must face to join this door. Any value
	 * other than N, E, S or W throws.
	 */
	public static int getMatchingDoorType(int doorVal) {
		if (doorVal == N) {
			return S;
		} else if (doorVal == S) {
			return N;
		} else if (doorVal == E) {
			return W;
		} else if (doorVal == W) {
			return E;
		} else {
			throw new RuntimeException("Invalid Door Type");
		}
	}

	/**
	 * With getMatchingDoorY this gives the step to the neighbouring tile: N is (0, 1), S (0, -1),
	 * E (1, 0), W (-1, 0).
	 */
	public static int getMatchingDoorX(int doorVal) {
		if (doorVal == N) {
			return 0;
		} else if (doorVal == S) {
			return 0;
		} else if (doorVal == E) {
			return 1;
		} else if (doorVal == W) {
			return -1;
		} else {
			throw new RuntimeException("Invalid Door Type");
		}
	}

	public static int getMatchingDoorY(int doorVal) {
		if (doorVal == N) {
			return 1;
		} else if (doorVal == S) {
			return -1;
		} else if (doorVal == E) {
			return 0;
		} else if (doorVal == W) {
			return 0;
		} else {
			throw new RuntimeException("Invalid Door Type");
		}
	}

	/**
	 * Coordinates outside the grid count as empty. Inside the grid, only tiles holding o count as
	 * empty.
	 */
	public boolean isEmpty(int x, int y) {
		if (x < 0 || x > iw-1 || y < 0 || y > ih-1) {
			return true;
		}
		if (get(x, y) == o) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isDoor(int val) {
		if (val == N || val == E || val == S || val == W) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmpty(int val) {
		if (val == o) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Rows print from the highest y down, so larger y appears higher on screen.
	 */
	public void print() {
		for (int y=this.ih-1; y >= 0; y--) {
			for (int x=0; x < this.iw; x++) {
				int val = get(x, y);
				System.out.print(" "+val);
			}
			System.out.println();
		}
		for (int i=0; i < doors.size(); i++) {
			System.out.println(doors.get(i));
		}
		System.out.println("isHall="+isHall);
	}
}
