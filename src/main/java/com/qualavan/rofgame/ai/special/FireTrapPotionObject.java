/*
 * Trap potion that, on explode, throws twenty fire-burst particles upward from its position and
 * damages nearby creatures. When its contents are taken it deactivates and returns one inventory
 * item built from a new FireTrapPotion.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.particle.FireBurst;
import com.qualavan.rofgame.potions.FireTrapPotion;

import java.util.ArrayList;

public class FireTrapPotionObject extends TrapPotionObject {
	

	public FireTrapPotionObject() {
		this.potionModelName = "yellowpotion";
	}
	

	@Override
	public void explode() {
		state = EXPLODING;
		
		for (int i = 0; i < 20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.h += 0;
			Vector3D randVector = new Vector3D();
			ROFUtil.randDirVector(randVector);
			// Flipping a negative z keeps every burst in the upper half of directions, so none
			// point below the trap.
			if (randVector.z < 0) {
				randVector.z *= -1;
			}
			randVector.normalize();
			FireBurst sparkle = new FireBurst(sparklePos, randVector);
			gameEnv.addParticle(sparkle);
		}
		
		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			ActionObject obj = gameEnv.getObject(i);
			// Only type-1 objects are cast to Creature, and only those for which isType(0) holds
			// are hurt; Flower and GateStone return false there, so they are skipped.
			if (obj.getType() == 1) {
				Creature cre = (Creature) obj;
				if (!cre.isType(0)) {
					continue;
				}
				// Squared distance is compared, so 36 means a radius of 6: a creature 5 away (25)
				// is hit, one 7 away (49) is not.
				float dist = pos.calcDistanceSqr(obj.getPosition());
				if (dist < 36.0f) {
					DirectEffect def = new DirectEffect();
					def.sourceId = id;
					def.type = 2;
					def.amount = amount;
					cre.takeDmg(def, false, false, false, pos);
					
				}
				
			} 
		
		}
		gameEnv.playSound("fireball", pos);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		active = false;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		items.add(new InventoryItem(new FireTrapPotion().create(0, false)));
				
		
		
		return items;
	}
	

}
