/*
 * Defines a poisoner-sphere potion, available from rank 1, that places a fire trap at the user's
 * feet. getAmount sets the trap's damage from twice the sword damage at the caster's level plus
 * the poisoner perk, and getDescription shows that figure with and without the bonus. On use, the
 * potion counts existing objects that pass the same creature-type test that PoisonTrapPotion uses,
 * so both trap potions share one limit.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.FireTrapPotionObject;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Sulphur;
import com.qualavan.rofgame.playergui.GUIUtil;

public class FireTrapPotion extends BasePotion {
	
	public FireTrapPotion() {
		minRank = 1;
		alcSphere = POISONER_SPHERE;
	}
	
	@Override
	protected void init() {
		setLevelIcon();
		actionProps.icon = 18;
		actionProps.modIcon1 = '\u00dd';
		actionProps.modIcon2 = 'j';
		actionEffectProps.soundId = 9;
		name = "FIRE TRAP";
		formulaProps = new FormulaProps(
				new Sulphur(), 1,
				new FishLiver(), 1);
	}
	
	
	/**
	 * Returns the fire damage for the caster. For example, a sword damage of 10 gives 20 without
	 * mods, and with a poisoner bonus of 50 it gives 20*1.5 = 30.
	 */
	private static float getAmount(EntityStatus casterStatus,
			boolean includeMods) {
		float value = GameValues.getSwordDMG(casterStatus.level, 1)*2;
		float mod = 1f + casterStatus.perkman.getPoisonerBonus()/100f;
		if ( includeMods ) {
			return value*mod;
		} else {
			return value;
		}
	}
	
	@Override
	public String getDescription(EntityStatus casterStatus) {
		// Besides returning the text, it overwrites the desc field, so desc reflects the last
		// caster it was built for.
		desc = "CREATE AN INCENDIARY TRAP THAT "+
		"DEALS "+GUIUtil.formatNum(getAmount(casterStatus,true),1)+
		" ("+GUIUtil.formatNum(getAmount(casterStatus,false),1)+") "+
		" POINTS OF FIRE DAMAGE.";
		
		return desc;
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, 
			Vector3D dir, Entity self) {
		// The position is copied into a new vector so that the caller's pos is not changed, and
		// the trap is placed at terrain height.
		WorldVector3D trapPos = new WorldVector3D();
		trapPos.setTo(pos);
		trapPos.h = env.getTerrainHeight(pos.wux, pos.wuy);
		
		int trapCount = 0;
		int s = env.getObjectCount();
		// Every object in the environment is checked. The cast to Creature happens only after
		// getType() returns 1.
		for ( int i = 0; i<s; i++ ) {
			ActionObject o = env.getObject(i);
			if ( o.getType() == 1 ) {
				Creature cre = (Creature)o;
				if ( cre.isType(7) ) {
					trapCount++;
				}
			}
		}
		
		// A new trap is placed only while fewer than three matching objects exist, that is, when
		// 0, 1 or 2 are present.
		if ( trapCount < 3 ) {
			FireTrapPotionObject trap = new FireTrapPotionObject();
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
