/*
 * Defines an incorporeal, water-breathing ghost enemy that can go to a water depth of 100 and
 * always draws as transparent. Its status starts from the level defaults. Health is then cut to
 * 40% of the standard creature value, physical and poison resistance are set to 100, ice
 * resistance is raised and lightning resistance is lowered.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class Drowned extends BaseEnemy {

	public Drowned() {
		name = "DROWNED";
		level = 15;
		
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		setModel(GhostAnim.MODEL, GhostAnim.GHOST_SKIN);
		scaleCreature(0.8f);

		maxWaterDepth = 100f;
		
		isIncorporeal = true;
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new GhostClaw().create(level), null);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.4f);
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20);
		status.isWaterBreathing = true;
	}
	
	protected void onDeath(Player player) {

	}
	
	public boolean isTransparent() {
		return true;
	}
}
