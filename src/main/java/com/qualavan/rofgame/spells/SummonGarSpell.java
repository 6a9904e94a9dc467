/*
 * Plugs a gar into BaseSummonSpell: it sets the icon letter and names, and creates a new
 * SummonedGar on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedGar;

public class SummonGarSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'i';
		
		name = "SUMMON GAR";
		desc = "GAR";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedGar();
	}
}
