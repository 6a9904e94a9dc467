/*
 * Plugs a hellhound into BaseSummonSpell: it sets the icon letter and names, and creates a new
 * SummonedHellhound on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedHellhound;

public class SummonHellhoundSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'j';
		
		name = "SUMMON HELLHOUND";
		desc = "HELLHOUND";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedHellhound();
	}

}
