/*
 * Tunnel scenery drawn under dungeon fog. Afterwards it sets the fog back to mist with the
 * sector's range above water, or to water fog from 0 to 30 below.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

class TunnelSecObj extends SectorObject
{
   
   public void draw(GE3DEnvironment gs,
         WorldVector3D drawOrigin, WorldVector3D observer)
   {
      super.draw(gs, drawOrigin, observer);
      // Setting the fog again after the draw is what keeps the dark fog from carrying over to
      // objects drawn next.
      if(fogState == TerrainExplorer.ABOVE_WATER) {
         gs.setFog(Dungeon.FOG_START,
               Dungeon.FOG_END, 1, DungeonExplorer.darkFog);
         model.draw(gs, location, rotation);
         gs.setFog(fogStart,
               fogEnd, 1,TerrainExplorer.mistFog);
      }
      else {
         gs.setFog(Dungeon.FOG_START,
               Dungeon.FOG_END, 1, DungeonExplorer.darkFog);
         model.draw(gs, location, rotation);
         gs.setFog(0, 30, 1,TerrainExplorer.waterFog);
      }
   }
}
