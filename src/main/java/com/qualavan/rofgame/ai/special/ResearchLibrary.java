/*
 * Places a stationary book table with books that is shown only while the research library perk's
 * world-state flag reads "true". update polls that flag on a timer, and visible then gates
 * drawing, the display name and the RESEARCH context action. The object ignores damage and effects
 * and has no inventory or quests. It persists only its id, position and spawn point id, so visible
 * starts false after construction or load until the first poll.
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
import com.qualavan.rofgame.perks.ResearchLibraryPerk;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class ResearchLibrary implements GameNPC
{
  GameEnvironment gameEnv;
  int id;
  WorldVector3D pos;
  SpawnPointId spid;
  boolean visible;
  boolean active;
  /**
   * Marks that the two models are fetched; they load on the first draw because the GE3DEnvironment
   * they need is only passed in there.
   */
  boolean init;
  float radius;
  
  Model tableModel;
  Model bookModel;
  
  /**
   * Scratch arrays reused on every draw instead of being allocated each frame.
   */
  float[] location;
  float[] rotation;
  
  /**
   * checkTimer adds up elapsed time since the last poll, and checkTBE is the interval it must
   * exceed.
   */
  int checkTimer;
  int checkTBE;
  
  String displayName;
  
  public ResearchLibrary()
  {
    pos = new WorldVector3D();
    spid = new SpawnPointId();
    visible = false;
    active = true;
    init = false;
    radius = 3.0f;
    location = new float[] {0,0,0};
    rotation = new float[] {0,0,0};
    checkTBE = 500;
    displayName = "LIBRARY";
  }
  
  public ResearchLibrary create(WorldVector3D initPos, SpawnPointId spid)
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
    // Requires joinEnvironment first. Worked: steps of 16 reach 512 after 32 updates, which
    // exceeds 500 and triggers a poll; resetting to 0 drops the 12 overshoot.
    checkTimer += timeElapsed;
    if(checkTimer > checkTBE)
    {
      // Using the literal as the receiver turns a null world state into false instead of throwing.
      visible = "true".equals(gameEnv.getWorldState(ResearchLibraryPerk.RESEARCH_LIBRARY_STATE_ID));
      checkTimer = 0;
    }
  }

  @Override
  public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
  {
    if(!init)
    {
      tableModel = AssetManager.getModel(gs, "booktable");
      bookModel = AssetManager.getModel(gs, "books");
      init = true;
    }
    
    // Horizontal coordinates are taken relative to drawOrigin before World.itof converts them,
    // while the height is used as is.
    location[0] = World.itof(pos.wux-drawOrigin.wux);
    location[1] = World.itof(pos.wuy-drawOrigin.wuy);
    location[2] = pos.h;
    
    rotation[0] = 0.0f;
    rotation[1] = 0.0f;
    rotation[2] = 225.0f;
    
    // Models are fetched even while hidden, so the first draw loads them whether or not the
    // library is shown.
    if(visible)
    {
      tableModel.draw(gs, location, rotation);
      bookModel.draw(gs, location, rotation);
    }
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
    // While hidden, it returns an empty name rather than LIBRARY.
    if(visible)
      return displayName;
    else
      return "";
  }

  @Override
  public float getHealthPct()
  {
    return -1.0f;
  }

  @Override
  public boolean isTransparent()
  {
    return false;
  }

  @Override
  public int getContextAction()
  {
    // Offers RESEARCH only when visible, so a hidden library offers no action.
    if(visible)
      return ContextActions.RESEARCH;
    else
      return ContextActions.NONE;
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
    // Returns a fresh empty DirectEffect and changes nothing, so damage never affects the library.
    return new DirectEffect();
  }

  @Override
  public void addEOT(EffectOverTime eot)
  {
  }

  @Override
  public WorldVector3D getBoundingCenter()
  {
    // Returns pos itself, not a copy, so a caller that changes the result moves the library.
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
    // A new empty list on each call, so adding to it never changes this object.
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
    // The only has-skill query here that answers true.
    return true; 
  }
}
