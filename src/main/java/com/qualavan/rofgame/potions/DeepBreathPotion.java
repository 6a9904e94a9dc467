/*
 * Sets up a potion whose single-cycle buff raises maximum breath for 120 seconds. It is brewed
 * from one snow maiden and one griphon's paw.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class DeepBreathPotion extends BasePotion {
	
	public DeepBreathPotion() {
		
	}
	
	@Override
	public void init() {
		actionProps.modIcon1 = '{';
		actionProps.modIcon2 = 'v';
		
		actionEffectProps.def1.type = 0;
		
		setLevelIcon();
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		int eotSecs = 120;
		actionEffectProps.eot.duration = eotSecs*1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		// effectAmnt reuses the duration, so maximum breath rises by 120000, the same number as
		// the buff length in milliseconds.
		actionEffectProps.eot.effectAmnt = actionEffectProps.eot.duration;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		name = "WATER BREATHING";
		// Built after the eot is filled in, so the text shows 120000 for the increase and 120 for
		// the duration.
		desc = "MAX BREATH HOLD INCREASED BY "+actionEffectProps.eot.effectAmnt+'y'+
		" FOR "+(actionEffectProps.eot.duration/1000)+".";
		formulaProps = new FormulaProps(new SnowMaiden(), 1,
				new GriphonsPaw(), 1);
	}
}
