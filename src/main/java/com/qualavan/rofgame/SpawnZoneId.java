/*
 * Names a spawn zone by sector coordinates and level. It matches every spawn point in that sector
 * and level, whatever its sequence number, and can be copied and streamed.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

class SpawnZoneId
{
   int sux;
   int suy;
   int level;
   
   public SpawnZoneId() {}
   public SpawnZoneId(int sux, int suy, int level)
   {
      this.sux = sux;
      this.suy = suy;
      this.level = level;
   }
   public void setTo(SpawnZoneId szid) {
      this.sux = szid.sux;
      this.suy = szid.suy;
      this.level = szid.level;
   }
   /**
    * Three ints, in the same order store writes them.
    */
   public void load(GE3DInputStream is) throws IOException {
      sux = is.readInt();
      suy = is.readInt();
      level = is.readInt();
   }
   public void store(GE3DOutputStream os) throws IOException {
      os.writeInt(sux);
      os.writeInt(suy);
      os.writeInt(level);
   }
   /**
    * Ignores seqid: zone (3,4,0) contains SPID(3,4,0,7) and SPID(3,4,0,1) but not SPID(3,4,1,7).
    */
   public boolean pointInZone(SpawnPointId spid) {
      if(spid.sux == sux && spid.suy == suy && spid.level == level)
         return true;
      else
         return false;
   }
   public boolean equals(SpawnZoneId szid) {
      if(szid.sux == sux && szid.suy == suy && szid.level == level)
         return true;
      else
         return false;
   }
   @Override public String toString()
   {
      return "SZID("+sux+","+suy+","+level+")";
   }
}
