/*
 * Sets up an underwater-breathing buff in the healer sphere lasting 120 seconds. It is built like
 * WaterBreathing2Potion but has half the duration and a duration bonus flag. Its getDescription
 * works its text out per call from stdMod rather than fixing it in init.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.FishLiver;

public class WaterBreathingPotion extends BasePotion {
	
	public void init() {
		// It is the only potion shown that sets alcSphere.
		this.alcSphere = HEALER_SPHERE;
		setLevelIcon();
		actionProps.modIcon1 = 123;
		actionEffectProps.def1.type = 10;
		actionEffectProps.def1.amount = 3.6E06f;
		// This replaces any existing eot, so every field it needs is set below.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 120 * 1000; // 2 minutes in miliseconds
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		actionEffectProps.eot.effectAmnt = 3.6E06f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "WATER BREATHING";
		// Unlike Unburden, only the duration bonus is set here, not eotEffectAmntBonus.
		healerBonus = true;
		eotDurationBonus = true;
		formulaProps = new FormulaProps( 
				new FishLiver(), 1, new BladderWort(), 1);
	}
	
	/**
	 * Compares the duration from stdMod with the base duration and prints them as "modified
	 * (base)". A base of 120000 ms prints as "120.0y".
	 */
	public String getDescription(EntityStatus status) {
			ActionEffectProps modProps = stdMod(status);
			float baseDuration = actionEffectProps.eot.duration;
			float modDuration = modProps.eot.duration;
			String fullDesc = "ALLOWS YOU TO BREATH UNDERWATER FOR " + modDuration/1000 + "y" + " "
								+ "(" + baseDuration/1000 + "y" + ").";
			return fullDesc;
	}

}
