/*
 * Names a spawn point by sector coordinates, level and a sequence number, plus a freeSpawn flag.
 * It can be copied, written to and read from a stream, compared, and turned into a text key.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

public class SpawnPointId
{
   public int sux;
   public int suy;
   public int level;
   public int seqid;
   boolean freeSpawn;

   public SpawnPointId() {
   }
   /**
    * freeSpawn defaults to false here.
    */
   public SpawnPointId(int sux, int suy, int level, int seqid)
   {
      this(sux, suy, level, seqid, false);
   }
   public SpawnPointId(int sux, int suy, int level, int seqid, boolean freeSpawn)
   {
      this.sux = sux;
      this.suy = suy;
      this.level = level;
      this.seqid = seqid;
      this.freeSpawn = freeSpawn;
   }
   
   public void setTo(SpawnPointId spid) {
      sux = spid.sux;
      suy = spid.suy;
      level = spid.level;
      seqid = spid.seqid;
      freeSpawn = spid.freeSpawn;
   }
   
   /**
    * Reads four ints and a boolean in the same order store writes them, so the two must change
    * together.
    */
   public void load(GE3DInputStream is) throws IOException
   {
      sux = is.readInt();
      suy = is.readInt();
      level = is.readInt();
      seqid = is.readInt();
      freeSpawn = is.readBoolean();
   }
   public void store(GE3DOutputStream os) throws IOException
   {
      os.writeInt(sux);
      os.writeInt(suy);
      os.writeInt(level);
      os.writeInt(seqid);
      os.writeBoolean(freeSpawn);
   }

   /**
    * Compares the four coordinates and ignores freeSpawn. The parameter type makes this an
    * overload, not an override, so code that goes through Object.equals never calls it. A null
    * argument throws NullPointerException.
    */
   public boolean equals(SpawnPointId spid) {
      if(spid.sux == sux && spid.suy == suy && spid.level == level && spid.seqid == seqid)
         return true;
      else
         return false;
   }
   @Override public String toString()
   {
      return "SPID("+sux+","+suy+","+level+","+seqid+")";
   }

   /**
    * Same text as toString and also without freeSpawn; for example (3,4,0,7) gives "SPID(3,4,0,7)"
    * whatever its flag.
    */
   public String getStateKey()
   {
      return "SPID("+sux+","+suy+","+level+","+seqid+")";
   }
}
