/*
 * Sets up a summon potion named "BOTTLED SLIME" that supplies a SummonedSlime as its creature. It
 * is brewed from one DeathCup and two SlimeSpore.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSlime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeathCup;
import com.qualavan.rofgame.ingredients.SlimeSpore;

public class SummonSlimePotion extends BaseSummonPotion {

	/**
	 * Builds a new SummonedSlime on every call, so no two callers share one creature object.
	 */
	public SummonedCreature getSummonedCreature() {
		return new SummonedSlime();
	}
	
	protected void setSummonPotionValues() {
		// The numeric icon 224 is also the first icon of the poisons shown.
		actionProps.modIcon1 = 224;
		actionProps.modIcon2 = 224;
		name = "BOTTLED SLIME";
		creName = "SLIME";
		formulaProps = new FormulaProps(new DeathCup(), 1, new SlimeSpore(), 2);
		
	}

}
