/*
 * Builds, reshapes and serializes engine meshes through static helpers that all get new meshes
 * from the GE3DEnvironment factory, then fill positions, UVs and triangles by index. A mesh's
 * vertex and triangle counts are fixed when it is created, so each builder must write indices
 * inside the counts it asked for. The animation helpers rebuild a GE3DAnimMesh with a new frame
 * sequence. They copy UVs and topology once, because those are shared by every frame. load and
 * store use one stream layout in the same field order: triangle count, vertex count, triangle
 * indices, UVs, then positions. No state is kept between calls.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;
import java.util.ArrayList;

public class MeshUtil {
	/**
	 * Positions are relative to pos1, so the mesh must be placed at pos1. Ground offsets come from
	 * World.itof of the world-unit difference; the height difference is used as it is. Each end is
	 * split by thickness in both y and height.
	 */
	public static GE3DMesh createLineMesh(GE3DEnvironment gs,WorldVector3D pos1,WorldVector3D pos2,float thickness) {
		GE3DMesh mesh=gs.createGE3DMesh(4, 4,0);
		mesh.setPosition(0, 0, thickness, thickness);
		mesh.setPosition(1, 0, -thickness, -thickness);
		mesh.setPosition(2, World.itof(pos2.wux-pos1.wux), World.itof(pos2.wuy-pos1.wuy)+thickness, pos2.h-pos1.h+thickness);
		mesh.setPosition(3, World.itof(pos2.wux-pos1.wux), World.itof(pos2.wuy-pos1.wuy)-thickness, pos2.h-pos1.h-thickness);
		// Triangles 0/1 and 2/3 are the same faces with opposite winding, so the strip shows from
		// both sides.
		mesh.setTriangle(0, (short)0, (short)1, (short)2);
		mesh.setTriangle(1, (short)2, (short)1, (short)0);
		mesh.setTriangle(2, (short)1, (short)2, (short)3);
		mesh.setTriangle(3, (short)3, (short)2, (short)1);
		return mesh;
	}
	
	/**
	 * Uses absolute coordinates and widens only along x: with thickness 0.1 the start edge runs
	 * from (x1-0.1,y1,h1) to (x1+0.1,y1,h1). Triangles are doubled with opposite winding, as in
	 * the world-vector overload.
	 */
	public static GE3DMesh createLineMesh(GE3DEnvironment gs,
			float x1,float y1,float h1,
			float x2,float y2,float h2,
			float thickness) {
		GE3DMesh mesh=gs.createGE3DMesh(4, 4,0);
		
		mesh.setPosition(0, -thickness+x1, y1, h1);
		mesh.setPosition(1, thickness+x1, y1, h1);
		mesh.setPosition(2, thickness+x2, y2, h2);
		mesh.setPosition(3, -thickness+x2, y2, h2);
		mesh.setTriangle(0, (short)0, (short)1, (short)2);
		mesh.setTriangle(1, (short)2, (short)1, (short)0);
		mesh.setTriangle(2, (short)0, (short)2, (short)3);
		mesh.setTriangle(3, (short)3, (short)2, (short)0);
		return mesh;
	}

	/**
	 * Inclusive on both ends, and nothing is added when start > end. For example, (2,4) appends
	 * 2,3,4, while addReverseFrameRange with the same range appends 4,3,2. Used together they
	 * build sequences for editFrames.
	 */
	public static void addFrameRange(ArrayList<Integer> frameList,int start, int end) {
		for (int i=start;i<=end;++i) {
			frameList.add(i);
		}
	}
	
	public static void addReverseFrameRange(ArrayList<Integer> frameList,int start, int end) {
		for (int i=end;i>=start;--i) {
			frameList.add(i);
		}
	}
	
	/**
	 * Keeps the source winding.
	 */
	public static GE3DAnimMesh editFrames(GE3DEnvironment gs,GE3DAnimMesh oam,ArrayList<Integer> frameList) {
		return editFrames(gs, oam, frameList, false);
	}
	/**
	 * New frame i takes the positions of source frame frameList.get(i), so entries may repeat,
	 * skip or reorder frames, but each must be a valid source frame. For example, [0,2,2] gives
	 * three frames: source 0, then source 2 twice. The result always uses texture id 0.
	 */
	public static GE3DAnimMesh editFrames
					(GE3DEnvironment gs,GE3DAnimMesh oam,ArrayList<Integer> frameList
							,boolean reverseWinding) {
		int texId=0;
		int numVerts=oam.getVertexCount();
		int numTris=oam.getTriangleCount();
		int newNumFrames=frameList.size();
		
		GE3DAnimMesh nam
				=gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);
		
		//Copy frames.
		for (int i=0;i<newNumFrames;++i) {
			for (int vidx=0;vidx<numVerts;++vidx) {
				float[] vertPos=new float[3];
				int fidx=frameList.get(i);
				oam.getPosition(fidx, vidx, vertPos);
				nam.setPosition(i, vidx,vertPos[0], vertPos[1], vertPos[2]);
			}
		}
		
		//Copy texture coordinates (assume they're stored in an atlas).
		for (int vidx=0;vidx<numVerts;++vidx) {
			float[] tex=new float[3];
			oam.getTextureUV(vidx, tex);
			nam.setTextureUV(vidx, tex[0], tex[1]);
		}
		
		//Copy topology.
		for (int tidx=0;tidx<numTris;++tidx) {
			int[] tri=new int[3];
			oam.getTriangle(tidx,tri);
			if (!reverseWinding) {
				nam.setTriangle(tidx,(short)tri[0],(short)tri[1],(short)tri[2]);
			} else {
				// Swapping the first and last index flips facing: (4,5,6) becomes (6,5,4).
				nam.setTriangle(tidx,(short)tri[2],(short)tri[1],(short)tri[0]);
			}
		}
		
		return nam;
	}
	
	/** Crop frames start to end from oam (including start/end) */
	public static GE3DAnimMesh cropFrames
	(GE3DEnvironment gs,GE3DAnimMesh oam,int start,int end) {
		int texId=0;
		int numVerts=oam.getVertexCount();
		int numTris=oam.getTriangleCount();
		// The range is inclusive: start=3 and end=5 give 3 frames, and source frame fidx lands at
		// fidx-start, so frame 3 becomes 0.
		int newNumFrames=end-start+1;
		
		GE3DAnimMesh nam
				=gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);
		
		//Copy frames.
		for (int fidx=start;fidx<end+1;++fidx) {
			for (int vidx=0;vidx<numVerts;++vidx) {
				float[] vertPos=new float[3];
				oam.getPosition(fidx, vidx, vertPos);
				nam.setPosition(fidx-start, vidx,vertPos[0], vertPos[1], vertPos[2]);
			}
		}
		
		//Copy texture coordinates (assume they're stored in an atlas).
		for (int vidx=0;vidx<numVerts;++vidx) {
			float[] tex=new float[3];
			oam.getTextureUV(vidx, tex);
			nam.setTextureUV(vidx, tex[0], tex[1]);
		}
		
		//Copy topology.
		for (int tidx=0;tidx<numTris;++tidx) {
			int[] tri=new int[3];
			oam.getTriangle(tidx,tri);
			nam.setTriangle(tidx,(short)tri[0],(short)tri[1],(short)tri[2]);
		}
		
		return nam;
	}
	
	/**
	 * Inserts a midpoint frame between each pair of neighbours, giving 2n-1 frames with the
	 * originals at even slots. For n=3 the result is 0, avg(0,1), 1, avg(1,2), 2. With a single
	 * frame the loop does not run, and no positions are written here.
	 */
	public static GE3DAnimMesh addFrames(GE3DEnvironment gs,GE3DAnimMesh oam) {
		int texId=0;
		int numVerts=oam.getVertexCount();
		int numTris=oam.getTriangleCount();
		int orgNumFrames=oam.getFrameCount();
		int newNumFrames=orgNumFrames*2-1;
		
		GE3DAnimMesh nam
				=gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);
		
		//Copy and interpolate frames.
		for (int fidx=0;fidx<orgNumFrames-1;++fidx) {
			for (int vidx=0;vidx<numVerts;++vidx) {
				float[] prevVertPos=new float[3];
				float[] nextVertPos=new float[3];
				float[] interpVertPos=new float[3];
				oam.getPosition(fidx, vidx, prevVertPos);
				oam.getPosition(fidx+1, vidx, nextVertPos);
				
				//Calculate interpolation between frames (avg X,Y,Z coords).
				interpVertPos[0]=(prevVertPos[0]+nextVertPos[0])/2.0f;
				interpVertPos[1]=(prevVertPos[1]+nextVertPos[1])/2.0f;
				interpVertPos[2]=(prevVertPos[2]+nextVertPos[2])/2.0f;
				
				nam.setPosition(fidx*2, vidx,prevVertPos[0], prevVertPos[1], prevVertPos[2]);
				nam.setPosition(fidx*2+1, vidx,interpVertPos[0], interpVertPos[1], interpVertPos[2]);
				// Slot fidx*2+2 is written again, with the same data, as the next pass's fidx*2.
				// This write is what places the last original frame at slot 2n-2.
				nam.setPosition(fidx*2+2, vidx,nextVertPos[0], nextVertPos[1], nextVertPos[2]);
			}
		}
		
		//Copy texture coordinates (assume they're stored in an atlas).
		for (int vidx=0;vidx<numVerts;++vidx) {
			float[] tex=new float[3];
			oam.getTextureUV(vidx, tex);
			nam.setTextureUV(vidx, tex[0], tex[1]);
		}
		
		//Copy topology.
		for (int tidx=0;tidx<numTris;++tidx) {
			int[] tri=new int[3];
			oam.getTriangle(tidx,tri);
			nam.setTriangle(tidx,(short)tri[0],(short)tri[1],(short)tri[2]);
		}
		
		return nam;
	}
	
	/** Creates a mesh of damage numbers as a static model.
	 * */
	public static GE3DMesh createDmgNumMesh
							(GE3DEnvironment gs,
									int dmgType,int num,float charSize) {
		// Uses the DMG_TYPE display type, which adds no suffix.
		return createDmgNumMesh(gs, dmgType, num, charSize, DamageNumber.DMG_TYPE);
	}
	
	public static GE3DMesh createDmgNumMesh
			(GE3DEnvironment gs,
					int dmgType,int num,float charSize,int displayType) {
		// The number gets "xp" for XP or "!" for crits, then a leading "+" when dmgType is HEALTH.
		// For example, 12 as a crit heal becomes "+12!": 4 characters, 16 vertices and 8
		// triangles.
		String str=String.valueOf(num);
		if (displayType==DamageNumber.XP_TYPE) {
			str+="xp";
		} else if (displayType==DamageNumber.CRIT_TYPE) {
			str+="!";
		}
		if (dmgType==DirectEffect.HEALTH) {
			str="+"+str;
		}
		int strLen=str.length();
		int vcount=strLen*4;
		int tcount=strLen*2;
		GE3DMesh m=gs.createGE3DMesh(vcount, tcount,0);
		
		float charW=charSize;
		float charH=charSize;
		// This is minus half the total width, so the string is centred on x=0: charSize 1 with 4
		// characters spans -2 to 2. Glyphs stand in the xz plane at y=0.
		float strNHW=-(charW*strLen)/2.0f;
		
		int vidx=0;
		int tidx=0;
		for (int i=0;i<strLen;++i) {
			char c=str.charAt(i);
			float xPos=i*charW;
			m.setPosition(vidx+0, strNHW+xPos,0,0);
			m.setPosition(vidx+1, strNHW+xPos+charW,0,0);
			m.setPosition(vidx+2, strNHW+xPos+charW,0,charH);
			m.setPosition(vidx+3, strNHW+xPos,0,charH);
			// Writes UVs for all four vertices of this quad, starting at vidx.
			setTextureUV(dmgType, m,vidx+0,c);
			m.setTriangle(tidx+0, (short)(vidx+0), (short)(vidx+1), (short)(vidx+2));
			m.setTriangle(tidx+1, (short)(vidx+0), (short)(vidx+2), (short)(vidx+3));
			vidx+=4;
			tidx+=2;
		}
		
		return m;
	}
	
	
	/**
	 * Maps a character to a cell of a 10-column by 7-row atlas. A digit picks its column from
	 * c-'0' and its row from the damage type, defaulting to row 4. The characters x, p, ! and +
	 * are forced to row 6, columns 0, 1, 2 and 9. For example, '7' with FIRE gives column 7, row
	 * 3, so u runs from 0.7 to 0.8.
	 */
	private static void setTextureUV
			(int dmgType,
					GE3DMesh mesh,
					int vidx,
					char c) {
		int tileW=10;
		int tileH=7;
		// Meaningful only for digits; the symbol characters are remapped below.
		int charNum=c-'0';
		int tileX=charNum%tileW;;
		int tileY=4;
		
		//Pick the atlas row for the damage type.
		if (dmgType==DirectEffect.FIRE) {
			tileY=3;
		} else if (dmgType==DirectEffect.ICE) {
			tileY=1;
		} else if (dmgType==DirectEffect.LIT) {
			tileY=2;
		} else if (dmgType==DirectEffect.POISON) {
			tileY=0;
		} else if (dmgType==DirectEffect.DISEASE) {
			tileY=0;
		} else if (dmgType==DirectEffect.CORODE) {
			tileY=0;
		} else if (dmgType==DirectEffect.NO_DMG) {
			tileY=5;
		}
		
		if (c=='x'){
			tileX=0; 
			tileY=6;
		} else if (c=='p'){
			tileX=1; 
			tileY=6;
		} else if (c=='!') {
			tileX=2;
			tileY=6;
		} else if (c=='+') {
			tileX=9;
			tileY=6;
		}
		float uorg=(float)(tileX)/(float)(tileW);
		float vorg=(float)(tileY)/(float)(tileH);
		float uw=1.0f/(float)(tileW);
		float vw=1.0f/(float)(tileH);
		
		//Trim.
		vorg+=vw*0.1f;
		vw*=0.9f;
		
		// The larger v goes to the quad's bottom edge (vertices 0 and 1 at z=0) and the smaller v
		// to its top edge.
		mesh.setTextureUV(vidx+0, uorg, vorg+vw);
		mesh.setTextureUV(vidx+1, uorg+uw, vorg+vw);
		mesh.setTextureUV(vidx+2, uorg+uw, vorg+0);
		mesh.setTextureUV(vidx+3, uorg+0, vorg+0);
	}

	/** Converts triangles to an interleaved mesh that makes sense to us simple people.
	 * 	*/
	public static void convertTriangles(GE3DMesh mesh,ArrayList<Triangle3D> triangles) {
		if (triangles.size()==0) {
			throw new RuntimeException("Empty triangle list.");
		}
		for (int i=0;i<triangles.size();++i) {
			Triangle3D triangle=triangles.get(i);
			triangle.calcNormal();
			for (int j=0;j<3;++j) {
				short ptIdx=(short)((i*3)+j);
				mesh.setPosition(ptIdx, triangle.vertex[j].x, triangle.vertex[j].y, triangle.vertex[j].z);
				mesh.setNormal(ptIdx, triangle.normal.x, triangle.normal.y, triangle.normal.z);
				mesh.setTextureUV(ptIdx, triangle.texture[j].x, triangle.texture[j].y);
			}
			mesh.setTriangle(i, (short)((i*3)+0), (short)((i*3)+1), (short)((i*3)+2));
		}
	}
	
	/** Adds each triangle's face normal to its vertex normals, then normalizes them.
	 */
	public static void calcNormals(GE3DMesh mesh) {
		float[] v1=new float[3];
		float[] v2=new float[3];
		float[] v3=new float[3];
		float[] n1=new float[3];
		float[] n2=new float[3];
		float[] n3=new float[3];
		int[] tri=new int[3];
		Triangle3D triangle=new Triangle3D();
		int triangleLimit=mesh.getTriangleLimit();
		for (int i=0;i<triangleLimit;++i) {
			mesh.getTriangle(i,tri);
			mesh.getPosition(tri[0], v1);
			mesh.getPosition(tri[1], v2);
			mesh.getPosition(tri[2], v3);
			
			mesh.getNormal(tri[0], n1);
			mesh.getNormal(tri[1], n2);
			mesh.getNormal(tri[2], n3);
			
			//Set triangle.
			triangle.vertex[0].x=v1[0];
			triangle.vertex[0].y=v1[1];
			triangle.vertex[0].z=v1[2];
			triangle.vertex[1].x=v2[0];
			triangle.vertex[1].y=v2[1];
			triangle.vertex[1].z=v2[2];
			triangle.vertex[2].x=v3[0];
			triangle.vertex[2].y=v3[1];
			triangle.vertex[2].z=v3[2];
			
			triangle.calcNormal();
			
			//Add to existing normals.
			n1[0]+=triangle.normal.x;
			n1[1]+=triangle.normal.y;
			n1[2]+=triangle.normal.z;
			n2[0]+=triangle.normal.x;
			n2[1]+=triangle.normal.y;
			n2[2]+=triangle.normal.z;
			n3[0]+=triangle.normal.x;
			n3[1]+=triangle.normal.y;
			n3[2]+=triangle.normal.z;
						
			//Set as new normal.
			mesh.setNormal(tri[0], n1[0], n1[1], n1[2]);
			mesh.setNormal(tri[1], n2[0], n2[1], n2[2]);
			mesh.setNormal(tri[2], n3[0], n3[1], n3[2]);
		}
		
		//Normalize normals.
		float[] n=new float[3];
		Vector3D vector=new Vector3D();
		int vertexLimit=mesh.getVertexLimit();
		for (int i=0;i<vertexLimit;++i) {
			mesh.getNormal(i, n);
			vector.x=n[0];
			vector.y=n[1];
			vector.z=n[2];
			vector.normalize();
			mesh.setNormal(i, vector.x, vector.y, vector.z);
		}
	}
	
	/** Calculates axis aligned bounding box of entire animation.
	 */
	public static void calcAnimBoundingBox
					(GE3DAnimMesh mesh,AABB boundingBox) {
		float minX=0.0f;
		float minY=0.0f;
		float minZ=0.0f;
		float maxX=0.0f;
		float maxY=0.0f;
		float maxZ=0.0f;
		float[] v1=new float[3];
		float[] v2=new float[3];
		float[] v3=new float[3];
		int[] tri=new int[3];
		int triangleLimit=mesh.getTriangleCount();
		for (int curFrame=0;curFrame<mesh.getFrameCount();++curFrame) {
			for (int i=0;i<triangleLimit;++i) {
				mesh.getTriangle(i,tri);
				mesh.getPosition(curFrame,tri[0], v1);
				mesh.getPosition(curFrame,tri[1], v2);
				mesh.getPosition(curFrame,tri[2], v3);
				
				//Find max/min.
				minX=Math.min(minX, Math.min(v1[0], Math.min(v2[0], v3[0])));
				minY=Math.min(minY, Math.min(v1[1], Math.min(v2[1], v3[1])));
				minZ=Math.min(minZ, Math.min(v1[2], Math.min(v2[2], v3[2])));
				maxX=Math.max(maxX, Math.max(v1[0], Math.max(v2[0], v3[0])));
				maxY=Math.max(maxY, Math.max(v1[1], Math.max(v2[1], v3[1])));
				maxZ=Math.max(maxZ, Math.max(v1[2], Math.max(v2[2], v3[2])));
			}
		}
		
		boundingBox.x=minX; boundingBox.xSpan=(maxX-minX);
		boundingBox.y=minY; boundingBox.ySpan=(maxY-minY);
		boundingBox.z=minZ; boundingBox.zSpan=(maxZ-minZ);
	}
	
	/**
	 * Builds an upside-down pyramid: a 2×2 square at height 5 and an apex at the origin, all
	 * multiplied by scale. Scale 2 puts the square at height 10 with 4-unit sides. It has 4 side
	 * triangles plus 2 for the top square, flat-shaded through convertTriangles, with the sand
	 * texture.
	 */
	public static GE3DMesh createPinMesh(GE3DEnvironment gs,float scale) {
		Vector3D v1=new Vector3D(-1,1, 5);
		Vector3D v2=new Vector3D(1, 1, 5);
		Vector3D v3=new Vector3D(1,-1, 5);
		Vector3D v4=new Vector3D(-1,-1, 5);
		Vector3D v5=new Vector3D(0,0, 0);
		
		v1.multiply(scale);
		v2.multiply(scale);
		v3.multiply(scale);
		v4.multiply(scale);
		v5.multiply(scale);
		
		ArrayList<Triangle3D> triangles=new ArrayList<Triangle3D>();
		triangles.add(new Triangle3D(v1,v2,v5));
		triangles.add(new Triangle3D(v2,v3,v5));
		triangles.add(new Triangle3D(v3,v4,v5));
		triangles.add(new Triangle3D(v4,v1,v5));
		triangles.add(new Triangle3D(v3,v1,v4));
		triangles.add(new Triangle3D(v2,v1,v3));
		
		GE3DMesh mesh=gs.createGE3DMesh(triangles.size()*3, triangles.size(), AssetManager.getTexId(gs,"sand.png"));
		convertTriangles(mesh, triangles);
		return mesh;
	}
	

	/**
	 * Puts the lower-left corner at (x,y) in the z=0 plane and stretches the whole texture over
	 * it, with UVs from 0 to 1. Both triangles wind clockwise when seen from +z.
	 */
	public static GE3DMesh createRectangle
							(GE3DEnvironment gs,float x,float y,float width,float height,int texId) {
		GE3DMesh m=null;
		Vector2D p1=new Vector2D(0+x,0+y);
		Vector2D p2=new Vector2D(width+x,0+y);
		Vector2D p3=new Vector2D(width+x,height+y);
		Vector2D p4=new Vector2D(0+x,height+y);
		
		m=gs.createGE3DMesh(4, 2,texId);
		m.setPosition(0, p1.x, p1.y, 0);
		m.setTextureUV(0, 0.0f, 0.0f);
		m.setPosition(1, p2.x, p2.y, 0);
		m.setTextureUV(1, 1.0f, 0.0f);
		m.setPosition(2, p3.x, p3.y, 0);
		m.setTextureUV(2, 1.0f, 1.0f);
		m.setPosition(3, p4.x, p4.y, 0);
		m.setTextureUV(3, 0.0f, 1.0f);
		
		m.setTriangle(0, (short)2, (short)1, (short)0);
		m.setTriangle(1, (short)3, (short)2, (short)0);
		
		return m;
	}
	
	
	/**
	 * Makes an octagon centred at (cx,cy) by cutting each corner by bevel, then fills it with a
	 * fan from centre vertex 0. For example, width 4, height 2 and bevel 0.5 put p1 at
	 * (cx-2,cy-0.5). No UVs are set.
	 */
	public static GE3DMesh createRectangle
							(GE3DEnvironment gs,
									float cx,float cy,
									float width,float height,
									float bevel,
									int texId) {
		GE3DMesh m=null;
		width*=0.5f;
		height*=0.5f;
		Vector2D pc=new Vector2D(cx,cy);
		Vector2D p1=new Vector2D(cx-width,cy-height+bevel);
		Vector2D p2=new Vector2D(cx-width+bevel,cy-height);
		Vector2D p3=new Vector2D(cx+width-bevel,cy-height);
		Vector2D p4=new Vector2D(cx+width,cy-height+bevel);
		Vector2D p5=new Vector2D(cx+width,cy+height-bevel);
		Vector2D p6=new Vector2D(cx+width-bevel,cy+height);
		Vector2D p7=new Vector2D(cx-width+bevel,cy+height);
		Vector2D p8=new Vector2D(cx-width,cy+height-bevel);
		
		m=gs.createGE3DMesh(9, 8,texId);
		m.setPosition(0, pc.x, pc.y, 0);
		m.setPosition(1, p1.x, p1.y, 0);
		m.setPosition(2, p2.x, p2.y, 0);
		m.setPosition(3, p3.x, p3.y, 0);
		m.setPosition(4, p4.x, p4.y, 0);
		m.setPosition(5, p5.x, p5.y, 0);
		m.setPosition(6, p6.x, p6.y, 0);
		m.setPosition(7, p7.x, p7.y, 0);
		m.setPosition(8, p8.x, p8.y, 0);
		
		// Each fan triangle is (centre, next rim point, rim point). Triangle 7 wraps around from
		// rim point 1 back to 8.
		m.setTriangle(0, (short)0, (short)2, (short)1);
		m.setTriangle(1, (short)0, (short)3, (short)2);
		m.setTriangle(2, (short)0, (short)4, (short)3);
		m.setTriangle(3, (short)0, (short)5, (short)4);
		m.setTriangle(4, (short)0, (short)6, (short)5);
		m.setTriangle(5, (short)0, (short)7, (short)6);
		m.setTriangle(6, (short)0, (short)8, (short)7);
		m.setTriangle(7, (short)0, (short)1, (short)8);
		
		return m;
	}
	
	/**
	 * Turns the quad's width across the line from (bbx,bby) to (vx,vy), so it faces the point
	 * (vx,vy) in the ground plane. Its height spans ±height/2 in z around the origin. Of the 9
	 * vertices and 8 triangles allocated, only vertices 0 to 4 and triangles 0, 1, 2 and 7 are
	 * written here.
	 */
	public static GE3DMesh createBillboard
					(GE3DEnvironment gs,float vx, float vy, 
							float bbx, float bby, float width, float height) {
		width*=0.5f;
		height*=0.5f;
		//Get distance between.
		float xdif=vx-bbx;
		float ydif=vy-bby;
		float len=(float)Math.sqrt(xdif*xdif+ydif*ydif);
		//Get unit vector line.
		float sinVal=xdif/len;
		float cosVal=ydif/len;
		//Get unit vector at right angle from line.
		float sin1=-cosVal;
		float cos1=sinVal;
		float sin2=cosVal;
		float cos2=-sinVal;
		//Calculate bottom vertices of billboard width away.
		float v1x=sin1*width;
		float v1y=cos1*width;
		float v2x=sin2*width;
		float v2y=cos2*width;
		
		//Create mesh.
		GE3DMesh m=gs.createGE3DMesh(9, 8,0);
		m.setPosition(0, 0, 0, 0);
		m.setTextureUV(0, 0.5f, 0.5f);
		m.setPosition(1, v1x, v1y, -height);
		m.setTextureUV(1, 0.0f, 0.0f);
		m.setPosition(2, v2x, v2y, -height);
		m.setTextureUV(2, 1.0f, 0.0f);
		m.setPosition(3, v2x, v2y, height);
		m.setTextureUV(3, 1.0f, 1.0f);
		m.setPosition(4, v1x, v1y, height);
		m.setTextureUV(4, 0.0f, 1.0f);
		
		// A fan around centre vertex 0, whose UV is the texture centre (0.5,0.5).
		m.setTriangle(0, (short)0, (short)2, (short)1);
		m.setTriangle(1, (short)0, (short)3, (short)2);
		m.setTriangle(2, (short)0, (short)4, (short)3);
		m.setTriangle(7, (short)0, (short)1, (short)4);
		
		return m;
	}
	
	/**
	 * Rewrites every vertex in place: first transformed by tran when it is non-null, then moved by
	 * pos, which must not be null. Normals are left unchanged.
	 */
	public static void transformMesh
	(GE3DMesh mesh,Matrix3D tran,Vector3D pos) {
		Vector3D v=new Vector3D();
		float[] vbuf=new float[3];
		
		int vLimit=mesh.getVertexLimit();
		for (int i=0;i<vLimit;++i) {
			mesh.getPosition(i, vbuf);
			v.setTo(vbuf[0],vbuf[1],vbuf[2]);
			if (tran!=null) {
				v.transform(tran);
			}
			mesh.setPosition(i, 
					v.x+pos.x,v.y+pos.y,v.z+pos.z);
		}
	}
	
	
	/**
	 * Reads the layout written by store. The mesh is created with texture id 0 once both counts
	 * are read. Any exception inside is printed and swallowed, so the caller may get a partly
	 * filled mesh, or null if the failure came before creation.
	 */
	public static GE3DMesh load
			(GE3DEnvironment gs,GE3DInputStream dis) throws IOException {
		GE3DMesh m=null;

		try{
			float[] pos=new float[3];
			float[] tex=new float[2];
			int[] tri=new int[3];
			
			int triangleCount=dis.readInt();
			int vertexCount=dis.readInt();
			
			m=gs.createGE3DMesh(vertexCount, triangleCount,0);

			//Read triangles.
			for (int tidx=0;tidx<triangleCount;++tidx) {
				tri[0]=dis.readInt();
				tri[1]=dis.readInt();
				tri[2]=dis.readInt();
				
				// Indices are read as ints but stored as shorts.
				m.setTriangle(tidx, (short)tri[0], (short)tri[1], (short)tri[2]);
				
			}
			
			//Read texture coordinates.
			for (int vidx=0;vidx<vertexCount;++vidx) {
				tex[0]=dis.readFloat();
				tex[1]=dis.readFloat();
				m.setTextureUV(vidx, tex[0], tex[1]);
			}
			
			//Read positions.
			for (int vidx=0;vidx<vertexCount;++vidx) {
				pos[0]=dis.readFloat();
				pos[1]=dis.readFloat();
				pos[2]=dis.readFloat();
				
				m.setPosition(vidx, pos[0], pos[1], pos[2]);
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return m;
	}
	
	/**
	 * Writes the mesh's limits rather than a used count, so load rebuilds a mesh of the same
	 * capacity.
	 */
	public static void store
		(GE3DMesh m,GE3DOutputStream dos) throws IOException {
		float[] pos=new float[3];
		float[] tex=new float[2];
		int[] tri=new int[3];
		
		//Write triangle count and vertex count.
		dos.writeInt(m.getTriangleLimit());
		dos.writeInt(m.getVertexLimit());
		
		//Write triangles.
		for (int tidx=0;tidx<m.getTriangleLimit();++tidx) {
			m.getTriangle(tidx,tri);
			dos.writeInt(tri[0]);
			dos.writeInt(tri[1]);
			dos.writeInt(tri[2]);
		}
		
		//Write texture coordinates.
		for (int vidx=0;vidx<m.getVertexLimit();++vidx) {
			m.getTextureUV(vidx,tex);
			dos.writeFloat(tex[0]);
			dos.writeFloat(tex[1]);
		}
		
		//Write positions
		for (int vidx=0;vidx<m.getVertexLimit();++vidx) {
			m.getPosition(vidx,pos);
			dos.writeFloat(pos[0]);
			dos.writeFloat(pos[1]);
			dos.writeFloat(pos[2]);
		}
	}
	
	/** concatenates a list of meshes into one while leaving originals untouched. 
	 */
	public static GE3DMesh concatMeshList
						(GE3DEnvironment gs,ArrayList<GE3DMesh> list) {
		// The first pass sums vertex and triangle limits, so the combined mesh is allocated once
		// at its final size.
		int listSize=list.size();
		int catVerts=0;
		int catTris=0;
		for (int i=0;i<listSize;++i) {
			GE3DMesh m=list.get(i);
			catVerts+=m.getVertexLimit();
			catTris+=m.getTriangleLimit();
		}
		GE3DMesh catm=gs.createGE3DMesh(catVerts,catTris,0);
		
		int catVidx=0;
		int catTidx=0;
		float[] pos=new float[3];
		float[] tex=new float[2];
		int[] tri=new int[3];
		for (int i=0;i<listSize;++i) {
			GE3DMesh m=list.get(i);
			
			//Copy vertices.
			int catVidxStart=catVidx;
			int vertLimit=m.getVertexLimit();
			for (int vidx=0;vidx<vertLimit;++vidx) {
				m.getPosition(vidx,pos);
				m.getTextureUV(vidx,tex);
				catm.setPosition(catVidxStart+vidx,pos[0],pos[1],pos[2]);
				catm.setTextureUV(catVidxStart+vidx,tex[0],tex[1]);
			}
			catVidx+=vertLimit;
			
			//Copy triangles.
			int catTidxStart=catTidx;
			int triLimit=m.getTriangleLimit();
			for (int tidx=0;tidx<triLimit;++tidx) {
				m.getTriangle(tidx,tri);
				// Shifts each source index by the vertices copied before this mesh. If the first
				// mesh has 4 vertices, the second mesh's triangle (0,1,2) becomes (4,5,6). Normals
				// are not copied, and the result uses texture id 0.
				catm.setTriangle(catTidxStart+tidx,
						(short)(catVidxStart+tri[0]),(short)(catVidxStart+tri[1]),(short)(catVidxStart+tri[2]));
			}			
			catTidx+=triLimit;
		}
		
		return catm;
	}
}
