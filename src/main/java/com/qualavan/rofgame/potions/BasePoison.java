/*
 * Poisons that coat a bladed weapon rather than affect the drinker. Using one looks at either the
 * active readied item or the previously readied one, depending on a static flag on ROFPlayer, and
 * passes that item's info to the subclass's applyPoisonToWeapon. If that item cannot take poison,
 * the potion is given back and a message is shown. The int constants name poison kinds for the
 * subclasses to use.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

public abstract class BasePoison extends BasePotion {
	
	public static int NO_POISON = 0;
	public static int BASIC_POISON = 1;
	public static int WEAKNESS_TO_FIRE_POISON = 2;
	public static int WEAKNESS_TO_ICE_POISON = 3;
	public static int WEAKNESS_TO_SHOCK_POISON = 4;
	
	/**
	 * Poisons start at rank 1 and count against the poisoner perk rank in verifyItemRequirements.
	 */
	public BasePoison() {
		minRank = 1;
		alcSphere = POISONER_SPHERE;
	}
	
	@Override
	public boolean isCategory(int cat) {
		// poison category
		if (cat == POISON_CAT) 
			return true;
		// Besides POISON_CAT, a poison still keeps the formula and potion categories of
		// BasePotion.
		return super.isCategory(cat);
	}
		
	public abstract void applyPoisonToWeapon(GameItem item, EntityStatus es);	
	
	/**
	 * Fully replaces the base effect: no def1, def2 or over-time effect is applied and no sound
	 * plays.
	 */
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		
		// only weapons of category 10 can take poison
		boolean poisonApplied = false;
		// A true flag means the poison goes on the item in hand now; otherwise it goes on the item
		// readied before.
		if (ROFPlayer.applyingToPotionCurrentItem) {
			ReadiedItem ari = status.inventory.getActiveReadiedItem();
			if (ari.item != null && ari.item.info != null) {
				if (ari.item.info.isCategory(POISONABLE_BLADE_CAT)) {
					applyPoisonToWeapon(ari.item.info, status);
					poisonApplied = true;
				}
			}
		} else {
			ReadiedItem ri = status.inventory.getPrevReadiedItem();
			if (ri.item != null && ri.item.info != null) {
				if (ri.item.info.isCategory(POISONABLE_BLADE_CAT)) {
					applyPoisonToWeapon(ri.item.info, status);
					poisonApplied = true;
				}
			}
		}
		
		if (!poisonApplied) {			
			// Adds one back to quantity, so a failed use leaves the stack one larger than a plain
			// consume would.
			quantity++;	
			env.getPlayer().addMessage("MUST HAVE DAGGER IN HAND");
		}
		
	}
		
}
