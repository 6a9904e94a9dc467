/*
 * Configures a Flower with the redbulbflower model, a BloodThistle ingredient and the matching
 * picking achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.quests.AchievementId;

public class BloodThistleFlower extends Flower{
	public BloodThistleFlower(){
		modelName="redbulbflower";
		ingredientType=new BloodThistle();
		additionalAchievement=AchievementId.BLOOD_THISTLE_PICKED;
	}
}
