/*
 * Short-lived billboard effect that shows a damage-type sprite drifting from a start position
 * along a direction. update moves it and ends it once duration exceeds lifeSpan. draw builds the
 * billboard on its first call, choosing the texture and size from dmgType. It takes no part in
 * collision: it affects no entities or items and reports no intersections. init is not saved, so a
 * loaded effect builds its model again on its first draw.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.io.IOException;

public class BasicDmgEffect implements Effect
{
	GameEnvironment gameEnv;

	int id;
	WorldVector3D pos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	/**
	 * Accumulated timeElapsed; the effect deactivates once this exceeds lifeSpan.
	 */
	int duration;

	int dmgType;
	int spin = 0;
	
	/**
	 * Downward speed, which grows on each update only for dmgType 5.
	 */
	float zVel = 0;

	boolean init = false;

	Model model;
	boolean active = true;

	int lifeSpan = 800; 

	float[] location = {0, 0, 0};
	float[] rotation = {0, 0, 0};

	public BasicDmgEffect(WorldVector3D initPos, Vector3D initDir, int dmgType)
	{
		pos.setTo(initPos);
		dir.setTo(initDir);
		this.dmgType = dmgType;
	}

	/**
	 * The no-argument form leaves the effect at a default position with dmgType 0 until load fills
	 * the fields.
	 */
	public BasicDmgEffect()
	{
	}

	/**
	 * Reads in the same order store writes; init, model, active and lifeSpan are neither stored
	 * nor read.
	 */
	public void load(GE3DInputStream is) throws IOException
	{
		id = is.readInt();
		pos.load(is);
		StorageUtil.readVector3D(is, dir);

		duration = is.readInt();
		dmgType = is.readInt();
		spin = is.readInt();
		zVel = is.readFloat();
	}

	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(id);
		pos.store(os);
		StorageUtil.writeVector3D(os, dir);

		os.writeInt(duration);
		os.writeInt(dmgType);
		os.writeInt(spin);
		os.writeFloat(zVel);
	}

	public boolean affectsEntities()
	{
		return false;
	}

	public boolean affectsItems()
	{
		return false;
	}

	public void getFirstIntersect(WorldVector3D start, WorldVector3D end, CollisionResult res)
	{
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);

			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);

			float h = 1.0f;
			float w = 1.0f;

			// Damage types not listed below keep this 1 by 1 blood sprite.
			String texture = "blood.png";

			// the damage type picks the billboard size and texture
			if(dmgType == 2)
			{
				w = 1.0f;
				h = 1.0f;

				texture = "fire.png";
			}
			else if(dmgType == 3)
			{
				w = 0.5f;
				h = 0.5f;

				texture = "snowflake.png";
			}
			else if(dmgType == 4)
			{
				w = 3.0f;
				h = 3.0f;

				texture = "lightning2.png";
			}
			else if(dmgType == 5)
			{
				w = 0.5f;
				h = 0.5f;

				texture = "poison.png";
			}
			else if(dmgType == 11)
			{
				w = 0.5f;
				h = 0.5f;

				texture = "poison.png";
			}
			else if(dmgType == 13)
			{
				w = 0.5f;
				h = 0.5f;

				texture = "poison.png";
			}
			else if(dmgType == 12)
			{
				w = 1.5f;
				h = 1.5f;

				texture = "drainlife.png";
			}
			else if(dmgType == 14)
			{
				w = 1.25f;
				h = 1.25f;

				texture = "sparkledmg.png";
			}

			// The billboard faces the observer position from this first draw and is not rebuilt
			// afterwards.
			model = new Model(MeshUtil.createBillboard(gs, vx, vy, bbx, bby, w, h));

			model.textureLoaded = false;
			model.textureName[0] = texture;

			init = true;
		}

		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);

		location[2] = pos.h;

		// All three axes share spin, which only dmgType 4 changes.
		rotation[0] = spin;
		rotation[1] = spin;
		rotation[2] = spin;

		model.draw(gs, location, rotation);
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public WorldVector3D getPosition()
	{
		return pos;
	}

	public int getType()
	{
		return 3;
	}

	public boolean isActive()
	{
		return active;
	}

	public void deactivate()
	{
		active = false;
	}

	public void joinEnvironment(GameEnvironment gameEnv)
	{
		this.gameEnv = gameEnv;
	}

	public void update(long timeElapsed, WorldVector3D observer)
	{
		duration += timeElapsed;

		float speed = 0.0005f;

		// The base drift is 0.0005 per unit of timeElapsed along dir. For example, 16 with dir.x 1
		// gives 0.008 before World.ftoi converts it.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;

		// Type 5 moves three times as far horizontally in total and falls faster each update. zVel
		// grows by 0.000003 per unit of time: after one step of 100, zVel is 0.0003 and h drops a
		// further 0.03.
		if(dmgType == 5)
		{
			zVel += 0.000003f * timeElapsed;
			
			pos.wux += World.ftoi(speed * timeElapsed * dir.x * 2);
			pos.wuy += World.ftoi(speed * timeElapsed * dir.y * 2);
			
			pos.h -= zVel * timeElapsed;
		}
		else if(dmgType == 4)
		{
			// Integer division makes the spin step by 200 every 100 units of duration: for
			// example, duration 250 gives 400.
			spin = (duration / 100) * 200;
		}
		
		// The test is strictly greater, so the effect stays active until duration passes 800.
		if(duration > lifeSpan) active = false;
	}

	public WorldVector3D getBoundingCenter()
	{
		return pos;
	}

	public float getBoundingRadius()
	{
		return 1.0f;
	}

	public boolean isTransparent()
	{
		return true;
	}

	public boolean hasDynamicCollision()
	{
		return false;
	}
}
