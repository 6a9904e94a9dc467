/*
 * Draws the objects from a list that pass a cull against the player's field-of-view wedge. Each
 * object must be active, match the requested transparency pass, lie within the view distance plus
 * its bounding radius, and sit inside or near both wedge edges. All 2D work uses floats relative
 * to the draw origin (wuxOrg, wuyOrg).
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.VisibilityCheck;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math2d.Line2D;
import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;

public class Cull2DObjectRenderer 
{
	
	/**
	 * Scratch fields are reused on every draw call; draw_drawOrigin is handed to each drawn
	 * object.
	 */
	WorldVector3D draw_drawOrigin = new WorldVector3D();
	Vector2D draw_fovCenter  = new Vector2D();
	Vector2D draw_fov2       = new Vector2D();
	Vector2D draw_fov3       = new Vector2D();
	Vector2D draw_modelCenter = new Vector2D();
	Line2D draw_fovL1        = new Line2D();
	Line2D draw_fovL2        = new Line2D();
    WorldVector3D dm_fovwv = new WorldVector3D();

    public Cull2DObjectRenderer()
    {
    }
	
	public void draw(
		GE3DEnvironment gs,
		ArrayList<ActionObject> objList,      
		float viewDist,
		ROFPlayer player,
		int wuxOrg, int wuyOrg,
		boolean drawTrans,
		boolean drawSolid)
	{
        draw_drawOrigin.wux = wuxOrg;
        draw_drawOrigin.wuy = wuyOrg;

		// The wedge apex and its two far corners are transformed into world units and then made
		// relative to the origin.
		player.info.transform(player.info.center, dm_fovwv);
		draw_fovCenter.x = World.itof(dm_fovwv.wux-wuxOrg);
		draw_fovCenter.y = World.itof(dm_fovwv.wuy-wuyOrg);
		player.info.transform(player.info.fov2, dm_fovwv);
		draw_fov2.x = World.itof(dm_fovwv.wux-wuxOrg);
		draw_fov2.y = World.itof(dm_fovwv.wuy-wuyOrg);
		player.info.transform(player.info.fov3, dm_fovwv);
		draw_fov3.x = World.itof(dm_fovwv.wux-wuxOrg);
		draw_fov3.y = World.itof(dm_fovwv.wuy-wuyOrg);

		// The edges run center→fov2 and fov3→center; their normals feed calcDist below.
		draw_fovL1.setTo(draw_fovCenter, draw_fov2);
		draw_fovL1.calcNormal();
		draw_fovL2.setTo(draw_fov3, draw_fovCenter);
		draw_fovL2.calcNormal();

		int creVisCount = 0;
		int objListSize = objList.size();
		for (int i=0; i<objListSize; i++)
		{
			ActionObject obj = objList.get(i);
    		boolean active = obj.isActive();
    		boolean trans = obj.isTransparent();
    		// Inactive objects are skipped, transparent ones only pass when drawTrans is set, and
    		// solid ones only when drawSolid is set.
    		if (!(active && (drawTrans && trans || drawSolid && !trans)))
				continue;
			WorldVector3D objCenter = obj.getBoundingCenter();
			WorldVector3D plaPos = player.getPosition();
			float boundRad = obj.getBoundingRadius();
			float xd = World.itof(plaPos.wux-objCenter.wux);
			float yd = World.itof(plaPos.wuy-objCenter.wuy);
			float playerDistSqr = xd*xd + yd*yd;
			// Squares are compared, so no square root is taken: viewDist 10 and radius 2 give 144,
			// and an object 11 away (121) passes.
			float viewDistEdgeSqr = (viewDist+boundRad)*(viewDist+boundRad);
			// Check if the object is within view distance.
			if (viewDistEdgeSqr > playerDistSqr)
			{
				draw_modelCenter.x = World.itof(objCenter.wux-wuxOrg);
				draw_modelCenter.y = World.itof(objCenter.wuy-wuyOrg);

				boolean c1 = VisibilityCheck.inside(draw_modelCenter.x,draw_modelCenter.y, draw_fovCenter.x,draw_fovCenter.y, draw_fov2.x,draw_fov2.y);
				boolean c2 = VisibilityCheck.inside(draw_modelCenter.x,draw_modelCenter.y, draw_fov3.x,draw_fov3.y, draw_fovCenter.x,draw_fovCenter.y);
				float d11 = draw_fovL1.calcDist(draw_modelCenter);
				float d21 = draw_fovL2.calcDist(draw_modelCenter);

				//TODO: is this condition good to proved against polygon boundaries?
				if ((d11 < boundRad || c1) &&
					(d21 < boundRad || c2))
				{
					obj.draw(gs, draw_drawOrigin, player.getPosition());
										
					if (obj.getType() == GameEnvironment.CREATURE)
					{
						creVisCount++;
					}
				}
			}
		}		
	}
}
