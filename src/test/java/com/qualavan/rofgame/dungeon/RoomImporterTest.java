package com.qualavan.rofgame.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.math2d.Vector2D;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;

import nanoxml.XMLElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A room source of 3 x 1 tiles: a door on the north side of the middle tile, a free tile at the
 * east end and a spawn at the west end, its wall drawn with relative moves in a translated group.
 */
class RoomImporterTest {

	/**
	 * The first group holds only rects, since the path marked "ignore" is dropped. The text
	 * outside any group adds no group. The wall path is kept untranslated: (-99,1), (10,1),
	 * (90,1), (199,1), (199,99), (-99,99); z adds no point.
	 */
	static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"300\" height=\"100\">\n"
			+ "<g>\n"
			+ "<rect x=\"-10\" y=\"-10\" width=\"20\" height=\"20\"><desc>start</desc></rect>\n"
			+ "<rect x=\"290\" y=\"90\" width=\"20\" height=\"20\"><desc>end</desc></rect>\n"
			+ "<path d=\"M 0,0 L 5,5\"><desc>ignore</desc></path>\n"
			+ "</g>\n"
			+ "<g transform=\"translate(100,0)\">\n"
			+ "<path d=\"m -99,1 l 109,0 80,0 109,0 0,98 -298,0 z\"/>\n"
			+ "<rect x=\"30\" y=\"30\" width=\"40\" height=\"40\"><desc>door-north</desc></rect>\n"
			+ "<rect x=\"130\" y=\"30\" width=\"40\" height=\"40\"><desc>free</desc></rect>\n"
			+ "<rect x=\"-70\" y=\"30\" width=\"40\" height=\"40\"><desc>spawn</desc></rect>\n"
			+ "</g>\n"
			+ "<text x=\"0\" y=\"0\">no group</text>\n"
			+ "</svg>\n";

	@TempDir
	Path dir;

	File svgFile() throws Exception {
		File f = dir.resolve("hall.svg").toFile();
		Files.writeString(f.toPath(), SVG);
		return f;
	}

	@Test
	void svgGivesItsGroupsPathsAndRects() throws Exception {
		XMLElement xml = new XMLElement();
		xml.parseFromReader(new FileReader(svgFile()));
		SVGDocument doc = new SVGDocument();
		doc.parse(xml);

		assertEquals(2, doc.groups.size());
		SVGGroup meta = doc.groups.get(0);
		assertEquals(0, meta.paths.size());
		assertEquals(2, meta.rects.size());
		assertEquals("end", meta.rects.get(1).desc);
		assertVector(0, 0, meta.translate);

		SVGGroup room = doc.groups.get(1);
		assertVector(100, 0, room.translate);
		assertEquals(1, room.paths.size());
		SVGPath wall = room.paths.get(0);
		assertEquals(6, wall.path.size());
		assertVector(-99, 1, wall.path.get(0));
		assertVector(90, 1, wall.path.get(2));
		assertVector(-99, 99, wall.path.get(5));
		SVGRect door = room.rects.get(0);
		assertEquals("door-north", door.desc);
		assertVector(30, 30, door.pos);
		assertVector(40, 40, door.dim);

		// A null transform gives (0, 0).
		assertVector(12.5f, -3, RoomImporter.parseTranslate("translate(12.5,-3)"));
		assertVector(0, 0, RoomImporter.parseTranslate(null));
	}

	@Test
	void roomTemplateHasTheSourcesWallsDoorsAndFeaturesInEachSpin() throws Exception {
		GameHarness h = new GameHarness();
		String file = svgFile().getPath();
		RoomTemplate room = RoomImporter.createRoom(file, 0, h.env);
		assertNotNull(room);
		assertEquals(file, room.name);

		// 100 pixels to a tile of 8 units.
		assertEquals(3, room.iw);
		assertEquals(1, room.ih);
		assertEquals(3, room.features.size());
		RoomFeature door = room.features.get(0);
		assertEquals(RoomFeature.DOOR_TYPE, door.type);
		assertEquals(RoomTemplate.S, door.dir);
		// The door rect's centre is (50 + 100, 50) pixels, which is (12, 4) units.
		assertEquals(12, door.pos.x, 1e-4f);
		assertEquals(4, door.pos.y, 1e-4f);
		assertEquals(RoomFeature.SPAWN_TYPE, room.features.get(2).type);
		assertEquals(RoomTemplate.S, room.get(1, 0));
		assertEquals(RoomTemplate.o, room.get(2, 0));
		assertEquals(RoomTemplate.X, room.get(0, 0));

		// The wall is closed; its one segment inside the door tile becomes the door.
		assertEquals(1, room.walls.size());
		assertEquals(7, room.walls.get(0).path.size());
		assertEquals(1, room.doors.size());
		DoorTemplate dt = room.doors.get(0);
		// The translated segment from (110,1) to (190,1) pixels lies inside the door tile. Times
		// 0.08 it becomes (8.8, 0.08) to (15.2, 0.08).
		assertVector(8.8f, 0.08f, dt.p1);
		assertVector(15.2f, 0.08f, dt.p2);
		assertEquals(180, dt.archModelSpin);
		assertNotNull(dt.archModel);
		assertEquals(14, room.model.meshList[0].getVertexLimit());
		assertEquals(12, room.model.meshList[0].getTriangleLimit());
		// Floor and ceiling for the two tiles that are not free.
		assertEquals(8, room.floorModel.meshList[0].getTriangleLimit());

		// Spun 90 degrees the room stands 1 x 3: the south door turns to face east, the free tile
		// goes to the top.
		RoomTemplate spun = RoomImporter.createRoom(file, 90, h.env);
		// A spin of 90 swaps width and height, turns the door from S to E and moves the arch spin
		// from 180 to 90.
		assertEquals(1, spun.iw);
		assertEquals(3, spun.ih);
		assertEquals(RoomTemplate.E, spun.get(0, 1));
		assertEquals(RoomTemplate.o, spun.get(0, 2));
		assertEquals(1, spun.doors.size());
		assertEquals(90, spun.doors.get(0).archModelSpin);
	}

	static void assertVector(float x, float y, Vector2D v) {
		assertEquals(x, v.x, 1e-4f);
		assertEquals(y, v.y, 1e-4f);
	}
}
