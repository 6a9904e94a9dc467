/*
 * Flower-style pickup for hot ore that animates by cycling mesh 0 through ten textures and hurts
 * the player when taken. update advances a step counter once enough time has built up and folds it
 * into a back-and-forth texture index. draw loads the texture ids once and applies the current
 * index after the base class has drawn. Picking it grants an achievement and yields no items.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.HotOre;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class HotOreSpawn extends Flower
{
   /**
    * Counts glow steps without bound; texNum is derived from it modulo 18.
    */
   int texCounter = 0;
   int texNum = 0;
   /**
    * Time that must build up in glowTimer before the next texture step.
    */
   int glowTBE = 50;
   int glowTimer = 0;
   
   boolean texListLoaded = false;
   
   /**
    * Texture ids in animation order, filled on the first draw because loading needs the graphics
    * environment.
    */
   int [] texList = new int[10];
   
   public HotOreSpawn()
   {
      billboard = false;
      modelName = "hotore";
      
      ingredientType = new HotOre();
   }   
   
   public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
         WorldVector3D observer)
   {
      super.draw(gs, drawOrigin, observer);      
      
      if (!texListLoaded)
      {
         texList[0] = AssetManager.getTexId(gs,"grass64.png");
         texList[1] = AssetManager.getTexId(gs,"snowgrass1.png");
         texList[2] = AssetManager.getTexId(gs,"snowgrass2.png");
         texList[3] = AssetManager.getTexId(gs,"snowgrass3.png");
         texList[4] = AssetManager.getTexId(gs,"snowgrass4.png");
         texList[5] = AssetManager.getTexId(gs,"snowgrass5.png");
         texList[6] = AssetManager.getTexId(gs,"snowgrass6.png");
         texList[7] = AssetManager.getTexId(gs,"snowgrass7.png");
         texList[8] = AssetManager.getTexId(gs,"snowgrass8.png");
         texList[9] = AssetManager.getTexId(gs,"snowgrass9.png");
         
         texListLoaded = true;
      }
      
      // init belongs to the base class; the texture is only set once the model exists.
      if (init)
         model.meshList[0].setTextureId(texList[texNum]) ;
   }   
   
   public void update(long timeElapsed, WorldVector3D observer)
   {
      super.update(timeElapsed, observer);
      
      glowTimer += timeElapsed;
      if (glowTimer > glowTBE)
      {
         texCounter++;
         
         // Folds the counter into a 0..9..1 cycle: counter 12 gives 12%18 = 12, then 9 - 3 = 6, so
         // the index climbs to 9, steps back down and returns to 0 at counter 18.
         texNum = texCounter%18;
         
         if (texNum > 9) //count back down through the textures
            texNum  = 9 - (texNum - 9);
         
         // A negative counter gives a negative remainder, which this guard maps to 0.
         if (texNum < 0)
            texNum = 0;
         if (texNum > texList.length-1)
            texNum = 0;
         
         glowTimer = 0;
      }      
   }
   
   public ArrayList<InventoryItem> takeContents()
   {      
      // Taking the ore costs the player health: eight times the creature weapon value for 13,
      // applied with no backstab, headshot or critical, from the ore's position.
      gameEnv.getPlayer().takeDmg(new DirectEffect(2, GameValues.getCreWeapDMG(13)*8.0f), false, false, false, pos);
      
      itemsTaken = true;
      active = false;      
      
      gameEnv.getPlayer().processAchievement(AchievementId.GLOWSTONES_FOUND);
      
      gameEnv.playSound("repair", pos);
            
      // Nothing goes to the inventory; the reward is only the achievement.
      return new ArrayList<InventoryItem>();
   }
   
}
