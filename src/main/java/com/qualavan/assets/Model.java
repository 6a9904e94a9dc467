/*
 * Groups one or more engine meshes that are drawn together at one position, rotation and scale.
 * Each mesh's texture name is resolved to an id on the first draw after the names change.
 * createGeometryArrays copies positions and triangle indices from collisionMesh, or else from the
 * first mesh, into flat arrays that getCollisionTriangle reads, so it must run first.
 * calcBoundingBox derives a box, center and radii from the first mesh once.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

public class Model
{
	public float vertexArray[];
	public short triangleArray[];
	public int meshCount;
	public GE3DMesh meshList[];
    public GE3DMesh collisionMesh;  //used for collision geometry instead of meshList[0] when set
	public AABB boundingBox;
	public Vector3D center = new Vector3D();
	public float boundingRadius;
	public Vector2D center2D = new Vector2D();
	public float boundingRadius2D;
	public String textureName[];
	public boolean textureLoaded;
	/**
	 * Scratch arrays reused by draw(x,y,h).
	 */
	float position[] = new float[3];
	float rotation[] = new float[3];

	/**
	 * Mesh slots start out null and must be filled before draw or any geometry call.
	 */
	public Model(
			int meshCount)
	{
		this.meshCount = meshCount;
		meshList = new GE3DMesh[meshCount];
		textureName = new String[meshCount];
		textureLoaded = false;
	}
	public Model(GE3DMesh mesh)
	{
		this.meshCount = 1;
		meshList = new GE3DMesh[meshCount];
		textureName = new String[meshCount];
		meshList[0] = mesh;
		textureLoaded = false;
	}
	public void draw(
			GE3DEnvironment gs,
			float x,
			float y,
			float h)
	{
		position[0] = x;
		position[1] = y;
		position[2] = h;
		// This overload always draws with zero rotation, with h in the third position slot.
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;
		draw(gs, position, rotation);
	}
	public void setAllTextures(String texName)
	{
		// Clearing the flag makes the next draw resolve the new name into a texture id.
		textureLoaded	= false;
		for (int i = 0; i < meshCount; i++)
		{
			textureName[i]	= texName;
		}
	}
	public void draw(
			GE3DEnvironment gs,
			float[] position,
			float[] rotation)
	{
		draw(gs, position, rotation, 1.0f);
	}
	public void draw(
			GE3DEnvironment gs,
			float[] position,
			float[] rotation, float scalef)
	{

		// Ids are fetched only while textureLoaded is false, so a name written straight into
		// textureName later is not picked up without setAllTextures.
		if(!(textureLoaded))
		{
			for (int i = 0; i < meshCount; i++)
			{
				meshList[i].setTextureId(AssetManager.getTexId(gs, textureName[i]));
			}
			textureLoaded = true;
		}
		for (int i = 0; i < meshCount; i++)
		{
			gs.drawMesh(meshList[i], position, rotation, scalef);
		}
	}
	public void createGeometryArrays()
	{
		GE3DMesh mesh = meshList[0];
        if(collisionMesh != null)
        {
            mesh = collisionMesh;
        }
		float[] pos = new float[3];
		int tri[] = new int[3];
		// Copies up to the mesh's limits, not its counts, so the arrays cover every slot the mesh
		// reports.
		int vertexLimit = mesh.getVertexLimit();
		vertexArray = new float[3*vertexLimit];
		for (int i=0; i < vertexLimit; i++)
		{
			mesh.getPosition(i, pos);
			vertexArray[(3*i)+0] = pos[0];
			vertexArray[(3*i)+1] = pos[1];
			vertexArray[(3*i)+2] = pos[2];
		}
		int triangleLimit = mesh.getTriangleLimit();
		triangleArray = new short[3*triangleLimit];
		for (int i=0; i < triangleLimit; i++)
		{
			mesh.getTriangle(i, tri);
			// Indices are stored as short, to match triangleArray.
			triangleArray[(3*i)+0] = (short)tri[0];
			triangleArray[(3*i)+1] = (short)tri[1];
			triangleArray[(3*i)+2] = (short)tri[2];
		}
	}
	public void getCollisionTriangle(
			int tidx,
			Triangle3D tri)
	{
		// Requires createGeometryArrays to have run, with tidx below getCollisionTriangleCount().
		// For example, tidx 2 reads indices 6 to 8.
		int v0Idx = triangleArray[(3*tidx)+0];
		int v1Idx = triangleArray[(3*tidx)+1];
		int v2Idx = triangleArray[(3*tidx)+2];
		tri.vertex[0].x = vertexArray[(3*v0Idx)+0];
		tri.vertex[0].y = vertexArray[(3*v0Idx)+1];
		tri.vertex[0].z = vertexArray[(3*v0Idx)+2];
		tri.vertex[1].x = vertexArray[(3*v1Idx)+0];
		tri.vertex[1].y = vertexArray[(3*v1Idx)+1];
		tri.vertex[1].z = vertexArray[(3*v1Idx)+2];
		tri.vertex[2].x = vertexArray[(3*v2Idx)+0];
		tri.vertex[2].y = vertexArray[(3*v2Idx)+1];
		tri.vertex[2].z = vertexArray[(3*v2Idx)+2];
	}
	public int getCollisionTriangleCount()
	{
        // Picks the same mesh that createGeometryArrays copies, so the count matches the arrays.
        if(collisionMesh==null)
        {
            return meshList[0].getTriangleLimit();
        }
        else
        {
            return collisionMesh.getTriangleLimit();
        }
	}
	public void calcBoundingBox()
	{
		// The box is computed only once and kept after that.
		if (boundingBox != null)
		{
			return;
		}
		GE3DMesh mesh = meshList[0];
		// The extremes start at 0, so the box always contains the origin. For example, x values in
		// [2,5] give minX 0 and maxX 5.
		float minX = 0;
		float minY = 0;
		float minZ = 0;
		float maxX = 0;
		float maxY = 0;
		float maxZ = 0;

		float v1[] = new float[3];
		float v2[] = new float[3];
		float v3[] = new float[3];
		int tri[] = new int[3];
		int triangleLimit = mesh.getTriangleLimit();
		// Only vertices that some triangle of the first mesh refers to affect the box.
		for (int i=0; i < triangleLimit; i++)
		{
			mesh.getTriangle(i, tri);
			mesh.getPosition(tri[0], v1);
			mesh.getPosition(tri[1], v2);
			mesh.getPosition(tri[2], v3);
			minX = Math.min(minX, Math.min(v1[0], Math.min(v2[0], v3[0])));
			minY = Math.min(minY, Math.min(v1[1], Math.min(v2[1], v3[1])));
			minZ = Math.min(minZ, Math.min(v1[2], Math.min(v2[2], v3[2])));
			maxX = Math.max(maxX, Math.max(v1[0], Math.max(v2[0], v3[0])));
			maxY = Math.max(maxY, Math.max(v1[1], Math.max(v2[1], v3[1])));
			maxZ = Math.max(maxZ, Math.max(v1[2], Math.max(v2[2], v3[2])));
		}
		boundingBox = new AABB();
		boundingBox.x = minX;
		boundingBox.xSpan = (maxX - minX);
		boundingBox.y = minY;
		boundingBox.ySpan = (maxY - minY);
		boundingBox.z = minZ;
		boundingBox.zSpan = (maxZ - minZ);
		center.x = (boundingBox.x + (boundingBox.xSpan/2.0f));
		center.y = (boundingBox.y + (boundingBox.ySpan/2.0f));
		center.z = (boundingBox.z + (boundingBox.zSpan/2.0f));
		float xDist = (center.x - boundingBox.x);
		float yDist = (center.y - boundingBox.y);
		float zDist = (center.z - boundingBox.z);
		// The radius is half the box diagonal: spans 2,4,4 give half extents 1,2,2 and a radius of
		// 3.
		boundingRadius = (float)Math.sqrt((xDist*xDist) + (yDist*yDist) + (zDist*zDist));
		center2D.x = (boundingBox.x + (boundingBox.xSpan/2.0f));
		center2D.y = (boundingBox.y + (boundingBox.ySpan/2.0f));
		xDist = (center.x - boundingBox.x);
		yDist = (center.y - boundingBox.y);
		// Uses only x and y, so spans 6 and 8 give a 2D radius of 5.
		boundingRadius2D = (float)Math.sqrt((xDist*xDist) + (yDist*yDist));
	}
}
