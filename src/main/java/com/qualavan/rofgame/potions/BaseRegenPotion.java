/*
 * Regeneration buff potions whose effect amount is a rate, shown as a multiplier, and whose
 * duration grows with level. init sets the shared buff values, and the subclass hook runs last so
 * it can override any of them.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseRegenPotion extends BasePotion {
	
	public BaseRegenPotion() {
		
	}
	
	@Override
	protected void init() {
		
		alcSphere = HEALER_SPHERE;
		
		setLevelIcon();
				
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		
		// Rank 3 gives level 13, so 250000*(1+13/32) = 351562.5, cut to 351562 ms.
		actionEffectProps.eot.duration = (int)(250000 * (1f+levelEquiv/32f));		
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		// Stored in hundredths, so 150 is shown as "1.5X" in getDescription.
		actionEffectProps.eot.effectAmnt = 150;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		healerBonus = true;
		eotEffectAmntBonus = true;
		eotDurationBonus = true;
		
		// Called after the bonus flags and defaults, so a subclass may replace any of them.
		setRegenPotionValues();
		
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
				" "+GUIUtil.formatNum(modEffectAmnt/100f, 1)+"X ("+GUIUtil.formatNum(baseEffectAmnt/100f, 1)+"X)"+
				" FOR "+GUIUtil.formatNum(modDuration / 1000f, 1) + 'y'+ " ("+GUIUtil.formatNum(baseDuration / 1000f, 1)+'y'+")"+
				".";
		
		return fullDesc;
	}
	
	protected abstract void setRegenPotionValues();

}
