/*
 * Environment effect for a king statue whose model is fetched once, on the first draw call; update
 * does nothing, so the statue holds no changing state.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class KingStatue extends BasicEnvEffect
{
   boolean init = false;
   
   Model model;
   
   public KingStatue()
   {  
   }
   
   public void update(long timeElapsed, WorldVector3D observer) {}

    
   public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
   {
      if (!init)
      {
         model  = AssetManager.getModel(gs,"kingStatue");
         init = true ; 
      }
   }
}
