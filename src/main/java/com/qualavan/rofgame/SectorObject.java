/*
 * Base class for fixed scenery placed in a sector, giving the ActionObject interface no-op or
 * constant answers so subclasses only supply drawing. The caller sets pos and model, then calls
 * calcCenter to fill the bounding center and radius. Each frame, draw turns pos into a float
 * offset from the draw origin in location. Subclasses then pass location and rotation to the
 * model.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;

public abstract class SectorObject implements ActionObject
{
   int id;
   GameEnvironment gameEnv;
   public Model model;
   public WorldVector3D pos = new WorldVector3D();
   /**
    * Stays null until calcCenter runs, so getBoundingCenter returns null before that.
    */
   public WorldVector3D center = null;
   public float boundRad;
   public int fogState;
   public float fogStart;
   public float fogEnd;
   
   /**
    * Rewritten by every draw call and reused rather than reallocated; subclasses hand it, with
    * rotation, to model.draw.
    */
   public float location[] = {0,0,0};
   public float rotation[] = {0,0,0};
   /**
    * Needs model already set. Adds the model's 2D center offset, converted to integer world units
    * with World.ftoi, to pos; height is copied unchanged. A new vector is allocated on each call.
    */
   public void calcCenter()
   {
      center = new WorldVector3D();
      Vector2D cv = model.center2D;
      center.wux = pos.wux + World.ftoi(cv.x);
      center.wuy = pos.wuy + World.ftoi(cv.y);
      center.h = pos.h;
      boundRad = model.boundingRadius2D;
   }
         
   public boolean isActive()
   {
      return true;
   }
   public void deactivate()  {}
   /**
    * Only x and y are made relative to drawOrigin, converted back to floats with World.itof;
    * height is used as is. Nothing is rendered here.
    */
   public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
   {
      location[0] = World.itof(pos.wux - drawOrigin.wux);
      location[1] = World.itof(pos.wuy - drawOrigin.wuy);
      location[2] = pos.h;
   }
   public WorldVector3D getBoundingCenter() {return center;}
   public float getBoundingRadius() {return boundRad;}
   public int getId() {return 0;}
   public void setId(int newId) {}
   public WorldVector3D getPosition() {return pos;}
   public int getType() {return GameEnvironment.SET_PIECE;}
   public boolean isTransparent()  {return false;}
   public void load(GE3DInputStream is)  {}
   public void store(GE3DOutputStream os) {}
   public void joinEnvironment(GameEnvironment gameEnv)  {this.gameEnv = gameEnv;}
   public boolean hasDynamicCollision() {return false;}
   public void getFirstIntersect(WorldVector3D startPos, WorldVector3D endPos, CollisionResult res) {}
   public void update(long timeElapsed, WorldVector3D observer) {}
}
