/*
 * Plugs a rank 3 sorcery fire imp summon into BaseSummonSpell. It sets the summonAction duration
 * to 15000 and creates a new SummonedImp on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedImp;

public class SummonImpSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'j';
		
		name = "SUMMON FIRE IMP";
		desc = "FIRE IMP";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedImp();
	}

}
