/*
 * Flower that uses the mushroom model with billboarding off, the Mushroom ingredient, and the
 * mushroom-picked achievement as its additional achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.quests.AchievementId;

public class MushroomSpawn extends Flower 
{
   public MushroomSpawn()
   {
      billboard = false;
      modelName = "mushroom";
      
      ingredientType = new Mushroom();
      additionalAchievement = AchievementId.MUSHROOM_PICKED;
   }
}
