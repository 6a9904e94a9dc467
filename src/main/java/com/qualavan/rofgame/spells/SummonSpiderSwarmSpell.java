/*
 * Plugs a swarm summon into BaseSummonSpell. The constructor sets the inherited numCreatures to
 * 10, and each request creates a new SummonedSmallSpider.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSmallSpider;

public class SummonSpiderSwarmSpell extends BaseSummonSpell {

	public SummonSpiderSwarmSpell() {
		numCreatures = 10;
	}
	
	@Override
	public void setSpellValues() {
		
		actionProps.modIcon1 = 'k';
		actionProps.modIcon2 = 'k';
		
		name = "SUMMON SPIDER SWARM";
		desc = "SPIDER SWARM";
	}
	
	@Override
	public SummonedCreature getSummonedCreature() {
		return new SummonedSmallSpider();
	}
}
