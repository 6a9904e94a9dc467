/*
 * Builds an animated two-part stone chest treasure whose loot comes from a Random seeded by its
 * spawn point id plus the world seed, so a chest rolls the same loot within a world but differs
 * between worlds. getItemList yields gold, two loot items, two chance extras, one spell or
 * formula, and possibly black powder. takeContents first grants level-based XP, shown as a
 * floating number, then defers to the parent.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class StoneChest extends BaseTreasure
{
  public StoneChest()
  {
    startFrame = 0;
    endFrame = 20;
    timeBetweenFrames = 40;
    animModel = new AnimModel[2];
    animModelName = new String[]{"stonechest.gama3d",
                                 "stonelid.gama3d"};
    texLoaded = new boolean[2];
    texName = new String[]{"StoneChest_Texture2.jpg",
                           "StoneChest_Texture2.jpg"};
    displayName = "STONE CHEST";
    sound = "stoneslide";
    scale = 1.25f;
  }

  public ArrayList<InventoryItem> getItemList()
  {
    Random rand = new Random(spid.sux*1 + spid.suy*100 + spid.seqid*10000 + gameEnv.getWorldSeed());
    int zone = GameValues.getZoneForLevel(level);
    Distribution dist = ItemForge.getRarityDist(zone);
    
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    // Half of 10 to 15 times the level multiplier, so 5 to 7.5 times it; a multiplier of 4 with a
    // roll of 0.2 gives 0.5*11*4=22.
    int gold = (int)(0.5f * (10f + 5f * rand.nextFloat()) * GameValues.getLevelMult(level));
    items.add(new InventoryItem(new Gold().create(gold)));
    
    items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
    items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
    // The two extras roll on their own: a third item 25% of the time and a fourth 12.5%, so both
    // appear 1 time in 32.
    if (rand.nextFloat() < 0.25f)
      items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
    if (rand.nextFloat() < 0.125f)
      items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
    // Exactly one of a spell tome or a formula sheet is always added.
    if(rand.nextFloat() < 0.5f)
      items.add(new InventoryItem(ItemForge.spellLoot(level, dist, rand)));
    else
      items.add(new InventoryItem(ItemForge.formulaLoot(level, dist, rand)));
    
    if(rand.nextFloat() < 0.5f)
      items.add(new InventoryItem(new BlackPowder().create((int)(5f * GameValues.getLevelMult(level)))));
    
    return items;
  }
  
  @Override
  public ArrayList<InventoryItem> takeContents()
  {
    // XP is reduced by ROFUtil.xpReduction from the player's level and the chest's level. It is
    // shown 2 above the chest and added before the parent's takeContents runs, so each call grants
    // it again.
    int xpAmount = GameValues.getXP(level);
    int modxp = ROFUtil.xpReduction(gameEnv.getPlayer().getLevel(), level, xpAmount);
    WorldVector3D xpNumPos = new WorldVector3D();
    xpNumPos.setTo(pos);
    xpNumPos.h += 2f;
    gameEnv.addObject( new DamageNumber(xpNumPos,modxp,0,DamageNumber.XP_TYPE) );
    gameEnv.getPlayer().addExp(modxp);
    return super.takeContents();
  }
}
