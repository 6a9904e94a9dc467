/*
 * Potions that summon one creature near the user for a limited time. Using one counts the
 * creatures this entity has already summoned and, if it is under the limit, places the subclass's
 * creature six units along the player's look direction at ground height. It also adds a visual
 * effect there. The duration grows with level and the poisoner perk bonus, and the creature is one
 * level below the user.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseSummonPotion extends BasePotion {
	
	/**
	 * Shown in the description, so a subclass should set it in its values hook.
	 */
	String creName="(ERROR)";	
	
	public static int DURATION = 20000;
	
	public BaseSummonPotion() {
		minRank = 1;
	}
	
	@Override
	protected void init() {
		
		alcSphere = POISONER_SPHERE;
		
		setLevelIcon();
						
		setSummonPotionValues();
				
		valueMod = 1.5f;
		
	}
		
	private float getDuration(EntityStatus status, boolean applyMod) {
		float mod = 1f;
		if (status.perkman != null)
			mod = 1f + status.perkman.getPoisonerBonus() / 100f;
		// Rank 3 gives level 13, so 20000+13000 = 33000 ms; a poisoner bonus of 50 makes the
		// modified value 49500.
		float baseDuration = DURATION + levelEquiv*1000;
		float modDuration = baseDuration * mod;
		if (applyMod) return modDuration;
		return baseDuration;
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		int levelDiff = getCreLevelDiff(status);
		int creLevel = status.level - levelDiff;
		
		float baseDuration = getDuration(status, false);
		float modDuration = getDuration(status, true);
				
		String fullDesc = 
				"SUMMONS A LEVEL "+creLevel+" "+creName+" FOR "+GUIUtil.formatNum(modDuration / 1000f, 1) + 'y'+ " ("+GUIUtil.formatNum(baseDuration / 1000f, 1)+'y'+")"+
				".";		
		return fullDesc;
	} 
	
	private int getCreLevelDiff(EntityStatus status) {
		return 1;
	}
	
	/**
	 * A scratch position field shared across calls, so its contents are only valid within one
	 * call.
	 */
	WorldVector3D gse_tmpwv = new WorldVector3D();
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		
		// The creature is fetched before the limit check, even when it ends up unused.
		SummonedCreature summonedCre = getSummonedCreature();
				
		// count creatures (object type 1) of the summoned kind (type 9) already summoned by self
		int potionSummonedCount = 0;
		int objCount = env.getObjectCount();
		for (int i=0; i<objCount; i++) {
			ActionObject obj = env.getObject(i);
			if (obj.getType() == 1)	{
				Creature cre = (Creature)obj;
				if (cre.isType(9)) {
					SummonedCreature sumCre = (SummonedCreature)cre;
					if (sumCre.getSummonerId() == self.getId())
						potionSummonedCount++;
				}
			}
		}
		
		// Allows one potion summon at a time for each summoner.
		int maxSummons = 1;	
				
		if (potionSummonedCount < maxSummons) {		
			Vector3D look = new Vector3D();
			env.getPlayer().getLookDir(look);
			look.multiply(6f);
			gse_tmpwv.setTo(self.getPosition());
			gse_tmpwv.add(look);
			// Sets the height to the terrain at the chosen spot, so the creature lands on the
			// ground.
			gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);
			// The creature gets the summoner's id, which the count loop above matches on, so later
			// uses see it.
			summonedCre.summon(gse_tmpwv, self.getId(), (int)getDuration(status, true), status.level - getCreLevelDiff(status));
			env.addObject(summonedCre);
			
			env.addObject(new SummonEffect(summonedCre.getPosition()));				
		} else {			
			// Adds one back to quantity, so the failed use leaves the stack one larger than a
			// plain consume would.
			quantity++;	
			env.getPlayer().addMessage("TOO MANY ACTIVE SLIMES");
		}
		
	}
	
	protected abstract void setSummonPotionValues();
	public abstract SummonedCreature getSummonedCreature();

}
