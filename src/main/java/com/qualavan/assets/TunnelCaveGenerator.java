/*
 * Variant of TunnelGenerator whose subdivided segments get randomly displaced interior rings. It
 * interpolates clean rings the same way, but emits each step from the previously jittered ring to
 * a jittered copy of the next clean ring. The last step ends on the clean end ring, so joined
 * segments meet. The quad writer matches the parent's.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

import java.util.Random;

public class TunnelCaveGenerator extends TunnelGenerator {
	/**
	 * Extra scratch rings: rtmp4 holds the start of the current step as emitted, rtmp5 the
	 * jittered end.
	 */
	Vector3D[] rtmp4, rtmp5;
	public TunnelCaveGenerator(int ringDiv) {
		super(ringDiv);
		rtmp4 = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++) rtmp4[i] = new Vector3D();
		rtmp5 = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++) rtmp5[i] = new Vector3D();
	}
	// ring1 and ring2 are horizontal rings and the mesh is created vertically
	public void addSegment(GE3DMesh mesh, int vidx, int tidx, Vector3D[] r1, Vector3D[] r2, int subSeg, Vector3D texOrg) {
		
		for (int i=0; i<ringDiv; i++) {						
			rtmp1[i].setTo(r1[i]);
			rtmp3[i].setTo(r2[i]);
			rtmp3[i].subtract(r1[i]);
			rtmp3[i].divide(subSeg);
			// The first step starts from r1 without jitter.
			rtmp4[i].setTo(rtmp1[i]);
		}
		// Fixed seed: every call gets the same offset sequence, so the same inputs always give the
		// same mesh.
		Random rand = new Random(0);
		for (int i=0; i<subSeg; i++) {
			for (int j=0; j<ringDiv; j++) {
				rtmp2[j].setTo(rtmp1[j]);
				rtmp2[j].add(rtmp3[j]);				
			}			
			// jittered copy of the next ring
			for (int j=0; j<ringDiv; j++) {
				rtmp5[j].setTo(rtmp2[j]);				
				// Offsets are 0 to 1 on each axis and only ever positive.
				rtmp5[j].x += (rand.nextFloat() * 1); 
				rtmp5[j].y += (rand.nextFloat() * 1);
				rtmp5[j].z += (rand.nextFloat() * 1);
			}
			// The last step goes to the clean ring, which equals r2 up to float rounding.
			if (i == subSeg-1)
				addSegment(mesh, vidx, tidx, rtmp4, rtmp2, texOrg);
			else addSegment(mesh, vidx, tidx, rtmp4, rtmp5, texOrg);
			vidx += ringDiv * 4;
			tidx += ringDiv * 2;
			// Interpolation continues from the clean ring, so offsets never accumulate from step
			// to step.
			for (int j=0; j<ringDiv; j++) rtmp1[j].setTo(rtmp2[j]);
			for (int j=0; j<ringDiv; j++) rtmp4[j].setTo(rtmp5[j]);
		}
	}
	
	public void addSegment(GE3DMesh mesh, int vidx, int tidx, Vector3D[] r1, Vector3D[] r2, Vector3D texOrg) {		
		for (int curDiv=0; curDiv < ringDiv; curDiv++) {
			int nextDiv = (curDiv +1 == ringDiv) ? 0 : curDiv + 1;
			mesh.setPosition(vidx+0, r1[curDiv].x, r1[curDiv].y, r1[curDiv].z);
			mesh.setPosition(vidx+1, r1[nextDiv].x, r1[nextDiv].y, r1[nextDiv].z);
			mesh.setPosition(vidx+2, r2[nextDiv].x, r2[nextDiv].y, r2[nextDiv].z);
			mesh.setPosition(vidx+3, r2[curDiv].x, r2[curDiv].y, r2[curDiv].z);
			
			// set texture
			if (curDiv == 0 || curDiv == 2) {
				float texSize = 0.5f / World.itof(Dungeon.TILE_SIZE);
				mesh.setTextureUV(vidx+0, (r1[curDiv].x - texOrg.x) * texSize, (r1[curDiv].y - texOrg.y) * texSize);
				mesh.setTextureUV(vidx+1, (r1[nextDiv].x - texOrg.x) * texSize, (r1[nextDiv].y - texOrg.y) * texSize);
				mesh.setTextureUV(vidx+2, (r2[nextDiv].x - texOrg.x) * texSize, (r2[nextDiv].y - texOrg.y) * texSize);
				mesh.setTextureUV(vidx+3, (r2[curDiv].x - texOrg.x) * texSize, (r2[curDiv].y - texOrg.y) * texSize);
			} 
			else {
				float texSize = 1.5f / World.itof(Dungeon.TILE_SIZE);
				mesh.setTextureUV(vidx+0, ((r1[curDiv].x - texOrg.x) + (r1[curDiv].y - texOrg.y)) * texSize, (r1[curDiv].z - texOrg.z) * texSize);
				mesh.setTextureUV(vidx+1, ((r1[nextDiv].x - texOrg.x) + (r1[nextDiv].y - texOrg.y)) * texSize, (r1[nextDiv].z - texOrg.z) * texSize);
				mesh.setTextureUV(vidx+2, ((r2[nextDiv].x - texOrg.x) + (r2[nextDiv].y - texOrg.y)) * texSize, (r2[nextDiv].z - texOrg.z) * texSize);
				mesh.setTextureUV(vidx+3, ((r2[curDiv].x - texOrg.x) + (r2[curDiv].y - texOrg.y)) * texSize, (r2[curDiv].z - texOrg.z) * texSize);
			}
			
			// set triangles
			mesh.setTriangle(tidx+0, (short)(vidx+0), (short)(vidx+1), (short)(vidx+2));
			mesh.setTriangle(tidx+1, (short)(vidx+0), (short)(vidx+2), (short)(vidx+3));
			vidx += 4;
			tidx += 2;
		}
	}
}
