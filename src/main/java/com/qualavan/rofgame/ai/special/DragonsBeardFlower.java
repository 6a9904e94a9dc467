package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.quests.AchievementId;

public class DragonsBeardFlower extends Flower {
	
	/**
	 * The model name differs from the class name; the flower uses the purple flower model.
	 */
	public DragonsBeardFlower() {
		modelName = "purpleflower";
		ingredientType = new DragonsBeard();
		additionalAchievement = AchievementId.DRAGONS_BEARD_PICKED;
	}

}
