/*
 * Sets up a slow level 9 mini-boss slime at five times normal scale whose maximum health is
 * reduced. When killed it splits into two ordinary Amoebas at its position, one of them slowed and
 * turned around.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GiantSlimeAttack;

public class AmoebaGiant extends BaseEnemy
{
	public AmoebaGiant()
	{
		name = "MIOTIC AMOEBA";
		level = 9;
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL, SlimeAnim.AMOEBA_SKIN);
		
		// Fixed speed of 0.2 for this large slime.
		customSpeed = 0.2f;
		maxWaterDepth = 3;
		scaleCreature(5.0f, false);
		isMiniBoss = true;
		
		// never lurk
		hasLurkPhase = false;
		wanderAIKU.hasIdlePhase = false;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new GiantSlimeAttack().create(level), null);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20);
		status.isWaterBreathing = true;
		
		// Overrides the maximum health after basic setup: if getCreHP gave 200, the maximum would
		// become 130.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * 0.65f);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		// splits into two smaller amoebas, one of them slowed
		WorldVector3D newPos = new WorldVector3D();
		// Both children spawn from this copy of the death position.
		newPos.setTo(pos);
		
		Amoeba slowOne = (Amoeba) new Amoeba().create(newPos, new SpawnPointId());
		// Recalculated right after setting the modifier so the -50 movement penalty takes effect.
		slowOne.status.setBaseAttrib(AttributeEnum.MOVE_MOD, -50);
		slowOne.status.recalcAttribs();
		
		// Turned 180 so the two halves face apart.
		slowOne.spin(180);
		
		gameEnv.addObject(slowOne);
		// Amoeba's own onDeath does nothing, so splitting stops after one generation.
		gameEnv.addObject(new Amoeba().create(newPos, new SpawnPointId()));
	}
	
	@Override
	public boolean isTransparent()
	{
		return true;
	}
}
