/*
 * A cold touch spell that sets only its icon, damage type, sound and text on BasePowerSpell's
 * defaults.
 */
package com.qualavan.rofgame.spells;

public class ChillingTouchSpell extends BasePowerSpell {

	

	@Override
	protected void setPowerSpellValues() {
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'i' ;
		actionEffectProps.def1.type = 3;
		actionEffectProps.soundId = 2;
		name = "CHILLING TOUCH";
		desc = "TOUCH ENEMY TO DELIVER A POWERFUL BLAST OF COLD.";
		
	}

}
