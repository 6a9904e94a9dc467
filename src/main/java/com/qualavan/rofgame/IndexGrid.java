package com.qualavan.rofgame;

/**
 * Collects only the grid corners that triangles actually use and assigns each one a compact vertex
 * index.
 */
public class IndexGrid {
	class GridVertex {
		int x, y;
		void set(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
	
	class GridTriangle {
		short p1, p2, p3;
		short tx, ty;
		void set(short p1, short p2, short p3) {
			this.p1 = p1;
			this.p2 = p2;
			this.p3 = p3;
		}
	}
	
	int gridWidth, gridHeight; 
	GridTriangle[] triangles;
	int triangleCapacity;
	int triangleCount;
	GridVertex[] vertices;
	int verticeCapacity;
	int verticeCount;
	short[] idxGrid;
	
	//There are two triangles for each grid tile.
	public IndexGrid(int gridWidth, int gridHeight) {
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
		// Capacity assumes at most two triangles per tile; adding more overflows the array.
		triangleCapacity = gridWidth*gridHeight*2;
		triangles = new GridTriangle[triangleCapacity];
		for(int i = 0; i < triangleCapacity; i++) {
			triangles[i] = new GridTriangle();
		}
		// One vertex slot per grid cell; corner coordinates must stay below gridWidth and
		// gridHeight or getIdx indexes past idxGrid.
		verticeCapacity = gridWidth*gridHeight;
		vertices = new GridVertex[verticeCapacity];
		for(int i = 0; i < verticeCapacity; i++) {
			vertices[i] = new GridVertex();
		}
		idxGrid = new short[gridWidth*gridHeight];
	}
	
	//instead of recreating the index grid* each time, just clear data.
	//*really, we have to clear out the index grid.  it's critical.
	public void reset() {
		// Entries left over from a previous pass would return vertex indices that no longer exist,
		// so every slot must be zeroed.
		for(int i = 0; i < idxGrid.length; i++) {
			idxGrid[i] = 0;
		}
		triangleCount = 0;
		verticeCount = 0;
	}
	
	//grid positions are local to each corner within the grid
	public void addTriangle(int gx1, int gy1, int gx2, int gy2, int gx3, int gy3) {
		short p1 = getIdx(gx1, gy1);
		short p2 = getIdx(gx2, gy2);
		short p3 = getIdx(gx3, gy3);
		triangles[triangleCount].set(p1, p2, p3);
		triangleCount++;
	}
	
	//idxGrid stores vertex index + 1, so 0 means "no vertex yet"
	public short getIdx(int gx, int gy) {
		int idx = gx+gy*gridWidth;
		if(idxGrid[idx] == 0) {
			vertices[verticeCount].set(gx, gy);
			verticeCount++;
			// Stored as count after increment, so the first vertex is stored as 1 and returned as
			// 0.
			idxGrid[idx] = (short) verticeCount;
		}
		return (short) (idxGrid[idx] - 1);
	}
}
