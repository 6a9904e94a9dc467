/*
 * A flower using the redflower model that yields a PhoenixFeather ingredient and carries the
 * phoenix-feather achievement id.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.PhoenixFeather;
import com.qualavan.rofgame.quests.AchievementId;

public class PhoenixFeatherFlower extends Flower
{
  public PhoenixFeatherFlower()
  {
    modelName = "redflower";
    ingredientType = new PhoenixFeather();
    additionalAchievement = AchievementId.PHOENIX_FEATHER_PICKED;
  }
}
