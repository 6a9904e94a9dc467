/*
 * Defines a level 8 sword enemy built like the ice guardian. It has the same dimensions,
 * animations, ice sword weapon and status setup, and differs only in name, skin and sword texture.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;

//INFO This enemy uses the guardian model
public class Knight extends BaseEnemy
{
	public Knight()
	{
		this.name = "CLOCKWORK KNIGHT";
		this.level = 8;
		
		GuardianAnim.setDimensions(this);
		GuardianAnim.setAnim(this);
		
		setModel(GuardianAnim.MODEL, GuardianAnim.KNIGHT_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.SWORD_TEX);
		
		// As with the guardian, headshot kills are not reported.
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
		// Runs first, so the level-table health and defense set below are the values that remain.
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, 1f * GameValues.getCreHP(level));
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 1f * GameValues.getTotalDefRating(status.level));
	}
	@Override
	protected void onDeath(Player player)
	{
	}
}
