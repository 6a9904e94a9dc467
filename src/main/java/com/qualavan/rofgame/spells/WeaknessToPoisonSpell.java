/*
 * Gives BaseWeaknessSpell its poison variant: the effect-over-time targets
 * AttributeEnum.POISON_RESIST, with a matching icon letter and text.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToPoisonSpell extends BaseWeaknessSpell {
	protected void setWeaknessSpellValues() {
		actionProps.modIcon1 = 'k';
		actionEffectProps.eot.attributeType = AttributeEnum.POISON_RESIST;
		name = "WEAKNESS TO POISON";
		desc = "REDUCES ENEMY RESISTANCE TO POISON";
	}
}
