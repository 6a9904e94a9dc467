/*
 * Records one mapped terrain feature, whose kind is one of the int codes below, and reads or
 * writes its fields through the GE3D streams; an empty instance from the no-argument constructor
 * is filled by load.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class MappedTerrainFeature implements GE3DSerializable {
	//types
	public static int DUNGEON = 0;
	public static int GATESTONE = 1;
	public static int EXPLORED_DUNGEON = 2;
	public static int BASECAMP = 3;
	public static int COMPLETED_DUNGEON = 4;
	
	public int sux, suy, seqid;
	public int wux, wuy;
	public int type;
	public int subType;
	public String name;
	
	public MappedTerrainFeature() {}
	
	public MappedTerrainFeature(int sux, int suy, int seqid, int wux, int wuy, int type, int subType, String name) {
		this.sux = sux;
		this.suy = suy;
		this.seqid = seqid;
		this.wux = wux;
		this.wuy = wuy;
		this.type = type;
		this.subType = subType;
		this.name = name;
	}
	
	/**
	 * The key uses only sux, suy and seqid, so features that differ only in position, type or name
	 * share a key.
	 */
	public String getMapKey() {
		return sux + "_" + suy + "_" + seqid;  
	}

	/**
	 * load must read the fields in exactly the order store writes them.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException 
	{
		sux = is.readInt();
		suy = is.readInt();
		seqid = is.readInt();
		wux = is.readInt();
		wuy = is.readInt();
		type = is.readInt();
		subType = is.readInt();
		name = is.readString();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(sux);
		os.writeInt(suy);
		os.writeInt(seqid);
		os.writeInt(wux);
		os.writeInt(wuy);
		os.writeInt(type);
		os.writeInt(subType);
		os.writeString(name);
	}
}
