/*
 * A glass fragment billboard that flies along its direction and falls as its vertical component
 * shrinks on each update. It switches off after 5000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class GlassShard extends BillboardParticle{
	
	int duration;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public GlassShard(WorldVector3D initPos, Vector3D initDir){
		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 0.5f;
		w = 0.5f;
		// Math.random() stays below 1, so texNum is 1 to 4 and picks one of glass1.png to
		// glass4.png.
		int texNum = (int)(1+(Math.random()*4));
		if(texNum > 4 || texNum < 1) texNum = 1;
		texture = "glass"+texNum+".png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){
		duration += timeElapsed;
		float speed = 0.0005f;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		// shards fall under gravity
		dir.z -= 0.1f;
		if(duration > lifeSpan) active = false;
		return null;
	}
}
