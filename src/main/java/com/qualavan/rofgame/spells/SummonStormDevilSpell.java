/*
 * Plugs a rank 3 sorcery summon into BaseSummonSpell. It sets the summonAction duration to 15000
 * and creates a new SummonedStormDevil on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedStormDevil;

public class SummonStormDevilSpell  extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'l';
		
		name = "SUMMON STORM DEVIL";
		desc = "STORM DEVIL";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedStormDevil();
	}

}
