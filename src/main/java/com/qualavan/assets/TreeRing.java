/*
 * Holds one cross-section of a tube, a ring of points placed in world space when it is
 * constructed. A root ring has no parent and stays at the origin in the XY plane. Each child is
 * moved len units along its combined tilt from the parent's center, so tilts and offsets build up
 * down a chain.
 */
package com.qualavan.assets;

import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

class TreeRing {
	int divs;
	Vector3D[] divList;
	float xTilt, yTilt, twist;
	float rad, len;
	/**
	 * Accumulated rotation read by child constructors, so a parent must be fully built before its
	 * children.
	 */
	Matrix3D mTilt = new Matrix3D();
	Vector3D centerLocation = new Vector3D();
	TreeRing parentRing;
	boolean hasLeaf;
	float cumLen;
	
	TreeRing(int divs, float rad) {
		this(null, divs, rad, 0, 0, 0, 0, 0);
	}
	TreeRing(TreeRing parentRing, int divs, float rad, float len, float cumLen, float xTilt, float yTilt, float twist) {
		
		this.parentRing = parentRing;
		this.divs = divs; 
		this.rad = rad;
		this.len = len;
		this.cumLen = cumLen;
		this.xTilt = xTilt;
		this.yTilt = yTilt;
		this.twist = twist;
		
		// create div list
		divList = new Vector3D[divs];
		float divAngle = 360.0f /divs;
		for (int i=0; i<divs; i++) {
			float angle = divAngle * i;
			// Point 0 sits at (0, rad); with 4 divs the rest go to (rad, 0), (0, -rad), (-rad, 0).
			float x = rad * (float)Math.sin(Math.toRadians(angle));
			float y = rad * (float)Math.cos(Math.toRadians(angle));
			divList[i] = new Vector3D(x, y,0);
		}
		Matrix3D mXTilt = new Matrix3D();
		mXTilt.setToRotationX((float)Math.toRadians(xTilt));
		
		Matrix3D mYTilt = new Matrix3D();
		mYTilt.setToRotationY((float)Math.toRadians(yTilt));
		
		Matrix3D mTwist = new Matrix3D();
		mTwist.setToRotationZ((float)Math.toRadians(twist));
		
		mTilt.setTo(mXTilt);
		mTilt.multiply(mYTilt);
		
		if (parentRing != null) {
			Matrix3D mCombinedTilt = new Matrix3D();
			mCombinedTilt.setTo(parentRing.mTilt);
			// The parent's accumulated tilt combined with this ring's own X then Y tilt, stored
			// back so grandchildren inherit it.
			mCombinedTilt.multiply(mTilt);
			mTilt.setTo(mCombinedTilt);
			
			Vector3D translation = new Vector3D(0,0,len);
			translation.transform(mCombinedTilt);
			
			centerLocation.add(parentRing.centerLocation);
			centerLocation.add(translation);
			
			for (int i=0; i<divs; i++) {
				divList[i].transform(mCombinedTilt);
				divList[i].add(centerLocation);
			}
		}
	}
	
}
