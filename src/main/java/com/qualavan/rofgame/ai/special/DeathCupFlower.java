package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.DeathCup;
import com.qualavan.rofgame.quests.AchievementId;

public class DeathCupFlower extends Flower {
	
	/**
	 * Picking this flower also grants the death cup achievement.
	 */
	public DeathCupFlower() {
		modelName = "deathcupflower";
		ingredientType = new DeathCup();
		additionalAchievement = AchievementId.DEATH_CUP_PICKED;
	}
}
