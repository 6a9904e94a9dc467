/*
 * Builds a one-triangle textured mesh: a base from -16 to 16 in the first position coordinate at
 * -0.6 in the third, and an apex at 63.4. UVs run past 0 to 1 (-0.3 to 1.3) so the texture fills
 * only the middle of the triangle.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

class TreeTopMesh
{
   GE3DMesh mesh;
   int texId;
   int nearTexId;
   public static float TREE_TOP_WIDTH=16;
   public static float TREE_TOP_HEIGHT=64;
   public static float TREE_TOP_BASE=-0.6f;
   TreeTopMesh (GE3DEnvironment gs)
   {
      texId = AssetManager.getTexId(gs, "fatpine128.png", false);
      // Loads the same file as texId; the mesh is created with texId only.
      nearTexId = AssetManager.getTexId(gs, "fatpine128.png", false);
      mesh = gs.createGE3DMesh(3, 1, texId);
      mesh.setPosition(0, -TREE_TOP_WIDTH, 0, TREE_TOP_BASE);
      mesh.setTextureUV(0, -0.3f, 1.0f);
      mesh.setPosition(1, TREE_TOP_WIDTH, 0, TREE_TOP_BASE);
      mesh.setTextureUV(1, 1.3f, 1.0f);
      mesh.setPosition(2, 0, 0,TREE_TOP_BASE+TREE_TOP_HEIGHT);   
      mesh.setTextureUV(2, 0.5f, -0.3f);
      
      // Vertices are listed in reverse index order.
      mesh.setTriangle(0, (short)2,(short)1,(short)0);
   }
}
