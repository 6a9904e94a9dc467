/*
 * Turns one labelled SVG rectangle from a room drawing into a room feature with a position, a
 * facing and a kind code. convertSVGRect runs first: it reads the rectangle's description to
 * decide whether the rectangle is a feature at all, and fills pos, v_dir and type. spin then
 * rotates and shifts pos and v_dir, and derives the compass dir from the rotated vector. store and
 * load write and read the same six fields in the same order, so the two must change together.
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

public class RoomFeature
{
    /**
     * Kind codes for type, chosen in convertSVGRect from the description prefix and kept by store
     * and load as plain ints.
     */
    public static int FREE_TYPE = 0;
    public static int DOOR_TYPE = 1;
    public static int SPAWN_TYPE = 2;
    public static int GROUPA_TYPE = 3;
    public static int TREASURE_TYPE = 4;
    public static int FLAIR_TYPE = 5;
    public static int CORNER_FLAIR_TYPE = 6;
    public static int GROUPB_TYPE = 7;
    public static int BOSS_SPAWN_TYPE = 8;
    public static int BOSS_TREASURE_TYPE = 9;
    public static int FISH_SPAWN_TYPE = 10;
    public static int TRAP_SPAWN_TYPE = 11;
    public static int PLANT_SPAWN_TYPE = 12;
    public static int BOSS_DOOR_TYPE = 13;


    /**
     * Set only by convertSVGRect once a description passes its skip list; the importer keeps a
     * feature only when this is true.
     */
    boolean isFeature = false;
    public Vector3D pos = new Vector3D();
    /**
     * Facing vector in drawing space, rotated by spin and matched against the four compass vectors
     * to give dir.
     */
    Vector3D v_dir = new Vector3D();
    public int type;

    int id;
    /**
     * Compass code from RoomTemplate, set only by spin; it keeps its old value when the rotated
     * v_dir matches none of the four vectors.
     */
    public int dir;
    
    public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException
    {
        // Field order here must match load exactly, because the stream carries no tags.
        os.writeBoolean(isFeature);
        AssetUtil.storeVector3D(pos, os);
        AssetUtil.storeVector3D(v_dir, os);
        os.writeInt(type);
        os.writeInt(id);
        os.writeInt(dir);
    }
    
    
    public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException
    {
        isFeature = is.readBoolean();
        AssetUtil.loadVector3D(pos, is);
        AssetUtil.loadVector3D(v_dir, is);        
        type = is.readInt();
        id = is.readInt();
        dir = is.readInt();
    }




    /**
     * A null description and the metadata markers (start, end, hall, floor..., arch...) leave the
     * feature unset. Every other rectangle becomes a feature, even one whose prefix names no known
     * kind; that one keeps type at its default 0, which is FREE_TYPE.
     */
    public void convertSVGRect(SVGRect rect, SVGGroup group, Vector2D start)
    {
        String desc = rect.desc;
        if (desc == null) return;        
        if (desc.equals("start")) return;
        if (desc.equals("end")) return;
        if (desc.equals("hall")) return;
        if (desc.startsWith("floor"))
        {
            return;
        }
        if (desc.startsWith("arch"))
        {
            return;
        }


        // Position is the rectangle's centre plus both translates, made relative to the start
        // marker, then scaled from pixels to world units. For example, a 100x100 rect at (200,300)
        // with no translates and start at (50,50) centres at (250,350), which is (200,300)
        // relative to start, and that is then multiplied by tileSize / PIXELS_PER_TILE.
        isFeature = true;
        pos.x = rect.pos.x + rect.dim.x / 2;
        pos.x += rect.translate.x + group.translate.x - start.x;
        pos.x *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;
        pos.y = rect.pos.y + rect.dim.y / 2;
        pos.y += rect.translate.y + group.translate.y - start.y;
        pos.y *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;

        // A north suffix gives V_SOUTH and a south suffix gives V_NORTH, while east and west map
        // to themselves; with no suffix, v_dir keeps its value.
        if (desc.endsWith("north")) v_dir.setTo(V_SOUTH);
        else if (desc.endsWith("east")) v_dir.setTo(V_EAST);
        else if (desc.endsWith("south")) v_dir.setTo(V_NORTH);
        else if (desc.endsWith("west")) v_dir.setTo(V_WEST);

        // No later prefix in this chain starts with an earlier one (bossspawn, cornerflair and
        // bossdoor don't start with spawn, flair or door), so each description reaches its own
        // branch.
        if (desc.startsWith("door")) type = DOOR_TYPE;
        else if (desc.startsWith("free")) type = FREE_TYPE;
        else if (desc.startsWith("spawn")) type = SPAWN_TYPE;
        else if (desc.startsWith("bossspawn")) type = BOSS_SPAWN_TYPE;
        else if (desc.startsWith("fishspawn")) type = FISH_SPAWN_TYPE;
        else if (desc.startsWith("bosstreasure")) type = BOSS_TREASURE_TYPE;
        else if (desc.startsWith("groupa")) type = GROUPA_TYPE;
        else if (desc.startsWith("groupb")) type = GROUPB_TYPE;
        else if (desc.startsWith("treasure")) type = TREASURE_TYPE;
        else if (desc.startsWith("flair")) type = FLAIR_TYPE;
        else if (desc.startsWith("cornerflair")) type = CORNER_FLAIR_TYPE;
        else if (desc.startsWith("trap")) type = TRAP_SPAWN_TYPE;
        else if (desc.startsWith("plant")) type = PLANT_SPAWN_TYPE;
        else if (desc.startsWith("bossdoor")) type = BOSS_DOOR_TYPE;
    }



    /**
     * Compass unit vectors, with north along +y and east along +x, shared by convertSVGRect and
     * spin.
     */
    static Vector3D V_NORTH = new Vector3D(0, 1, 0);
    static Vector3D V_EAST = new Vector3D(1, 0, 0);
    static Vector3D V_SOUTH = new Vector3D(0, -1, 0);
    static Vector3D V_WEST = new Vector3D(-1, 0, 0);


    /**
     * The direction is only rotated, while the position is rotated and then shifted by (tx, ty) so
     * the room stays in positive coordinates.
     */
    public void spin(Matrix3D mSpin, float tx, float ty)
    {
        pos.transform(mSpin);
        pos.add(tx, ty, 0);

        v_dir.transform(mSpin);

        if (vectorMatch(v_dir, V_NORTH)) dir = RoomTemplate.N;
        else if (vectorMatch(v_dir, V_EAST)) dir = RoomTemplate.E;
        else if (vectorMatch(v_dir, V_SOUTH)) dir = RoomTemplate.S;
        else if (vectorMatch(v_dir, V_WEST)) dir = RoomTemplate.W;
    }


    // Vectors match when their squared distance is below a small tolerance
    boolean vectorMatch(Vector3D v1, Vector3D v2)
    {
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        float dz = v1.z - v2.z;
        // A limit of 0.001 on the squared distance allows about 0.03 of difference, which absorbs
        // rounding from the rotation.
        if ((dx * dx + dy * dy + dz * dz) < 0.001f) return true;
        return false;
    }


    /**
     * The cast truncates toward zero, so a position of 2.9 tiles gives tile 2.
     */
    int getTileX()
    {
        return (int)(pos.x / Dungeon.tileSize);
    }
    int getTileY()
    {
        return (int)(pos.y / Dungeon.tileSize);
    }

    public String toString()
    {
        return "pos=" + pos + " dir=" + v_dir;
    }
}
