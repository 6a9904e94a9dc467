package com.qualavan.engine3d;

import com.qualavan.assets.Model;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.TerrainGrid;

/**
 * Spatial index of static collision triangles over the terrain tile grid, plus terrain and water
 * ray tests. Usage order is addTriangle/addModel for every triangle, then prepare() once, then ray
 * queries. Ray state and results live in public fields, so one instance serves one query at a
 * time.
 */
public class CollisionManager 
{
	/**
	 * Bit flags, combined with | into activeCollisionTypes and reported singly in collisionType.
	 */
	public static int ENVIRONMENT = 0x01;
	public static int TERRAIN = 0x02;
	public static int WATER = 0x04;
	public static int ENTITY = 0x08;
	public static int ENT_DYN = 0x10;
	
	/**
	 * Ray segment from R_P0 to R_P1; set both before calling calcFirstIntersect or
	 * calcTriIntersect.
	 */
	public Vector3D R_P0 = new Vector3D();
	public Vector3D R_P1 = new Vector3D();
	public Triangle3D T_NEAREST = new Triangle3D();
	public Vector3D Q_NEAREST = new Vector3D();
	/**
	 * Distance from R_P0 to Q_NEAREST; stays POSITIVE_INFINITY when nothing was hit.
	 */
	public float Q_DIST_NEAREST;
	public boolean intersection;
	public int activeCollisionTypes;
	public int collisionType;


	
	private float waterLevel;
	private TerrainGrid tGrid;
	private int gridWidth;
	private int gridHeight;
	private float tileSize;
	/**
	 * Per cell, start offset into indexBuf after prepare(), or -1 for an empty cell.
	 */
	private short[] index;
	/**
	 * Per cell triangle count; addTriangle accumulates it, prepare() zeroes it, and
	 * addTriangleToGrid rebuilds it to the same totals.
	 */
	private short[] count;
	private short[] indexBuf;
	private int indexBufCount;
	private float[] triangleBuf;
	private int triangleBufCount;
	/**
	 * Each triangle takes 12 floats: three xyz vertices (9) and the normal (3).
	 */
	private static int TRIANGLE_SIZE = 12; //3 vector-pts and the normal
	private static int MAX_TRIANGLES = 5000;
	/**
	 * Static staging buffer shared by all instances; more than MAX_TRIANGLES triangles before
	 * prepare() overflow it.
	 */
	private static float[] tmpTriangleBuf = new float[TRIANGLE_SIZE*MAX_TRIANGLES];
	private Triangle3D T = new Triangle3D();
	private Vector3D Q = new Vector3D(); 

	private Vector3D u = new Vector3D();
	private Vector3D v = new Vector3D();
	private Vector3D n = new Vector3D();
	private Vector3D dir = new Vector3D();
	private Vector3D w0 = new Vector3D();
	private Vector3D w = new Vector3D();
	private Vector3D I  = new Vector3D();
	
	public CollisionManager(TerrainGrid tGrid, float tileSize, float waterLevel)
	{
		this.tGrid = tGrid;
		this.gridWidth = tGrid.tileSpanX;
		this.gridHeight = tGrid.tileSpanY;
		this.tileSize = tileSize;
		this.waterLevel = waterLevel;
		this.index = new short[gridWidth*gridHeight];
		this.count = new short[gridWidth*gridHeight];
		this.triangleBufCount = 0;
		this.indexBufCount = 0;
	}

	/**
	 * Only x, y and z translation is applied, with no rotation or scale. The model's collision
	 * triangles are added once, whatever its mesh count.
	 */
	public void addModel(Model model, float modelX, float modelY, float modelZ)
	{
		Triangle3D triangle = new Triangle3D();
		int triLimit = model.getCollisionTriangleCount();
		for (int j = 0; j < triLimit; j++)
		{
			model.getCollisionTriangle(j,triangle);
			triangle.vertex[0].x += modelX;
			triangle.vertex[0].y += modelY;
			triangle.vertex[0].z += modelZ;
			triangle.vertex[1].x += modelX;
			triangle.vertex[1].y += modelY;
			triangle.vertex[1].z += modelZ;
			triangle.vertex[2].x += modelX;
			triangle.vertex[2].y += modelY;
			triangle.vertex[2].z += modelZ;
			triangle.calcNormal();
			addTriangle(triangle);
		}
	}
	
	/**
	 * First pass: stores the triangle in the staging buffer and counts the cells its xy bounding
	 * box covers. Coordinates must be non-negative and inside the grid, or the cell index goes out
	 * of range.
	 */
	public void addTriangle(Triangle3D t)
	{
		//compute span
		float minX, maxX, minY, maxY;
		minX = Math.min(Math.min(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		maxX = Math.max(Math.max(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		minY = Math.min(Math.min(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		maxY = Math.max(Math.max(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		//in order to account for float imprecision at grid borders, 
		//make maxes smaller
		maxX -= 0.0001f;
		// With tileSize 10, a triangle ending exactly at x=20 maps to cell 1 rather than also
		// touching cell 2.
		maxY -= 0.0001f;
		//compute cell spans
		int minGx = (int)(minX / tileSize);
		int maxGx = (int)(maxX / tileSize);
		int minGy = (int)(minY / tileSize);
		int maxGy = (int)(maxY / tileSize);
		// Keeps at least one cell when a zero-width span, lowered by the epsilon, drops below the
		// minimum.
		if (maxGx < minGx) maxGx = minGx;
		if (maxGy < minGy) maxGy = minGy;

		
		putTriangleInBuf(tmpTriangleBuf, triangleBufCount, t);
		triangleBufCount++;
		
		for (int gx = minGx; gx <= maxGx; gx++)
		{
			for (int gy = minGy; gy <= maxGy; gy++)
			{
				//Increment count
				count[gx + gy*gridWidth]++;
				//Need to know how big the total index buf list will be
				indexBufCount++;
			}
		}	
	}
	
	/**
	 * Second pass, run once after all adds. Turns counts into offsets by prefix sum (counts 2,0,3
	 * give offsets 0,-1,2), then fills indexBuf. Offsets and triangle indices are shorts, so
	 * totals above 32767 wrap.
	 */
	public void prepare()
	{
		triangleBuf = new float[triangleBufCount*TRIANGLE_SIZE];
		indexBuf = new short[indexBufCount];
		short runningTotal = 0;
		for (int i = 0; i < count.length; i++)
		{
			if (count[i] > 0)
			{
				index[i] = runningTotal;
			}
			else
			{
				index[i] = -1;
			}
			runningTotal += count[i];
			// addTriangleToGrid reuses count as a fill cursor; once it finishes, each count equals
			// its original value again.
			count[i] = 0; //will be used again as a secondary counter
		}
		
		Triangle3D t = new Triangle3D();
		for (int i = 0; i < triangleBufCount; i++)
		{
			getTriangleFromBuf(tmpTriangleBuf, i, t);
			putTriangleInBuf(triangleBuf, i, t);
			addTriangleToGrid(t, (short)i);
		}
	}
	
	/**
	 * Must compute exactly the same cell span as addTriangle, or the fill overruns or underfills a
	 * cell's slots.
	 */
	private void addTriangleToGrid(Triangle3D t, short triBufIdx)
	{
		//compute span
		float minX, maxX, minY, maxY;
		minX = Math.min(Math.min(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		maxX = Math.max(Math.max(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		minY = Math.min(Math.min(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		maxY = Math.max(Math.max(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		//in order to account for float imprecision at grid borders, 
		//make maxes smaller
		maxX -= 0.0001f;
		maxY -= 0.0001f;
		//compute cell spans
		int minGx = (int)(minX / tileSize);
		int maxGx = (int)(maxX / tileSize);
		int minGy = (int)(minY / tileSize);
		int maxGy = (int)(maxY / tileSize);
		if (maxGx < minGx) maxGx = minGx;
		if (maxGy < minGy) maxGy = minGy;

		for (int gx = minGx; gx <= maxGx; gx++)
		{
			for (int gy = minGy; gy <= maxGy; gy++)
			{
				//Add triangle to index list
				int bufIdx = index[gx + gy*gridWidth] + count[gx + gy*gridWidth];
				indexBuf[bufIdx] = triBufIdx;
				count[gx + gy*gridWidth]++;
			}
		}	
	}

	void putTriangleInBuf(float[] buf, int i, Triangle3D t)
	{
		int idx = i*TRIANGLE_SIZE;
		buf[idx + 0] = t.vertex[0].x;
		buf[idx + 1] = t.vertex[0].y;
		buf[idx + 2] = t.vertex[0].z;
		buf[idx + 3] = t.vertex[1].x;
		buf[idx + 4] = t.vertex[1].y;
		buf[idx + 5] = t.vertex[1].z;
		buf[idx + 6] = t.vertex[2].x;
		buf[idx + 7] = t.vertex[2].y;
		buf[idx + 8] = t.vertex[2].z;
		buf[idx + 9] = t.normal.x;
		buf[idx + 10] = t.normal.y;
		buf[idx + 11] = t.normal.z;
	}

	void getTriangleFromBuf(float[] buf, int i, Triangle3D t)
	{
		int idx = i*TRIANGLE_SIZE;
		t.vertex[0].x = buf[idx + 0];
		t.vertex[0].y = buf[idx + 1];
		t.vertex[0].z = buf[idx + 2];
		t.vertex[1].x = buf[idx + 3];
		t.vertex[1].y = buf[idx + 4];
		t.vertex[1].z = buf[idx + 5];
		t.vertex[2].x = buf[idx + 6];
		t.vertex[2].y = buf[idx + 7];
		t.vertex[2].z = buf[idx + 8];
		t.normal.x = buf[idx + 9];
		t.normal.y = buf[idx + 10];
		t.normal.z = buf[idx + 11];
	}

	/**
	 * Tests the ray against each given triangle and keeps the nearest hit. Only the vertices are
	 * copied into T; its normal is left stale.
	 */
	public void calcTriIntersect(Triangle3D[] tris)
	{
		Q_DIST_NEAREST = Float.POSITIVE_INFINITY;
		intersection = false;
		for (int i = 0; i < tris.length; i++)
		{
			T.vertex[0].x = tris[i].vertex[0].x;
			T.vertex[0].y = tris[i].vertex[0].y;
			T.vertex[0].z = tris[i].vertex[0].z;
			T.vertex[1].x = tris[i].vertex[1].x;
			T.vertex[1].y = tris[i].vertex[1].y;
			T.vertex[1].z = tris[i].vertex[1].z;
			T.vertex[2].x = tris[i].vertex[2].x;
			T.vertex[2].y = tris[i].vertex[2].y;
			T.vertex[2].z = tris[i].vertex[2].z;
			intersect();
		}
	}
	
	/**
	 * Visits every cell in the bounding rectangle of the ray's cells, which for a long diagonal
	 * ray is many more than it crosses. Water is tested last, so a closer water hit overrides
	 * collisionType.
	 */
	public void calcFirstIntersect()
	{
		Q_DIST_NEAREST = Float.POSITIVE_INFINITY;
		intersection = false;
		// The int cast truncates toward zero, so small negative coordinates fall into cell 0.
		int gx0 = (int)(R_P0.x / tileSize);
		int gy0 = (int)(R_P0.y / tileSize);
		int gx1 = (int)(R_P1.x / tileSize);
		int gy1 = (int)(R_P1.y / tileSize);
		int gxStart = Math.min(gx0, gx1);
		int gxEnd = Math.max(gx0, gx1);
		int gyStart = Math.min(gy0, gy1);
		int gyEnd = Math.max(gy0, gy1);
		for (int gx = gxStart; gx <= gxEnd; gx++)
		{
			for (int gy = gyStart; gy <= gyEnd; gy++)
			{
				calcFirstIntersect(gx, gy);
			}
		}
		
		//check for strong intersection with water 
		if ((activeCollisionTypes & WATER) != 0) 
		{
			getWaterTriangle();
			if (intersect())
			{
				collisionType = CollisionManager.WATER;
			}
		}
		
	}
	
	/**
	 * Each terrain tile is split into two triangles along its (gx,gy)-(gx+1,gy+1) diagonal. Holed
	 * tiles are skipped.
	 */
	void calcFirstIntersect(int gx, int gy)
	{
		if ((gx < 0) || (gx >= gridWidth) || (gy < 0) || (gy >= gridHeight)) return;
		if ((activeCollisionTypes & TERRAIN) != 0)
		{
			if (!tGrid.holes[gx + gy*tGrid.tileSpanX])
			{
				getTerrainTriangle(gx, gy, gx, gy, gx+1, gy+0, gx+1, gy+1);
				if (intersect()) collisionType = TERRAIN; 
				getTerrainTriangle(gx, gy, gx, gy, gx+1, gy+1, gx+0, gy+1);
				if (intersect()) collisionType = TERRAIN;
			}
		}
		if ((activeCollisionTypes & ENVIRONMENT) != 0)
		{
			int bufCount = count[gx + gy*gridWidth];
			// This return also skips nothing else, because the terrain test has already run.
			if (bufCount == 0) return;
			int bufIdx = index[gx + gy*gridWidth];
			for (int i = 0; i < bufCount; i++)
			{
				//get triangle from buffer
				int triIdx = indexBuf[bufIdx + i];
				getTriangleFromBuf(triangleBuf, triIdx, T);
				//do intersect
				if (intersect()) collisionType = ENVIRONMENT;
			}
		}
	}
	
	Vector3D intersect_vTmp = new Vector3D();
	/**
	 * Records the hit only if it is nearer than the best so far, and returns true only then.
	 * Callers set collisionType on true, so the type always matches the nearest hit.
	 */
	boolean intersect()
	{
		int result = intersectRayTriangle();
		if (result == 1) //unique intersection
		{
			//compute dist from ray start
			intersect_vTmp.setTo(Q);
			intersect_vTmp.subtract(R_P0);
			float d = intersect_vTmp.length();
			if (d < Q_DIST_NEAREST)
			{
				T_NEAREST.setTo(T);
				Q_NEAREST.setTo(Q);
				Q_DIST_NEAREST = d;
				intersection = true;
				return true;
			}
		}		
		return false;
	}
	
	public void getTerrainTriangle(int cgx, int cgy, int gx1, int gy1, int gx2, int gy2, int gx3, int gy3)
	{
		T.vertex[0].x = gx1*tileSize;
		T.vertex[0].y = gy1*tileSize;
		T.vertex[0].z = tGrid.getGridHeight(gx1, gy1);
		T.vertex[1].x = gx2*tileSize;
		T.vertex[1].y = gy2*tileSize;
		T.vertex[1].z = tGrid.getGridHeight(gx2, gy2);
		T.vertex[2].x = gx3*tileSize;
		T.vertex[2].y = gy3*tileSize;
		T.vertex[2].z = tGrid.getGridHeight(gx3, gy3);
		T.calcNormal();
	}
	
	/**
	 * One large plane at waterLevel covering twice the grid extent in x and y from the origin.
	 */
	public void getWaterTriangle()
	{
		T.vertex[0].x = 0;
		T.vertex[0].y = 0;
		T.vertex[0].z = waterLevel;
		T.vertex[1].x = gridWidth*tileSize*2;
		T.vertex[1].y = 0;
		T.vertex[1].z = waterLevel; 
		T.vertex[2].x = 0;
		T.vertex[2].y = gridHeight*tileSize*2;
		T.vertex[2].z = waterLevel;
		T.calcNormal();
	}
	
	/*
	Returns
	  0 = no intersection
	  1 = intersection is a point
	  2 = are in the same plane
	*/
	int intersectRayTriangle()
	{
		float epsilon = 0.00000001f;
		//set u = vector 0-1
		u.setTo(T.vertex[1]);
		u.subtract(T.vertex[0]);
		//set v = vector 0-2
		v.setTo(T.vertex[2]);
		v.subtract(T.vertex[0]);
		//compute a normal to the triangles plane
		n.setToCrossProduct(u, v);
		//get direction vector of ray;
		dir.setTo(R_P1);
		dir.subtract(R_P0);
		//get vector from triangle vertex 0 to ray start
		w0.setTo(R_P0);
		w0.subtract(T.vertex[0]);
		//get dist from ray start to some arbitrary plane going through triangle
		float a = -n.dot(w0);
		//get the no. of times the ray dir goes into the triangle plane
		//if the ray start is inside the triangle plane, it will go into it 
		//within 0 distance
		float b = n.dot(dir);
		if (Math.abs(b) < epsilon) //ray and triangle plane are parallel
		{
			// Exact float compare, so coplanar rays almost never return 2.
			if (a == 0)
			{
				//ray start is inside triangle plane (in same plane)
				return 2;
			}
			else
			{
				//no intersection
				return 0;
			}
		}
		
		//get r, the factor along the ray direction vector indicating
		//nearest point of intersection
		float r  = a / b;
		if (r < 0.0) return 0; //intersection is behind ray start
		if (r > 1) return 0; //intersection is beyond ray end point
		//get intersection point I
		I.setTo(dir);
		I.multiply(r);
		I.add(R_P0);
		//check to see if I is inside triangle
		float uu = u.dot(u);
		float uv = u.dot(v);
		float vv = v.dot(v);
		w.setTo(I);
		w.subtract(T.vertex[0]);
		float wu = w.dot(u);
		float wv = w.dot(v);
		// Barycentric solve: I = V0 + s*u + t*v, and it is inside when s≥0, t≥0 and s+t≤1.
		float D = uv * uv - uu * vv;
		// get and test parametric coords
		float s, t;
		s = (uv * wv - vv * wu) / D;
		if ((s < 0.0) || (s > 1)) //I is outside triangle
			return 0;
		t = (uv * wu - uu * wv) / D;
		if ((t < 0.0) || ((s + t) > 1)) //I is outside trianlge
			return 0;
		//intersect first point
		Q.setTo(I);
		return 1;
	}

	public void printGrid()
	{
		System.out.println("triangleBufCount="+triangleBufCount);
		System.out.println("indexBufCount="+indexBufCount);

		System.out.println("COUNT");
		for (int y = gridHeight-1; y >= 0; y--)
		{
			for (int x = 0; x < gridWidth; x++)
			{
				System.out.print(count[x + y*gridWidth]+" ");
			}
			System.out.println();
		}

		System.out.println("INDEX");
		for (int y = gridHeight-1; y >= 0; y--)
		{
			for (int x = 0; x < gridWidth; x++)
			{
				System.out.print(index[x + y*gridWidth]+" ");
			}
			System.out.println();
		}
	}
	
	public void printBuf()
	{
		System.out.println("TMP TRI BUF");
		for (int i = 0; i < triangleBufCount; i++)
		{
			System.out.print(" TRI("+i+"): ");
			for (int j = 0; j < TRIANGLE_SIZE; j++)
			{
				System.out.print(tmpTriangleBuf[i*TRIANGLE_SIZE + j]+" ");
			}
			System.out.println();
		}
		
		System.out.println("TRI BUF");
		for (int i = 0; i < triangleBufCount; i++)
		{
			System.out.print(" TRI("+i+"): ");
			for (int j = 0; j < TRIANGLE_SIZE; j++)
			{
				System.out.print(triangleBuf[i*TRIANGLE_SIZE + j]+" ");
			}
			System.out.println();
		}
		
		System.out.println("IDX BUF");
		for (int x = 0; x < gridWidth; x++)
		{
			for (int y = 0; y < gridHeight; y++)
			{
				int idx = index[x + y*gridWidth];
				int c = count[x + y*gridWidth];
				System.out.print("("+idx+","+c+"): ");
				System.out.print("("+x+","+y+"): ");
				for (int i = 0; i < c; i++)
				{
					System.out.print(indexBuf[idx+i]+" ");
				}
				System.out.println();
			}
		}

	}
	
}
