/*
 * RangedEffect variant with no headshot bonus whose creature hits add an elemental particle at the
 * target's torso, and which draws nothing itself.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class TouchSpellEffect extends RangedEffect{
	
	public TouchSpellEffect(){
		allowHeadshot = false;	
		poweSpellEffect = true;
	}
	
	public void draw( GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
	}

}
