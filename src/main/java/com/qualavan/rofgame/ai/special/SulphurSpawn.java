/*
 * A Flower that yields Sulphur, drawn as a non-billboard sulphur model.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.Sulphur;

public class SulphurSpawn extends Flower
{
	public SulphurSpawn() {
		billboard = false;
		modelName = "sulphur";
		ingredientType = new Sulphur();
    }

}
