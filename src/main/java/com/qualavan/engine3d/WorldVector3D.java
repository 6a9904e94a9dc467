/*
 * World position stored as integer horizontal coordinates wux and wuy plus a float height h.
 * World.itof and World.ftoi convert between integer world units and floats. This lets callers
 * express a position as a float vector relative to an integer origin and then convert it back.
 * Mutating methods change this object in place, while the distance methods leave both operands
 * unchanged.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.io.IOException;

public class WorldVector3D {
	public int wux;
	public int wuy;
	public float h;
	public WorldVector3D() {
	}
	public WorldVector3D(int wuxInit, int wuyInit, float hInit) {
		wux = wuxInit;
		wuy = wuyInit;
		h = hInit;
	}
	/**
	 * Fields are read in the same order that store writes them: two ints, then a float.
	 */
	public void load(GE3DInputStream is) throws IOException {
		wux = is.readInt();
		wuy = is.readInt();
		h = is.readFloat();
	}
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(wux);
		os.writeInt(wuy);
		os.writeFloat(h);
	}	
	/**
	 * Only the horizontal components are made relative to the origin; h is copied into z
	 * unchanged.
	 */
	public void setRelativeVector(int wuxOrg, int wuyOrg, Vector3D rv) {
		rv.x = World.itof(wux - wuxOrg);
		rv.y = World.itof(wuy - wuyOrg);
		rv.z = h;
	}
	/**
	 * Inverse of setRelativeVector: each float offset is converted with World.ftoi and added to
	 * the integer origin, and z becomes h directly.
	 */
	public void updateFromRelativeVector(int wuxOrg, int wuyOrg, Vector3D rv) {
		wux = wuxOrg + World.ftoi(rv.x);
		wuy = wuyOrg + World.ftoi(rv.y);
		h = rv.z;		
	}
	public float calcDistance(WorldVector3D wv) {
		// The integer difference is taken before conversion to float, so the subtraction itself is
		// exact unless it overflows.
		float xd = World.itof(wv.wux - wux);
		float yd = World.itof(wv.wuy - wuy);
		float hd = wv.h - h;
		return (float)Math.sqrt(xd*xd+yd*yd+hd*hd);
	}
	/**
	 * Skips the square root, which is enough for comparing distances.
	 */
	public float calcDistanceSqr(WorldVector3D wv) {
		float xd = World.itof(wv.wux - wux);
		float yd = World.itof(wv.wuy - wuy);
		float hd = wv.h - h;
		return xd*xd+yd*yd+hd*hd;
	}
	/**
	 * Ignores height and measures only horizontal separation.
	 */
	public float calcDistance2D(WorldVector3D wv) {
		float xd = World.itof(wv.wux - wux);
		float yd = World.itof(wv.wuy - wuy);
		return (float)Math.sqrt(xd*xd+yd*yd);
	}	
	public void setTo(WorldVector3D wv) {
		wux = wv.wux;
		wuy = wv.wuy;
		h = wv.h;
	}
	public void setTo(int wuxSet, int wuySet, float hSet) {
		wux = wuxSet;
		wuy = wuySet;
		h = hSet;		
	}
	/**
	 * Offsets here are raw integer world units with no conversion, unlike add(Vector3D).
	 */
	public void add(int wuxAdd, int wuyAdd, float hAdd) {
		wux = wux + wuxAdd;
		wuy = wuy + wuyAdd;
		h = h + hAdd;				
	}
	public void subtract(int wuxSub, int wuySub, float hSub) {
		wux = wux - wuxSub;
		wuy = wuy - wuySub;
		h = h - hSub;				
	}	
	/**
	 * Float offsets pass through World.ftoi before they are added; subtract(Vector3D) does the
	 * same.
	 */
	public void add(Vector3D vAdd) {
		wux = wux + World.ftoi(vAdd.x);
		wuy = wuy + World.ftoi(vAdd.y);
		h = h + vAdd.z;				
	}
	public void subtract(Vector3D vSub) {
		wux = wux - World.ftoi(vSub.x);
		wuy = wuy - World.ftoi(vSub.y);
		h = h - vSub.z;				
	}	
	public String toString() {
		return new StringBuilder().append("<WV ").append(wux).append(",").append(wuy)
		        .append(",").append(h).append(" WV>").toString();
	}
}
