package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tile grid plus a tree of rooms grown one door at a time from the initial room.
 */
public class DungeonLayout {
	public boolean bossRoomAdded = false;
	public int w, h; 
	public int[] grid; // discrete grid (contains room idx + 1, 0 if empty)
	public ArrayList<DungeonRoom> rooms = new ArrayList<DungeonRoom>(); 
	
	DungeonLayout(int w, int h) {
		this.w = w;
		this.h = h;
		// Row-major: tile (x, y) is at x + y * w.
		this.grid = new int[w * h]; // holds the layout of the dungeon
	}
	
	public void set(int x, int y, int val) {
		this.grid[x + y * w] = val;
	}
	
    public int get(int x, int y) { 
    	return grid[ x + y * w];
    }
    
    public boolean isEmpty(int x, int y) {
    	// Tiles outside the grid count as occupied, so test() rejects rooms that would hang off
    	// the edge.
    	if (x < 0 || x > w - 1 || y < 0 || y > h - 1) {
    		return false;
    	}
    	if (get(x, y) == 0) return true;
    	return false;
    }
 
    /**
     * Dead-end halls are flagged, not removed: they stay in rooms and on the grid, and their
     * neighbors drop the link. Only one pass is made, so a hall left with one neighbor by this
     * pass is not flagged.
     */
    public void removeDeadEndHalls() {
    	
    	// first find the dead end halls
    	ArrayList<DungeonRoom> deadEnds = new ArrayList<DungeonRoom>();
		for(int i = 0; i < rooms.size(); i++) {
			DungeonRoom room = rooms.get(i);
			
			if ( room.template.isHall &&
			    !room.template.isInitHall &&
				 room.neighborCount == 1) {
				
				deadEnds.add(room);
				room.isDeadHall = true;
			}
		}
		
		// next nullify the neighbors that are
		// dead ends
		for(int i = 0; i < rooms.size(); i++) {
			DungeonRoom room = rooms.get(i);
			for(int j = 0; j < room.template.doors.size(); j++) {
				// Only links pointing at a dead-end hall are cleared. The hall's own link stays,
				// unless its neighbour is also in deadEnds.
				if (deadEnds.contains(room.neighbors[j])) {
					room.neighbors[j] = null;
					room.neighborCount--;
				}
			}
		}
  	
    }
  	
	public void addInitialRoom(
    RoomTemplate newRoomTemp, 
    int nrx, int nry) {
    
	    // Grid labels are list index + 1, so 0 can mean empty.
	    int newRoomLabel = 1; //signify new room (first room)
	
	    // mark the tiles
	    draw(newRoomTemp, newRoomLabel, nrx, nry); 
	    
	    // initialize the grid data structure
	    DungeonRoom newRoom = new DungeonRoom(newRoomTemp, nrx, nry);
	    newRoom.depth = 0; // tree depth
	    rooms.add(newRoom); // keep a list of rooms
	    
	}
  	
  	// add newRoomTemp to an open existing room door
    public boolean addRoom(
			RoomTemplate newRoomTemp, 
			RoomTemplate bossRoomTemp, 
			Random rand) {
		
		// try once to add a room
		
		// [1] pick a random existing room
		
		int existingRoomIdx = Math.abs(rand.nextInt()) % rooms.size();
		DungeonRoom existingRoom = rooms.get(existingRoomIdx);
	
		// [2] if we are deep enough, add the boss room now
		
		boolean addingBossRoom = false;
		if (! bossRoomAdded) {
			// The first time a room at depth 4 or more is picked, the boss template replaces the
			// normal one for this attempt; if the attempt then fails, a later call tries again.
			if (existingRoom.depth >= 4) {
				addingBossRoom = true;
				newRoomTemp = bossRoomTemp; // must guarantee boss room is hall or non-hall
			}
		}
		
		// [3] New room must be of the complimentary type
		
		if (newRoomTemp.isHall == existingRoom.template.isHall) {
			return false;
		}
			
		// [4] Get a random door from the the existing room
					
		// make sure door is not used yet!
		int existingRoomDoorIdx = 
			Math.abs(rand.nextInt()) % existingRoom.template.doors.size();
		if (existingRoom.neighbors[existingRoomDoorIdx] != null) {
			return false;
		}
		DoorTemplate existingRoomDoor = 
			existingRoom.template.doors.get(existingRoomDoorIdx);
			
		int matchingDoorType = 
			RoomTemplate.getMatchingDoorType(existingRoomDoor.type);	
			
		// [5] pick a random door from the new room that has
		//     the complimentary direction
		
		int newRoomDoorIdx = 
			Math.abs(rand.nextInt()) % newRoomTemp.doors.size();
		DoorTemplate newRoomDoor = 
			newRoomTemp.doors.get(newRoomDoorIdx);
	
		if (newRoomDoor.type != matchingDoorType) {
			return false;
		}
		
		// [6] calculate offset to initial room so that these two doors
		// overlap
	
		// these are the door-tile rel coords of the existing door
		int erdx = existingRoom.tx + existingRoomDoor.x;
		int erdy = existingRoom.ty + existingRoomDoor.y;
				
		// this routine provides a matching index such that the
		// direction my be applied.
		int mx = RoomTemplate.getMatchingDoorX(existingRoomDoor.type);
		// Offset from the existing door tile to the adjacent tile where the new room's door must
		// sit.
		int my = RoomTemplate.getMatchingDoorY(existingRoomDoor.type);
		
		// this should be the rel coords of the door of the new room
		// it must be in exactly the opposite location as the existing door
		// (one over the adjacent tile)
		int nrdx = erdx + mx;
    int nrdy = erdy + my;
    
		// calculate rel coords of the upper left corner of the new room
		int nrx = nrdx - newRoomDoor.x;  
		int nry = nrdy - newRoomDoor.y;
					
		// [7] if room does not overlap another room, store it
		if (! test(newRoomTemp, nrx, nry) ) {
			return false;
		}
		
		// mark all the room tiles as occupied
		int newRoomLabel = rooms.size() + 1; 
		draw(newRoomTemp, newRoomLabel, nrx, nry); 		    
		
		// initialize the grid data structure
		DungeonRoom newRoom = new DungeonRoom(newRoomTemp, nrx, nry);
		
		// hook up neighbors
		newRoom.neighbors[newRoomDoorIdx] = existingRoom;
		newRoom.neighborCount++;
		newRoom.depth = existingRoom.depth + 1; // tree depth
		
		rooms.add(newRoom); // keep a list of rooms
		existingRoom.neighbors[existingRoomDoorIdx] = newRoom;
		existingRoom.neighborCount++;
	
		// remember if we already added the boss room.  it can
		// only be added 0 or 1 times.
		if (addingBossRoom) {
			bossRoomAdded = true;
		}
		
		// if we made it to the end, it means we added a room
		return true;	
	}	
    
	
    // return room index, or -1 if no room at this tile
    public int getRoomIdx(int tux, int tuy) {
    	// Returns -1 for empty tiles; unlike isEmpty, coordinates are not bounds-checked.
    	return grid[tux + tuy * w] - 1;
    }
    
    /**
     * Only the room's occupied cells are checked, so empty cells of the template may overlap other
     * rooms or the grid edge.
     */
    public boolean test(RoomTemplate room, int rx, int ry) {
    	
    	for (int x = 0; x < room.iw; x++) {
    		for (int y = 0; y < room.ih; y++) {
    			
    			int dx = x + rx;
    			int dy = y + ry;
    			
    			// if both the grid and the room are occupied then
    			// the new room overlaps one of the existing rooms
    			// and thus cannot be added
    			if (!isEmpty(dx, dy) && !room.isEmpty(x, y)) {
    				return false;
    			}
    		}
    	}
    
    	return true;
    }
    
    public void draw(
    		RoomTemplate room, 
    		int label, 	
    		int rx, int ry) {
    	for (int x = 0; x < room.iw; x++) {
    		for (int y = 0; y < room.ih; y++) {
    			int dx = x + rx;
    			int dy = y + ry;
    			// if the room tile is occupied
    			// draw it onto the grid
    			if (!room.isEmpty(x, y)) {
    				set(dx, dy, label);
    			}
    		}
    	}
    }
    
    
    
    public void print() {
    	String[] dbgrid = new String[w * h];
    	for(int y = h - 1; y >= 0; y--) {
    		for(int x = 0; x < w; x++) {
    			dbgrid[x + w * y] = " .";
    		}
    	}
		for(int i = 0; i < rooms.size(); i++) {
			DungeonRoom room = rooms.get(i);
			printRoom(dbgrid, room);
		}
		printIdx();
		System.out.println();
    	for(int y = h - 1; y >= 0; y--) {
    		for(int x = 0; x < w; x++) {
    			System.out.print(dbgrid[x + w * y]);
    		}
    		System.out.println();
    	}
    }
    
    public void printRoom(String[] dbgrid, DungeonRoom room) {
       RoomTemplate temp = room.template;
       for(int x = 0; x < temp.iw; x++) {
          for(int y = 0; y < temp.ih; y++) {
             int gx = room.tx + x;
             int gy = room.ty + y;
             int val = temp.get(x, y);
             if (RoomTemplate.isDoor(val)) {
            	 // Door cells show the room's neighbor count as one digit, so counts above 9 print
            	 // other characters.
            	 dbgrid[gx + w * gy] = " " + (char)('0' + room.neighborCount);

             } else if (! RoomTemplate.isEmpty(val)) {            	
            	 dbgrid[gx + w * gy] = " #";
             }
          }
       }
    }
    
    public void printGrid(int[] roomGrid) {
		for(int i = 0; i < rooms.size(); i++) {
			DungeonRoom room = rooms.get(i);
			printRoomGrid(roomGrid, room);
		}
    }
    
    public void printRoomGrid(int[] roomGrid, DungeonRoom room) {
       RoomTemplate temp = room.template;
       for(int x = 0; x < temp.iw; x++) {
          for(int y = 0; y < temp.ih; y++) {
             int gx = room.tx + x;
             int gy = room.ty + y;
             int val = temp.get(x, y);
             if (! RoomTemplate.isEmpty(val)) {            	
            	 roomGrid[gx + w * gy] = 1;
             }
          }
       }
    }
    
    public void printIdx() {
    	for(int y = h - 1; y >= 0; y--) {
    		for(int x = 0; x < w; x++) {
    			if (! isEmpty(x, y) ) {
    				
    				int roomIdx = get(x, y) - 1;
    				
    				// Room index in hex, padded to two digits.
    				String str = Integer.toHexString(roomIdx);
    				if (str.length() == 1) {
    					System.out.print("[0" + str);
    				} else {
    					System.out.print("[" + str);
    				}
    			} else {
    				System.out.print("" + "...");
    			}
       		}
    		System.out.println();
    	}
    	
    	
    }

	
}
