/*
 * Sets up a rank 3 necromancy seeking spell that launches a TeleportEffect and summons a
 * SummonedGhost through its own SummonAction. init builds the props, the summon settings and the
 * whole description once. Each cast adds the teleport effect and a sparkle emitter at the start
 * position, then summons with the player as summoner. Any creatures that summoner already had are
 * unsummoned first.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.SummonedGhost;
import com.qualavan.rofgame.effects.TeleportEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.NetherSparkleEmitter;
import com.qualavan.rofgame.playergui.GUIUtil;

public class NethergateSpell extends BaseSpell {
	/**
	 * There is one SummonAction per spell instance, so the level and duration set in init apply to
	 * every cast.
	 */
	SummonAction summonAction = new SummonAction();
	int numCreatures = 1;
	
	@Override
	protected void init() {
		rank = 3;
		spellSphere = NECROMANCY_SPHERE;
		actionProps = new ActionProps();

		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = 25;
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'Ì';

		actionProps.chargeTime = 1000;
		actionProps.coolDownTime = 0;

		actionProps.manaCost = GameValues.getPowerSpellMana(level);
		actionProps.range = 40;
		actionEffectProps = new ActionEffectProps();

		actionEffectProps.def1.amount = GameValues.getRangeSpellDMG(level);
		actionEffectProps.seeking = true;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 6;
		actionEffectProps.soundId = 0;

		name = "NETHERGATE";
		desc = "ALLOWS YOU TO USE THE NETHER TO TELEPORT A SHORT DISTANCE. SOMETHING MAY FOLLOW YOU OUT.";
		
		// Math.max keeps the summon level at 1 or above, so a level 0 spell still summons at level
		// 1.
		summonAction.level = Math.max(level, 1);
		summonAction.duration = 30000;
		
		// The text is built from the values as they stand here, so later changes to cooldown, mana
		// or range do not show. A cooldown of 0 prints as 0.0, and the range is truncated to an
		// int.
		desc += " \n \n " + "COOLDOWN: "
				+ GUIUtil.formatNum(actionProps.coolDownTime / 1000f, 1) + 'y' + " \n "
				+ "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "
				+ "RANGE: " + (int) actionProps.range + 'x' + " \n ";
	}

	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		env.addObject(new TeleportEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		env.addParticle(new NetherSparkleEmitter(pos, 3000));
		
		// The summoner is env.getPlayer() rather than the object behind sourceId. Passing true
		// removes that summoner's earlier creatures before the ghost is added.
		summonAction.generateSelfEffect(env, new SummonedGhost(), status, sourceId, pos, dir, env.getPlayer(), true);
	}
}
