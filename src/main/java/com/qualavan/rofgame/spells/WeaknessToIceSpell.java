/*
 * Gives BaseWeaknessSpell its ice variant: the effect-over-time targets AttributeEnum.ICE_RESIST,
 * with a matching icon letter and text.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToIceSpell extends BaseWeaknessSpell {
	protected void setWeaknessSpellValues() {
		actionProps.modIcon1 = 'i';
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		name = "WEAKNESS TO ICE";
		desc = "REDUCES ENEMY RESISTANCE TO ICE";
	}
}
