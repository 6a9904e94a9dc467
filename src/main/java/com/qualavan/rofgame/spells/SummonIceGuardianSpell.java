/*
 * Plugs a rank 3 sorcery summon into BaseSummonSpell. It sets the summonAction duration to 15000
 * and creates a new SummonedIceGuardian on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedIceGuardian;

public class SummonIceGuardianSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'i';
		
		name = "SUMMON ICE GUARDIAN";
		desc = "ICE GUARDIAN";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedIceGuardian();
	}

}
