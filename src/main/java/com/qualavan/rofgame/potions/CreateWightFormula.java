/*
 * Defines a poisoner-sphere formula that consumes one human corpse and reports its own formula
 * category in addition to those of its base class. createWight places a summoned wight owned by
 * the player at a spawn point read from the game environment.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ai.SummonedWight;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.playergui.GUIUtil;

public class CreateWightFormula extends BasePotion {
	public CreateWightFormula() {
		alcSphere = POISONER_SPHERE;
	}
	
	@Override
	protected void init() {
		actionProps.modIcon1 = 'k';
		setLevelIcon();
		name = "CREATE WIGHT";
		desc = "TURNS A HUMAN CORPSE INTO AN UNSPEAKABLE HORROR.";
		formulaProps = new FormulaProps(new HumanCorpse(), 1);
	}
	
	@Override
	public boolean isCategory(int cat) {
		if ( cat == CREATE_WIGHT_FORMULA_CAT ) return true;
		return super.isCategory(cat);
	}
	
	
	/**
	 * Reads the spawn point from the world info keys wightSpawnWux and wightSpawnWuy, which must
	 * hold Integer values or the cast throws. It then sets the height to the terrain at that point
	 * so the wight stands on the ground.
	 */
	public void createWight(GameEnvironment env) {
		SummonedWight o = new SummonedWight();
		WorldVector3D pos = new WorldVector3D();
		pos.wux = (Integer)env.getWorldInfo("wightSpawnWux");
		pos.wuy = (Integer)env.getWorldInfo("wightSpawnWuy");
		pos.h = env.getTerrainHeight(pos.wux, pos.wuy);
		o.summon(pos, env.getPlayer().getId(), Integer.MAX_VALUE, 
				16);
		env.addObject(o);
	}
	
	@Override
	public String getDisplayName() {
		// Builds the shown name from a fixed prefix, the formatted levelEquiv, a marker character
		// and the potion name.
		return "t"+GUIUtil.formatLevel(levelEquiv)+'\u00cc'+" "+name;
	}
}
