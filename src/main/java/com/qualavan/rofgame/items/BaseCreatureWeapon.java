/*
 * Shared base for creature weapons. create stores the level and runs the subclass init, which
 * fills actionProps and actionEffectProps. generateAimedEffect later spawns a MeleeEffect from
 * those effect props at the given position and direction. These items weigh 0 and are valued at 0.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.MeleeEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public abstract class BaseCreatureWeapon extends GameItem {

	/**
	 * Allocated at construction so a subclass init only sets fields on objects that already exist.
	 */
	ActionProps actionProps = new ActionProps();
	ActionEffectProps actionEffectProps = new ActionEffectProps();
	
	String name;
	String desc;
	int level;
	
	public BaseCreatureWeapon create(int level) {
		this.level = level;
		init();
		return this;
	}
	
	protected abstract void init();
	
	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getDescription() {
		return desc;
	}
	
	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}
	
	@Override
	public int getValue() {
		return 0;
	}
	
	@Override
	public void generateAimedEffect(GameEnvironment env,
			EntityStatus status, int ownerId, WorldVector3D pos, Vector3D dir) {
		env.addObject(new MeleeEffect()
		.create(ownerId, pos, dir, actionEffectProps));
	}
	
	@Override
	public float getWeight() {
		return 0;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Level follows the superclass data, mirroring store; init reruns because the action props
		// are never written.
		super.load(is);
		
		level = is.readInt();
		init();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeInt(level);
	}
	
}
