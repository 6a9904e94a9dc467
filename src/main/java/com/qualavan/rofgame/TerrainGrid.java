/*
 * Stores terrain heights at grid vertices, one more than the tile count in each direction, in a
 * flat row-major array, with a per-tile holes array. getHeight finds the tile under a point,
 * splits it along its diagonal into two triangles, and interpolates on the plane of the triangle
 * holding the point.
 */
package com.qualavan.rofgame;

public class TerrainGrid 
{
   public int tileSpanX;
   public int tileSpanY;
   public int gridWidth;
   public int gridHeight;
   public float[] hmap;
   public boolean[] holes;
   public TerrainGrid(int tileSpanX, int tileSpanY)
   {
      this.tileSpanX = tileSpanX;
      this.tileSpanY = tileSpanY;
      gridWidth = tileSpanX+1;
      gridHeight = tileSpanY+1;
      hmap = new float[gridWidth*gridHeight];
      holes =  new boolean[tileSpanX*tileSpanY];
   }

   /**
    * Casting to int truncates toward zero. Vertices outside the grid read as 0, so points past the
    * edge blend toward height 0.
    */
   float getHeight(float x,float y)
   {
      int tileX,tileY;
      tileX = (int)x;
      tileY = (int)y;
      boolean inBR;
      
      int x1; int y1; float z1;
      int x2; int y2; float z2;
      int x3; int y3; float z3;
      int x4; int y4; float z4;
      float h;
      
      x1 = tileX+0; y1 = tileY+0; z1 = getGridHeight(x1,y1);
      x2 = tileX+1; y2 = tileY+0; z2 = getGridHeight(x2,y2);
      x3 = tileX+1; y3 = tileY+1; z3 = getGridHeight(x3,y3);
      x4 = tileX+0; y4 = tileY+1; z4 = getGridHeight(x4,y4);
      // The diagonal runs from (x1,y1) to (x3,y3). Points with a larger x fraction than y fraction
      // use the triangle through (x2,y2).
      inBR = (x - x1) > (y - y1);
      if (inBR) {
         h = interpolatePlane(x,y,
               x1,y1,z1,
               x2,y2,z2,
               x3,y3,z3);
      } else {
         h = interpolatePlane(x,y,
               x1,y1,z1,
               x3,y3,z3,
               x4,y4,z4);
      }
      return h;
   }
   /**
    * A, B and C are the normal of the plane through the three points and D its offset; solving
    * Ax+By+Cz+D=0 gives z. For (0,0,0),(1,0,2),(1,1,4): A=-2, B=-2, C=1, D=0, so (0.75,0.25) gives
    * 2. C is zero for collinear points.
    */
   float interpolatePlane(float x,float y, 
         float x1,float y1,float z1,
         float x2,float y2,float z2,
         float x3,float y3,float z3)
   {
      float A, B, C, D;

      A =  (y1) * (z2 - z3) + (y2) * (z3 - z1) + (y3) * (z1 - z2);
      B =  (z1) * (x2 - x3) + (z2) * (x3 - x1) + (z3) * (x1 - x2);
      C =  (x1) * (y2 - y3) + (x2) * (y3 - y1) + (x3) * (y1 - y2);
      D = -((x1) * ((y2) * (z3) - (y3) * (z2)) + (x2) * ((y3) * (z1) - (y1) * (z3)) + (x3) * ((y1) * (z2) - (y2) * (z1)));
      return  -(A*x+B*y+D)/C;
   }
   /**
    * No bounds check, so out-of-range indices throw ArrayIndexOutOfBoundsException, unlike
    * getGridHeight.
    */
   public void setGridHeight(int x,int y, float h) {
      hmap[x + y*gridWidth] = h;
   }
   public float getGridHeight(int x,int y) {
      if(x < 0 || y < 0) return 0.0f;
      if(x >= gridWidth || y >= gridHeight) return 0.0f;
      return hmap[x + y*gridWidth];
   }
}
