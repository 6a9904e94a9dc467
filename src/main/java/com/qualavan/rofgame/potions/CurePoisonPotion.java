/*
 * Defines a healer-sphere potion that removes the drinker's active poison effects, but only those
 * whose strength does not exceed maxCure. Stronger poisons stay active. After the removal it plays
 * its sound and recalculates attributes.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActiveEOT;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.PoisonGland;

import java.util.ArrayList;

public class CurePoisonPotion extends BasePotion {
	/**
	 * Holds the strongest poison effectAmnt this potion can cure. It is set in init from the
	 * poison damage four levels above levelEquiv and is not recomputed later.
	 */
	float maxCure;
	
	@Override
	protected void init() {
		alcSphere = HEALER_SPHERE;
		actionProps.modIcon1 = 'k';
		actionProps.modIcon2 = 'o';
		maxCure = GameValues.getCrePoisonDMG(levelEquiv+4);
		setLevelIcon();
		name = "CURE POISON";
		desc = "CURES ALMOST ANY POISON.";
		formulaProps = new FormulaProps(
				new PoisonGland(), 1, new DragonsBeard(), 1);
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, 
			Vector3D dir, Entity self) {
		// Matches are collected first and removed in one call afterwards, so the index loop over
		// status.eotList never sees the list shrink beneath it.
		ArrayList<ActiveEOT> eotList = new ArrayList<ActiveEOT>();
		int s = status.eotList.size();
		for ( int i = 0; i<s; i++ ) {
			ActiveEOT aeot = status.eotList.get(i);
			EffectOverTime eot = aeot.eot;
			// Only POISONED effects no stronger than maxCure are removed.
			if ( eot.eotType == EffectOverTime.POISONED && eot.effectAmnt <= maxCure ) {
				eotList.add(aeot);
			}
		}
		
		env.playSound(actionEffectProps.getSoundName(), pos);
		status.eotList.removeAll(eotList);
		// Recalculates attributes so stats stop reflecting the poisons that were just removed.
		status.recalcAttribs();
	}
}
