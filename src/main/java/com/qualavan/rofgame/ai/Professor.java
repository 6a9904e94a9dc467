/*
 * Defines a stationary NPC who gives a chain of quests and sells spells and potions. The
 * constructor sets its model, idle and fidget animations and a 0.7 scale. getQuests builds the
 * quest list fresh on each call and unlocks each later quest only when the world state left by the
 * earlier step is present. The capability flags give it scholar skills, a magic inventory and
 * quests, but no weapons, smithing, library or rest. createItemList fills the inherited itemLists
 * with per-level spell and potion stock and potionLists with per-rank potion sets.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.ProfessorAnim;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ClarityPotion;
import com.qualavan.rofgame.potions.CurePoisonPotion;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.PowerPotion;
import com.qualavan.rofgame.potions.ResistColdPotion;
import com.qualavan.rofgame.potions.ResistFirePotion;
import com.qualavan.rofgame.potions.ResistShockPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.potions.Unburden;
import com.qualavan.rofgame.potions.Venom;
import com.qualavan.rofgame.potions.WaterBreathingPotion;
import com.qualavan.rofgame.quests.DelicateMatter;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.ProfessorAdvice;
import com.qualavan.rofgame.quests.ProfessorGreeting;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.quests.RecoverJournal;
import com.qualavan.rofgame.quests.RecoverOnyxKey;
import com.qualavan.rofgame.quests.RecoverTablet;
import com.qualavan.rofgame.spells.ArcaneShockwaveSpell;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.DrainLifeSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;

import java.util.ArrayList;

public class Professor extends BaseNPC{

	public Professor(){
		
		
		name = "PROFESSOR";
		ProfessorAnim.setDimensions(this);
		setModel(ProfessorAnim.MODEL,ProfessorAnim.TECH_SKIN);
		// With wandering off, the professor stays where it is placed, and getDirectionFacing fixes
		// its heading at 0.
		wanders = false;
		
		idleAnim = ProfessorAnim.idleAnim;
		fidgetAnim = ProfessorAnim.fidgetAnim;
		
		scaleCreature(0.7f);
	}

	@Override
	public int getNPCId() {
		return NPCId.PROFESSOR;
	}

	@Override
	public ArrayList<Quest> getQuests() {
		// New quest objects go into a new list on every call, so the result reflects the world
		// state at the moment of the call.
		ArrayList<Quest> quests = new ArrayList<Quest>();
		quests.add(new ProfessorGreeting());
		quests.add(new ProfessorAdvice());
		// Greeting and advice are always offered. Each later quest needs a non-null world state,
		// which gives the order DelicateMatter, RecoverJournal, RecoverTablet, RecoverOnyxKey,
		// RecoverBook. The first two checks use literal keys and the rest use QuestWorldStateId
		// constants.
		if(gameEnv.getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE")!=null){
			quests.add(new DelicateMatter());
		}
		if(gameEnv.getWorldState("QUEST: DELICATE_MATTER_COMPLETE")!=null){
			quests.add(new RecoverJournal());
		}
		if(gameEnv.getWorldState(QuestWorldStateId.JOURNAL_RETURNED)!=null){
			quests.add(new RecoverTablet());
		}
		if(gameEnv.getWorldState(QuestWorldStateId.TABLET_RETURNED)!=null){
			quests.add(new RecoverOnyxKey());
		}
		if(gameEnv.getWorldState(QuestWorldStateId.ONYX_KEY_RETURNED)!=null){
			quests.add(new RecoverBook());
		}
		return quests;
	}

	@Override
	public boolean hasScholarSkills() {
		return true;
	}

	@Override
	public boolean hasMagicInventory() {
		return true;
	}

	@Override
	public boolean hasWeaponInventory() {
		return false;
	}

	@Override
	public boolean hasQuests() {
		return true;
	}

	@Override
	public boolean hasSmithSkills() {
		return false;
	}

	@Override
	public void getAttention() {
		return;
	}

	@Override
	public boolean hasLibrarySkills() {
		return false;
	}

	@Override
	public boolean hasRestAction(){
		return false;
	}

	@Override
	protected void createItemList(long seed) {
		
		// All 16 lists are appended in level order, including the empty ones, so list positions
		// line up with levels. Only levels 1 and 4 receive goods.
		for(int level=1;level<=16;level++){ //create inventory based on what level merchant's goods are available
		
			ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();
			
			if(level==1){
				// Spells are created at the loop level, which is always 1 in this branch. The
				// potions below are created at rank 0 with true.
				add(itemList,new ArcaneShockwaveSpell().create(level));
				add(itemList,new FireballSpell().create(level));
				add(itemList,new IceShardSpell().create(level));
				add(itemList,new BallLightningSpell().create(level));
				
				add(itemList,new BurningTouchSpell().create(level));
				add(itemList,new ChillingTouchSpell().create(level));
				add(itemList,new ShockingTouchSpell().create(level));
				add(itemList,new DrainLifeSpell().create(level));
                

				add(itemList,new RestoreHealthPotion().create(0,true));
				add(itemList,new RestoreManaPotion().create(0,true));
				add(itemList,new RestoreStaminaPotion().create(0,true));
				add(itemList,new CurePoisonPotion().create(0,true));
				add(itemList,new Unburden().create(0,true));
				add(itemList,new IronSkinPotion().create(0,true));
				add(itemList,new Venom().create(0,true));
                
			}
			if(level==4){
				// These four potions appear only in the level-4 list and never at level 1.
				add(itemList,new WaterBreathingPotion().create(0,true));
				add(itemList,new ResistFirePotion().create(0,true));
				add(itemList,new ResistColdPotion().create(0,true));
				add(itemList,new ResistShockPotion().create(0,true));
			}
			
			itemLists.add(itemList);
		}
		
		// Builds four lists, one for each rank from 0 to 3. Each holds the same ten potion types
		// created at that rank with false, and they are appended to potionLists in rank order.
		for(int rank=0;rank<4;rank++){
			
			ArrayList<InventoryItem> potionList = new ArrayList<InventoryItem>();
			
			add(potionList,new RestoreHealthPotion().create(rank,false));
			add(potionList,new RestoreManaPotion().create(rank,false));
			add(potionList,new RestoreStaminaPotion().create(rank,false));
			add(potionList,new IronSkinPotion().create(rank,false));
			add(potionList,new CurePoisonPotion().create(rank,false));
			add(potionList,new ResistFirePotion().create(rank,false));
			add(potionList,new ResistColdPotion().create(rank,false));
			add(potionList,new ResistShockPotion().create(rank,false));
			add(potionList,new ClarityPotion().create(rank,false));
			add(potionList,new PowerPotion().create(rank,false));
			
			potionLists.add(potionList);
		}
	}
	/**
	 * Wraps each created GameItem in a new InventoryItem, so both loops can pass create() results
	 * straight in.
	 */
	private void add(ArrayList<InventoryItem> list, GameItem item){
		list.add(new InventoryItem(item));
	}

	@Override
	public float getDirectionFacing() {
		return 0; //always faces this way
	}

	
    
	
}
