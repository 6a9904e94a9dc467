/*
 * Mineable ore stone that yields ore, and sometimes a gem, once, then stays mined across sessions
 * through world state. create reads the state stored under the spawn point's key: no entry leaves
 * it minable, while any entry deactivates it. takeContents writes "empty" under that key, rolls
 * the yield from a Random seeded by the spawn point and deactivates the stone. draw hides the
 * stone once it is mined, and the context action switches from mining to none.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gem;
import com.qualavan.rofgame.items.Ore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MiningStone implements Creature, ItemContainer
{
   GameEnvironment gameEnv ;
   
   int id;
   /**
    * Scales the yield through the level multiplier; saved and loaded with the stone.
    */
   int level ;
   
   /**
    * True once mined; it controls drawing and the context action and is saved with the stone.
    */
   boolean itemsTaken = false;
   
   WorldVector3D pos = new WorldVector3D() ;
   SpawnPointId spid = new SpawnPointId() ;
   boolean active = true ; 
   boolean init = false ;
   
   float radius = 2.0f ;
   
   Model closedModel;
   Model openModel ;
   
   float [] location = {0.0f,0.0f,0.0f} ;
   float [] rotation = {0.0f,0.0f,0.0f} ;
   
   public MiningStone()
   {
   }
   
   public MiningStone create(WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv, int level)
   {
      this.pos.setTo(initPos) ;
      this.spid.setTo(spid) ;  
      this.level = level;
      
      //get initial item taken state - set itemsTaken to true if already mined
      String stateVal = spawnEnv.getWorldState(spid.getStateKey()) ;
      if (stateVal == null)   //never scanned before; set default state
         itemsTaken = false;
      else 
      {
         // Any stored value deactivates the stone; only the value "empty" also counts it as mined.
         if (stateVal.equals("empty"))
            itemsTaken = true;  
         
         active = false ;
      }
      
      
      // Returns itself so creation can be chained.
      return this ;
   }
   
   /**
    * Read order must match store: id, itemsTaken, position, spawn point, level.
    */
   public void load(GE3DInputStream is) throws IOException
   {
      id      = is.readInt() ;
      itemsTaken = is.readBoolean() ;
      pos.load(is) ;
      spid.load(is) ;    
      level = is.readInt() ;
   }
   public void store(GE3DOutputStream os) throws IOException
   {
      os.writeInt(id) ;
      os.writeBoolean(itemsTaken) ;
      
      pos.store(os) ;      
      spid.store(os) ;
      
      os.writeInt(level) ;
   }
   public void update(long timeElapsed, WorldVector3D observer) {}
   public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
   {
      if (!init)
      {
         // Both fields load the same model, so open and closed look alike.
         openModel  = AssetManager.getModel(gs,"miningstone");
         closedModel  = AssetManager.getModel(gs,"miningstone");
         init = true ; 
      }
         
      location[0] = World.itof(pos.wux - drawOrigin.wux) ;
      location[1] = World.itof(pos.wuy - drawOrigin.wuy) ;
      location[2] = pos.h ;
         
      rotation[0] = 0.0f ;
      rotation[1] = 0.0f ;
      rotation[2] = 0.0f ;
         
      //a mined stone is not drawn
      if (!itemsTaken)
         closedModel.draw(gs, location, rotation);
   }   
   public void setId(int id)
   {
      this.id = id ;
   }
   public int getId()
   {
      return id ;
   }
   public SpawnPointId getSpawnPointId()
   {
      return spid ;
   }
   public WorldVector3D getPosition()
   {
      return pos ;
   }
   public int getType()
   {
      return 1;
   }
   
   public boolean isActive()
   {      
      return active;
   }
   public void deactivate()
   {
      active = false ;
   }
   public void joinEnvironment(GameEnvironment gameEnv)
   {
      this.gameEnv = gameEnv ;
   }
   public String getDisplayName()
   {
      return "ORE STONE";
   }
   public float getHealthPct()
   {
      return(-1) ;
   }
   public boolean isTransparent()
   {
      return false ;
   }
   public int getContextAction()
   {
      if (!itemsTaken)
         return ContextActions.MINING;      
      else
         return ContextActions.NONE;      
   }
   
   public void getHeadLocation(WorldVector3D headLocWV)
   {
      headLocWV.setTo(pos) ;
   }
   public float getHeadRadius()
   {
      return radius ;
   }
   public void getTorsoLocation(WorldVector3D torsoLocWV)
   {
      torsoLocWV.setTo(pos) ;
   }
   public float getTorsoRadius()
   {
      return radius ;
   }
      
   public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot,
         boolean critical, WorldVector3D dmgOrg)
   {
      return new DirectEffect() ;
   }
   
   public void addEOT(EffectOverTime eot) {}
   
   public WorldVector3D getBoundingCenter()
   {
      return pos;
   }
   public float getBoundingRadius()
   {
      return radius;
   }   
   
   public ArrayList<InventoryItem> takeContents()   
   {
      itemsTaken = true;
      gameEnv.setWorldState(spid.getStateKey(), "empty");            
      gameEnv.playSound("repair", pos);
      
      float mining = gameEnv.getPlayer().getMiningBonus();
      // Turns a percentage bonus into a multiplier: a bonus of 20 gives 1.2, a bonus of 0 gives
      // 1.0.
      mining = (100.0f+mining)/100.0f;
      
      //seeded by the spawn point, so each stone always yields the same amount
      Random rand = new Random(spid.sux*1 + spid.suy*100 + spid.seqid*10000);
      // Ore amount is mining times 0.5 times 8 to 12 times the level multiplier, so 4 to 6 per
      // unit of both multipliers; mining 1.2, roll 0.5 and level multiplier 2 give 1.2*0.5*10*2 =
      // 12.
      int gold = (int)(mining*0.5f*(8.0f + (4.0f*rand.nextFloat()))*GameValues.getLevelMult(level)); 
      
      ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
      items.add(new InventoryItem(new Ore().create(gold)));            
      
      // One chance in five, drawn from the same seeded sequence, of a gem whose worth comes from a
      // second roll of the same formula.
      float pct = rand.nextFloat()*100.0f;
      if (pct < 20.0f)
      {
         gold = (int)(mining*0.5f*(8.0f + (4.0f*rand.nextFloat()))*GameValues.getLevelMult(level)); 
         items.add(new InventoryItem(Gem.getGemEquivalent(gold)));
      }            
      
      // Deactivated after mining, the same state a later create gives to a stone stored as mined.
      deactivate() ;
      
      return items;
   }

   @Override
   public int getAIState() { return 0 ; }

   @Override
   public Object getAIStateInfo() { return null; }

   @Override
   public int getLevel() { return 0; }

   @Override
   public boolean isType(int type){ return false; }


   @Override
   public boolean hasDynamicCollision() { return false ; }

   @Override
   public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
         CollisionResult res) {}

   @Override
   public float getDirectionFacing() { return 0;}     
}
