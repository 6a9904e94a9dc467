/*
 * Places a room template on the dungeon tile grid, converts its tile position to world coordinates
 * and keeps the neighbouring room for each door. addCollisionGeometry registers the room's models
 * with a collision manager. Used doors get their arch model and unused doors are closed with their
 * wall model. drawOnMap draws the template's wall paths and its connected doors onto a bitmap map,
 * scaled from world to pixel coordinates.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.Bresenham;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.ROFUtil;

import java.util.ArrayList;

public class DungeonRoom {
	/**
	 * Distance from the first room in the room tree, assigned by the layout when the room is
	 * added.
	 */
	public int depth;
	public int tx, ty;
	public float x, y, z;
	public int neighborCount = 0;
	public RoomTemplate template;
	/**
	 * Sized to the template's door count at construction. A null entry means that door leads
	 * nowhere.
	 */
	public DungeonRoom[] neighbors; // indexed by door
	/**
	 * When set, addCollisionGeometry adds nothing for this room.
	 */
	public boolean isDeadHall = false;
	public ArrayList<DungeonRoomDecor> decorList = new ArrayList<DungeonRoomDecor>();
	
	public DungeonRoom(RoomTemplate template, int tx, int ty){
		this.template = template;
		this.tx = tx;
		this.ty = ty;
		// World origin is the tile position times the tile size, so with tx = 3 x becomes 3 *
		// Dungeon.tileSize.
		this.x = tx * Dungeon.tileSize;
		this.y = ty * Dungeon.tileSize;
		this.z = 0f;
		this.neighbors = new DungeonRoom[template.doors.size()];
	}
	
	public void addCollisionGeometry(CollisionManager colman) {
		
		if (isDeadHall) return;
		
		colman.addModel(template.model, x, y, z);
		if (template.floorModel != null) {
			// A failure while adding the floor is printed with the template name and debug text,
			// and the door and decor models are still added afterwards.
			try {
				colman.addModel(template.floorModel, x, y, z);
			} catch (Exception ex) {
				System.out.println("template=" + template.name);
				System.out.println(""+DebugUtil.debugStr);
				ex.printStackTrace();
			}
		}
		for(int i = 0; i < template.doors.size(); i++) {
			DoorTemplate door = template.doors.get(i);
			// A connected door gets its arch at p2 offset by the room origin. An unconnected door
			// gets its wall model at the room origin.
			if (neighbors[i] != null) {
				if (door.archModel != null) {
					colman.addModel(door.archModel, door.p2.x + x, door.p2.y + y, z);
				}
			} else {
				colman.addModel(door.wallModel, x, y, z);
			}
		}
		
		int decorCount = decorList.size();
		for (int i = 0; i < decorCount; i++) {
			DungeonRoomDecor decor = decorList.get(i);
			// Decor positions are offsets from the room origin.
			colman.addModel(decor.model, 
					        x + decor.pos.x,
					        y + decor.pos.y,
					        z + decor.pos.z);
		}
	}
	
	public void drawOnMap(GE3DBitmap bmp, boolean specialDebug) {
		Vector2D mv1 = new Vector2D();
		Vector2D mv2 = new Vector2D();
		
		int bmpw = bmp.getWidth();
		int bmph = bmp.getHeight();
		int wallColor = ROFUtil.argb(255,0,0,0);
		int doorColor = ROFUtil.argb(255,255,255,255);
		
		// Debug mode draws walls in red and prints the template's door count and name.
		if (specialDebug) {
			wallColor = ROFUtil.argb(255,255,0,0);
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println("template.doors.size()=" + this.template.doors.size());
			System.out.println("template.name=" + this.template.name);
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		}

		for (int widx = 0; widx < template.walls.size(); widx++) {
			RoomWall wall = template.walls.get(widx);
			
			for(int i = 0; i < wall.path.size() - 1; i++) {
				Vector2D v1 = wall.path.get(i);
				Vector2D v2 = wall.path.get(i + 1);
					
				// convert to map coords
				mv1.setTo(v1);
				mv1.x += x;
				// World units are scaled by bitmap size over dungeon size. For example, with a
				// width of 512 over 256 a point at x 10 maps to 20.
				mv1.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
				mv1.y += y;
				mv1.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);

				// y is flipped just like worldvector
				mv1.y = (bmph - 1) - mv1.y;
				
				// v2
				mv2.setTo(v2);
				mv2.x += x;
				mv2.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
				mv2.y += y;
				mv2.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);

				mv2.y = (bmph - 1) - mv2.y;
				
				// draw line
				Bresenham.drawLine(bmp, (int)mv1.x, (int)mv1.y, 
						                (int)mv2.x, (int)mv2.y, 
						                wallColor);	
				
			}	
		}
		
		for (int didx = 0; didx < template.doors.size(); didx++) {
			// Only doors with a neighbour are drawn. Because this runs after the walls, white door
			// pixels overwrite wall pixels where the two overlap.
			if (neighbors[didx] != null) {
			
				DoorTemplate door = template.doors.get(didx);
				
				// convert to map coords
				mv1.setTo(door.p1);
				mv1.x += x;
				mv1.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
				mv1.y += y;
				mv1.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);	
				mv1.y = (bmph - 1) - mv1.y;
				
				// v2
				mv2.setTo(door.p2);
				mv2.x += x;
				mv2.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
				mv2.y += y;
				mv2.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);	
				mv2.y = (bmph - 1) - mv2.y;
				
				// draw line
				Bresenham.drawLine(bmp, (int)mv1.x, (int)mv1.y, 
						                (int)mv2.x, (int)mv2.y, 
						                doorColor);	
			}
		}
		
	}
	
}
