/*
 * Describes one door of a room template: its tile position, its direction type, the two end points
 * p1 and p2 of its opening, a wall model that closes the door, and an optional arch model. store
 * and load handle the fields in the same fixed order. load rebuilds the wall model from the stored
 * mesh and fetches the arch model by name and spin only when the flag is set.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.AssetUtil;
import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;

import java.io.IOException;

public class DoorTemplate {
	public Vector2D p1 = new Vector2D();
	public Vector2D p2 = new Vector2D();
	public int x;
	public int y;
	public int type;
	public Model wallModel;
	boolean hasArchModel = false;
	/**
	 * Written by store even when there is no arch model, so load can read a fixed layout.
	 */
	String archModelName = "NOMODEL";
	int archModelSpin;
	public Model archModel;
	
	DoorTemplate(){}
	DoorTemplate(int x, int y, int dir) {
		this.x = x;
		this.y = y;
		this.type = dir;
	}
	
	public void store(GE3DEnvironment gs,
			GE3DOutputStream os) 
		throws IOException {
		
		AssetUtil.storeVector2D(p1, os);
		AssetUtil.storeVector2D(p2, os);
		os.writeInt(x);
		os.writeInt(y);
		os.writeInt(type);
		// Only the first mesh of wallModel is saved, and wallModel must be set before store is
		// called.
		MeshUtil.store(this.wallModel.meshList[0], os);
		os.writeBoolean(this.hasArchModel);
		os.writeString(this.archModelName);
		os.writeInt(this.archModelSpin);

	}
	
	
	public void load(GE3DEnvironment gs,
			GE3DInputStream is) 
		throws IOException {
		
		AssetUtil.loadVector2D(p1, is);
		AssetUtil.loadVector2D(p2, is);
		x = is.readInt();
		y = is.readInt();		
		type = is.readInt();
		GE3DMesh wallMesh = MeshUtil.load(gs, is);
		this.wallModel = new Model(wallMesh);
		// The texture is not stored, so every loaded wall gets this fixed texture.
		this.wallModel.textureName[0] = "stonewall64.png";
		this.wallModel.calcBoundingBox();
		this.wallModel.createGeometryArrays();
		this.hasArchModel = is.readBoolean();
		this.archModelName = is.readString();
		this.archModelSpin = is.readInt();
		if (this.hasArchModel) {
			this.archModel = AssetManager.getModel(gs,
					this.archModelName, this.archModelSpin);	
		}
	}
	
	public String toString() {
		return "(" + x + "," + y + " .. " + type + ")";
	}
	
}
