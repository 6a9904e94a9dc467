/*
 * Buff potions that raise a stat for a time that grows with rank. The base duration and buff
 * fields come from init, the subclass sets the amount, and the result is then scaled down. The
 * description follows the same modified-versus-base pattern as the other potion families.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseFortifyPotion extends BasePotion {
	
	@Override
	protected void init() {
		
		alcSphere = HEALER_SPHERE;
		
		setLevelIcon();
				
		actionProps.modIcon2 = 'v';
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// Duration in milliseconds grows 5 seconds per level equivalent; rank 2 gives level 9 and
		// (300+45)*1000 = 345000.
		actionEffectProps.eot.duration = (300+levelEquiv*5) * 1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		setFortifyPotionValues();
		
		// Scales whatever amount the subclass set to a quarter, so a subclass value of 8 ends up
		// as 2; this must stay after setFortifyPotionValues.
		actionEffectProps.eot.effectAmnt *= .25f;
		
		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		
		float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;
		
		// Unlike the other families, the duration is printed as a raw float, so 345000 ms shows as
		// "345.0".
		String fullDesc = 
				desc+
				" IS INCREASED BY "+GUIUtil.formatNum(modEffectAmnt, 1)+
				" ("+ GUIUtil.formatNum(baseEffectAmnt, 1)+")"+
				" FOR "+(modDuration / 1000f) + 'y'+ " (" +(baseDuration / 1000f)+'y'+")"+
				".";
		
		return fullDesc;
	}
	
	protected abstract void setFortifyPotionValues();

}
