/*
 * Restore potions that add a one-time amount through def1 instead of an over-time effect. The
 * amount is a level-based share of the HP from GameValues, and the healer perk scales it through
 * def1Bonus in stdMod.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseRestorePotion extends BasePotion {
	
	public BaseRestorePotion() {
		
	}
	
	@Override
	protected void init() {
		
		alcSphere = HEALER_SPHERE;
		
		// Computed before the subclass hook, so a subclass can rescale or replace it.
		actionEffectProps.def1.amount = GameValues.getHP(levelEquiv) * GameValues.getPotionRestorePct(levelEquiv)/100f;
		
		setLevelIcon();
		
		healerBonus = true;
		def1Bonus = true;
		
		setRestorePotionValues();
		
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		
		float baseEffectAmnt = actionEffectProps.def1.amount;
		float modEffectAmnt = modProps.def1.amount;
		
		String fullDesc = desc+ " RESTORED BY " + GUIUtil.formatNum(modEffectAmnt, 1) + " ("+GUIUtil.formatNum(baseEffectAmnt, 1)+")" + " POINTS.";
		
		return fullDesc;
	}
	
	protected abstract void setRestorePotionValues();

}
