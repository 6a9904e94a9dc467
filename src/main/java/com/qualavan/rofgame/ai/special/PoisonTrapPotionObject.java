/*
 * Explodes a green trap potion: it sets the EXPLODING state, spawns 20 poison burst particles
 * aimed upward, poisons nearby matching creatures and plays a sound. Matching means object type 1
 * and isType(0). takeContents instead deactivates the trap and hands back one PoisonTrapPotion
 * item.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.particle.PoisonBurst;
import com.qualavan.rofgame.potions.PoisonTrapPotion;

import java.util.ArrayList;

public class PoisonTrapPotionObject extends TrapPotionObject
{
  public PoisonTrapPotionObject()
  {
    potionModelName = "greenpotion";
  }

  @Override
  public void explode()
  {
    state = EXPLODING;
    
    for(int i=0; i < 20; i++)
    {
      WorldVector3D sparklePos = new WorldVector3D();
      sparklePos.setTo(pos);
      sparklePos.h += 0.0f;
      Vector3D randVector = new Vector3D();
      ROFUtil.randDirVector(randVector);
      // Mirroring a negative z keeps every burst direction in the upper half, so no particle heads
      // into the ground.
      if(randVector.z < 0)
        randVector.z *= -1.0f;
      
      randVector.normalize();
      PoisonBurst sparkle = new PoisonBurst(sparklePos, randVector);
      gameEnv.addParticle(sparkle);
    }
    
    int objCount = gameEnv.getObjectCount();
    for(int i=0; i < objCount; i++)
    {
      ActionObject obj = gameEnv.getObject(i);
      if(obj.getType() == 1) // only does damage to enemies
      {
        Creature cre = (Creature)obj;
        if(cre.isType(0))
        {
          // A target 5 away gives 25, which is under 36, so it is poisoned; one 7 away gives 49
          // and is skipped.
          float dist = pos.calcDistanceSqr(obj.getPosition());
          if(dist < 36) // squared distance, within 6
          {
            // Each target gets its own EffectOverTime, so their cycles run on their own. Cycle
            // count and duration come from PoisonTrapPotion statics, and the effect amount comes
            // from this object's amount field.
            EffectOverTime eot = new EffectOverTime();
            eot.cycles = PoisonTrapPotion.poisonCycles;
            eot.eotType = EffectOverTime.POISONED;
            eot.duration = PoisonTrapPotion.poisonCycleDuration;
            eot.source = EffectOverTime.ATTACK_SOURCE;
            eot.effectAmnt = amount;
            cre.addEOT(eot);
          }
        }
      }
    }
    
    gameEnv.playSound("fireball", pos);
  }

  @Override
  public ArrayList<InventoryItem> takeContents()
  {
    // Deactivating before building the list removes the trap once its contents are taken; the
    // returned potion is built with create(0, false).
    active = false;
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    items.add(new InventoryItem(new PoisonTrapPotion().create(0, false)));
    return items;
  }
}
