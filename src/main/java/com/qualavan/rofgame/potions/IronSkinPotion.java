/*
 * Defines a potion whose single-cycle buff raises defense rating for 30 seconds by twice the
 * natural defense rating at levelEquiv. The flags set in init feed stdMod, and getDescription uses
 * stdMod to show the caster-adjusted amount and duration next to the base values.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;

public class IronSkinPotion extends BasePotion {
	
	@Override
	public void init() {
		actionProps.modIcon1 = 'f';
		actionProps.modIcon2 = 'v';
		setLevelIcon();
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 30*1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.DEFENSE_RATING;
		// With a natural defense rating of 15 at levelEquiv, the buff adds 30.
		actionEffectProps.eot.effectAmnt = 
			GameValues.getNaturalDefRating(levelEquiv)*2f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		name = "IRON SKIN";
		formulaProps = new FormulaProps(new SaltStone(), 1,
				new BloodThistle(), 1);
		
		// These flags feed stdMod. This is why the modded amounts in the
		// description can differ from the base amounts.
		healerBonus = true;
		eotEffectAmntBonus = true;
		valueMod = 1.20f;
	}
	
	@Override
	public String getDescription(EntityStatus casterStatus) {
		// The adjusted figures come from stdMod's result, while the base figures are read from
		// actionEffectProps. Both sets are needed for the "modded (base)" pairs in the text.
		ActionEffectProps modProps = stdMod(casterStatus);
		
		float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;
		
		// Durations are divided by 1000f, so the seconds print as floats; the base 30000 ms shows
		// as 30.0.
		String fullDesc = "INCREASES DEFENSE RATING BY "+
		GUIUtil.formatNum(modEffectAmnt, 1)+" ("+
		GUIUtil.formatNum(baseEffectAmnt, 1)+")"+" FOR "+
		(modDuration/1000f)+'y'+" ("+(baseDuration/1000f)+'y'+")"+".";
		
		return fullDesc;
	}
}
