/*
 * Water-tunnel scenery. Above water its model gets dark dungeon fog; below water it gets dungeon
 * range with water fog. The surrounding fog is then set back as in the other tunnel objects.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

class WaterTunnelSecObj extends SectorObject
{
   
   public void draw(GE3DEnvironment gs,
         WorldVector3D drawOrigin, WorldVector3D observer)
   {
      super.draw(gs, drawOrigin, observer);
      if(fogState == TerrainExplorer.ABOVE_WATER) {
         gs.setFog(Dungeon.FOG_START,
               Dungeon.FOG_END, 1, DungeonExplorer.darkFog);
         model.draw(gs, location, rotation);
         gs.setFog(fogStart,
               fogEnd, 1,TerrainExplorer.mistFog);
      }
      else {
         // Below water the model keeps the dungeon fog range but takes the water fog color, unlike
         // the above-water case.
         gs.setFog(Dungeon.FOG_START,
               Dungeon.FOG_END, 1, TerrainExplorer.waterFog);
         model.draw(gs, location, rotation);
         gs.setFog(0, 30, 1,TerrainExplorer.waterFog);
      }
   }

}
