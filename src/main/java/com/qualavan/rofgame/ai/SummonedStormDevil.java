/*
 * Defines a transparent summoned storm devil that uses BearAnim dimensions and animations, a
 * StormAttack at summonLevel, and water breathing. Each update adds the elapsed time to a spin
 * value. Its draw ignores the inherited rendering and draws a separately loaded stormdevil model,
 * turned about its third axis by that spin. On unsummon it spawns a ShockingTouchEmitter and hits
 * nearby creatures of type 0 or 8 three times with damage of type 4.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.StormAttack;
import com.qualavan.rofgame.particle.ShockingTouchEmitter;

public class SummonedStormDevil extends BaseSummoned
{
	public SummonedStormDevil()
	{
		name = "STORM DEVIL";
		
		BearAnim.setDimensions(this);
		
		setModel(BearAnim.MODEL,BearAnim.BLACK_SKIN);
		walkAnim = BearAnim.walkAnim;
		runAnim = BearAnim.runAnim;
		meleeAnim = BearAnim.attackAnim;
		rangedAnim = BearAnim.attackAnim;
		dyingAnim = BearAnim.dieAnim;
		deadAnim = BearAnim.deadAnim;
		maxWaterDepth = 100f;
		
		scaleCreature(1.0f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new StormAttack().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);			
		status.isWaterBreathing = true;
	}
	
	/**
	 * Drawing state: init guards the one-time model load, and the two arrays are refilled and
	 * reused on every draw.
	 */
	boolean init = false;
	Model model;
	float location[] = {0.0f, 0.0f, 0.0f};
	float rotation[] = {0.0f, 0.0f, 0.0f};
	float spin = 0.0f;
	
	@Override
	public void update(long timeElapsed,WorldVector3D observer)
	{		
		// Grows by every timeElapsed with no wrap, and draw uses it directly as the third rotation
		// value.
		this.spin+=timeElapsed;
		super.update(timeElapsed, observer);
	}
	

	@Override
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin,WorldVector3D observer)
	{
		// model is loaded lazily on first draw
		if(!init)
		{
			model = AssetManager.getModel(gs,"stormdevil");
			init = true;
		}				
		// Horizontal coordinates are taken relative to drawOrigin and converted by World.itof; the
		// height pos.h is used unchanged.
		location[0] = World.itof( pos.wux - drawOrigin.wux);
		location[1] = World.itof( pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = spin;
		// super.draw is not called, so this method draws only the stormdevil model and not the
		// BearAnim model set in the constructor.
		model.draw(gs, location, rotation);	
	}
	
	@Override
	public void unsummon()
	{
		WorldVector3D torsoPos = new WorldVector3D();
		this.getTorsoLocation(torsoPos);
		gameEnv.addParticle(new ShockingTouchEmitter(torsoPos));
		int objCount = gameEnv.getObjectCount();
		float dist;		
		Creature cre;
		// damage creatures of type 0 or 8 within 12 units
		for(int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			if(obj.getType() == 1)
			{
				cre = (Creature)obj;
				if(cre.isType(0) || cre.isType(8))
				{
					dist = this.pos.calcDistanceSqr(obj.getPosition());
			    	// Squared distance below 144: creatures closer than 12 units are hit; those at
			    	// 12 or more are not.
			    	if(dist < 12*12)
			    	{
			    		DirectEffect def = new DirectEffect();
			    		def.sourceId = id;
			    		def.type = 4;
			    		// Type 4 damage, applied three times at half the power-spell damage for
			    		// summonLevel; 40 gives three hits of 20.
			    		def.amount = GameValues.getPowerSpellDMG(summonLevel)/2.0f;
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						// Plays once for each creature hit.
						gameEnv.playSound("lightning", this.pos);
			    	}
				}
			}
		}			
		// Runs after the blast, which uses this creature's pos and id.
		super.unsummon();
	}	
	
	@Override
	public boolean isTransparent()
	{
		return true;
	}
}
