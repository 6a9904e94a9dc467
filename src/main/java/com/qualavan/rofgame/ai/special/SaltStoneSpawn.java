/*
 * A non-billboard flower using the saltstone model that yields SaltStone, with no extra
 * achievement id set.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.SaltStone;

public class SaltStoneSpawn extends Flower
{
  public SaltStoneSpawn()
  {
    billboard = false;
    modelName = "saltstone";
    ingredientType = new SaltStone();
  }
}
