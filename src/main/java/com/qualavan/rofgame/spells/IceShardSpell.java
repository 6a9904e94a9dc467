/*
 * Fills in BaseRangeSpell for a sorcery projectile. getEffect returns a new IceShardEffect on each
 * call, and the spell sets damage type 3 and sound 2.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.effects.IceShardEffect;
import com.qualavan.rofgame.effects.RangedEffect;

public class IceShardSpell extends BaseRangeSpell {

	@Override
	protected RangedEffect getEffect() {
		return new IceShardEffect();
	}

	@Override
	protected void setRangedSpellValues() {
		spellSphere = SORCERY_SPHERE;
		
		actionProps.modIcon1 = 'i';
		actionEffectProps.def1.type = 3;
		actionEffectProps.soundId = 2;
		name = "ICE SHARD";
		desc = "SHOOT A SMALL ICE SHARD AT AN ENEMY.";
	}
}
