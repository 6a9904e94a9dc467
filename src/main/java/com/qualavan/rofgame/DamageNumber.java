/*
 * A floating number effect. The constructor aims it mostly upward with random sideways drift.
 * update moves it and lowers dir.z so it arcs down, then deactivates it once duration passes
 * lifeSpan. draw builds its mesh on the first call and faces the observer at that moment.
 * joinEnvironment must precede the first draw, since gameEnv supplies the zoom factor. store saves
 * the id, position, duration, amount, both types and dir, but not the mesh or zRot. A loaded
 * number therefore rebuilds its mesh on its next draw.
 */
package com.qualavan.rofgame;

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

import java.io.IOException;

public class DamageNumber implements Effect
{
	GameEnvironment gameEnv;
	
	public static int DMG_TYPE = 0;
	public static int CRIT_TYPE = 1;
	public static int XP_TYPE = 2;
	public static int MISS_TYPE = 3;

	int id;
	WorldVector3D pos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	int duration;
	int dmg;
	int dmgType;
	int displayType;
	float zRot;
	/**
	 * Compared with duration, which adds up the timeElapsed values passed to update.
	 */
	int lifeSpan = 2000;
	boolean active = true;
	boolean init = false;
	Model model;
	float scaleMult;
	/**
	 * Reused on each draw to pass position and rotation to the model.
	 */
	float location[] = new float[] {0,0,0};
	float rotation[] = new float[] {0,0,0};
	
	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType)
	{
		this(initPos,dmg,dmgType,DMG_TYPE);
	}

	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType, int displayType)
	{
		this(initPos, dmg, dmgType, displayType, 1f);
	}
	
	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType, int displayType, float scaleMult)
	{
		pos.setTo(initPos);
		this.dmg = dmg;
		this.dmgType = dmgType;
		this.displayType = displayType;
		this.scaleMult = scaleMult;
		// Math.random is in [0,1), so x and y fall in (-0.5,0.5] with z 1. For example (0.3,0.4,1)
		// has length about 1.118 and normalizes to roughly (0.27,0.36,0.89).
		dir.x = (float) (0.5 - Math.random());
		dir.y = (float) (0.5 - Math.random());
		dir.z = 1;
		dir.normalize();
	}
	
	public DamageNumber()
	{
	}

    @Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Fields are read in exactly the order store writes them; the two must stay in step.
		id   = is.readInt();
		pos.load(is);
		duration = is.readInt();
		dmg = is.readInt();
		dmgType = is.readInt();
		displayType = is.readInt();
		StorageUtil.readVector3D(is, dir);
	}

    @Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(id);
		pos.store(os);
		os.writeInt(duration);
		os.writeInt(dmg);
		os.writeInt(dmgType);
		os.writeInt(displayType);
		StorageUtil.writeVector3D(os, dir);

	}

    @Override
	public boolean affectsEntities()
	{
		return false;
	}
	
    @Override
	public boolean affectsItems()
	{
		return false;
	}


    @Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		// The mesh is built once, so its scale stays fixed at the first draw. For example
		// scaleMult 1, distance 40 and zoom 2 give 0.05·40/2 = 1.0.
		if (!init)
		{
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy );
			zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
			float scale = scaleMult * 0.05f * observer.calcDistance(pos) / gameEnv.getPlayer().getZoomFactor();

			model = new Model(MeshUtil.createDmgNumMesh(gs, dmgType, dmg, scale, displayType));
			model.textureLoaded = false;
			model.textureName[0] = "dmgNumbers.png";
			init = true;
		}
		// Position is recomputed each draw relative to drawOrigin; height h is used as z
		// unchanged.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = zRot;
		model.draw(gs, location, rotation);
		
	}

    @Override
	public int getId()
	{
		return id;
	}

    @Override
	public void setId(int id)
	{
		this.id = id;
	}

    @Override
	public WorldVector3D getPosition()
	{
		return pos;
	}

    @Override
	public int getType()
	{
		return GameEnvironment.EFFECT;
	}

    @Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public void deactivate()
	{
		active = false;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv)
	{
		this.gameEnv = gameEnv;
	}
	

	Vector3D update_tmpv = new Vector3D();
    @Override
	public void update(long timeElapsed, WorldVector3D observer)
	{
		// Each step moves by dir·0.002·timeElapsed, then lowers dir.z by the same factor. After
		// 500 units dir.z has dropped by 1, so the number turns downward.
		duration += timeElapsed;
		
		update_tmpv.setTo(dir);
		update_tmpv.multiply(0.002f * timeElapsed);
		pos.add(update_tmpv);
		dir.z -= 0.002f * timeElapsed;
		
		if (duration > lifeSpan)
			active = false;
	}
	
    @Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res)
	{
		
	}
	
    @Override
	public WorldVector3D getBoundingCenter()
	{
		return pos;
	}
	
    @Override
	public float getBoundingRadius()
	{
		return 1;
	}
	
    @Override
	public boolean isTransparent()
	{
		return true;
	}
	
    @Override
	public boolean hasDynamicCollision()
	{
		return false;
	}
}
