/*
 * A level 8 boss on the ghost model that starts in a lurk phase, hidden at near-zero scale, and
 * wakes when the player is within 6 units. While lurking or inactive it hides its name, level and
 * health bar. Once active it keeps snowfall on, and below half health it starts a snowstorm. Also
 * below half health, once only, it switches its resistances and skin, bursts 30 snow particles and
 * becomes transparent. Its death clears both weather effects, grants an achievement and hands the
 * stone tablet to the player, while its own loot is a single gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DungeonExplorer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GhostClaw;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.StoneTablet;
import com.qualavan.rofgame.particle.SnowBurst;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.IceShardSpell;

import java.util.ArrayList;

public class ForgottenKing extends BaseEnemy {

	/**
	 * Set once health first drops below half; it guards the one-time phase change and drives
	 * isTransparent.
	 */
	boolean lowHealthEffectsActivated = false;
	
	public ForgottenKing() {
		name = "FORGOTTEN KING";
		level = 8;
		lurkActivateDistance = 6;
		hasLurkPhase = true;
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		setModel(GhostAnim.MODEL,GhostAnim.LICH_SKIN);
	}
	
	@Override
	public boolean isType(int typeCheck) {
		if (typeCheck == 1)
			return true;
		return super.isType(typeCheck);
	}
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// While lurking the model is shrunk to 0.001 so it is effectively invisible, and snowfall
		// is on but the storm is off.
		if (state == LURK)
		{
			customScale = 0.001f;
			gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "true");
			gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "false");
		}
		else if (state == LURK_ACTIVATE)
		{
			// Scale grows with animation progress through the wake-up frames; for example, with 20
			// total frames and 5 left, the scale is 1 - 5/20 = 0.75.
			int framesLeft = endFrame-curFrame;
			int totalFrames = endFrame-startFrame;
			customScale = 1.0f-(float)framesLeft / (float)totalFrames;
		}
		else
		{
			customScale = 1.0f;
			if (!dead)
			{
				gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "true");
				// Half of maximum health is the threshold; the storm flag is set again on every
				// update while below it.
				if (status.health < status.getAttrib(AttributeEnum.HEALTH_MAX) / 2f)
				{
					gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "true");
					if (lowHealthEffectsActivated == false)
					{
						// Physical resistance rises from 10 to 100, while ice and fire stay at
						// their starting values of 10 and -10.
						status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
						status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
						status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100);
						status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
						status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10);
						status.recalcAttribs();
						// Clearing texLoaded makes the new ghost skin get loaded in place of the
						// lich skin.
						texName = GhostAnim.GHOST_SKIN;
						texLoaded = false;
						for (int i = 0; i < 30; i++)
						{
							WorldVector3D sparklePos = new WorldVector3D();
							sparklePos.setTo(pos);
							// Each snow particle starts 1 to 5 units above the king's position and
							// moves outward in a random direction scaled by 4.
							sparklePos.h += 1+(float)Math.random()*4f;
							Vector3D randVector = new Vector3D();
							ROFUtil.randDirVector(randVector);
							randVector.multiply(4f);
							SnowBurst sparkle = new SnowBurst(sparklePos,randVector);
							gameEnv.addParticle(sparkle);
						}
						lowHealthEffectsActivated = true;
					}
				}
			}					
		}
		super.update(timeElapsed, observer);
	}
		
	@Override
	protected void createWeapons() {
		// The claw and both spells are made at level + 1 minus bossWeaponLevelMod, with ice shard
		// and chilling touch as the spell abilities.
		basicCreateWeapons(new GhostClaw().create(level+1-GameValues.bossWeaponLevelMod),false,new IceShardSpell().create(level+1-GameValues.bossWeaponLevelMod), true, new ChillingTouchSpell().create(level+1-GameValues.bossWeaponLevelMod), true, POWER_ABILITY);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.exp *= 4;
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10);
		// The king starts rotated 180 degrees from its placed facing.
		spin(180);
		// Health is the level's creature health times the boss multiplier, then reduced to 75%.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*GameValues.bossHPMod*0.75f);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		// Both weather effects are cleared so the snow stops once the king dies.
		gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "false");
		gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "false");

		player.processAchievement(AchievementId.TABLET_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.TABLET_RECOVERED, "true");
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new StoneTablet()));
		player.receiveItems(items);
	}
	
	@Override
	public boolean isTransparent()
	{
		if (lowHealthEffectsActivated == true)
			return true;
		return false;
	}
	
	@Override
	public String getDisplayName()
	{
		// While lurking or in the initial state it shows no name, level 0 and health -1, so the
		// player sees nothing about it before it wakes.
		if (state == LURK || state == INITIAL)
			return "";
		return super.getDisplayName();
	}
	
	@Override
	public int getLevel()
	{
		if (state == LURK || state == INITIAL)
			return 0;
		return super.getLevel();
	}
	
	@Override
	public float getHealthPct()
	{
		if (state == LURK || state == INITIAL)
			return -1;
		return super.getHealthPct();
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Base loot is bypassed: marks the body looted and returns only one gold.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new Gold().create(1)));
		return items;
	}

}
