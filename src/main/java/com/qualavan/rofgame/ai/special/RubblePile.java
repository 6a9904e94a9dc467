/*
 * Builds an animated five-part rubble pile treasure whose loot rolls come from a Random seeded by
 * its spawn point id. It always yields gold and artifacts, then rolls separate chances for a
 * trinket, dagger, spell tome and formula sheet. The player's excavate bonus scales those chances.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.Artifacts;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class RubblePile extends BaseTreasure
{
  public RubblePile()
  {
    startFrame = 0;
    endFrame = 65;
    timeBetweenFrames = 40;
    animModel = new AnimModel[5];
    animModelName = new String[]{"rubblebase.gama3d",
                                 "rubble01.gama3d",
                                 "rubble02.gama3d",
                                 "rubble03.gama3d",
                                 "rubble04.gama3d"};
    texLoaded = new boolean[5];
    texName = new String[]{"RubbleBase.jpg",
                           "RockBrickMap01.jpg",
                           "RockBrickMap01.jpg",
                           "RockBrickMap01.jpg",
                           "RockBrickMap01.jpg"};    
    displayName = "RUBBLE PILE";
    sound = "rubble";
  }

  public ArrayList<InventoryItem> getItemList()
  {
    // Weights 1, 100 and 10000 mix the spawn point parts; for example sux=3, suy=2, seqid=1 gives
    // 10203. Rolls are drawn in a fixed order, so inserting or moving one shifts every later
    // result.
    Random rand = new Random(spid.sux*1 + spid.suy*100 + spid.seqid*10000);
    int zone = GameValues.getZoneForLevel(level);
    Distribution dist = ItemForge.getRarityDist(zone);
    
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    // Half of 4 to 6 times the level multiplier, so 2 to 3 times it, truncated; a multiplier of 10
    // with a roll of 0.5 gives 0.5*5*10=25.
    int gold = (int)(0.5f * (4f + 2f * rand.nextFloat()) * GameValues.getLevelMult(level));
    items.add(new InventoryItem(new Gold().create(gold)));
    
    float excavate = gameEnv.getPlayer().getExcavateBonus();
    // Turns a percent bonus into a factor: a bonus of 20 gives 1.2, raising the trinket chance
    // from 0.1 to 0.12 and the tome and sheet chances from 0.5 to 0.6. A bonus of 100 makes those
    // last two certain.
    excavate = (100f + excavate) / 100f;
    
    items.add(new InventoryItem(new Artifacts().create(level,excavate,2.5f)));
    
    // Also, small chance to drop loot
    if(rand.nextFloat() < 0.1f * excavate)
    { // drops a trinket
      GameItem itm = ItemForge.trinketLoot(level,dist,rand);
      // Trinkets and daggers come unidentified, while tomes and formula sheets are added as
      // generated.
      itm.makeUnidentified();
      items.add(new InventoryItem(itm));
    }
    
    if(rand.nextFloat() < 0.025f * excavate)
    { // drops a dagger
      GameItem itm = ItemForge.daggerLoot(level,dist,rand);
      itm.makeUnidentified();
      items.add(new InventoryItem(itm));
    }
    
    if(rand.nextFloat() < 0.5f * excavate)
    { // drops a spell tome
      items.add(new InventoryItem(ItemForge.spellLoot(level,dist,rand)));
    }
    
    if(rand.nextFloat() < 0.5f * excavate)
    { // drops a formula sheet
      items.add(new InventoryItem(ItemForge.formulaLoot(level,dist,rand)));
    }
    
    return items;
  }
}
