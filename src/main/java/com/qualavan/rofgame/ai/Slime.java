/*
 * Defines a level-3 green slime enemy that lurks until approached within 16 and then fights with a
 * SlimeAttack. In LURK and LURK_ACTIVATE it raises its reported torso and head heights by
 * Dungeon.tileSize-1.5. In those states it also lifts the z of dmgPt1 and dmgPt2 from 1.6 to 6.6,
 * so other code sees its raised position. When looted it yields one spore and its status gold, and
 * it reports itself as corrosive.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Slime extends BaseEnemy{

	public Slime(){
		
		super();
		name = "SLIME";
		level = 3;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL,SlimeAnim.GREEN_SKIN);
		scaleCreature(1.95f,false);
		
		//lurk: slime will hide up near the ceiling until approached
		hasLurkPhase = true;
		// 16 is the approach distance that ends the lurk.
		lurkActivateDistance = 16;
        
        wanderAIKU.hasIdlePhase = false;
		
	}

	@Override
	protected void createWeapons() { 
		basicCreateWeapons(new SlimeAttack().create(level),null);

	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
	
	@Override
	protected void onDeath(Player player) {
		
		
		
	}
	
	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV){
		super.getTorsoLocation(torsoLocWV);
		//while lurking, the slime is up near the ceiling
    	if(state==LURK
    	|| state==LURK_ACTIVATE
    	){
    		// The base location is computed first and then lifted. For a tile size T, the point
    		// sits T-1.5 above where it would be on the floor.
    		torsoLocWV.h += Dungeon.tileSize-1.5f;
    	}
	}
	
	@Override
	public void getHeadLocation(WorldVector3D headLocWV){
		super.getHeadLocation(headLocWV);
		//while lurking, the slime is up near the ceiling
    	if(state==LURK
    	|| state==LURK_ACTIVATE
    	){
    		headLocWV.h += Dungeon.tileSize-1.5f;
    	}
	}
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		if(state==LURK
		|| state==LURK_ACTIVATE
		){
			// Set before super.update so that this frame's update uses the z that matches the
			// state. The state read here is the one from before the update, so a state change
			// inside it takes effect from the next frame.
			dmgPt1.z=6.6f;
			dmgPt2.z=6.6f;
		}else{
			dmgPt1.z=1.6f;
			dmgPt2.z=1.6f;
		}
		super.update(timeElapsed, observer);
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {

		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// The spore is always created at 1, whatever the slime's level, and the gold amount comes
		// from status.gold.
		items.add(new InventoryItem(new SlimeSpore().create(1)));
		items.add(new InventoryItem(new Gold().create(status.gold)));
		return items;
	}
    @Override
	public boolean isType(int type){
		// Adds the COROSIVE type on top of whatever the base class reports.
		if(type==Entity.COROSIVE) return true;
		return super.isType(type);
	}
	

}
