/*
 * Sets up a skill potion brewed from one morning sun and one bladder wort that raises archaeology
 * skill points by 3 for 5*60*1000 = 300000 ms. def1.amount is 0, so it restores nothing else.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.MorningSun;

public class BoneTea extends BaseCombatSkillPotion {

	@Override
	protected void setCombatSkillPotionValues() {
		actionProps.modIcon1 = '\u00d9';
		actionEffectProps.eot.attributeType = AttributeEnum.ARCHAEOLOGY_SKILL_PTS;
		actionEffectProps.eot.duration = 5*60*1000;
		actionEffectProps.eot.effectAmnt = 3;
		
		actionEffectProps.def1.type = 9;
		actionEffectProps.def1.amount = 0;
		
		name = "BONE TEA";
		desc = "INCREASE ARCHAEOLOGY SKILL BY";
		formulaProps = new FormulaProps(new MorningSun(), 1, new BladderWort(), 1);
	}
	
}
