/*
 * Gives BaseMailleSpell its ice variant: an icon letter, DirectEffect.ICE as the effect-over-time
 * attribute, and the names.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

public class IceMailleSpell extends BaseMailleSpell {

	@Override
	public void setMailleValues() {
		actionProps.modIcon1 = 'i';
		actionEffectProps.eot.attributeType = DirectEffect.ICE;
		name = "ICE MAILLE";
		dmgTypeName = "ICE";
		desc = "";
	}

}
