/*
 * Configures a Flower with the wortflower model, a BladderWort ingredient and its picking
 * achievement, and reports itself as non-transparent.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.quests.AchievementId;

public class BladderWortFlower extends Flower{
	public BladderWortFlower(){
		modelName="wortflower";
		ingredientType=new BladderWort();
		additionalAchievement=AchievementId.BLADDERWORT_PICKED;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}
}
