/*
 * Models a lootable treasure placed at a spawn point: subclasses supply the loot list, mesh names,
 * textures and frame range, and this base runs the open-and-loot cycle. create restores the cycle
 * from world state keyed by the spawn point. takeContents starts it by marking the spot "empty"
 * and switching to EXPLODING. update advances the animation to endFrame and then settles in
 * LOOTED, and draw picks the frame for the current state. joinEnvironment must run before
 * takeContents, which uses the stored environment for world state and sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseTreasure implements Creature,ItemContainer{
	GameEnvironment gameEnv;
	
	int id;
	int level;
	/**
	 * Once true, the context action drops to NONE and the head, torso and bounding radii are
	 * halved; it is saved by store and can be set from world state in create.
	 */
	boolean itemsTaken=false;
	WorldVector3D pos=new WorldVector3D();
	SpawnPointId spid=new SpawnPointId();
	int curFrame=0;
	int timeSinceLastFrameChange=0;
	static int UNTOUCHED=0;
	static int EXPLODING=1;
	static int LOOTED=2;
	int state;
	
	float scale=1.0f;
	String displayName="TREASURE";
	String sound="ding";
	boolean active=true;
	boolean init=false;
	float radius=2.0f;
	float[] location={0,0,0};
	float[] rotation={0,0,0};
	int startFrame;
	int endFrame;
	int timeBetweenFrames;
	/**
	 * Parallel per-mesh arrays filled by subclasses; draw walks animModelName to fetch meshes and
	 * animModel to index texLoaded and texName, so all four must have the same length.
	 */
	AnimModel[] animModel;
	String[] animModelName;
	boolean[] texLoaded;
	String[] texName;
	public BaseTreasure(){
		
	}

	/**
	 * A null world-state value means the spot was never looted. Any stored value shows the looted
	 * pose, but only the exact value "empty" marks the items as taken; otherwise itemsTaken keeps
	 * its current value.
	 */
	public BaseTreasure create(WorldVector3D initPos,SpawnPointId spid,GameEnvironment spawnEnv,int level){
		pos.setTo(initPos);
		this.spid.setTo(spid);
		this.level=level;
		
		String stateVal=spawnEnv.getWorldState(spid.getStateKey());
		if (stateVal==null){
			itemsTaken=false;
			state=UNTOUCHED;
		}else{
			if (stateVal.equals("empty")){
				itemsTaken=true;
			}
			state=LOOTED;
		}
		return this;
	}
	
	public abstract ArrayList<InventoryItem> getItemList();
	
	/**
	 * Reads fields in exactly the order store writes them, so the two methods must change
	 * together; scale, radius, active and the mesh fields are not saved.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException{
		id=is.readInt();
		state=is.readInt();
		itemsTaken=is.readBoolean();
		pos.load(is);
		spid.load(is);
		curFrame=is.readInt();
		timeSinceLastFrameChange=is.readInt();
		level=is.readInt();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException{
		os.writeInt(id);
		os.writeInt(state);
		os.writeBoolean(itemsTaken);
		pos.store(os);
		spid.store(os);
		os.writeInt(curFrame);
		os.writeInt(timeSinceLastFrameChange);
		os.writeInt(level);
	}
	
	@Override
	public void update(long timeElapsed,WorldVector3D observer){
		if (state==EXPLODING){
			updateAnim(timeElapsed);
			if (curFrame>=endFrame) state=LOOTED;
		}
		
		return;
	}
	
	/**
	 * Consumes elapsed time in whole frame steps and keeps the remainder, so one long tick can
	 * advance several frames. With timeBetweenFrames 40, a carry of 30 and 55 ms elapsed, the
	 * total of 85 yields two frames and leaves 5. A total of exactly 40 advances nothing because
	 * the test is strict.
	 */
	public void updateAnim(long timeElapsed){
		timeSinceLastFrameChange+=timeElapsed;
		
		while (timeSinceLastFrameChange>timeBetweenFrames){
			curFrame++;
			timeSinceLastFrameChange-=timeBetweenFrames;
		}
	}
	
	@Override
	public boolean hasDynamicCollision() {
		return false;
	}
	@Override
	public void getFirstIntersect(WorldVector3D wv1,WorldVector3D wv2,CollisionResult res) {
	}
	@Override
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin,WorldVector3D observer) {
		if (!init){
			Matrix3D ident=new Matrix3D();
			ident.setToIdentity();
			
			for (int i=0;i<animModelName.length;i++){
				animModel[i]=AssetManager.getAnimMesh(gs, animModelName[i]);
			}
			init=true;
		}
		location[0]=World.itof(pos.wux-drawOrigin.wux);
		location[1]=World.itof(pos.wuy-drawOrigin.wuy);
		location[2]=pos.h;
		rotation[0]=0.0f; rotation[1]=0.0f; rotation[2]=0.0f; 
		for (int i=0;i<animModel.length;i++){
			if (animModel[i].meshLoaded){
				// A texture is attached only once its mesh reports meshLoaded, so a mesh that is
				// still loading is skipped on this draw and retried on later ones.
				if (!texLoaded[i]){
					animModel[i].mesh.setTextureId(AssetManager.getTexId(gs, texName[i]));
					texLoaded[i]=true;
				}
				if (state==UNTOUCHED) gs.drawAnimMesh(animModel[i].mesh,startFrame,location,rotation,scale);
				else if (state==EXPLODING) gs.drawAnimMesh(animModel[i].mesh,curFrame,location,rotation,scale);
				else if (state==LOOTED) gs.drawAnimMesh(animModel[i].mesh, endFrame, location, rotation, scale);
			}
		}
	}
	@Override
	public void setId(int id) {this.id=id;}
	@Override
	public int getId() {return this.id;}
	@Override
	public SpawnPointId getSpawnPointId() {return this.spid;}
	@Override
	public WorldVector3D getPosition() {return this.pos;}
	@Override
	public int getType() {
		return 1;
	}
	@Override
	public boolean isActive() {
		return active;
	}
	@Override
	public void deactivate() {
		active=false;
	}
	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv=gameEnv;
	}
	@Override
	public String getDisplayName() { return displayName; }
	@Override
	public float getHealthPct() {
		return -1.0f;
	}
	@Override
	public boolean isTransparent() {
		return false;
	}
	@Override
	public int getContextAction() {
		if (!itemsTaken) return ContextActions.ITEMS_AVAILABLE;
		return ContextActions.NONE;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(pos);
	}
	@Override
	public float getHeadRadius() {
		// A looted treasure halves its hit sphere, e.g. radius 2.0 becomes 1.0; the torso and
		// bounding radii follow the same rule.
		if (itemsTaken) return radius/2.0f;
		return radius;
	}
	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(pos);
	}
	@Override
	public float getTorsoRadius() {
		if (itemsTaken) return radius/2.0f;
		return radius;
	}
	@Override
	public DirectEffect takeDmg(DirectEffect def,boolean backstab,boolean headshot,boolean critical,WorldVector3D dmgOrg) {
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}
	@Override
	public float getBoundingRadius() {
		if (itemsTaken) return radius/2.0f;
		return radius;
	}
	@Override
	public int getAIState() {
		return 0;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken=true;
		gameEnv.setWorldState(spid.getStateKey(),"empty");
		state=EXPLODING;
		curFrame=startFrame;
		gameEnv.playSound(sound, pos);
		return getItemList();
	}

	@Override
	public float getDirectionFacing() {
		return 0.0f;
	}
}
