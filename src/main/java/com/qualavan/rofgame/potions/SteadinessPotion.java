/*
 * Sets up a combat-skill potion that adds firearm skill points (GUN_SKILL_PTS) over a long,
 * level-scaled duration. It is brewed from one SaltStone and one BladderWort.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.SaltStone;

public class SteadinessPotion extends BaseCombatSkillPotion {
		
	protected void setCombatSkillPotionValues() {
		actionProps.modIcon1 = 'e';
		// At levelEquiv 10 this is (300 + 100) * 1000 = 400000 ms, or 400 seconds.
		actionEffectProps.eot.duration = (300 + levelEquiv*10) * 1000; // Miliseconds
		actionEffectProps.eot.attributeType = AttributeEnum.GUN_SKILL_PTS;
		// Integer division applies here, so levelEquiv 10 gives 4 + 1 = 5.
		actionEffectProps.eot.effectAmnt = 4 + levelEquiv/8;
		name = "STEADINESS";
		desc = "INCREASE FIREARM SKILL BY";
		formulaProps = new FormulaProps( 
				new SaltStone(), 1, new BladderWort(), 1);
	}

}
