/*
 * Sets up a skill potion that restores a quarter of the mana value one level above levelEquiv and
 * raises spell skill for a short time, both scaled by levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.MorningSun;
import com.qualavan.rofgame.playergui.GUIUtil;

public class ClarityPotion extends BaseCombatSkillPotion {

	@Override
	protected void setCombatSkillPotionValues() {
		actionProps.modIcon1 = 'g';
		actionEffectProps.eot.attributeType = AttributeEnum.SPL_SKILL_PTS;
		// With levelEquiv 16 the buff lasts (30+16)*1000 = 46000 ms and adds 6+16/8 = 8 skill
		// points.
		actionEffectProps.eot.duration = (30+levelEquiv)*1000;
		actionEffectProps.eot.effectAmnt = 6+levelEquiv/8;
		
		actionEffectProps.def1.type = 9;
		actionEffectProps.def1.amount = GameValues.getMP(levelEquiv+1)*0.25f;
		
		name = "CLARITY";
		// Built after def1.amount is assigned, so the mana figure in the text matches the amount
		// the potion restores.
		desc = "RESTORE "+GUIUtil.formatNum(actionEffectProps.def1.amount, 1)
			+" MANA AND INCREASE SPELL SKILL BY";
		formulaProps = new FormulaProps(new MorningSun(), 1, new BladderWort(), 1);
	}
	
}
