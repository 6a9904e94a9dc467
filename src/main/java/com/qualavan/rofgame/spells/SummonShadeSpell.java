/*
 * Plugs a rank 1 necromancy summon into BaseSummonSpell, with two icon letters. It creates a new
 * SummonedShade on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedShade;

public class SummonShadeSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		rank = 1;
		spellSphere = NECROMANCY_SPHERE;
				
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'i';
		
		// These assignments repeat the same rank and sphere set above, so the outcome is unchanged
		// either way.
		spellSphere = NECROMANCY_SPHERE;
		rank = 1;
		
		name = "SUMMON SHADOWLING";
		desc = "SHADOWLING";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedShade();
	}
}
