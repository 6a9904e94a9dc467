/*
 * The first test builds room5 from its SVG source at a 90-degree spin and round-trips it through
 * store and load in memory. It then compares both the reloaded copy and the room from AssetManager
 * with the source on size, grid, counts of doors, walls and features, and floor tiles. The second
 * test grows a dungeon layout with a seeded Random from a spun room3 entrance, nine rooms and one
 * boss room. It checks that the entrance comes first, that every later room has a neighbour, and
 * that each room's solid tiles carry its own mark in the layout grid.
 */
package com.qualavan.rofgame.dungeon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.Dungeon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.junit.jupiter.api.Test;

class RoomsAndLayoutTest {

	@Test
	void aRoomSourceConvertsAndLoadsBackAsTheShippedRoom() throws Exception {
		GameHarness h = new GameHarness();
		RoomTemplate source = RoomImporter.createRoom("OriginalFormatAssets/room5.svg", 90, h.env);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		source.store(h.env, new GE3DOutputStreamImpl(bytes));
		RoomTemplate loaded = new RoomTemplate();
		loaded.load(h.env, new GE3DInputStreamImpl(new ByteArrayInputStream(bytes.toByteArray())));
		RoomTemplate shipped = AssetManager.getRoom(h.env, "room5", 90);

		for (RoomTemplate room : new RoomTemplate[] { loaded, shipped }) {
			assertEquals(source.iw, room.iw);
			assertEquals(source.ih, room.ih);
			// The grid is compared cell by cell, so a difference in any single tile fails the
			// test.
			assertArrayEquals(source.grid, room.grid);
			assertEquals(source.doors.size(), room.doors.size());
			assertEquals(source.walls.size(), room.walls.size());
			assertEquals(source.features.size(), room.features.size());
			assertEquals(source.floorTiles, room.floorTiles);
		}
		// Guards against a source with no doors, for which the door comparisons above would pass
		// trivially.
		assertTrue(source.doors.size() > 0);
	}

	@Test
	void aLayoutGrowsFromTheEntranceWithEachRoomOnItsOwnTiles() throws Exception {
		GameHarness h = new GameHarness();
		ArrayList<RoomTemplate> rooms = new ArrayList<RoomTemplate>();
		for (int i = 1; i <= 9; i++) {
			// Spins follow i % 4, so room1 gets 90 degrees, room4 gets 0 and room8 gets 0.
			rooms.add(AssetManager.getRoom(h.env, "room" + i, 90 * (i % 4)));
		}
		ArrayList<RoomTemplate> bossRooms = new ArrayList<RoomTemplate>();
		bossRooms.add(AssetManager.getRoom(h.env, "room10", 0));
		RoomTemplate entrance = AssetManager.getRoom(h.env, "room3", 180);
		// The entrance keeps room3's tiles but has its mesh replaced by the entry tunnel.
		entrance.setMeshToEntryTunnel(h.env);

		// The fixed seed 7 makes the layout the same on every run, so a failure can be reproduced.
		DungeonLayout layout = DungeonCreator.create(Dungeon.DUNGEON_SPAN_X, Dungeon.DUNGEON_SPAN_Y, new Random(7),
				entrance, rooms, bossRooms);

		assertTrue(layout.rooms.size() > 5);
		assertTrue(layout.rooms.get(0).template.isInitHall);
		// The bossRoomAdded flag must agree with whether the boss template actually appears among
		// the placed rooms.
		assertEquals(layout.bossRoomAdded, layout.rooms.stream().anyMatch(r -> r.template == bossRooms.get(0)));
		for (int i = 0; i < layout.rooms.size(); i++) {
			DungeonRoom room = layout.rooms.get(i);
			assertTrue(i == 0 || room.neighborCount > 0, "room " + i + " is joined on");
			for (int x = 0; x < room.template.iw; x++) {
				for (int y = 0; y < room.template.ih; y++) {
					if (!room.template.isEmpty(x, y)) {
						// The layout marks a tile with the owning room's index plus one, so tiles
						// of room 0 hold 1; empty template cells are skipped and not checked.
						assertEquals(i + 1, layout.get(room.tx + x, room.ty + y), "room " + i + " owns its tiles");
					}
				}
			}
		}
	}
}
