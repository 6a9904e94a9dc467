/*
 * Water-sheet scenery drawn under dark dungeon fog. Afterwards the fog goes back to mist with the
 * sector's range above water, or to water fog from 0 to 30 below.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

class WaterSheetObj extends SectorObject
{
   public void draw(GE3DEnvironment gs,
         WorldVector3D drawOrigin, WorldVector3D observer)
   {
      super.draw(gs, drawOrigin, observer);
      // Only the fog set after the draw depends on fogState.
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
