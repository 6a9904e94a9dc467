/*
 * Gives BaseWeaknessSpell its fire variant: the effect-over-time targets
 * AttributeEnum.FIRE_RESIST, with a matching icon letter and text.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToFireSpell extends BaseWeaknessSpell {
	protected void setWeaknessSpellValues() {
		actionProps.modIcon1 = 'j';
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		name = "WEAKNESS TO FIRE";
		desc = "REDUCES ENEMY RESISTANCE TO FIRE";
	}
}
