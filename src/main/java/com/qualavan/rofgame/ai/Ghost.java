/*
 * A level 10 incorporeal ghost that fights with a ghost claw, always renders transparent and
 * breathes in both air and water. Its maximum health is half the standard creature health for its
 * level. Its physical, poison and drain resistances are 100, ice resistance is 10 and fire
 * resistance is -20. Its death handler is empty, so nothing happens on death.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class Ghost extends BaseEnemy {

	public Ghost() {
		name = "GHOST";
		level = 10;
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		setModel(GhostAnim.MODEL,GhostAnim.GHOST_SKIN);
		scaleCreature(0.8f);
		isIncorporeal = true;
	}
	
	@Override
	protected void createWeapons() {
		basicCreateWeapons(new GhostClaw().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Half of the standard creature health for level 10, replacing the default from
		// basicInitializeStatus.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.5f);
		// With physical resistance at 100, damage must come from other elements such as fire,
		// where its -20 makes it take extra.
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
	
	/**
	 * Empty override: the base class onDeath is not called, so killing a ghost runs no death
	 * handling here.
	 */
	@Override
	protected void onDeath(Player player) {
		
	}
	
	@Override
	public boolean isTransparent()
	{
		return true;
	}
}
