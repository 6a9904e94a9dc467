/*
 * Sets up a combat-skill potion that adds sword skill points over a level-scaled duration. It also
 * restores stamina through def1 type 8, the same type code RestoreStaminaPotion uses for stamina.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BearGall;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.playergui.GUIUtil;

public class PowerPotion extends BaseCombatSkillPotion {
		
	protected void setCombatSkillPotionValues() {
		actionProps.modIcon1 = 'd';
		// The duration is in milliseconds. At levelEquiv 10 it is (30 + 10) * 1000 = 40000, or 40
		// seconds.
		actionEffectProps.eot.duration = (30 + levelEquiv) * 1000;
		actionEffectProps.eot.attributeType = AttributeEnum.SWD_SKILL_PTS;
		// Integer division makes the bonus step up once every 8 levels, so levelEquiv 10 gives 6 +
		// 1 = 7.
		actionEffectProps.eot.effectAmnt = 6 + (levelEquiv/8);
		actionEffectProps.def1.type = 8;
		actionEffectProps.def1.amount = 0.25f * GameValues.getSP(levelEquiv + 1);
		name = "POWER";
		desc = "RESTORE " + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + " STAMINA AND " + "INCREASE SWORD SKILL BY";
		formulaProps = new FormulaProps( new BearGall(), 1, new BladderWort(), 1);
	}

}
