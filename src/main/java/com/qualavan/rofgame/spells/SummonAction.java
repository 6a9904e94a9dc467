/*
 * Spawns a summoned creature for a summoner. It can first unsummon the creatures that summoner
 * already has, then picks a spawn point and calls summon with the stored duration and level.
 * Finally it adds the creature and a SummonEffect to the environment. The spawn point and the
 * line-of-sight endpoints are fields reused on every call, so an instance carries scratch state.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class SummonAction {
	public int duration = 500;
	public int level = 1;
	
	public void generateSelfEffect(GameEnvironment env, SummonedCreature summonedCre, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		generateSelfEffect(env, summonedCre, status, sourceId, pos, dir, self, true);
	}
	
	WorldVector3D gse_tmpwv = new WorldVector3D();
	public void generateSelfEffect(GameEnvironment env, SummonedCreature summonedCre, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self, boolean unsummonExisting) {

		// Old summons are cleared before the new creature is added to the environment, so this
		// pass can never remove the creature being summoned now.
		if (unsummonExisting) {
			//unsummon any monsters this summoner already has
			int objCount = env.getObjectCount();
			for (int i=0; i<objCount; ++i) {
				ActionObject obj = env.getObject(i);
				
				// Only type 1 objects are cast to Creature, and only those with isType(3) and not
				// isType(9) are treated as SummonedCreature.
				if (obj.getType() == 1) {
					Creature cre = (Creature) obj;
					if (cre.isType(3) && !cre.isType(9)) {
						SummonedCreature sumCre = (SummonedCreature) cre;
						if (sumCre.getSummonerId() == self.getId()) {
							sumCre.unsummon();
						}
					}
				}
			}
		}
		
		//pick spawn location: random visible spot for non-players, in front of the player otherwise
		if (self.getType() != 0) {
			boolean foundSpot = false;
			for (int i=0; i<10 && !foundSpot; ++i) {		
				gse_tmpwv.setTo(self.getPosition());
				// Each axis shifts by 10000 - random*20000, a value in (-10000, 10000]; a roll of
				// 0.25 gives +5000.
				gse_tmpwv.wux += (int) (10000 - (Math.random()*20000));
				gse_tmpwv.wuy += (int) (10000 - (Math.random()*20000));
				
				gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);
				
				// Up to ten candidates are tried, and the loop stops at the first one visible from
				// the summoner.
				if (hasLineOfSight(env, self.getPosition(), gse_tmpwv)) foundSpot = true;
			}
			
			// When none of the ten candidates is visible, the creature appears at the summoner's
			// own position.
			if (!foundSpot) gse_tmpwv.setTo(self.getPosition());
		}
		else {
			Vector3D look = new Vector3D();
			env.getPlayer().getLookDir(look);
			// The look direction is scaled by 6 before it is added, so the spot lies six
			// look-lengths ahead, with its height then snapped to the terrain.
			look.multiply(6);
			
			gse_tmpwv.setTo(self.getPosition());
			gse_tmpwv.add(look);
		
			gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);
		}
		
		summonedCre.summon(gse_tmpwv, self.getId(), duration, level);
		
		env.addObject(summonedCre);
		env.addObject(new SummonEffect(summonedCre.getPosition()));
	}
	
	WorldVector3D hlos_tmpwv1 = new WorldVector3D();
	WorldVector3D hlos_tmpwv2 = new WorldVector3D();
	CollisionResult hlos_cres = new CollisionResult();
	boolean hasLineOfSight(GameEnvironment env, WorldVector3D losSource, WorldVector3D losTarget) {
		hlos_tmpwv1.setTo(losSource);
		// Both ends are lifted by 1 in h above the given points, and the result is true only when
		// getFirstIntersect reports no collision.
		hlos_tmpwv1.h += 1;

		hlos_tmpwv2.setTo(losTarget);
		hlos_tmpwv2.h += 1;

		env.getFirstIntersect(hlos_tmpwv1, hlos_tmpwv2, hlos_cres);

		return (!hlos_cres.collision);
	}	
}
