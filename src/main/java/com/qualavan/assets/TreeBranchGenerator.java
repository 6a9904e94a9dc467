/*
 * Builds a diamond-shaped branch mesh tilted about Y by a given number of degrees. It also stacks
 * 30 such branches into one tower mesh, with each branch smaller, higher and turned further than
 * the one before.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.Random;

public class TreeBranchGenerator {
	public TreeBranchGenerator() {
		
	}

	public static GE3DMesh generateBranch(GE3DEnvironment gs, boolean twoSide, float tilt) {
		GE3DMesh mesh = null;
		
		// The five vertices are the same either way. The two-sided mesh adds a second fan of four
		// triangles with the opposite winding.
		if (twoSide) {
			mesh = gs.createGE3DMesh(5, 8, 0);
		} else { //one side
			mesh = gs.createGE3DMesh(5, 4, 0);
		}

		// The diamond runs from x = 0 to x = 3 and is 2 wide at x = 2. Its centre point is raised
		// 0.4 in z.
		Vector3D pt1 = new Vector3D(0, 0, 0);
		Vector3D pt2 = new Vector3D(2, 1, 0);
		Vector3D pt3 = new Vector3D(3, 0, 0);
		Vector3D pt4 = new Vector3D(2, -1, 0);
		Vector3D ptc = new Vector3D(2, 0, .4f);
		
		mesh.setPosition(0, pt1.x, pt1.y, pt1.z);
		mesh.setPosition(1, pt2.x, pt2.y, pt2.z);
		mesh.setPosition(2, pt3.x, pt3.y, pt3.z);
		mesh.setPosition(3, pt4.x, pt4.y, pt4.z);
		mesh.setPosition(4, ptc.x, ptc.y, ptc.z);
		
		mesh.setTextureUV(0, .5f, 1.0f);
		mesh.setTextureUV(1, 0.0f, .5f);
		mesh.setTextureUV(2, .5f, 0);
		mesh.setTextureUV(3, 1, .5f);
		mesh.setTextureUV(4, .5f, .5f);
		
		if (twoSide) {
			mesh.setTriangle(0, (short)0, (short)4, (short)1);
			mesh.setTriangle(1, (short)1, (short)4, (short)2);
			mesh.setTriangle(2, (short)2, (short)4, (short)3);
			mesh.setTriangle(3, (short)3, (short)4, (short)0);
	
			mesh.setTriangle(4, (short)0, (short)1, (short)4);
			mesh.setTriangle(5, (short)1, (short)2, (short)4);
			mesh.setTriangle(6, (short)2, (short)3, (short)4);
			mesh.setTriangle(7, (short)3, (short)0, (short)4);
		
		} else {
			mesh.setTriangle(0, (short)0, (short)4, (short)1);
			mesh.setTriangle(1, (short)1, (short)4, (short)2);
			mesh.setTriangle(2, (short)2, (short)4, (short)3);
			mesh.setTriangle(3, (short)3, (short)4, (short)0);
	
		}
				
		//rotate branch
		Matrix3D mx = new Matrix3D();
		// tilt is in degrees and is converted to radians for the rotation.
		mx.setToRotationY((float)Math.toRadians(tilt));
		MeshUtil.transformMesh(mesh, mx, new Vector3D());
		
		return mesh;
	}
	
	public void setTex(GE3DMesh mesh, int vidx, float x, float y) {
		mesh.setTextureUV(vidx, x / 512, 1f/512f);
	}
	
	
	/**
	 * Generates a tower of branches
	 */
	public static GE3DMesh generateBranches(GE3DEnvironment gs) {
		// Each branch is one-sided and gets a tilt of 40 to 50 degrees. Its scale starts at 2.8
		// and shrinks by about 0.083 per branch. Its height starts at 7.5 and climbs by about
		// 0.517 per branch toward 23.
		ArrayList<GE3DMesh> mlist = new ArrayList<GE3DMesh>();
		
		int numBranches = 30;
		float curSpin = 0;
		float spinInc = 100;
		float curScale = 2.8f;
		float scaleInc = -2.5f / numBranches;
		float curHeight = 7.5f;
		float heightInc = (23.0f - curHeight) / numBranches;
		
		// The fixed seed makes every call produce the same tower.
		Random rand = new Random(0); //repeatable weirdness
		
		Matrix3D mIdent = new Matrix3D();
		mIdent.setToIdentity();

		Matrix3D mSpin = new Matrix3D();
		Matrix3D mScale = new Matrix3D();
		Vector3D vHeight = new Vector3D();
		
		for (int i = 0; i < numBranches; i++) {
			vHeight.z = curHeight;
			mSpin.setToRotationZ((float)Math.toRadians(curSpin));
			mScale.setToScale(curScale);
			
			GE3DMesh branch = TreeBranchGenerator.generateBranch(gs, false, 40.0f + (10.0f * rand.nextFloat()));
			
			// Order matters: scale first, then spin about Z, then lift by vHeight with an identity
			// matrix.
			MeshUtil.transformMesh(branch, mScale, new Vector3D());
			MeshUtil.transformMesh(branch, mSpin, new Vector3D());
			MeshUtil.transformMesh(branch, mIdent, vHeight);
			
			mlist.add(branch);
				
			// The random term is multiplied by zero, so the spin steps by exactly 100 degrees. The
			// call still draws from rand, which keeps the later values in the seeded sequence.
			curSpin += spinInc + (0.0f * (spinInc * rand.nextFloat()));
			// scaleInc is negative, so the random term adds up to 10% more shrink. For example,
			// the second branch's scale is between 2.708 and 2.717.
			curScale += scaleInc + (0.1f * (scaleInc * rand.nextFloat()));
			curHeight += heightInc + (0.1f * (heightInc * rand.nextFloat()));
		}
		
		return MeshUtil.concatMeshList(gs, mlist);
	}
}
