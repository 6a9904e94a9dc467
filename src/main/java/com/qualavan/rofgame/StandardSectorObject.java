/*
 * Scenery that sets the fog for where the viewer is, then draws its model with an optional
 * rotation about the third axis.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class StandardSectorObject extends SectorObject
{
   /**
    * Only the third rotation element is set.
    */
   public StandardSectorObject () {rotation[2] = 0;}
   public StandardSectorObject (float zRot) {rotation[2] = zRot;}
   
   public void draw(GE3DEnvironment gs,
         WorldVector3D drawOrigin, WorldVector3D observer)
   {
      super.draw(gs, drawOrigin, observer);
      // Above water it uses the sector's own fog range with mist fog. Otherwise it uses a fixed 0
      // to 30 range with water fog.
      if(fogState == TerrainExplorer.ABOVE_WATER) {
         gs.setFog(fogStart,
               fogEnd, 1,TerrainExplorer.mistFog);
         model.draw(gs, location, rotation);
      }
      else {
         gs.setFog(0, 30, 1,TerrainExplorer.waterFog);
         model.draw(gs, location, rotation);
      }
   }
}
