/*
 * Wraps a dungeon room as a static set piece for the game environment, placing the room template's
 * models, door walls or arches, and decor at the room's offset and drawing them each frame. The
 * constructor converts the room's float position and its model's 2D center into world units once,
 * and these cached vectors are returned as position and bounding center. setTextures sets textures
 * on the template's own models and on the four column models fetched from AssetManager. The
 * update, load, store and collision hooks do nothing.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.dungeon.DoorTemplate;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;

public class DungeonRoomObject implements ActionObject {
	int	id;
	GameEnvironment gameEnv;
	DungeonRoom dungeonRoom;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D center = new WorldVector3D();
	float boundRad;
	
	public DungeonRoomObject(DungeonRoom dungeonRoom) {
		this.dungeonRoom = dungeonRoom;
		// Position keeps the room origin at height zero, while the bounding center below adds the
		// template model's 2D center offset, so bounds are centred on the model rather than on the
		// room origin.
		pos.wux = World.ftoi(dungeonRoom.x);
		pos.wuy = World.ftoi(dungeonRoom.y);
		pos.h = 0;
		
		Vector2D cv = dungeonRoom.template.model.center2D;
		center.wux = World.ftoi(dungeonRoom.x + cv.x);
		center.wuy = World.ftoi(dungeonRoom.y + cv.y);
		center.h = 0;
		
		boundRad = dungeonRoom.template.model.boundingRadius2D;
	}
	/**
	 * Scratch arrays reused by every draw call: location is overwritten before each model is
	 * drawn, and rotation is never written in this class, so room pieces are drawn unrotated.
	 */
	float location[] = new float[] { 0, 0, 0 };
	float rotation[] = new float[] { 0, 0, 0 };
	
	public void setTextures(GE3DEnvironment gs, String wallTex, String floorTex) {		
		dungeonRoom.template.model.setAllTextures(wallTex);
		if (dungeonRoom.template.floorModel != null) {
			dungeonRoom.template.floorModel.setAllTextures(floorTex);			
		}
		
		for (int i = 0; i < dungeonRoom.template.doors.size(); i++) {
			DoorTemplate door = dungeonRoom.template.doors.get(i);
			if (door.wallModel != null) {
				door.wallModel.setAllTextures(wallTex);
			}
			if (door.archModel != null) {
				door.archModel.setAllTextures(wallTex);
			}
		}
		AssetManager.getModel(gs,"column",0).setAllTextures(wallTex);
		AssetManager.getModel(gs,"column",90).setAllTextures(wallTex);
		AssetManager.getModel(gs,"column",180).setAllTextures(wallTex);
		AssetManager.getModel(gs,"column",270).setAllTextures(wallTex);
	}
	
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D viewerPosition) {
		// Rooms flagged as dead halls draw nothing at all, not even their walls.
		if (dungeonRoom.isDeadHall) {
			return;
		}
		
		location[0] = dungeonRoom.x;
		location[1] = dungeonRoom.y;
		location[2] = dungeonRoom.z;
		

		dungeonRoom.template.model.draw(gs,location, rotation);
		if (dungeonRoom.template.floorModel != null ) {
			dungeonRoom.template.floorModel.draw(gs, location, rotation);
		}
		for (int i = 0; i < dungeonRoom.template.doors.size(); i++) { 
			DoorTemplate door = dungeonRoom.template.doors.get(i);
			// Door slot i pairs with neighbors[i]. With no neighbor, the door's wall model closes
			// the opening at the room origin. With a neighbor, an arch is drawn offset by the
			// door's p2 point; for example, a room at (10,20) with p2 (4,0) draws the arch at
			// (14,20).
			if (dungeonRoom.neighbors[i] == null) {
				location[0] = dungeonRoom.x;
				location[1] = dungeonRoom.y;
				location[2] = dungeonRoom.z;
				Model doorModel = door.wallModel;
				doorModel.draw(gs, location, rotation);
			} else {
				location[0] = dungeonRoom.x + door.p2.x;
				location[1] = dungeonRoom.y + door.p2.y;
				location[2] = dungeonRoom.z;
				Model archModel = door.archModel;
				if (archModel != null) {
					archModel.draw(gs, location, rotation);
				}
			}
		}
		
		int decorCount = dungeonRoom.decorList.size();
		for (int i = 0; i < decorCount; i++) {
			DungeonRoomDecor decor = dungeonRoom.decorList.get(i);
			// Decor offsets are relative to the room, including height.
			location[0] = dungeonRoom.x + decor.pos.x;
			location[1] = dungeonRoom.y + decor.pos.y;
			location[2] = dungeonRoom.z + decor.pos.z;

			decor.model.draw(gs, location, rotation);
		}		
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.SET_PIECE;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void deactivate() {
		
	}

	@Override
	public void update(long timeElapsed, WorldVector3D playerWorldLocation) {
		
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return center;
	}

	@Override
	public float getBoundingRadius() {
		return boundRad;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public void load(GE3DInputStream is) {
		
	}

	@Override
	public void store(GE3DOutputStream os) {
		
	}

	@Override
	public boolean hasDynamicCollision() { return false; }
	@Override
	public void getFirstIntersect(WorldVector3D v1, WorldVector3D v2, CollisionResult res) { }
}
