/*
 * Builds a RoomTemplate from an SVG room drawing: rectangles give metadata and features, paths
 * give walls, and the result carries wall, door, floor and ceiling meshes. createRoom(String...)
 * parses the file with nanoxml into an SVGDocument and hands it to createRoom(SVGDocument...).
 * That method scans the groups three times: first for start, end, hall, floor and arch markers,
 * then for features, then for wall paths. The spin angle becomes one z rotation plus a shift,
 * applied to features and walls alike so the rotated room stays in positive coordinates. After the
 * walls, the tile grid is built and read to turn wall segments into doors and to lay one floor
 * quad and one ceiling quad per non-empty tile.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import nanoxml.XMLElement;

public class RoomImporter
{


    /**
     * Floor and ceil generators
     */
    
    public static float ceilHeight(float x, float y, RoomTemplate room)
    {
        // Both cave floor kinds get the rippled ceiling; every other kind gets offset 0, which the
        // floor builder adds to tSize.
        if (room.floorType == RoomTemplate.CAVE_WELL_FLOOR)
        {
            return noiseFunction(x, y, room);
        }
        else if (room.floorType == RoomTemplate.CAVE_FLOOR)
        {
            return noiseFunction(x, y, room);
        }
        else
        {
            return 0;
        }
    }

    public static float floorHeight(float x, float y, RoomTemplate room)
    {
        // Only the cave well lowers the floor; plain caves and flat rooms keep it at 0.
        if (room.floorType == RoomTemplate.CAVE_WELL_FLOOR)
        {
            return wellFunction(x, y, room);
        }
        else if (room.floorType == RoomTemplate.CAVE_FLOOR)
        {
            return 0;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns maxh*cos(20y)*cos(20x) + 2*maxh. With maxh = -0.5 this stays between -1.5 and -0.5,
     * so a cave ceiling always sits below tSize. The floor builder passes tile indices, not world
     * units.
     */
    public static float noiseFunction(float x, float y, RoomTemplate room)
    {
        float maxh = -0.5f;
        return (float)(Math.cos(y * 20f) * Math.cos(x * 20f)) * maxh + maxh * 2;
    }

    /**
     * Makes a bowl centred on the middle of the grid. At the centre, d = 0 gives cos(0)*-5 - 5 =
     * -10; at d = w it gives cos(pi)*-5 - 5 = 0; beyond w it is set to 0. x, y, iw and ih are in
     * tiles, so w is 0.8 of half the room width: for example, iw = 10 gives w = 4.
     */
    public static float wellFunction(float x, float y, RoomTemplate room)
    {
        float cx = (float)room.iw / 2;
        float cy = (float)room.ih / 2;
        float w = 0.8f * (float)room.iw / 2;

        float dx = cx - x;
        float dy = cy - y;
        float d = (float)Math.sqrt(dx * dx + dy * dy);

        float maxh = -5;
        float val = (float)(Math.cos(Math.PI * (d / w))) * maxh + maxh;
        if (d > w) val = 0;
        return val;
    }


    public static RoomTemplate createRoom(String fileName, int spin, GE3DEnvironment gs)
    {
        try
        {
            XMLElement xml = new XMLElement();
            InputStreamReader reader = new InputStreamReader(new FileInputStream(fileName));
            xml.parseFromReader(reader);

            SVGDocument doc = new SVGDocument();
            doc.parse(xml);

            RoomTemplate roomTemp = createRoom(doc, spin, gs);
            // The room's name is the file path exactly as passed in.
            roomTemp.name = fileName;
            return roomTemp;
        }
        catch(Exception ex)
        {
            // A failure while reading, parsing or building is printed and gives null instead of an
            // exception, so callers must check the result.
            ex.printStackTrace();
            return null;
        }
    }




    /**
     * Drawing pixels per tile; SVG coordinates are multiplied by Dungeon.tileSize /
     * PIXELS_PER_TILE to reach world units.
     */
    static int PIXELS_PER_TILE = 100;


    public static RoomTemplate createRoom(SVGDocument doc, int spin, GE3DEnvironment gs)
    {

        /**
         *  Retrieve the room metadata
         */

        Vector2D start = new Vector2D();
        Vector2D end = new Vector2D();

        boolean isHall = false;
        int floorType = RoomTemplate.FLAT_FLOOR;
        String archModelName = "arch";

        // The first pass reads only markers. The start and end rect centres, with both translates
        // added, bound the room. A later marker of the same kind overwrites an earlier one, so the
        // last floor or arch marker wins.
        for (int gidx = 0; gidx < doc.groups.size(); gidx++)
        {
            SVGGroup group = doc.groups.get(gidx);
            for (int i = 0; i < group.rects.size(); i++)
            {
                SVGRect rect = group.rects.get(i);
                if ("start".equals(rect.desc))
                {
                    start.x = rect.pos.x + rect.dim.x / 2;
                    start.x += rect.translate.x + group.translate.x;
                    start.y = rect.pos.y + rect.dim.y / 2;
                    start.y += rect.translate.y + group.translate.y;
                }
                else if ("end".equals(rect.desc))
                {
                    end.x = rect.pos.x + rect.dim.x / 2;
                    end.x += rect.translate.x + group.translate.x;
                    end.y = rect.pos.y + rect.dim.y / 2;
                    end.y += rect.translate.y + group.translate.y;
                }
                else if ("hall".equals(rect.desc))
                {
                    isHall = true;
                }
                else if ("floor-cavewell".equals(rect.desc))
                {
                    floorType = RoomTemplate.CAVE_WELL_FLOOR;
                }
                else if ("floor-cave".equals(rect.desc))
                {
                    floorType = RoomTemplate.CAVE_FLOOR;
                }
                else if ("arch-cave".equals(rect.desc))
                {
                    archModelName = "cavearch";
                }
            }
        }


        // spin is in degrees; one matrix turns the footprint, the features and the walls together.
        float angleZ = (float)Math.toRadians(spin);
        Matrix3D mSpin = new Matrix3D();
        mSpin.setToRotationZ(angleZ);

        /**
         * Find spin compensation offset in order to
         * keep room within positive bounds
         */


        float tx = 0;
        float ty = 0;
        // The start-to-end vector, scaled to world units, is the room's far corner; rotating it
        // shows which quadrant the room lands in.
        float w = end.x - start.x;
        w *= (Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE);

        float h = end.y - start.y;
        h *= (Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE);
        Vector3D pfar = new Vector3D(w, h, 0); 

        pfar.transform(mSpin);

        // Each case shifts by the negative rotated component so the far corner ends up in positive
        // coordinates; if the rotated corner is (-h, w), the last case sets tx = h and ty = 0.
        // When a component is exactly 0, no case matches and the shift stays 0.
        if (pfar.x > 0 && pfar.y > 0)
        {
            tx = 0; ty = 0;
        }
        if (pfar.x > 0 && pfar.y < 0)
        {
            tx = 0; ty = -pfar.y;
        }
        if (pfar.x < 0 && pfar.y < 0)
        {
            tx = -pfar.x; ty = -pfar.y;
        }
        if (pfar.x < 0 && pfar.y > 0)
        {
            tx = -pfar.x; ty = 0;
        }


        /**
         *  Initialize the room template attribute and position and dimension
         */

        w = Math.abs(pfar.x);
        h = Math.abs(pfar.y);
        RoomTemplate room = new RoomTemplate(w, h, isHall, floorType);


        /**
         * Collect the room features
         */

        for (int gidx = 0; gidx < doc.groups.size(); gidx++)
        {
            SVGGroup group = doc.groups.get(gidx);
            for (int i = 0; i < group.rects.size(); i++)
            {
                SVGRect rect = group.rects.get(i);
                RoomFeature feature = new RoomFeature();
                feature.convertSVGRect(rect, group, start);
                
                if (feature.isFeature)
                {
                    feature.spin(mSpin, tx, ty);
                    room.features.add(feature);
                    WorldVector3D wv = new WorldVector3D();
                    wv.setTo(World.ftoi(feature.pos.x), World.ftoi(feature.pos.y), 0);
                }
            }
        }

        // Counts for the wall mesh: a path of n points needs 2n vertices (bottom and top per
        // point) and 2(n-1) triangles; for example, 4 points need 8 vertices and 6 triangles.
        int vcount = 0;
        int tcount = 0;


        /*
         * Collect the room walls
         */

        for (int gidx = 0; gidx < doc.groups.size(); gidx++)
        {
            SVGGroup group = doc.groups.get(gidx);
            for (int i = 0; i < group.paths.size(); i++)
            {
                SVGPath path = group.paths.get(i);
                RoomWall wall = new RoomWall();

                // Walls get the same rotation and shift as the features, so both line up on the
                // grid built next.
                wall.convertSVGPath(path, group, start, mSpin, tx, ty);
                room.walls.add(wall);

                vcount += wall.path.size() * 2;
                tcount += (wall.path.size() - 1) * 2;
            }
        }

        /**
         * Create the tile grid
         */

        room.createGrid();



        float wallOverlap = 1;      // Overlap all walls over floor and ceil, otherwise could be seen
        float wallBot = -wallOverlap;
        float wallTop = Dungeon.tileSize + wallOverlap;


        /**
         * Define a couple of work variables
         */

        Vector3D pTmp1 = new Vector3D();
        Vector3D pTmp2 = new Vector3D();


        int vidx = 0;
        int tidx = 0;
        // Sized from the wall pass, so the loops below must add exactly vcount vertices and tcount
        // triangles.
        GE3DMesh mesh = gs.createGE3DMesh(vcount, tcount, 0);


        for (int i = 0; i < room.walls.size(); i++)
        {
            RoomWall wall = room.walls.get(i);
            float wallTexFactor = 5;
            float p1WallTexLen = 0;
            float p2WallTexLen = 0;

            // Create a vertex array starting from path points

            int wallFirstVidx = vidx;

            // Each segment adds the bottom and top of its end point, and the first segment also
            // adds its start point. A path's vertices therefore sit in pairs from wallFirstVidx,
            // bottom at even and top at odd offsets.
            for (int j = 0; j < wall.path.size() - 1; j++)
            {
                Vector2D p1 = wall.path.get(j);
                pTmp1.setTo(p1.x, p1.y, 0);
                // Both end points are looked up in the grid, so a segment lying wholly in door
                // tiles becomes a door instead of a wall.
                int px1 = room.getTileX(pTmp1.x);
                int py1 = room.getTileY(pTmp1.y);
                int p1Val = room.getTileVal(px1, py1);
                boolean isP1InDoorTile = RoomTemplate.isDoor(p1Val);


                Vector2D p2 = wall.path.get(j + 1);
                pTmp2.setTo(p2.x, p2.y, 0);
                int px2 = room.getTileX(pTmp2.x);
                int py2 = room.getTileY(pTmp2.y);
                int p2Val = room.getTileVal(px2, py2);
                boolean isP2InDoorTile = RoomTemplate.isDoor(p2Val);

                if (j == 0)
                {
                    mesh.setPosition(vidx, pTmp1.x, pTmp1.y, wallBot);
                    mesh.setTextureUV(vidx, p1WallTexLen, 1);
                    vidx++;
                    mesh.setPosition(vidx, pTmp1.x, pTmp1.y, wallTop);
                    mesh.setTextureUV(vidx, p1WallTexLen, 0);
                    vidx++;
                }

                // U runs along the wall, one repeat per 5 world units, and carries across segments
                // so the texture stays continuous; segments of 10 and 5 units give U values of 0,
                // 2 and 3.
                p2WallTexLen = p1WallTexLen + (pTmp1.getDistance(pTmp2)) / wallTexFactor;

                mesh.setPosition(vidx, pTmp2.x, pTmp2.y, wallBot);
                mesh.setTextureUV(vidx, p2WallTexLen, 1);
                vidx++;
                mesh.setPosition(vidx, pTmp2.x, pTmp2.y, wallTop);
                mesh.setTextureUV(vidx, p2WallTexLen, 0);
                vidx++;


                /*
                 *  Here's where we decide to either create a door or
                 * a group of two triangles for the wall.
                 */
                
                short v1 = (short)((j * 2) + wallFirstVidx);
                // v1 and v2 are the bottom and top of the segment's start, v3 and v4 of its end;
                // the indices are cast to short.
                short v2 = (short)((j * 2) + 1 + wallFirstVidx);
                short v3 = (short)((j + 1) * 2 + wallFirstVidx);
                short v4 = (short)((j + 1) * 2 + 1 + wallFirstVidx);

                // A door segment still fills its two triangle slots, but with all corners on v1,
                // so they add no area and the planned count holds; its quad moves to a separate
                // door mesh.
                if (isP1InDoorTile && isP2InDoorTile)
                {
                    mesh.setTriangle(tidx, v1, v1, v1);
                    tidx++;
                    mesh.setTriangle(tidx, v1, v1, v1);
                    tidx++;

                    // The door is keyed to the tile and grid value of the segment's start point;
                    // its mesh copies the wall quad and UVs so it matches the wall around it.
                    DoorTemplate door = new DoorTemplate(px1, py1, p1Val);
                    door.p1.setTo(pTmp1.x, pTmp1.y);
                    door.p2.setTo(pTmp2.x, pTmp2.y);

                    GE3DMesh doorMesh = gs.createGE3DMesh(4, 2, 0);
                    doorMesh.setPosition(0, pTmp1.x, pTmp1.y, wallBot);
                    doorMesh.setTextureUV(0, p1WallTexLen, 1);
                    doorMesh.setPosition(1, pTmp1.x, pTmp1.y, wallTop);
                    doorMesh.setTextureUV(1, p1WallTexLen, 0);

                    doorMesh.setPosition(2, pTmp2.x, pTmp2.y, wallBot);
                    doorMesh.setTextureUV(2, p2WallTexLen, 1);
                    doorMesh.setPosition(3, pTmp2.x, pTmp2.y, wallTop);
                    doorMesh.setTextureUV(3, p2WallTexLen, 0);

                    doorMesh.setTriangle(0, (short)0, (short)1, (short)2);
                    doorMesh.setTriangle(1, (short)1, (short)3, (short)2);
                    door.wallModel = new Model(doorMesh);
                    door.wallModel.textureName[0] = "stonewall64.png";
                    door.wallModel.createGeometryArrays();


                    // Halls get no arch. Other rooms get the arch model chosen in the first pass,
                    // turned by the door's grid value, with 0 used when that value is none of N,
                    // E, S or W.
                    if (!isHall)
                    {
                        int archSpin = 0;
                        if (p1Val == RoomTemplate.N) archSpin = 0;
                        else if (p1Val == RoomTemplate.E) archSpin = 90;
                        else if (p1Val == RoomTemplate.S) archSpin = 180;
                        else if (p1Val == RoomTemplate.W) archSpin = 270;

                        door.hasArchModel = true;
                        door.archModelName = archModelName;
                        door.archModelSpin = archSpin;
                        door.archModel = AssetManager.getModel(gs, archModelName, archSpin);
                    }


                    room.doors.add(door);
                }
                else
                {
                    mesh.setTriangle(tidx, v1, v2, v3);
                    tidx++;
                    mesh.setTriangle(tidx, v2, v4, v3);
                    tidx++;
                }

                // U carries forward to the next segment and restarts at 0 for each wall.
                p1WallTexLen = p2WallTexLen;    
            }
        }





        /**
         * Create floor
         */
        
        vidx = 0;
        tidx = 0;
        // Sized for 8 vertices and 4 triangles per tile, one floor quad plus one ceiling quad.
        // Empty tiles are skipped, so floorTiles must equal the non-empty count.
        GE3DMesh floorMesh = gs.createGE3DMesh(room.floorTiles * 4 * 2, 
                room.floorTiles * 2 * 2, 0);

        for (int x = 0; x < room.iw; x++)
        {
            for (int y = 0; y < room.ih; y++)
            {
                int val = room.getTileVal(x, y);
                if (RoomTemplate.isEmpty(val))
                {
                    continue;
                }

                // Corners are placed in world units, but heights are sampled at tile indices, so
                // neighbouring tiles share corner heights and meet without gaps.
                float tSize = Dungeon.tileSize;
                float tileX = x * tSize;
                float tileY = y * tSize;

                short v1 = (short)(vidx + 0);
                short v2 = (short)(vidx + 1);
                short v3 = (short)(vidx + 2);
                short v4 = (short)(vidx + 3);
                short v5 = (short)(vidx + 4);
                short v6 = (short)(vidx + 5);
                short v7 = (short)(vidx + 6);
                short v8 = (short)(vidx + 7);


                // UVs come from world position, so the texture runs on across tiles.
                float texSize = 0.5f / World.itof(Dungeon.TILE_SIZE);

                // Floor
                floorMesh.setPosition(vidx, tileX, tileY, floorHeight(x, y, room));
                floorMesh.setTextureUV(vidx, tileX * texSize, tileY * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX + tSize, tileY, floorHeight(x + 1, y, room));
                floorMesh.setTextureUV(vidx, (tileX + tSize) * texSize, tileY * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX + tSize, tileY + tSize, floorHeight(x + 1, y + 1, room));
                floorMesh.setTextureUV(vidx, (tileX + tSize) * texSize, (tileY + tSize) * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX , tileY + tSize, floorHeight(x, y + 1, room));
                floorMesh.setTextureUV(vidx, tileX * texSize, (tileY + tSize) * texSize);
                vidx++;

                // The floor uses order v1 v2 v3 and the ceiling reverses it (v7 v6 v5), so the two
                // surfaces face opposite ways.
                floorMesh.setTriangle(tidx, v1, v2, v3);
                tidx++;
                floorMesh.setTriangle(tidx, v1, v3, v4);
                tidx++;


                // Create ceil
                floorMesh.setPosition(vidx, tileX , tileY, tSize + ceilHeight(x, y, room));
                floorMesh.setTextureUV(vidx, tileX * texSize, tileY * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX + tSize, tileY, tSize + ceilHeight(x+1, y, room));
                floorMesh.setTextureUV(vidx, (tileX + tSize) * texSize, tileY * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX + tSize, tileY + tSize, tSize + ceilHeight(x+1, y+1, room));
                floorMesh.setTextureUV(vidx, (tileX + tSize) * texSize, (tileY + tSize) * texSize);
                vidx++;
                floorMesh.setPosition(vidx, tileX , tileY + tSize, tSize + ceilHeight(x, y+1, room));
                floorMesh.setTextureUV(vidx, tileX * texSize, (tileY + tSize) * texSize);
                vidx++;

                floorMesh.setTriangle(tidx, v7, v6, v5);
                tidx++;
                floorMesh.setTriangle(tidx, v8, v7, v5);
                tidx++;
            }
        }

        

        /**
         * Create room model and room floor model
         */
        
        
        room.model = new Model(mesh);
        room.model.textureName[0] = "stonewall64.png";
        // Only the wall model gets a bounding box here.
        room.model.calcBoundingBox();
        room.model.createGeometryArrays();

        room.floorModel = new Model(floorMesh);
        room.floorModel.textureName[0] = "stonewall64.png";
        room.floorModel.createGeometryArrays();

        
        return room;
    }



    /**
     * XML Util
     */

    public static Vector2D parseTranslate(String str)
    {
        // Reads the text between the first '(' and ')' and splits it at the first comma, so
        // translate(12.5,-3) gives (12.5, -3) and null gives (0, 0). A string without the brackets
        // or the comma throws an exception.
        Vector2D p = new Vector2D(0, 0);
        if (str != null)
        {
            String coordStr = str.substring(str.indexOf('(') + 1, str.indexOf(')'));
            String x = coordStr.substring(0, coordStr.indexOf(','));
            String y = coordStr.substring(coordStr.indexOf(',') + 1);
            p.x = Float.parseFloat(x);
            p.y = Float.parseFloat(y);
        }
        return p;
    }

}
