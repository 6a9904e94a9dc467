/*
 * Flower that uses the morningsunflower model and the MorningSun ingredient, with the
 * morning-sun-picked achievement as its additional achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.MorningSun;
import com.qualavan.rofgame.quests.AchievementId;

public class MorningsunFlower extends Flower
{
   public MorningsunFlower()
   {
      modelName = "morningsunflower";
      
      ingredientType = new MorningSun();
      additionalAchievement = AchievementId.MORNING_SUN_PICKED;
   }
}
