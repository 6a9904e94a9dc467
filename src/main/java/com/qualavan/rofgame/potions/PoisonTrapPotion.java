/*
 * Defines a poisoner-sphere potion, available from rank 1, that places a poison trap at the user's
 * feet. The trap is limited by the same count of existing objects that FireTrapPotion uses. The
 * static timing fields give the damage window used in the description, and getAmount supplies the
 * per-cycle poison damage from the caster's level and poisoner perk.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.PoisonTrapPotionObject;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;

public class PoisonTrapPotion extends BasePotion {
	
	/**
	 * The derived fields below are computed once, in declaration order, when the class loads:
	 * 2000*5 = 10000 ms, which is 10 seconds. Changing poisonCycleDuration or poisonCycles
	 * afterwards does not update poisonDuration or poisonDurationSeconds.
	 */
	public static int poisonCycleDuration = 2000;
	public static int poisonCycles = 5;
	public static int poisonDuration = poisonCycleDuration*poisonCycles;
	public static int poisonDurationSeconds = poisonDuration/1000;
	
	public PoisonTrapPotion() {
		minRank = 1;
		alcSphere = POISONER_SPHERE;
	}
	
	@Override
	protected void init() {
		setLevelIcon();
		actionProps.icon = 18;
		actionProps.modIcon1 = '\u00dd';
		actionProps.modIcon2 = 'k';
		actionEffectProps.soundId = 9;
		name = "POISON TRAP";
		formulaProps = new FormulaProps(
				new PoisonGland(), 1,
				new SaltStone(), 1);
	}
	
	
	/**
	 * Returns the per-cycle poison damage for the caster's level, multiplied by 1 plus the
	 * poisoner bonus percentage when includeMods is set.
	 */
	private static float getAmount(EntityStatus casterStatus,
			boolean includeMods) {
		float mod = 1f + casterStatus.perkman.getPoisonerBonus()/100f;
		float value = GameValues.getCrePoisonDMG(casterStatus.level);
		if ( includeMods ) {
			return value*mod;
		} else {
			return value;
		}
	}
	
	@Override
	public String getDescription(EntityStatus casterStatus) {
		// Shows the total over all cycles. For example, a per-cycle amount of 4 gives 4*5 = 20
		// points over 10 seconds. The text is also stored in desc.
		desc = "CREATE A POISON TRAP THAT "
		+ "DEALS "+GUIUtil.formatNum(getAmount(casterStatus,true)*poisonCycles,1)+
		" ("+GUIUtil.formatNum(getAmount(casterStatus,false)*poisonCycles,1)+")"+
		" POINTS OF DAMAGE OVER "+poisonDurationSeconds+'y'+".";
		
		return desc;
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, 
			Vector3D dir, Entity self) {
		// The position is copied so that pos is left unchanged, and the trap is dropped to terrain
		// height.
		WorldVector3D trapPos = new WorldVector3D();
		trapPos.setTo(pos);
		trapPos.h = env.getTerrainHeight(pos.wux, pos.wuy);
		
		int trapCount = 0;
		int s = env.getObjectCount();
		for ( int i = 0; i<s; i++ ) {
			ActionObject o = env.getObject(i);
			if ( o.getType() == 1 ) {
				Creature cre = (Creature)o;
				if ( cre.isType(7) ) {
					trapCount++;
				}
			}
		}
		
		// A trap is created only while fewer than three matching objects exist; traps placed by
		// FireTrapPotion count toward this limit too.
		if ( trapCount < 3 ) {
			PoisonTrapPotionObject trap = new PoisonTrapPotionObject();
			// The trap receives the per-cycle amount, not the multiplied total shown in the
			// description.
			trap.create(trapPos, env, getAmount(status,true));
			env.addObject(trap);
			
			env.playSound(actionEffectProps.getSoundName(), pos);
		} else {
			// give back the potion that was used up
			this.quantity++;
			env.getPlayer().addMessage("TOO MANY ACTIVE TRAPS");
		}
	}
}
