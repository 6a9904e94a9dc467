/*
 * Sets up a non-billboard nightshade plant that yields a Nightshade ingredient and carries an
 * extra achievement id. create lifts the plant 8 above its spawn point. The bounding, torso and
 * head queries all report a point 4.75 below that lifted height, which is 3.25 above the spawn
 * point.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ingredients.Nightshade;
import com.qualavan.rofgame.quests.AchievementId;

public class NightshadeSpawn extends Flower
{
  /**
   * A reused output for getBoundingCenter, so calls don't allocate; a caller that keeps the
   * returned reference sees it change on the next call.
   */
  WorldVector3D boundingPos;
  
  public NightshadeSpawn()
  {
    boundingPos = new WorldVector3D();
    billboard = false;
    modelName = "nightshade";
    ingredientType = new Nightshade();
    additionalAchievement = AchievementId.NIGHTSHADE_PICKED;
  }
  
  @Override
  public Flower create(WorldVector3D initPos, SpawnPointId spid)
  {
    super.create(initPos, spid);
    // Worked: a spawn at h=10 gives pos.h=18, and the three location queries below then report
    // h=13.25.
    pos.h += 8.0f;
    return this;
  }
  
  public WorldVector3D getBoundingCenter()
  {
    boundingPos.setTo(pos);
    boundingPos.h -= 4.75f;
    return boundingPos;
  }
  
  public void getTorsoLocation(WorldVector3D torsoLocWV)
  {
    torsoLocWV.setTo(pos);
    torsoLocWV.h -= 4.75f;
  }

  @Override
  public void getHeadLocation(WorldVector3D headLocWV)
  {
    // Reads the current position directly, so it does not depend on getBoundingCenter having run.
    headLocWV.setTo(pos);
    headLocWV.h -= 4.75f;
  }
}
