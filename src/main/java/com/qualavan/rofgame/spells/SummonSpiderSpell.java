/*
 * Plugs a rank 2 sorcery summon into BaseSummonSpell. It sets the icon letter and names, and
 * creates a new SummonedSpider on each request.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSpider;

public class SummonSpiderSpell extends BaseSummonSpell {

	@Override
	public void setSpellValues() {
		
		spellSphere = SORCERY_SPHERE;
		rank = 2;
		
		actionProps.modIcon1 = 'k';
		
		name = "SUMMON SPIDER";
		desc = "SPIDER";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedSpider();
	}
}
