/*
 * Sets up a stronger underwater-breathing buff lasting 240 seconds. It sets def1 and a
 * single-cycle BREATH_MAX effect over time to the same amount, and fixes its description text at
 * init time.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.FishLiver;

public class WaterBreathing2Potion extends BasePotion {
		
	public void init() {
		actionProps.modIcon1 = 123;
		actionEffectProps.def1.type = 10;
		// The same value is given to eot.effectAmnt below.
		actionEffectProps.def1.amount = 3.6E06f;
		setLevelIcon();
		// This replaces any existing eot, so every field it needs is set below.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 240 * 1000; // 4 minutes in miliseconds
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		actionEffectProps.eot.effectAmnt = 3.6E06f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "ADARO'S BREATH";
		// The duration is read here once, after it is set, giving 240000/1000 = 240 seconds.
		desc = "ALLOWS YOU TO BREATH UNDERWATER FOR " + actionEffectProps.eot.duration/1000 + "y.";
		formulaProps = new FormulaProps( 
				new FishLiver(), 1, new BladderWort(), 1);
	}

}
