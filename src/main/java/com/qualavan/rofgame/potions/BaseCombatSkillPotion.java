/*
 * Buff potions that raise a combat skill for a while. Each starts from a one-cycle buff effect
 * with a base amount of 4 and tagged as a potion source, then lets the subclass set its own
 * values. The description shows the perk-boosted figures from stdMod, with the unmodified base
 * figures in brackets.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseCombatSkillPotion extends BasePotion {
	
	/**
	 * Combat skill potions start at rank 1, so create clamps any rank 0 request up to 1.
	 */
	public BaseCombatSkillPotion() {
		minRank = 1;
	}
	
	@Override
	protected void init() {
		
		setLevelIcon();
				
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.effectAmnt = 4f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		
		// Runs after the defaults above, so a subclass may overwrite the amount of 4 and must
		// supply any duration itself, since init sets none.
		setCombatSkillPotionValues();
		
		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		
		valueMod = 1.8f;
		
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		
		float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;
		
		// The amounts are cut to int, so a 10% healer bonus on 4 gives 4.4 and reads "+4 (4)",
		// while 25% gives "+5 (4)".
		String fullDesc = 
				desc+
				" +"+(int)modEffectAmnt+" ("+ (int)baseEffectAmnt+")"+
				" FOR "+GUIUtil.formatNum(modDuration / 1000f, 1) + 'y'+ " ("+GUIUtil.formatNum(baseDuration / 1000f, 1)+'y'+")"+
				".";
		
		return fullDesc;
	}
	
	protected abstract void setCombatSkillPotionValues();

}
