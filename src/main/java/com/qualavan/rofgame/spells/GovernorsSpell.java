/*
 * Sets up a seeking spell whose mana and damage come from GameValues at the spell's level. Each
 * cast launches either a FireballEffect or an IceShardEffect at the target, picked at random.
 * Before creating the effect, the cast rewrites def1.type on the same shared actionEffectProps
 * that init filled.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FireballEffect;
import com.qualavan.rofgame.effects.IceShardEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

public class GovernorsSpell extends BaseSpell {
	@Override
	protected void init() {
		actionProps = new ActionProps();

		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = 23;
		actionProps.modIcon1 = 'j';
		actionProps.chargeTime = 20000;

		actionProps.manaCost = GameValues.getRangeSpellMana(level);
		actionProps.range = 200;

		actionEffectProps = new ActionEffectProps();

		actionEffectProps.def1.type = 2;
		actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level);

		actionEffectProps.seeking = true;
		// maxRange is copied from range only once, in init, so a later change to actionProps.range
		// does not carry over.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 2;

		actionEffectProps.soundId = 1;

		name = "NA";
		desc = "NA";
	}

	// randomly fires either a fireball or an ice shard
	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, int targetId) {
		// Math.random() lies in [0,1), so pct lies in [0,100) and the 50 cutoff gives each
		// projectile a half share.
		float pct = (float) (Math.random() * 100);

		if (pct > 0 && pct <= 50) {
			// This value stays on the shared props after the cast. It holds whichever branch ran
			// last, and 3 is the same value IceShardSpell uses.
			actionEffectProps.def1.type = 2;
			
			env.addObject(new FireballEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		} else if (pct > 50 && pct <= 100) {
			actionEffectProps.def1.type = 3;
			env.addObject(new IceShardEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		}
	}

}
