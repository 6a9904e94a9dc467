/*
 * Defines the level-18 governor. It sees and hears at 1000 units and fights with a sword, a
 * governor spell and a hellhound summon, with a resistance of 100 to each listed element. Each
 * update adds the elapsed time to a counter, and once five minutes are exceeded it applies a
 * disease effect to itself. Dying switches the player to the ending stage, death records the
 * defeat and sends the epilogue mail, and looting adds two rings and a cloak.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GovernorAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.items.GovernorsCloak;
import com.qualavan.rofgame.items.GovernorsRing1;
import com.qualavan.rofgame.items.GovernorsRing2;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.GovernorsSpell;
import com.qualavan.rofgame.spells.SummonHellhoundSpell;

import java.util.ArrayList;

public class Governor extends BaseEnemy
{
	int selfInfectCounter = 0;
	
	public Governor()
	{
		name = "GOVERNOR";
		level = 18;
		
		GovernorAnim.setDimensions(this);
		GovernorAnim.setAnim(this);
		setModel(GovernorAnim.MODEL, GovernorAnim.GOV_SKIN);
		
		wanderAIKU.sightRadius = 1000;
		wanderAIKU.hearingRadius = 1000;
	}
	
	public void update(long timeElapsed, WorldVector3D observer)
	{
		super.update(timeElapsed,observer);
		
		//every five minutes, infect itself with a disease effect
		selfInfectCounter += timeElapsed;
		if(selfInfectCounter > 1000*60*5)
		{
			EffectOverTime eot = new EffectOverTime();
			eot.effectAmnt = GameValues.getCrePoisonDMG(level);
			eot.cycles = 100;
			eot.duration = 1000*6;
			eot.eotType = EffectOverTime.DISEASE;
			addEOT(eot);
			selfInfectCounter = 0;
		}
	}
	
	public boolean isType(int typeCheck)
	{		
		if(typeCheck == 1)
		{
			return true;
		}
		return super.isType(typeCheck);
	}
	
	protected void createWeapons()
	{
		basicCreateWeapons(new CreSword().create(level), false,
				   new GovernorsSpell().create(level), false,
				   new SummonHellhoundSpell().create(16), true,
				   BaseEnemy.BUF_ABILITY);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		// These fixed values replace the level-based ones because they are set after
		// basicInitializeStatus.
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 10000000);
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, 100);

		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, 0.8f*GameValues.getCreHP(status.level));
	}
	
	@Override
	protected void onDying(Player player)
	{
		player.setGameStage(ROFPlayer.ENDING_STAGE);
	}
	
	protected void onDeath(Player player)
	{
		player.processAchievement(AchievementId.GOVERNOR_DEFEATED);
		gameEnv.setWorldState("QUEST: GOVERNOR_DEFEATED","true");
		gameEnv.getPlayer().addMail("epilogue");
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		// The flag is set before super.takeContents runs. Each call then adds three new items to
		// whatever list super returns.
		itemsTaken = true;
		ArrayList<InventoryItem> items = super.takeContents();
		
		items.add(new InventoryItem(new GovernorsRing1().create()));
		items.add(new InventoryItem(new GovernorsRing2().create()));
		items.add(new InventoryItem(new GovernorsCloak().create()));
		
		return items;
	}
}
