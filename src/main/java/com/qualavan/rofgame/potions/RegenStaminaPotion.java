/*
 * Sets up a regeneration potion that gives 150 of STAMINA_REGEN as an effect over time. Its
 * three-ingredient recipe uses one each of GriphonsPaw, DeerHeart and Nightshade.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.Nightshade;

public class RegenStaminaPotion extends BaseRegenPotion {
	
	protected void setRegenPotionValues() {
		this.actionProps.modIcon1 = 'q';
		this.actionProps.modIcon2 = 'q';
		this.actionEffectProps.eot.attributeType = AttributeEnum.STAMINA_REGEN;
		// This is a fixed amount, the same 150 as the health and mana regen potions, and it does
		// not change with levelEquiv.
		this.actionEffectProps.eot.effectAmnt = 150;
		this.name = "REGEN STAMINA";
		this.desc = "REGENERATE STAMINA";
		this.formulaProps = new FormulaProps( 
				new GriphonsPaw(), 1, new DeerHeart(), 1, new Nightshade(), 1);					
	}

}
