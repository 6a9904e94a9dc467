/*
 * A flower using the snowmaidenflower model that yields a SnowMaiden ingredient and carries the
 * snow-maiden achievement id.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.SnowMaiden;
import com.qualavan.rofgame.quests.AchievementId;

public class SnowMaidenFlower extends Flower
{
  public SnowMaidenFlower()
  {
    modelName = "snowmaidenflower";
    ingredientType = new SnowMaiden();
    additionalAchievement = AchievementId.SNOW_MAIDEN_PICKED;
  }
}
