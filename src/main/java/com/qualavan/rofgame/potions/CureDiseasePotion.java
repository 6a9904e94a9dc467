/*
 * Defines a healer-sphere potion that, on use, removes every active effect of DISEASE type from
 * the drinker, plays its sound and recalculates attributes. Effects of any other type are left
 * untouched.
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
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.DeerHeart;

import java.util.ArrayList;

public class CureDiseasePotion extends BasePotion {
	@Override
	protected void init() {
		alcSphere = HEALER_SPHERE;
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'o';
		setLevelIcon();
		name = "CURE DISEASE";
		desc = "CURES ALL DISEASES.";
		formulaProps = new FormulaProps(
				new DeerHeart(), 1, new BladderWort(), 1);
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, 
			Vector3D dir, Entity self) {
		// Matches are gathered into a separate list first, so that no element is removed from
		// status.eotList while the index loop still walks it.
		ArrayList<ActiveEOT> eotList = new ArrayList<ActiveEOT>();
		int s = status.eotList.size();
		for ( int i = 0; i<s; i++ ) {
			ActiveEOT aeot = status.eotList.get(i);
			EffectOverTime eot = aeot.eot;
			if ( eot.eotType == EffectOverTime.DISEASE ) {
				eotList.add(aeot);
			}
		}
		
		// The sound plays even when no disease was found. In that case removeAll changes nothing.
		env.playSound(actionEffectProps.getSoundName(), pos);
		status.eotList.removeAll(eotList);
		// Attributes are recalculated after removal so that derived values no longer include the
		// removed effects.
		status.recalcAttribs();
	}
}
