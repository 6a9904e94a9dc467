/*
 * Stationary quest giver and shop that draws a board model, answers NPC-style queries, and builds
 * its quest list and stock from player level and world state. update checks at most every 3000
 * time units, and only while the player is within 20 units, whether any offered quest is missing
 * from the player's log; draw then shows a floating marker above the board. getQuests lists
 * assigned dynamic quests first, then fixed quests behind level gates and world-state flags, while
 * getInventory combines seeded magic loot with a fixed set of goods. Only id, position and spawn
 * point are saved and restored.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Ore;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.AdaroGland;
import com.qualavan.rofgame.quests.AncientBones;
import com.qualavan.rofgame.quests.BigGameHunting;
import com.qualavan.rofgame.quests.DiversGuild;
import com.qualavan.rofgame.quests.Glowstones;
import com.qualavan.rofgame.quests.GoblinPatrol;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.PressTheAttack;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverSextantOfCirestia;
import com.qualavan.rofgame.quests.RoyalSilk;
import com.qualavan.rofgame.quests.ShadeResidue;
import com.qualavan.rofgame.quests.SlayDireWolf;
import com.qualavan.rofgame.quests.StrangeRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class JobBoard implements GameNPC
{
   GameEnvironment gameEnv ;
   
   int id;  
   
   WorldVector3D pos = new WorldVector3D() ;
   SpawnPointId spid = new SpawnPointId() ;
   boolean active = true ; 
   boolean init = false ;
   
   /**
    * Serves as head, torso and bounding radius alike.
    */
   float radius = 3.0f ;
   
   /**
    * Set by the periodic quest check in update and read in draw.
    */
   boolean showNewQuestMarker ;
   Model markerModel = null ;      
   
   Model model ;
   float [] location = {0.0f,0.0f,0.0f} ;
   float [] rotation = {0.0f,0.0f,0.0f} ;
   
   static int timeBetweenQuestCheck = 3000 ;
   /**
    * Starts one past the interval so the first update with the player in range checks at once.
    */
   int timeSinceQuestCheck = timeBetweenQuestCheck+1 ;
   
   String modelName = "jobboard" ;
   String displayName = "JOB BOARD" ;   
   
   public JobBoard()
   {      
   }      
   
   public void create(WorldVector3D initPos, SpawnPointId spid)
   {
      this.pos.setTo(initPos) ;
      this.spid.setTo(spid) ;  
   }
   public void load(GE3DInputStream is) throws IOException
   {
      id      = is.readInt() ;
      pos.load(is) ;
      spid.load(is) ;  
   }
   public void store(GE3DOutputStream os) throws IOException
   {
      os.writeInt(id) ;
      pos.store(os) ;      
      spid.store(os) ;
   }
   public void update(long timeElapsed, WorldVector3D observer)
   {      
      Player player = gameEnv.getPlayer() ;
      float playerDist = pos.calcDistance(player.getPosition()) ;
            
      timeSinceQuestCheck += timeElapsed ;            
      
      // The check is throttled because hasNewQuests refreshes dynamic quests and rebuilds the
      // whole quest list.
      if (playerDist < 20.0f && timeSinceQuestCheck > timeBetweenQuestCheck)
      {   
         showNewQuestMarker = hasNewQuests() ;
         timeSinceQuestCheck = 0 ;
      }
   }
   
   protected boolean hasNewQuests()
   {
      System.out.println("JOB BOARD QUEST CHECK "+id) ;
      
      // Refreshes dynamic quests before listing, so newly assigned ones are counted.
      gameEnv.updateDynaQuests();
      Player player = gameEnv.getPlayer() ;
            
      ArrayList<Quest> allQuests = getQuests();
      int questSize = allQuests.size() ;
      
      for (int i=0; i<questSize; i++)
      {
         Quest quest = allQuests.get(i) ;         
                  
         // Returns on the first quest the player lacks; if the player holds all of them the result
         // is false.
         if (!player.hasQuest(quest))
            return true ;
      }
      
      return false ;
   }
   
   public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
   {
      if (!init)
      {
         model  = AssetManager.getModel(gs,modelName);
         init = true ; 
      }
         
      // Position relative to the draw origin, converted from world units to floats; the height is
      // used as stored.
      location[0] = World.itof(pos.wux - drawOrigin.wux) ;
      location[1] = World.itof(pos.wuy - drawOrigin.wuy) ;
      location[2] = pos.h ;
         
      rotation[0] = 0.0f ;
      rotation[1] = 0.0f ;
      // Turned 180 degrees about the vertical axis; the marker below reuses this rotation.
      rotation[2] = 180.0f ;
         
      model.draw(gs, location, rotation);
      
      if (showNewQuestMarker)
      {
         if (markerModel == null)
            markerModel = AssetManager.getModel(gs, "npcinfo", 0) ;
         
         location[0] = World.itof(pos.wux - drawOrigin.wux) ;
         location[1] = World.itof(pos.wuy - drawOrigin.wuy) ;
         // Same spot as the board, raised 2.5 units.
         location[2] = pos.h + 2.5f ;
         
         markerModel.draw(gs, location, rotation, 1.0f) ;
      }        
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
      return displayName ;
   }
   public float getHealthPct()
   {
      return(-1) ;
   }
   public boolean isTransparent()
   {
      return true;
   }
   public int getContextAction()
   {
      return ContextActions.NPC_TALK;      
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
      // Damage is ignored: an empty effect is returned and no state changes.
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

   /**
    * Builds a repeatable list of identified magic items: the Random is seeded, so the same seed
    * and level give the same list. Levels run from maxLevel, capped at 16, down to 5 with two loot
    * rolls each, keeping only magical results; maxLevel 7 gives levels 7, 6 and 5, six rolls and
    * at most six items, and a maxLevel below 5 yields an empty list.
    */
   public ArrayList<InventoryItem> getMagicItems(long seed, int maxLevel)
   {
      ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();      
      
      Random rand = new Random(seed);
      
      if (maxLevel > 16)
         maxLevel = 16 ;
      
      for (int level=maxLevel; level>=5; level--)
      {
         int zone = GameValues.getZoneForLevel(level);
         
         // Rarity follows the zone tied to each level.
         Distribution dist = ItemForge.getRarityDist(zone);

         for (int i=0; i < 2; i++)
         {
            GameItem itm = ItemForge.randomLoot(level, dist, rand);
            
            if (itm.isMagical())
            {
               // Items are offered fully identified.
               itm.identifyItem(100.0f) ;
               add(itemList, itm);               
            }
         }         
      }      
      
      return itemList;
   }
   
   public ArrayList<InventoryItem> getInventory()
   {
      ArrayList<InventoryItem> itemsForSale = new ArrayList<InventoryItem>();
      
      // Seeded with the world seed, so within one world the magic stock changes only with the
      // player's level.
      itemsForSale.addAll(getMagicItems(gameEnv.getWorldSeed(), gameEnv.getPlayer().getLevel())) ;      
      
      ItemPerk [] noPerks = new ItemPerk[0];
      
      // Fixed goods follow: four stack sizes each of black powder and ore, then a basic sword, a
      // pistol and two armor pieces, all without perks.
      add(itemsForSale, new BlackPowder().create(10));
      add(itemsForSale, new BlackPowder().create(100));
      add(itemsForSale, new BlackPowder().create(1000));
      add(itemsForSale, new BlackPowder().create(5000));
            
      add(itemsForSale, new Ore().create(10));
      add(itemsForSale, new Ore().create(100));
      add(itemsForSale, new Ore().create(1000));
      add(itemsForSale, new Ore().create(5000));
      
      add(itemsForSale, new Sword().create(1, 1, Sword.LG_SWORD, noPerks));      
      add(itemsForSale, new Firearm().create(1, 1, Firearm.PISTOL, noPerks));

      add(itemsForSale, new Armor().create(1, 1, 1, noPerks));
      add(itemsForSale, new Armor().create(1, 1, 2, noPerks));
            
      return itemsForSale;
   }
   private void add(ArrayList<InventoryItem> list, GameItem item)
   {
      list.add(new InventoryItem(item));
   }
   public int getAIState()
   {
      return 0;
   }
   public Object getAIStateInfo()
   {
      return null;
   }
   public int getLevel()
   {
      return 0;
   }
   public boolean isType(int type)
   {
      return false;
   }
   public int getNPCId()
   {
      return NPCId.JOB_BOARD;
   }

   @Override
   public ArrayList<Quest> getQuests()
   {
      ArrayList<Quest> quests = new ArrayList<Quest>();
      
      //add all assigned dynamic quests first
      ArrayList<DynaQuest> dynaQuests = gameEnv.getDynaQuests() ;
      for (int i=0; i<dynaQuests.size(); i++)
      {
         DynaQuest dynaQuest = dynaQuests.get(i) ;
         if (dynaQuest.isAssigned())
            quests.add(dynaQuest) ;
      }
            
      //start with the basics
      quests.add(new GoblinPatrol());          
      
      quests.add(new DiversGuild());
      
      Player player = gameEnv.getPlayer() ;
      // The inventory check below needs the ROFPlayer type; any other player type makes this cast
      // throw ClassCastException.
      ROFPlayer rofPlayer = (ROFPlayer)player ;
      int playerLevel = player.getLevel() ;
            
      if (playerLevel >= 2)
      {            
         // World-state flags count as set whenever their value is non-null, whatever it holds.
         if (gameEnv.getWorldState(QuestWorldStateId.GOBLIN_PATROL_COMPLETE) != null)
            quests.add(new PressTheAttack());
      }      
      
      if (playerLevel >= 5)
      {
         quests.add(new StrangeRequest());
      }    
      
      if (playerLevel >= 6)
      {
         quests.add(new SlayDireWolf()) ;
         quests.add(new RoyalSilk()) ;
      }
      
      if (playerLevel >= 9)
      {
         quests.add(new AdaroGland()) ;         
      }      
      
      // Holding a sextant triggers this achievement and unlocks the sextant quest below at any
      // level; the achievement call runs on every getQuests call, including each periodic check
      // from update.
      boolean hasSextant =  rofPlayer.status.inventory.hasItemInCategory(GameItem.SEXTANT_CAT) ;
      if (hasSextant)
         gameEnv.getPlayer().processAchievement(AchievementId.SEXTANT_FOUND);
      
      if (playerLevel >= 13)
      {                  
         quests.add(new BigGameHunting());
         quests.add(new ShadeResidue());
         quests.add(new Glowstones());         
      }
      
      if (playerLevel >= 14 || hasSextant)
         quests.add(new RecoverSextantOfCirestia());      
      
      if (gameEnv.getWorldState(QuestWorldStateId.TABLET_RETURNED) != null)
         quests.add(new AncientBones()) ;
                              
      return quests;
   }

   @Override
   public boolean hasSmithSkills()
   {            
      return false;
   }

   @Override
   public boolean hasScholarSkills()
   {
      // Scholar services, like the magic stock, open once the book-recovered world state is set.
      if (gameEnv.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null)
         return true;      
      return false;
   }

   @Override
   public boolean hasRestAction()
   {
      return false ;
   }

   @Override
   public boolean hasWeaponInventory()
   {
      return true;
   }

   @Override
   public boolean hasMagicInventory()
   {
      if (gameEnv.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null)
         return true;
      return false ;
   }

   @Override
   public void getAttention() { }
   
   /**
    * getQuests always includes at least the two basic quests, so the board always has something to
    * offer.
    */
   @Override
   public boolean hasQuests()
   {
      return true ;
   }

   @Override
   public boolean hasDynamicCollision()
   {
      return false ;
   }

   @Override
   public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
         CollisionResult res)
   {
      
   }

   @Override
   public float getDirectionFacing()
   {
      return 0;
   }

	@Override
	public boolean hasLibrarySkills() {
		return false;
	}   
}
