/*
 * Sets up a regeneration potion that gives 150 of HEALTH_REGEN as an effect over time. It is
 * brewed from one PhoenixFeather and one Nightshade, and both icons use 'o', the health icon
 * RestoreHealthPotion also uses.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.Nightshade;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class RegenHealthPotion extends BaseRegenPotion {
	
	protected void setRegenPotionValues() {
		this.actionProps.modIcon1 = 'o';
		this.actionProps.modIcon2 = 'o';
		this.actionEffectProps.eot.attributeType = AttributeEnum.HEALTH_REGEN;
		// This is a fixed amount, not scaled by levelEquiv.
		this.actionEffectProps.eot.effectAmnt = 150;
		this.name = "REGEN HEALTH";
		this.desc = "REGENERATE HEALTH";
		this.formulaProps = new FormulaProps( 
				new PhoenixFeather(), 1, new Nightshade(), 1);					
	}

	
}
