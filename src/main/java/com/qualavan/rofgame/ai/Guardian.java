/*
 * Defines a level 8 ice sword enemy. Its health and defense are replaced with values from the
 * game's level tables after the shared status setup runs.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;

public class Guardian extends BaseEnemy
{
	public Guardian()
	{
		this.name = "ICE GUARDIAN";
		this.level = 8;
		
		GuardianAnim.setDimensions(this);
		GuardianAnim.setAnim(this);
		
		setModel(GuardianAnim.MODEL, GuardianAnim.ICE_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.ICE_SWORD_TEX);
		
		// Kills of this creature by headshot are not reported.
		notifyOfHeadshotKill = false;
	}
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new CreIceSword().create(level), null);
	}
	@Override
	protected void initializeStatus()
	{
		// Runs first, so the health and defense set below are the base values that stay in place.
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, 1f * GameValues.getCreHP(level));
		// Reads status.level here, while the health line above reads the level field.
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 1f * GameValues.getTotalDefRating(status.level));
	}
	@Override
	protected void onDeath(Player player)
	{
	}
}
