/*
 * Pairs a world location with a numeric category, one of the fifteen constants 0 to 14 below,
 * marking where a kind of spawn or fixture goes.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;

public class SectorSpawnPoint
{
   public static int FISH=0;
   public static int AQUATIC=1;
   public static int LAND=2;
   public static int FLOWER=3;
   public static int CAMPMASTER=4;
   public static int GATESTONE=5;
   public static int DUNGEON_MARKER=6;
   public static int PROFESSOR=7;
   public static int JOB_BOARD=8;
   public static int STONE_CHEST=9;
   public static int ANVIL=10;
   public static int RUBBLE_PILE=11;
   public static int STORAGE_CHEST=12;
   public static int RESEARCH_LIBRARY=13;
   public static int ZONE_SPECIAL=14;

   /**
    * The constructor does not set this, so it stays null until assigned elsewhere.
    */
   public SpawnPointId spid;
   public WorldVector3D loc = new WorldVector3D();
   public int type;
   public SectorSpawnPoint(WorldVector3D initLoc, int type)
   {
      loc.setTo(initLoc);
      this.type = type;
   }
}
