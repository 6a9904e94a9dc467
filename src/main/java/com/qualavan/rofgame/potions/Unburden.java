/*
 * Sets up a buff potion that raises maximum weight capacity for five minutes. It builds its own
 * single-cycle effect over time in init, and getDescription shows the effect after the
 * status-based modifiers from stdMod beside the unmodified base values.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.playergui.GUIUtil;

public class Unburden extends BasePotion {
		
	public void init() {
		actionProps.modIcon1 = 210;
		actionProps.modIcon2 = 'v';
		// This runs before levelEquiv is read for effectAmnt below.
		setLevelIcon();
		// A fresh EffectOverTime replaces whatever eot held before, so every field it needs is set
		// here.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 300 * 1000; // 5 minutes in miliseconds
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.WEIGHT_CAP;
		// The amount is half the weight cap of a level two above levelEquiv.
		actionEffectProps.eot.effectAmnt = GameValues.getWeightCap(levelEquiv+2) * 0.5f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "UNBURDEN";
		// All three bonus flags are set, so both the amount and the duration may differ in the
		// modified description.
		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		formulaProps = new FormulaProps( 
				new GriphonsPaw(), 1, new FishLiver(), 1);
	}	

	/**
	 * Reads the base values from actionEffectProps and the modified ones from stdMod(status). Each
	 * pair is printed as "modified (base)".
	 */
	public String getDescription(EntityStatus status) {
			ActionEffectProps modProps = stdMod(status);
			float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
			float modEffectAmnt = modProps.eot.effectAmnt;
			float baseDuration = actionEffectProps.eot.duration;
			float modDuration = modProps.eot.duration;
			String fullDesc = "INCREASES MAX WEIGHT CAPACITY BY " + GUIUtil.formatNum(modEffectAmnt, 1) 
					+ " " + "(" + GUIUtil.formatNum(baseEffectAmnt, 1) + ")"
					+ " FOR " + modDuration/1000 + "y" + " " + "(" + baseDuration/1000 + "y" + ")" + ".";
			return fullDesc;
	}

}
