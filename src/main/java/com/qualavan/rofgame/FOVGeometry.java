/*
 * Holds the meshes for the area around the viewer: terrain, a small terrain patch, water, far and
 * near tree tops, and grass. Each mesh is sized in the constructor from the tile spans and from
 * the template meshes' vertex and triangle limits. Trees and grass are single billboard triangles
 * whose base centers are kept as x,y,h triples, and the spin methods turn each triangle to face
 * the viewer's horizontal position. treeCount, treeNearCount and grassCount are not set in this
 * class.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

import java.util.ArrayList;

class FOVGeometry {
	public boolean connectivityInit = false;
	public static float PATCH_LIFT = 0.02f;
	public static int PATCH_SUBTILE_RATIO = 1;
	
	public static int PATCH_TILE_SPAN = 3;
	/**
	 * With a ratio of 1 the patch spans 3 subtiles, so its mesh needs 4x4 vertices and 18
	 * triangles.
	 */
	public static int PATCH_SUBTILE_SPAN = PATCH_TILE_SPAN * PATCH_SUBTILE_RATIO; 
	
	public static int MAX_TREES = 100;
	public static int MAX_TREES_NEAR= 16;
	public static int MAX_GRASS= 10000;
	
	GE3DMesh terrain;
	GE3DMesh terrainPatch;

	GE3DMesh treeTops;
	GE3DMesh treeNearTops;
	GE3DMesh grass;

	/**
	 * The water grid has TILE_SIZE / 1000 tiles per side. Each water tile's size is the whole
	 * field-of-view width, in float units, divided by that count.
	 */
	public static int WATER_TILE_SPAN = World.TILE_SIZE / 1000;
	public static float WATER_SIZE = World.itof(World.FOV_TILE_SPAN * World.TILE_SIZE);
	
	public static float WATER_TILE_SIZE = WATER_SIZE / WATER_TILE_SPAN;
	boolean waterInit = false;
	GE3DMesh water;
	GE3DMesh waterPatch;

	boolean treesInit = false;
	float 	treeCenters[];
	int 	treeCount;

	float	treeNearCenters[];
	int		treeNearCount;
	
	float 	grassCenters[];
	int 	grassCount;
	
	boolean	triHidden[];
	boolean patchTriHidden[];
	
	ArrayList<ActionObject> models = new ArrayList<ActionObject>();
	
	public FOVGeometry(GE3DEnvironment gs, TerrainGenerator terGen) {
		System.out.println("FOVGeometry INIT");
		
		// A grid of n by n tiles needs (n+1)^2 vertices and two triangles per tile.
		terrain = gs.createGE3DMesh(
				(World.FOV_TILE_SPAN+1) * (World.FOV_TILE_SPAN+1) , 
				World.FOV_TILE_SPAN* World.FOV_TILE_SPAN * 2, 0);
		this.terrainPatch = gs.createGE3DMesh(
				(PATCH_SUBTILE_SPAN+1) * (PATCH_SUBTILE_SPAN+1) , 
				PATCH_SUBTILE_SPAN* PATCH_SUBTILE_SPAN * 2, 0);
		
		this.water = gs.createGE3DMesh(
				(WATER_TILE_SPAN+1) * (WATER_TILE_SPAN+1) , 
				WATER_TILE_SPAN * WATER_TILE_SPAN * 2, AssetManager.getTexId(gs, "caustics/CausticsRender_001.png"));
		this.waterPatch = gs.createGE3DMesh(
				(WATER_TILE_SPAN+1) * (WATER_TILE_SPAN+1) , 
				WATER_TILE_SPAN * WATER_TILE_SPAN * 2, AssetManager.getTexId(gs, "caustics/CausticsRender_001.png"));
		
		// Batch meshes reserve the maximum item count times the template mesh's vertex and
		// triangle limits. The center arrays hold three floats per item.
		treeTops = gs.createGE3DMesh(MAX_TREES * terGen.treeTopMesh.mesh.getVertexLimit(), MAX_TREES * terGen.treeTopMesh.mesh.getTriangleLimit(), 0);
		treeNearTops = gs.createGE3DMesh(MAX_TREES_NEAR * terGen.treeTopMesh.mesh.getVertexLimit(), MAX_TREES_NEAR * terGen.treeTopMesh.mesh.getTriangleLimit(), 0);
		
		grass = gs.createGE3DMesh(MAX_GRASS * terGen.grassMesh.mesh.getVertexLimit(), MAX_GRASS * terGen.grassMesh.mesh.getTriangleLimit(), 0);
		
		treeCenters = new float[MAX_TREES * 3];
		treeNearCenters = new float[MAX_TREES_NEAR * 3];
		grassCenters = new float[MAX_GRASS * 3];
	}

	public void spinTreeTops(float viewerX, float viewerY, int startTree, int endTree) {
		spinTriangles(
				treeCenters, treeTops, treeCount,
				TreeTopMesh.TREE_TOP_WIDTH, TreeTopMesh.TREE_TOP_HEIGHT, TreeTopMesh.TREE_TOP_BASE,
				viewerX, viewerY, startTree, endTree);
	}
	public void spinTreeTopsNear(float viewerX, float viewerY, int startTree, int endTree) {
		spinTriangles(
				treeNearCenters, treeNearTops, treeNearCount,
				TreeTopMesh.TREE_TOP_WIDTH, TreeTopMesh.TREE_TOP_HEIGHT, TreeTopMesh.TREE_TOP_BASE,
				viewerX, viewerY, startTree, endTree);
	}
	
	public void spinGrass(float viewerX, float viewerY, int startGrass, int endGrass) {
		spinTriangles(
				grassCenters, grass, grassCount,
				GrassMesh.GRASS_WIDTH, GrassMesh.GRASS_HEIGHT, GrassMesh.GRASS_BASE, 
				viewerX, viewerY, startGrass, endGrass);
	}
	
	public void spinTriangles(float triCenters[], GE3DMesh tris, int triCount, float triWidth, float triHeight, float triBase, float viewerX, float viewerY, int startTri, int endTri) {
		// Indices are mirrored from the end of the list. With triCount 10, startTri 0 and endTri 3
		// become 9 and 6, and the loop walks from 9 down to 6. The start clamp covers negative
		// inputs, and the end clamp covers an end past the count.
		startTri = triCount-startTri-1;//Inverse order: indices counted from the end
		endTri = triCount-endTri-1;
		
		if (startTri > triCount-1) {
			startTri = triCount-1;
		}
		if (endTri < 0) {
			endTri = 0;
		}
		for (int i = startTri; i >= endTri; i--) {
			float vbx = triCenters[i*3 + 0];
			float vby = triCenters[i*3 + 1];
			float vbh = triCenters[i*3 + 2];
			
			// sinVal and cosVal form the unit direction from the item to the viewer. When the
			// viewer stands exactly over the center, len is zero and the divisions yield NaN.
			float xdif = viewerX-vbx;
			float ydif = viewerY-vby;
			float len = (float)Math.sqrt(xdif*xdif+ydif*ydif);
			float sinVal = xdif / len;
			float cosVal = ydif / len;
			//Note: Vector rotation left of 90 degrees: <-y,x>
			
			float sin1=-cosVal;
			float cos1=sinVal;
			float sin2=cosVal;
			float cos2=-sinVal;
			
			float centerX = vbx;
			float centerY = vby;
			// The two base corners sit triWidth to either side, perpendicular to the viewer
			// direction, and the apex sits triHeight above the base height, so the triangle faces
			// the viewer. Item i owns the vertex slots i*3 to i*3+2.
			float v1x = centerX + sin1*triWidth;
			float v1y = centerY + cos1*triWidth;
			float v2x = centerX + sin2*triWidth;
			float v2y = centerY + cos2*triWidth;
			tris.setPosition(i*3+0, v1x, v1y, vbh+triBase);
			tris.setPosition(i*3+1, v2x, v2y, vbh+triBase);
			tris.setPosition(i*3+2, vbx, vby, vbh+triBase+triHeight);
		}
	}
}
