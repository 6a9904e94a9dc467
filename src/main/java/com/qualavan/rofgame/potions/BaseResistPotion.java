/*
 * Resistance buff potions that add a percentage for a fixed time. The amount grows with level,
 * init fills the shared buff fields, and the subclass hook runs last to set its specific values.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseResistPotion extends BasePotion {
	
	public BaseResistPotion() {
		
	}
	
	@Override
	protected void init() {
		
		alcSphere = HEALER_SPHERE;
		
		setLevelIcon();
				
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// A fixed 300000 ms, shown as "300.0" before any perk scaling.
		actionEffectProps.eot.duration = 300000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		// Rank 1 gives level 5, so the amount is 20*(1+5/32) = 23.125, displayed as "+23.1%".
		actionEffectProps.eot.effectAmnt = 20*(1f+levelEquiv/32f);
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		healerBonus = true;
		eotEffectAmntBonus = true;
		eotDurationBonus = true;
		
		// Set before the subclass hook, so a subclass can still change the value multiplier.
		valueMod = 1.5f;
		
		setResistPotionValues();
		
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		
		float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;
		
		String fullDesc = 
				desc+
				" "+"+"+GUIUtil.formatNum(modEffectAmnt, 1)+"% (+"+GUIUtil.formatNum(baseEffectAmnt, 1)+"%)"+
				" FOR "+GUIUtil.formatNum(modDuration / 1000f, 1) + 'y'+ " ("+GUIUtil.formatNum(baseDuration / 1000f, 1)+'y'+")"+
				".";
		
		return fullDesc;
	}
	
	protected abstract void setResistPotionValues();

}
