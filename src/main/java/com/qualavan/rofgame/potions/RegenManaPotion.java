/*
 * Sets up a regeneration potion that gives 150 of MANA_REGEN as an effect over time. Its
 * three-ingredient recipe uses one each of DragonsBeard, FishLiver and Nightshade.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Nightshade;

public class RegenManaPotion extends BaseRegenPotion {
	
	protected void setRegenPotionValues() {
		this.actionProps.modIcon1 = 'p';
		this.actionProps.modIcon2 = 'p';
		this.actionEffectProps.eot.attributeType = AttributeEnum.MANA_REGEN;
		// This is a fixed amount, the same 150 as the health and stamina regen potions, and it
		// does not change with levelEquiv.
		this.actionEffectProps.eot.effectAmnt = 150;
		this.name = "REGEN MANA";
		this.desc = "REGENERATE MANA";
		this.formulaProps = new FormulaProps( 
				new DragonsBeard(), 1, new FishLiver(), 1, new Nightshade(), 1);					
	}

}
