package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

/**
 * Maille spell using damage type 2, as the fire spells do.
 */
public class FireMailleSpell extends BaseMailleSpell {

	@Override
	public void setMailleValues() {
		
		actionProps.modIcon1 = 'j' ;
		actionEffectProps.eot.attributeType = DirectEffect.FIRE;
		
		name = "FIRE MAILLE";
		dmgTypeName = "FIRE";
		// Empty here; the base class builds the text itself, without reading dmgTypeName.
		desc = "";
	}
	

}
