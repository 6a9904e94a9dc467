/*
 * Gives BaseMailleSpell its shock variant: an icon letter, DirectEffect.LIT as the
 * effect-over-time attribute, and the names.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

public class StormMailleSpell extends BaseMailleSpell {

	@Override
	public void setMailleValues() {
		actionProps.modIcon1 = 'l';
		actionEffectProps.eot.attributeType = DirectEffect.LIT;
		name = "STORM MAILLE";
		dmgTypeName = "SHOCK";
		desc = "";
	
	}

}
