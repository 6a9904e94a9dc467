/*
 * Flower drawn with the yellowflower model that yields a GriphonsPaw ingredient and also grants
 * the GRIPHONS_PAW_PICKED achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.quests.AchievementId;

public class GriphonsPawFlower extends Flower {

	public GriphonsPawFlower() {
		
		modelName = "yellowflower";
		ingredientType = new GriphonsPaw();
		additionalAchievement = AchievementId.GRIPHONS_PAW_PICKED;
		
	}
	
	

}
