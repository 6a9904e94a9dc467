/*
 * A bone pile drawn at double scale. Each getItemList call also adds a new Rot at the pile's
 * position, with a fresh SpawnPointId, before returning the parent's items.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Rot;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public class RotBonePile extends BonePile
{
  public RotBonePile()
  {
    scale = 2.0f;
  }

  public ArrayList<InventoryItem> getItemList()
  {
    ArrayList<InventoryItem> items = super.getItemList();
    gameEnv.addObject(new Rot().create(pos,new SpawnPointId()));
    return items;
  }
}
