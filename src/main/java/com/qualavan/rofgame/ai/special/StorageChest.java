/*
 * Places a fixed chest, drawn with the closedChest model, that always shows its name and always
 * offers the STORE context action. It does nothing on update and ignores damage and effects. It
 * reports no inventory, quests or skills and persists only its id, position and spawn point id.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class StorageChest implements GameNPC
{
  GameEnvironment gameEnv;
  int id;
  WorldVector3D pos;
  SpawnPointId spid;
  boolean active;
  boolean init;
  /**
   * One radius serves as the head, torso and bounding radius.
   */
  float radius;
  
  Model model;
  
  float[] location;
  float[] rotation;
  
  /**
   * Holds the asset name draw uses when it first fetches the model.
   */
  String modelName;
  String displayName;
  
  ArrayList<ArrayList<InventoryItem>> itemLists;
  
  public StorageChest()
  {
    pos = new WorldVector3D();
    spid = new SpawnPointId();
    active = true;
    init = false;
    radius = 3.0f;
    location = new float[] {0,0,0};
    rotation = new float[] {0,0,0};
    itemLists = new ArrayList<ArrayList<InventoryItem>>();
    modelName = "closedChest";
    displayName = "STORAGE CHEST";
  }
  
  public StorageChest create(WorldVector3D initPos, SpawnPointId spid)
  {
    pos.setTo(initPos);
    this.spid.setTo(spid);
    return this;
  }

  @Override
  public void load(GE3DInputStream is) throws IOException
  {
    // Reads fields in the same order store writes them: id, then position, then spawn point id.
    id = is.readInt();
    pos.load(is);
    spid.load(is);
  }

  @Override
  public void store(GE3DOutputStream os) throws IOException
  {
    os.writeInt(id);
    pos.store(os);
    spid.store(os);
  }

  @Override
  public void update(long timeElapsed, WorldVector3D observer)
  {
  }

  @Override
  public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
  {
    // The model loads on the first draw because the GE3DEnvironment it needs is only passed in
    // there; later draws reuse it.
    if(!init)
    {
      model = AssetManager.getModel(gs, modelName);
      init = true;
    }
    
    // Horizontal coordinates are taken relative to drawOrigin before World.itof converts them,
    // while the height is used as is.
    location[0] = World.itof(pos.wux-drawOrigin.wux);
    location[1] = World.itof(pos.wuy-drawOrigin.wuy);
    location[2] = pos.h;
    
    rotation[0] = 0.0f;
    rotation[1] = 0.0f;
    // A fixed 180 yaw, regardless of what getDirectionFacing reports.
    rotation[2] = 180.0f;
    
    // Unlike ResearchLibrary, nothing gates drawing, so the chest is drawn on every call.
    model.draw(gs, location, rotation);
  }
  
  @Override
  public void setId(int id)
  {
    this.id = id;
  }

  @Override
  public int getId()
  {
    return id;
  }

  @Override
  public SpawnPointId getSpawnPointId()
  {
    return spid;
  }

  @Override
  public WorldVector3D getPosition()
  {
    return pos;
  }

  @Override
  public int getType()
  {
    return 1;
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

  @Override
  public String getDisplayName()
  {
    // Always the constant name, with no visibility check.
    return displayName;
  }

  @Override
  public float getHealthPct()
  {
    return -1.0f;
  }

  @Override
  public boolean isTransparent()
  {
    // Reports true here, while ResearchLibrary reports false.
    return true;
  }

  @Override
  public int getContextAction()
  {
    // STORE is offered unconditionally.
    return ContextActions.STORE;
  }

  @Override
  public void getHeadLocation(WorldVector3D headLocWV)
  {
    headLocWV.setTo(pos);
  }

  @Override
  public float getHeadRadius()
  {
    return radius;
  }

  @Override
  public void getTorsoLocation(WorldVector3D torsoLocWV)
  {
    torsoLocWV.setTo(pos);
  }

  @Override
  public float getTorsoRadius()
  {
    return radius;
  }

  @Override
  public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
  {
    // Returns a fresh empty DirectEffect and changes nothing, so damage never affects the chest.
    return new DirectEffect();
  }

  @Override
  public void addEOT(EffectOverTime eot)
  {
  }

  @Override
  public WorldVector3D getBoundingCenter()
  {
    // Returns pos itself, not a copy, so a caller that changes the result moves the chest.
    return pos;
  }

  @Override
  public float getBoundingRadius()
  {
    return radius;
  }

  @Override
  public ArrayList<InventoryItem> getInventory()
  {
    // A new empty list on each call, so adding to it never changes the chest.
    return new ArrayList<InventoryItem>();
  }

  @Override
  public int getAIState()
  {
    return 0;
  }

  @Override
  public Object getAIStateInfo()
  {
    return null;
  }

  @Override
  public int getLevel()
  {
    return 0;
  }

  @Override
  public boolean isType(int type)
  {
    return false;
  }

  @Override
  public int getNPCId()
  {
    return NPCId.ANVIL;
  }

  @Override
  public ArrayList<Quest> getQuests()
  {
    // A new empty list each call, so the chest never offers quests.
    return new ArrayList<Quest>();
  }

  @Override
  public boolean hasScholarSkills()
  {
    return false;
  }

  @Override
  public boolean hasMagicInventory()
  {
    return false;
  }

  @Override
  public boolean hasWeaponInventory()
  {
    return false;
  }

  @Override
  public boolean hasQuests()
  {
    return false;
  }

  @Override
  public boolean hasSmithSkills()
  {
    return false;
  }

  @Override
  public boolean hasRestAction()
  {
    return false;
  }

  @Override
  public void getAttention()
  {
  }
  
  @Override
  public boolean hasDynamicCollision()
  {
    return false;
  }

  @Override
  public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
      CollisionResult res)
  {
  }
  
  @Override
  public float getDirectionFacing()
  {
    return 0.0f;
  }
  
  @Override
  public boolean hasLibrarySkills()
  {
    // Answers false, unlike ResearchLibrary, which answers true.
    return false;
  }

}
