/*
 * Turns the closest type-5 creature near the caster into a zombie owned by that caster. It first
 * unsummons the caster's earlier type-3 summons, then finds the nearest candidate, deactivates it
 * and adds its zombie plus a summon effect to the environment.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class CreateZombieAction {
	
	public int duration = 2000;
	public int level = 1;
	WorldVector3D tmpWorldVector = new WorldVector3D();

	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
		
		//Just before summon, remove any other zombie that the summoner previously had summoned
		int objCount = env.getObjectCount();
		for (int i=0;i<objCount;i++) {
			ActionObject obj = env.getObject(i);
			if (obj.getType() == 1 ){
				Creature cre = (Creature)obj;
				if (cre.isType(3)) {
					SummonedCreature sumCre = (SummonedCreature)cre;
					// Ownership is matched on self.getId(), not sourceId, and this pass runs even
					// when no corpse is found later, so the old zombie is gone either way.
					if (sumCre.getSummonerId() == self.getId()) {
						sumCre.unsummon();
					}
				}
			}
		}
				
		//Find nearest corpse
		int creId = 0;
		boolean creFound = false;
		// Acts as both search radius and running minimum: only corpses strictly closer than 20
		// count, and a later one must be strictly nearer to win, e.g. distances 12 then 8 pick the
		// second, while 12 then 12 keep the first.
		float creMinDist = 20;
		objCount = env.getObjectCount();
		for (int i=0;i<objCount;i++) {
			ActionObject obj = env.getObject(i);
			if (obj.getType() == 1 ){
				Creature cre = (Creature)obj;
				if (cre.isType(5)) {
					float dist = cre.getPosition().calcDistance(self.getPosition());
					if (dist < creMinDist) {
						creFound = true;
						creId = cre.getId();
						creMinDist = dist;
					}
				}
			}
		}	
		
		ROFCreature cre;
		if (creFound) { 
			cre = (ROFCreature)env.getObjectById(creId);
			if (cre != null) {
				// The corpse is deactivated before getZombie is checked, so it disappears even
				// when no zombie is returned.
				cre.deactivate();
				SummonedCreature sumCre = cre.getZombie(); 
				if (sumCre != null) {
					sumCre.summon(cre.getPosition(), self.getId(), duration, level);
					env.addObject(sumCre);	
					SummonEffect summonEffect = new SummonEffect(sumCre.getPosition());
					env.addObject(summonEffect);
				}
			}
			
		}
	}			

}
