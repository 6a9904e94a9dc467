/*
 * Plugs a bear into BaseSummonSpell: it sets the icon letter and names, and creates a new
 * SummonedBear on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedBear;

public class SummonBearSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'u';
		
		name = "SUMMON BEAR";
		desc = "BEAR";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedBear();
	}
}
