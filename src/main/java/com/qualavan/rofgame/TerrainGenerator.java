/*
 * Builds the renderable geometry for a square window of the world whose corner is at grid origin
 * orgGux/orgGuy, and writes it into the FOVGeometry held in fovGeo. The step field splits the work
 * into stages, and run_trap does one stage per call. It first fills the height and feature grids
 * from world, then updates terrain heights and texture coordinates in batches of vertices, then
 * hides hole triangles, then builds water, trees and grass, and finally models. The terrain has an
 * outer coarse grid with a square opening in the centre, and a finer, lifted patch grid fills that
 * opening. Index grids and mesh connectivity are built once and reused, so later passes only
 * rewrite heights, UVs and hidden triangles.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

import java.util.Random;

public class TerrainGenerator implements Runnable {
    /**
     * Values for status. Here only run_trap sets status, to COMPLETE when the model stage
     * finishes; a new instance starts at the default 0, NOT_STARTED.
     */
    public static int NOT_STARTED=0, IN_PROGRESS=1, COMPLETE=2;

    /**
     * Source of heights, features and models. The constructor does not set it, so it must be
     * assigned before run_trap is first called.
     */
    public World world;

    /**
     * Coarse index grid with one vertex per tile corner. createTerrain_new fills it once, guarded
     * by idxGridsInit.
     */
    public IndexGrid idxGrid;
    public IndexGrid patchIdxGrid; //small grid for main chunk subclip level
    /**
     * Set once both index grids hold their triangles, so later createTerrain_new calls reuse them
     * instead of adding the triangles again.
     */
    boolean idxGridsInit = false;
    /**
     * Feature codes for each tile of the window, read row-major as fmap[x + y*gridWidth].
     */
    public FeatureGrid feaGrid;
    public TerrainGrid terGrid;
    /**
     * Target meshes and instance arrays. The constructor leaves this null, so the caller must set
     * it before the first run.
     */
    public FOVGeometry fovGeo;

    /**
     * Template meshes that createTrees copies into fovGeo, once per instance slot.
     */
    public TreeTopMesh treeTopMesh;
    public GrassMesh grassMesh;

    public int status;
    /**
     * Window origin in world grid units. Local tile (x,y) is world tile (x+orgGux, y+orgGuy), and
     * every position written to fovGeo is relative to this origin.
     */
    public int orgGux;
    public int orgGuy;


    /**
     * Allocates the window-sized grids and loads the tree and grass templates. The world and
     * fovGeo fields are left for the caller to assign.
     */
    public TerrainGenerator(GE3DEnvironment gs) {
        System.out.println("TerrainGenerator INIT");

        terGrid = new TerrainGrid(World.FOV_TILE_SPAN, World.FOV_TILE_SPAN);
        feaGrid = new FeatureGrid(World.FOV_TILE_SPAN, World.FOV_TILE_SPAN);
        idxGrid = new IndexGrid(World.FOV_TILE_SPAN+1, World.FOV_TILE_SPAN+1); //-- size increased by 1 due to vertex share from polygons

        patchIdxGrid = new IndexGrid(FOVGeometry.PATCH_TILE_SPAN+1, FOVGeometry.PATCH_TILE_SPAN+1); //-- size increased by 1 due to vertex share from polygons

        treeTopMesh = new TreeTopMesh(gs);
        grassMesh = new GrassMesh(gs);
    }


    /**
     * Static, so it is shared by every instance and shows whether any generator is currently
     * inside run.
     */
    public static boolean running = false;
    /**
     * Runs a single stage. A caller that wants a full build keeps calling until status is
     * COMPLETE. A KillSwitch thrown out of the stage is caught and reported, and running is
     * cleared both after a normal return and after a KillSwitch.
     */
    @Override
    public void run() {
        running = true;
        try {
            run_trap();
        } catch (KillSwitch ex) {
System.out.println(getClass()+" TERMINATED");
        }
        running = false;
    }


    /**
     * Stage numbers for step, in the order run_trap moves through them. STEP__FILL_FGRID and
     * STEP__CREATE_TREES are held only briefly inside one call, because their work runs in the
     * same branch as the stage before them.
     */
    int STEP__FILL_HGRID = 0;
    int STEP__FILL_FGRID = 1;

    int STEP__MAIN_VERTS = 2;
    int STEP__PATCH_VERTS = 3;
    int STEP__HOLES = 4;
    
    int STEP__CREATE_TREES = 5;
    int STEP__CREATE_WATER = 6;
    int STEP__CREATE_MODELS = 7;

    int STEP__COMPLETE = 8;

    /**
     * Current stage. It starts at 0 for a new instance and is rewound by reset.
     */
    int step;

    /**
     * Cursors into the vertices of idxGrid and patchIdxGrid, so the vertex stages can resume where
     * the previous call stopped.
     */
    int mainVert;
    int patchVert;


    /**
     * Must be called before rebuilding for a new origin. Without it, step stays at STEP__COMPLETE
     * and run_trap matches no branch, so it does nothing.
     */
    public void reset() {
        step = STEP__FILL_HGRID;
        mainVert = 0;
        patchVert = 0;
    }


    /**
     * Dispatches on step. All three terrain stages go to createTerrain_new, which reads step
     * itself and advances it only when its part is done, so those branches can repeat over several
     * calls.
     */
    public void run_trap() {
        if (step == STEP__FILL_HGRID) {
            // Heights must be filled before features and before any vertex stage, because the
            // terrain stages sample terGrid and the hole and tree passes read feaGrid.
            world.fillHeightGrid(terGrid, orgGux, orgGuy);
            step = STEP__FILL_FGRID;
            world.fillFeatureGrid(feaGrid, orgGux, orgGuy);
            step = STEP__MAIN_VERTS;
        } else if (step == STEP__MAIN_VERTS) {
            createTerrain_new();
        } else if (step == STEP__PATCH_VERTS) {
            createTerrain_new();
        } else if (step == STEP__HOLES) {
            createTerrain_new();
        } else if (step == STEP__CREATE_WATER) {
            // Water and trees both run in this one call. After the first build, water returns at
            // once.
            createWater();
            step = STEP__CREATE_TREES;
            createTrees();
            step = STEP__CREATE_MODELS;
        } else if (step == STEP__CREATE_MODELS) {
            createModels();
            step = STEP__COMPLETE;
            status = COMPLETE;
        }
    }

    
    /**
     * Incremental terrain build used by the staged path. The first call for a given fovGeo
     * (connectivityInit false) sets triangles, full positions, hidden flags and limits for both
     * meshes. Each call then does part of the current stage: at most maxTicks vertices in a vertex
     * stage, or the whole hole pass.
     */
    void createTerrain_new() {
        // The texture repeats every 8 tiles: a vertex's U and V are its tile coordinate divided by
        // this value.
        int texRatio = 8;

        int patchHalfSpan = FOVGeometry.PATCH_TILE_SPAN/2;
        int patchCenterX = World.FOV_TILE_SPAN/2;
        int patchCenterY = World.FOV_TILE_SPAN/2;

        // Tile bounds of the central patch square, inclusive at both ends. For example, with
        // FOV_TILE_SPAN 64 and PATCH_TILE_SPAN 8, the centre is 32 and xBL..xTR is 28..36.
        int xBL = patchCenterX - patchHalfSpan;
        int yBL = patchCenterY - patchHalfSpan;        
        int xTR = patchCenterX + patchHalfSpan;
        int yTR = patchCenterY + patchHalfSpan;

        if (!fovGeo.connectivityInit) {
//-- main clip is outer part in terms of drawing ie terGrid's edge
            if (!idxGridsInit) {
                for (int x = 0; x < World.FOV_TILE_SPAN; x++) {
                    for (int y = 0; y < World.FOV_TILE_SPAN; y++) {
                        // Only tiles outside the patch square get triangles, which leaves a square
                        // opening in the coarse mesh. Each tile is split into two triangles along
                        // its (x,y)-(x+1,y+1) diagonal.
                        if (x < xBL || x > xTR || y < yBL || y > yTR) {
                            idxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                            idxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
                        }
                    }
                }

                // The patch grid works in sub-tiles, PATCH_SUBTILE_RATIO per tile along each axis,
                // with local index 0 at tile xBL.
                int patchSubTileSpan = FOVGeometry.PATCH_TILE_SPAN * FOVGeometry.PATCH_SUBTILE_RATIO;
                for (int x = 0; x < patchSubTileSpan; x++) {
                    for (int y = 0; y < patchSubTileSpan; y++) {
                        patchIdxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                        patchIdxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
                    }
                }
                idxGridsInit = true;
            }

            // Triangles are uploaded in the grid's own order, so triangle i here is triangle i in
            // the hole pass.
            for (int i=0; i < idxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = idxGrid.triangles[i];
                fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
            }

            for (int i=0; i < idxGrid.verticeCount; i++) {
                IndexGrid.GridVertex v = idxGrid.vertices[i];

                // X and Y are local world-unit offsets from the window origin and never change
                // after this. The vertex stage rewrites only Z.
                float x = World.itof(World.TILE_SIZE)*v.x;
                float y = World.itof(World.TILE_SIZE)*v.y;
                float z = terGrid.getGridHeight(v.x, v.y);

                fovGeo.terrain.setPosition(i, x, y, z);
            }

            // One flag per triangle, so the hole pass can restore exactly the triangles it
            // collapsed on the previous pass.
            fovGeo.triHidden = new boolean[idxGrid.triangleCount];

            fovGeo.terrain.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);

//-------------------------------
            for (int i=0; i < patchIdxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = patchIdxGrid.triangles[i];
                fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
            }

            // The patch origin is the world-unit corner of tile xBL. The sub-tile size is
            // TILE_SIZE divided by the ratio in integer units, before conversion to float.
            float patchOrgX = World.itof((xBL) * World.TILE_SIZE);
            float patchOrgY = World.itof((yBL) * World.TILE_SIZE);
            float subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);

            for (int i=0; i < patchIdxGrid.verticeCount; i++) {
                IndexGrid.GridVertex v = patchIdxGrid.vertices[i];

                float x = patchOrgX + subTileSize * v.x;
                float y = patchOrgY + subTileSize * v.y;
                // Sub-tile vertices fall between grid points, so heights are sampled at fractional
                // tile coordinates, then raised by PATCH_LIFT.
                float z = FOVGeometry.PATCH_LIFT
                        + terGrid.getHeight(x/World.itof(World.TILE_SIZE), y/World.itof(World.TILE_SIZE)); //-- using slow method here

                fovGeo.terrainPatch.setPosition(i, x, y, z);
            }

            fovGeo.patchTriHidden = new boolean[patchIdxGrid.triangleCount];

            fovGeo.terrainPatch.setLimit(patchIdxGrid.verticeCount, patchIdxGrid.triangleCount);


            // Marks connectivity as built on the shared FOVGeometry, so later calls here and in
            // createTerrain skip this setup block.
            fovGeo.connectivityInit = true;
        }

//===============================
//-- create terrain --------------------
//===============================
        int maxTicks = 400;
        // Each vertex stage processes at most 400 vertices per call and advances only when its
        // cursor reaches the vertex count. For example, 1000 vertices take three calls: 400, 400,
        // then 200.
        if (step == STEP__MAIN_VERTS) {
            int ticks = 0;
            while (mainVert<idxGrid.verticeCount && ticks < maxTicks) {
                IndexGrid.GridVertex v = idxGrid.vertices[mainVert];

                // orgGux%texRatio ties the texture phase to the world tile, so moving the window
                // does not make the texture jump. For example, orgGux 13 and v.x 5 give vGux 5+5 =
                // 10 and texU 1.25. Java's % keeps the sign, so orgGux -13 gives -5 rather than 3,
                // which is a shift of exactly one whole repeat.
                int vGux = ((orgGux%texRatio) + v.x);
                int vGuy = ((orgGuy%texRatio) + v.y);
                float texU = ((float)vGux) / texRatio;
                float texV = ((float)vGuy) / texRatio;
                float z = terGrid.getGridHeight(v.x, v.y);

                fovGeo.terrain.setTextureUV(mainVert, texU, texV);
                // Only Z changes here; X, Y and connectivity were set once during setup.
                fovGeo.terrain.setPositionZ(mainVert, z);

                ticks++;
                mainVert++;
            }
            if (mainVert == idxGrid.verticeCount) {
                step = STEP__PATCH_VERTS;
            }
        } else if (step == STEP__PATCH_VERTS) {
            int ticks = 0;

            float patchOrgX = World.itof((xBL) * World.TILE_SIZE);
            float patchOrgY = World.itof((yBL) * World.TILE_SIZE);            
            float subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);
            while (patchVert<patchIdxGrid.verticeCount && ticks < maxTicks) {
                IndexGrid.GridVertex v = patchIdxGrid.vertices[patchVert];

                float x = patchOrgX + subTileSize * v.x;
                float y = patchOrgY + subTileSize * v.y;                
                float z = FOVGeometry.PATCH_LIFT
                        + terGrid.getHeight(x/World.itof(World.TILE_SIZE), y/World.itof(World.TILE_SIZE)); //-- using slow method here

                // Continues the coarse mapping across the patch: tile index xBL plus the sub-tile
                // fraction. For example, with ratio 4, xBL 28, orgGux%8 of 5 and v.x 6, vGux is
                // 5+28+1.5 = 34.5 and texU is 4.3125.
                float vGux = ((orgGux%texRatio) + xBL + ((float)v.x)/FOVGeometry.PATCH_SUBTILE_RATIO);
                float vGuy = ((orgGuy%texRatio) + yBL + ((float)v.y)/FOVGeometry.PATCH_SUBTILE_RATIO);
                float texU = vGux / texRatio;
                float texV = vGuy / texRatio;

                fovGeo.terrainPatch.setTextureUV(patchVert, texU, texV);
                fovGeo.terrainPatch.setPositionZ(patchVert, z);

                ticks++;
                patchVert++;
            }
            if (patchVert == patchIdxGrid.verticeCount) {
                step = STEP__HOLES;
            }
        } else if (step == STEP__HOLES) {
//-------------------------------
//-- no need to update normals, work with 'holes'
            for (int i=0; i < idxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = idxGrid.triangles[i];

                // Each triangle is first restored if a previous pass hid it, then hidden again if
                // its tile is a hole. This way the holes always follow the current feature grid,
                // whatever the last origin was.
                if (fovGeo.triHidden[i]) {
                    fovGeo.triHidden[i] = false;
                    fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
                }

                int p1x = idxGrid.vertices[t.p1].x;
                int p1y = idxGrid.vertices[t.p1].y;
                int p2x = idxGrid.vertices[t.p2].x;
                int p2y = idxGrid.vertices[t.p2].y;
                int p3x = idxGrid.vertices[t.p3].x;
                int p3y = idxGrid.vertices[t.p3].y;
                // The integer centroid picks the owning tile. For (x,y),(x+1,y),(x+1,y+1) it gives
                // ((3x+2)/3, (3y+1)/3) = (x,y). The other half of the tile also gives (x,y), so
                // both triangles of a tile read one feature.
                int gx = ((p1x+p2x+p3x)/3);
                int gy = ((p1y+p2y+p3y)/3);
                int feature = feaGrid.fmap[gx + gy*feaGrid.gridWidth];

                if (world.getFeatureType(feature) == World.HOLE) {
                    // Setting all three indices to p1 makes a zero-area triangle. It keeps the
                    // triangle count and every other triangle's index unchanged.
                    fovGeo.terrain.setTriangle(i, t.p1, t.p1, t.p1);
                    fovGeo.triHidden[i] = true;
                }
            }


            for (int i=0; i < patchIdxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = patchIdxGrid.triangles[i];

                if (fovGeo.patchTriHidden[i]) {
                    fovGeo.patchTriHidden[i] = false;
                    fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
                }
 
                // Sub-tile coordinates are divided down to tiles and shifted by the patch corner,
                // so feaGrid is read in the same window coordinates as the coarse grid. For
                // example, with ratio 4, vertex x values 5, 6 and 6 become tile 1 each, then xBL
                // is added.
                int p1x = (patchIdxGrid.vertices[t.p1].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
                int p1y = (patchIdxGrid.vertices[t.p1].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
                int p2x = (patchIdxGrid.vertices[t.p2].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
                int p2y = (patchIdxGrid.vertices[t.p2].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
                int p3x = (patchIdxGrid.vertices[t.p3].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
                int p3y = (patchIdxGrid.vertices[t.p3].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
                int gx = ((p1x+p2x+p3x)/3);
                int gy = ((p1y+p2y+p3y)/3);
                int feature = feaGrid.fmap[gx + gy*feaGrid.gridWidth];

                if (world.getFeatureType(feature) == World.HOLE) {
                    fovGeo.terrainPatch.setTriangle(i, t.p1, t.p1, t.p1);
                    fovGeo.patchTriHidden[i] = true;
                }
            }

            // The hole pass always finishes in one call and then hands over to water.
            step = STEP__CREATE_WATER;
        }
    }


//TODO refactor stuff like this
    void createWater() {
        // Water does not depend on the origin, so it is built only once per FOVGeometry.
        if (fovGeo.waterInit) {
            return;
        }
    //--- outer water surface, border tiles
        IndexGrid idxGrid = new IndexGrid(FOVGeometry.WATER_TILE_SPAN+1, FOVGeometry.WATER_TILE_SPAN+1);
        // A local grid, separate from the idxGrid field, holds the water layout. It is reset again
        // before the inner part is built.
        idxGrid.reset();

        // Tiles less than 3 from any side form the outer ring. For example, with WATER_TILE_SPAN
        // 20, xTR is 16, so tiles 3..16 on each axis go to the inner patch.
        int border = 3;

        int xBL = border;
        int yBL = border;
        int xTR = FOVGeometry.WATER_TILE_SPAN - border-1;
        int yTR = FOVGeometry.WATER_TILE_SPAN - border-1;

        for (int x = 0; x < FOVGeometry.WATER_TILE_SPAN; x++) {
            for (int y = 0; y < FOVGeometry.WATER_TILE_SPAN; y++) {
                if (x < xBL || x > xTR || y < yBL || y > yTR) {
                    idxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                    idxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
                }
            }
        }

        fovGeo.water.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);

        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            // Subtracting half the water size centres the water on the local origin.
            float x = FOVGeometry.WATER_TILE_SIZE * v.x - FOVGeometry.WATER_SIZE/2;
            float y = FOVGeometry.WATER_TILE_SIZE * v.y - FOVGeometry.WATER_SIZE/2;
            float z = 0;

            fovGeo.water.setPosition(i, x, y, z);
        }

        for (int i=0; i < idxGrid.triangleCount; i++) {
            IndexGrid.GridTriangle t = idxGrid.triangles[i];
            fovGeo.water.setTriangle(i, t.p1, t.p2, t.p3);
        }

        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            // UV grows by 4 per water tile, so the texture repeats four times across each tile.
            fovGeo.water.setTextureUV(i, v.x * 4, v.y * 4);
        }

    //--- inner water patch, lifted
        idxGrid.reset();

        for (int x = 0; x < FOVGeometry.WATER_TILE_SPAN; x++) {
            for (int y = 0; y < FOVGeometry.WATER_TILE_SPAN; y++) {
                // The exact complement of the outer-ring test, so each water tile lands in exactly
                // one of the two meshes.
                if (x >= xBL && x <= xTR && y >= yBL && y <= yTR) {
                    idxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                    idxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
                }
            }
        }

        fovGeo.waterPatch.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);

        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            float x = FOVGeometry.WATER_TILE_SIZE * v.x - FOVGeometry.WATER_SIZE/2;
            float y = FOVGeometry.WATER_TILE_SIZE * v.y - FOVGeometry.WATER_SIZE/2;
            // The inner water is lifted by the same PATCH_LIFT as the terrain patch.
            float z = FOVGeometry.PATCH_LIFT;

            fovGeo.waterPatch.setPosition(i, x, y, z);
        }

        for (int i=0; i < idxGrid.triangleCount; i++) {
            IndexGrid.GridTriangle t = idxGrid.triangles[i];
            fovGeo.waterPatch.setTriangle(i, t.p1, t.p2, t.p3);
        }

        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            fovGeo.waterPatch.setTextureUV(i, v.x * 4, v.y * 4);
        }

        fovGeo.waterInit = true;
    }



    /**
     * Replaces the model list with the world's models over the window, which runs from
     * orgGux,orgGuy to FOV_TILE_SPAN tiles beyond.
     */
    void createModels() {
        fovGeo.models.clear();
        world.getModels(fovGeo.models, orgGux, orgGuy, orgGux+World.FOV_TILE_SPAN, orgGuy+World.FOV_TILE_SPAN);
    }


    /**
     * Offset passed to every template copy. Nothing writes to it, so every copy gets the same
     * offset.
     */
    float[] createTrees_pos = new float[3];
    /**
     * Fills the tree and grass instance slots. Limits are first raised to full capacity so every
     * slot fits, and template copies are made once per FOVGeometry. Tiles are then visited ring by
     * ring while addFeature records centers and counts. At the end the limits shrink to the
     * counts, so only the first treeCount, treeNearCount and grassCount copies fall inside them.
     */
    void createTrees() {
//-- reserve space for all instances --------------
        fovGeo.treeTops.setLimit(FOVGeometry.MAX_TREES*treeTopMesh.mesh.getVertexLimit(), FOVGeometry.MAX_TREES*treeTopMesh.mesh.getTriangleLimit());
        fovGeo.treeNearTops.setLimit(FOVGeometry.MAX_TREES_NEAR*treeTopMesh.mesh.getVertexLimit(), FOVGeometry.MAX_TREES_NEAR*treeTopMesh.mesh.getTriangleLimit());
        fovGeo.grass.setLimit(FOVGeometry.MAX_GRASS*grassMesh.mesh.getVertexLimit(), FOVGeometry.MAX_GRASS*grassMesh.mesh.getTriangleLimit());
//-----------
        if (!fovGeo.treesInit) {
            for (int i=0; i< FOVGeometry.MAX_TREES; i++) {
                fovGeo.treeTops.transformCopy(treeTopMesh.mesh, i*treeTopMesh.mesh.getVertexLimit(), i*treeTopMesh.mesh.getTriangleLimit(), createTrees_pos, null);
            }

            for (int i=0; i< FOVGeometry.MAX_TREES_NEAR; i++) {
                fovGeo.treeNearTops.transformCopy(treeTopMesh.mesh, i*treeTopMesh.mesh.getVertexLimit(), i*treeTopMesh.mesh.getTriangleLimit(), createTrees_pos, null);
            }

            for (int i=0; i< FOVGeometry.MAX_GRASS; i++) {
                fovGeo.grass.transformCopy(grassMesh.mesh, i*grassMesh.mesh.getVertexLimit(), i*grassMesh.mesh.getTriangleLimit(), createTrees_pos, null);
            }

            fovGeo.treesInit = true;
        }
//------------
        fovGeo.treeCount = 0;
        fovGeo.treeNearCount = 0;
        fovGeo.grassCount = 0;

        int centerX = World.FOV_TILE_SPAN/2;
        int centerY = World.FOV_TILE_SPAN/2;

        // Rings run from the outermost inward, and the centre tile comes last. Ring d is the
        // square of tiles at distance d in x or y: 4 corners, 8(d-1) edge tiles and 4 midpoints,
        // 8d in all (16 for d = 2). Because outer tiles are added first, the inner tiles are the
        // ones dropped once a capacity is reached.
        for (int d=World.FOV_TILE_SPAN/2-1; d >= 1; d--) {

            addFeature(centerX - d,centerY + d);
            addFeature(centerX + d,centerY + d);
            addFeature(centerX + d,centerY - d);
            addFeature(centerX - d,centerY - d);

            // i runs from 1 to d-1 and skips the corners and midpoints handled separately.
            for (int i=1; i < d; i++) {
                int x = centerX - d; int y = centerY + d;
                addFeature(x + i, y);
                addFeature(x, y - i);

                x = centerX + d; y = centerY + d;
                addFeature(x - i, y);
                addFeature(x, y - i);

                x = centerX + d; y = centerY - d;
                addFeature(x - i, y);
                addFeature(x, y + i);

                x = centerX - d; y = centerY - d;
                addFeature(x + i, y);
                addFeature(x, y + i);
            }

            addFeature(centerX, centerY + d);
            addFeature(centerX + d, centerY);
            addFeature(centerX, centerY - d);
            addFeature(centerX - d, centerY);
        }

        addFeature(centerX, centerY);

        System.out.println("treeCount="+fovGeo.treeCount);
        System.out.println("treeNearCount="+fovGeo.treeNearCount);
        System.out.println("grassCount="+fovGeo.grassCount);

        // Shrinks each mesh limit to the slots actually filled, using the same per-instance vertex
        // and triangle sizes as the copies.
        fovGeo.treeTops.setLimit(fovGeo.treeCount*treeTopMesh.mesh.getVertexLimit(), fovGeo.treeCount*treeTopMesh.mesh.getTriangleLimit());
        fovGeo.treeNearTops.setLimit(fovGeo.treeNearCount*treeTopMesh.mesh.getVertexLimit(), fovGeo.treeNearCount*treeTopMesh.mesh.getTriangleLimit());
        fovGeo.grass.setLimit(fovGeo.grassCount*grassMesh.mesh.getVertexLimit(), fovGeo.grassCount*grassMesh.mesh.getTriangleLimit());
    }


    /**
     * Scratch outputs shared by every call of addFeature; each call overwrites them.
     */
    float[] addFeature_pos = new float[3];
    WorldVector3D addFeature_fwv = new WorldVector3D();
    /**
     * Reads the tile's feature and asks world for its world-unit position and height. It converts
     * that position to window-local floats by subtracting the origin's world units. Pine trees go
     * to the near or far center list, and tiles with a cover type scatter grass around the feature
     * point.
     */
    void addFeature(int x, int y) {
        int nearRange = 5;
        int grassRange = 10;

        int centerX = World.FOV_TILE_SPAN/2;
        int centerY = World.FOV_TILE_SPAN/2;
        // Tile distance from the window centre along each axis. Both must be below a range, so the
        // near and grass zones are squares. For example, tile (36,30) with centre 32 has distX 4
        // and distY 2, and counts as near.
        int distX = Math.abs(centerX - x);
        int distY = Math.abs(centerY - y);

        int feature = feaGrid.fmap[x+y*feaGrid.gridWidth];
        int featureType = world.getFeatureInfo(feature, x+orgGux, y+orgGuy, addFeature_fwv);
        int coverType = world.getFeatureCoverType(feature);

        // Local X is the feature's world units minus the origin tile's world units. For example,
        // TILE_SIZE 100, orgGux 13 and wux 1450 give itof(150).
        float featureX = World.itof(addFeature_fwv.wux - World.TILE_SIZE*orgGux);
        float featureY = World.itof(addFeature_fwv.wuy - World.TILE_SIZE*orgGuy);
        float featureH = addFeature_fwv.h;

        addFeature_pos[0] = featureX;
        addFeature_pos[1] = featureY;
        addFeature_pos[2] = featureH;

// Polls the kill switch once per visited tile, before anything is recorded for that tile.
KillSwitch.check();
        if (featureType == World.PINE_TREE) {
            if (distX < nearRange && distY < nearRange) {
                if (fovGeo.treeNearCount < FOVGeometry.MAX_TREES_NEAR) {
                    // Centers are packed three floats per tree (x, y, h), starting at index
                    // count*3.
                    fovGeo.treeNearCenters[fovGeo.treeNearCount*3 + 0] = featureX;
                    fovGeo.treeNearCenters[fovGeo.treeNearCount*3 + 1] = featureY;
                    fovGeo.treeNearCenters[fovGeo.treeNearCount*3 + 2] = featureH;

                    fovGeo.treeNearCount++;
                } else {
// The tree is not recorded once the near list is full; only this message reports it.
System.out.println("MAX NEAR TREES EXCEEDED!");
                }
            } else {
                if (fovGeo.treeCount < FOVGeometry.MAX_TREES) {
                    fovGeo.treeCenters[fovGeo.treeCount*3 + 0] = featureX;
                    fovGeo.treeCenters[fovGeo.treeCount*3 + 1] = featureY;
                    fovGeo.treeCenters[fovGeo.treeCount*3 + 2] = featureH;

                    fovGeo.treeCount++;
                } else {

System.out.println("MAX FAR TREES EXCEEDED!");
                }
            }
        }

        if (coverType != 0) {
            if (distX < grassRange && distY < grassRange) {
                // Seeded with the cover type, so every tile of the same cover type gets the same
                // 20 offsets around its feature point, and a rebuild places the grass identically.
                Random grand = new Random(coverType);
                for (int i=0; i< 20; i++) {
                    // Offsets run from -TILE_SIZE/2 up to just below TILE_SIZE/2 world units,
                    // because nextFloat is below 1 and the cast truncates.
                    int grassWux = addFeature_fwv.wux + (-World.TILE_SIZE/2 + (int)(grand.nextFloat()*World.TILE_SIZE));
                    int grassWuy = addFeature_fwv.wuy + (-World.TILE_SIZE/2 + (int)(grand.nextFloat()*World.TILE_SIZE));
                    float grassX = World.itof(grassWux - World.TILE_SIZE*orgGux);
                    float grassY = World.itof(grassWuy - World.TILE_SIZE*orgGuy);
                    // Height is taken from world at the blade's own point, not from the feature
                    // height.
                    float grassH = world.getHeight(grassWux, grassWuy);

                    // Blades within one unit of the water or mountain level are skipped. Blades
                    // past MAX_GRASS are dropped with no message.
                    if (grassH > World.WATER_LEVEL+1 && grassH < World.MOUNTAIN_LEVEL-1) {
                        if (fovGeo.grassCount < FOVGeometry.MAX_GRASS) {
                            fovGeo.grassCenters[fovGeo.grassCount*3 + 0] = grassX;
                            fovGeo.grassCenters[fovGeo.grassCount*3 + 1] = grassY;
                            fovGeo.grassCenters[fovGeo.grassCount*3 + 2] = grassH;

                            fovGeo.grassCount++;
                        }
                    }

                }
            }
        }
    }


    /**
     * Builds the whole terrain in one call, with the same layout as the staged path: coarse outer
     * grid, holes and UVs, then the lifted patch grid. When connectivityInit is already true, it
     * rewrites only Z, holes and UVs. Both grids are built in the idxGrid field, which is reset
     * between them, so after this method idxGrid holds the patch grid.
     */
    void createTerrain() {
//-- create triangle grid
        int texRatio = 8;

//-- create main grid: same as tiles. Vertice will be equally shared (plus vertice from edge)
        idxGrid.reset();

        int patchHalfSpan = FOVGeometry.PATCH_TILE_SPAN/2;
        int patchCenterX = World.FOV_TILE_SPAN/2;
        int patchCenterY = World.FOV_TILE_SPAN/2;

        int xBL = patchCenterX - patchHalfSpan;
        int yBL = patchCenterY - patchHalfSpan;
        int xTR = patchCenterX + patchHalfSpan;
        int yTR = patchCenterY + patchHalfSpan;

//-- main clip is outer part in terms of drawing ie terGrid's edge
        for (int x = 0; x < World.FOV_TILE_SPAN; x++) {
            for (int y = 0; y < World.FOV_TILE_SPAN; y++) {
                if (x < xBL || x > xTR || y < yBL || y > yTR) {
                    idxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                    idxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
                }
            }
        }

        fovGeo.terrain.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);

//-- positions
        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            float x = World.itof(World.TILE_SIZE)*v.x;
            float y = World.itof(World.TILE_SIZE)*v.y;
            float z = terGrid.getGridHeight(v.x, v.y); //-- extra fast call!

            // The first build writes full positions. Later builds keep X and Y and update only Z,
            // which depends on the grid producing its vertices in the same order every time.
            if (!fovGeo.connectivityInit) {
                fovGeo.terrain.setPosition(i, x, y, z);
            } else {
                fovGeo.terrain.setPositionZ(i, z);
            }
        }

KillSwitch.check();
//-- triangles
        if (!fovGeo.connectivityInit) {
            for (int i=0; i < idxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = idxGrid.triangles[i];

                fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
            }
            // Hidden flags are allocated together with the triangles, so they always match the
            // triangle count.
            fovGeo.triHidden = new boolean[idxGrid.triangleCount];
        }

KillSwitch.check();
//-- restore triangles, then hide 'holes'
        for (int i=0; i < idxGrid.triangleCount; i++) {
            IndexGrid.GridTriangle t = idxGrid.triangles[i];
            // Restore, then hide, exactly as in the staged hole pass, including the
            // integer-centroid lookup of the owning tile.
            if (fovGeo.triHidden[i]) {
                fovGeo.triHidden[i] = false;
                fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
            }

            int p1x = idxGrid.vertices[t.p1].x;
            int p1y = idxGrid.vertices[t.p1].y;
            int p2x = idxGrid.vertices[t.p2].x;
            int p2y = idxGrid.vertices[t.p2].y;
            int p3x = idxGrid.vertices[t.p3].x;
            int p3y = idxGrid.vertices[t.p3].y;
            int gx = ((p1x+p2x+p3x)/3);
            int gy = ((p1y+p2y+p3y)/3);

            int feature = feaGrid.fmap[gx + gy*feaGrid.gridWidth];
            if (world.getFeatureType(feature) == World.HOLE) {
                fovGeo.terrain.setTriangle(i, t.p1, t.p1, t.p1);
                fovGeo.triHidden[i] = true;
            }

// Polled once per triangle here and once per vertex in the UV loop.
KillSwitch.check();
        }

KillSwitch.check();
//-- texture mapping
        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            int vGux = ((orgGux%texRatio) + v.x);
            int vGuy = ((orgGuy%texRatio) + v.y);
            float texU = ((float)vGux) / texRatio;
            float texV = ((float)vGuy) / texRatio;

            fovGeo.terrain.setTextureUV(i, texU, texV);
KillSwitch.check();
        }
KillSwitch.check();



//-- create patch grid: small square of terrain (main chunk level of transition patch)
        idxGrid.reset();

        // The coarse triangles are discarded from idxGrid at this point, and the same field is
        // refilled with the patch sub-tile grid.
        int patchSubTileSpan = FOVGeometry.PATCH_TILE_SPAN*FOVGeometry.PATCH_SUBTILE_RATIO;
        for (int x = 0; x < patchSubTileSpan; x++) {
            for (int y = 0; y < patchSubTileSpan; y++) {
                idxGrid.addTriangle(x,y,x+1,y, x+1,y+1);
                idxGrid.addTriangle(x,y,x+1,y+1, x,y+1);
            }
        }

KillSwitch.check();
        fovGeo.terrainPatch.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);

//-- positions
        float patchOrgX = World.itof((xBL) * World.TILE_SIZE);
        float patchOrgY = World.itof((yBL) * World.TILE_SIZE);
        float subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);

        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            float x = patchOrgX + subTileSize * v.x;
            float y = patchOrgY + subTileSize * v.y;
            float z = FOVGeometry.PATCH_LIFT
                    + terGrid.getHeight(x/World.itof(World.TILE_SIZE), y/World.itof(World.TILE_SIZE)); //-- using slow method here

            // Same rule as the coarse grid: full positions only on the first build, Z alone
            // afterwards.
            if (!fovGeo.connectivityInit) {
                fovGeo.terrainPatch.setPosition(i, x, y, z);
            } else {
                fovGeo.terrainPatch.setPositionZ(i, z);
            }
        }

        if (!fovGeo.connectivityInit) {
            for (int i=0; i < idxGrid.triangleCount; i++) {
                IndexGrid.GridTriangle t = idxGrid.triangles[i];
                fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
            }
            fovGeo.patchTriHidden = new boolean[idxGrid.triangleCount];
        }

KillSwitch.check();
//-- restore triangles, then hide 'holes'
        for (int i=0; i < idxGrid.triangleCount; i++) {
            IndexGrid.GridTriangle t = idxGrid.triangles[i];

            if (fovGeo.patchTriHidden[i]) {
                fovGeo.patchTriHidden[i] = false;
                fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
            }

            // Sub-tile indices are divided down to tiles and offset by the patch corner, so
            // feaGrid is read in window tile coordinates.
            int p1x = (idxGrid.vertices[t.p1].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
            int p1y = (idxGrid.vertices[t.p1].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
            int p2x = (idxGrid.vertices[t.p2].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
            int p2y = (idxGrid.vertices[t.p2].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
            int p3x = (idxGrid.vertices[t.p3].x/FOVGeometry.PATCH_SUBTILE_RATIO) + xBL;
            int p3y = (idxGrid.vertices[t.p3].y/FOVGeometry.PATCH_SUBTILE_RATIO) + yBL;
            int gx = ((p1x + p2x + p3x)/3);
            int gy = ((p1y + p2y + p3y)/3);
            int feature = feaGrid.fmap[gx + gy*feaGrid.gridWidth];

            if (world.getFeatureType(feature) == World.HOLE) {
                fovGeo.terrainPatch.setTriangle(i, t.p1, t.p1, t.p1);
                fovGeo.patchTriHidden[i] = true;
            }
        }

KillSwitch.check();
//-- texture mapping
        for (int i=0; i < idxGrid.verticeCount; i++) {
            IndexGrid.GridVertex v = idxGrid.vertices[i];

            float vGux = ((orgGux%texRatio) + xBL + ((float)v.x)/FOVGeometry.PATCH_SUBTILE_RATIO);
            float vGuy = ((orgGuy%texRatio) + yBL + ((float)v.y)/FOVGeometry.PATCH_SUBTILE_RATIO);
            float texU = vGux / texRatio;
            float texV = vGuy / texRatio;

            fovGeo.terrainPatch.setTextureUV(i, texU, texV);
        }


        // Marks connectivity as built for both meshes, so the next call updates only Z, holes and
        // UVs.
        fovGeo.connectivityInit = true;
    }




}
