package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Random;

public class DungeonCreator {
	
    public static int initRoomX = 3;
    public static int initRoomY = 0;
    
	public static DungeonLayout create(
	int w, int h, 
	Random rand, 
	RoomTemplate initRoom,
	ArrayList<RoomTemplate> roomTemplates,
	ArrayList<RoomTemplate> bossRoomTemplates){
	
		DungeonLayout dungeon = new DungeonLayout(w, h);
		// The first room always sits at tile (15, 0), so w and h must be large enough for the
		// initial room there; initRoomX/initRoomY are not used for placement.
		dungeon.addInitialRoom(initRoom, 15, 0);
		
		// 
		// try 1000 times to add a branch to the tree.
		//
		for (int tries = 0; tries < 1000; tries++) {
	
			// pick a new room to add
			int newRoomTempIdx = Math.abs(rand.nextInt()) % roomTemplates.size();
			RoomTemplate newRoomTemp = roomTemplates.get(newRoomTempIdx);		
			
			// pick a new boss room
			int newBossRoomTempIdx = Math.abs(rand.nextInt()) % bossRoomTemplates.size();
			RoomTemplate newBossRoomTemp = bossRoomTemplates.get(newBossRoomTempIdx);		
		
			// try to add the room.
			dungeon.addRoom(newRoomTemp, newBossRoomTemp, rand);		
	
			// stop after 25 rooms
			if (dungeon.rooms.size() >= 25) {
				break;
			}
		}
		
		dungeon.removeDeadEndHalls();
	
		return dungeon;
	
	}

}
