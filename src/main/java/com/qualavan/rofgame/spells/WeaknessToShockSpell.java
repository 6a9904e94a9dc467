/*
 * Supplies the shock variant's values to the base weakness spell: the 'l' icon character,
 * LIT_RESIST as the attribute type of its eot effect, and the display name and description.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToShockSpell extends BaseWeaknessSpell {
	@Override
	protected void setWeaknessSpellValues() {
		actionProps.modIcon1 = 'l';
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		name = "WEAKNESS TO SHOCK";
		desc = "REDUCES ENEMY RESISTANCE TO ELECTRIC ATTACKS";

	}
}
