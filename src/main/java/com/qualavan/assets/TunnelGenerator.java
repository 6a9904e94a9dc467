/*
 * Writes tube geometry straight into a preallocated GE3DMesh. The subdivided addSegment splits the
 * span between two point rings into equal steps and calls the single-step addSegment for each one.
 * That method writes one quad, four vertices and two triangles, per ring division. The rtmp arrays
 * are scratch space shared across calls, so an instance serves one call at a time.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class TunnelGenerator {
	int ringDiv;
	Vector3D[] rtmp1, rtmp2, rtmp3; 	
	public TunnelGenerator(int ringDiv) {
		this.ringDiv = ringDiv;
		rtmp1 = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++) rtmp1[i] = new Vector3D();
		rtmp2 = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++) rtmp2[i] = new Vector3D();
		rtmp3 = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++) rtmp3[i] = new Vector3D();
	}
	// ring1 and ring2 are horizontal rings and the mesh is created vertically
	public void addSegment(GE3DMesh mesh, int vidx, int tidx, Vector3D[] r1, Vector3D[] r2, int subSeg, Vector3D texOrg) {
		
		for (int i=0; i<ringDiv; i++) {						
			rtmp1[i].setTo(r1[i]);
			rtmp3[i].setTo(r2[i]);
			rtmp3[i].subtract(r1[i]);
			rtmp3[i].divide(subSeg);
		}
		for (int i=0; i<subSeg; i++) {
			for (int j=0; j<ringDiv; j++) {
				rtmp2[j].setTo(rtmp1[j]);
				rtmp2[j].add(rtmp3[j]);				
			}			
			addSegment(mesh, vidx, tidx, rtmp1, rtmp2, texOrg);
			vidx += ringDiv * 4;
			tidx += ringDiv * 2;
			// The end ring becomes the next start, so neighbouring steps share edges exactly.
			for (int j=0; j<ringDiv; j++) rtmp1[j].setTo(rtmp2[j]);
		}
	}
	
	/**
	 * Each quad gets its own four vertices rather than sharing them with neighbours, which lets
	 * each division use its own texture mapping.
	 */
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
