/*
 * Tracks one game entity's state and applies the rules that change it: vital pools (health, mana,
 * stamina, breath), experience and level, gold, powder and ore, a base and an effective attribute
 * array, timed effects, inventory and optional perks. recalcAttribs rebuilds the effective
 * attributes from the base values, active effects, perk bonuses and equipped items; addEOT,
 * damageEquippedItems and the effect expiry in update call it again. update is meant to be called
 * each frame with elapsed time to regenerate pools, drain breath and tick timed effects, queuing
 * the damage they deal for callers to drain. Actions on a readied item go through a check call and
 * then a consume call, with a dual-pistol path. load and store serialize the state in one shared
 * field order.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.perks.PerkManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the engine's serializable interface, so saved games restore this state through load
 * and store.
 */
public class EntityStatus implements GE3DSerializable{
	public static int BULLET_TYPES = 4;
	/**
	 * Result codes of the resource checks, listed in the order checkResourcesForReadiedItem tests
	 * them; zero means the action may go ahead.
	 */
	public static int RESOURCES_AVAILABLE = 0;
	public static int NOT_ENOUGH_MANA = 1;
	public static int NOT_ENOUGH_BULLETS = 2;
	public static int NOT_ENOUGH_POWDER = 3;
	public static int COOL_DOWN_RUNNING = 4;
	public static int CHARGE_UP_RUNNING = 5;
	public static int OUT_OF_ITEM = 6;
	public static int NO_ITEM_SELECTED = 7;
	
	public float health;
	public float mana;
	public float stamina;
	public float breath;
	public int exp;
	public int level;
	public int gold;
	public int combat1SkillPoints;
	public int combat2SkillPoints;
	public int tradeSkillPoints;
	public float blackPowder;
	public int ore;
	/**
	 * Active timed effects; addEOT appends or replaces entries, update ticks and expires them, and
	 * recalcAttribs reads them.
	 */
	public ArrayList<ActiveEOT> eotList = new ArrayList<ActiveEOT>();
	public int powerCooldown;
	public boolean isWaterBreathing = false;
	public boolean isAirBreathing = true;
	
	/**
	 * Values before effects, items and perks; set by levelUp and the setters and saved by store,
	 * while attribs is always rebuilt from these.
	 */
	private float[] baseAttribs;
	public EntityInventory inventory;
	boolean hasPerks;
	public PerkManager perkman;
	public boolean redrawRequired;
	

	public int attribCount;
	/**
	 * Effective attribute values, written only by recalcAttribs and not saved; they go stale until
	 * the next recalc after any base or equipment change.
	 */
	private float[] attribs;
	public boolean isRunning;
	public boolean isUnderWater;
	public boolean isEncumbered;
	public boolean hasDamagedArmor;
	public boolean isDead;
	
	
	/**
	 * FIFO queue of the results of damage ticks from update, drained through hasDirectEffects and
	 * popDirectEffect.
	 */
	private ArrayList<DirectEffect> defTmpList = new ArrayList<DirectEffect>();
	
	/**
	 * Collects effects that finished their cycles during update's indexed loop, so eotList is not
	 * shrunk while that loop walks it.
	 */
	public ArrayList<ActiveEOT> eotRemoveList = new ArrayList<ActiveEOT>();
	
	
	public boolean scopeActive = false;
	public float zoom = 1f;
	public boolean holdingShield;
	
	
	/**
	 * These ability flags are cleared and set again from the active effects on each recalcAttribs.
	 */
	public boolean dualWieldingAbilityActive = false;
	public boolean furyAbilityActive = false;
	public boolean magicMailleActive = false;
	public int magicMailleType;
	public float magicMailleAmount;
	

	
	/**
	 * The inventory gets a back-reference to this status; perkman exists only when hasPerks is
	 * true, which is why every perk use below checks it for null.
	 */
	public EntityStatus(int attribCount, boolean hasPerks){
		this.inventory = new EntityInventory(this);
		
		this.attribCount = attribCount;
		this.baseAttribs = new float[attribCount];
		this.attribs = new float[attribCount];
		
		this.hasPerks = hasPerks;
		if(hasPerks){
			this.perkman = new PerkManager(this);
		}
	}
	
	
	
	/**
	 * True only when the active slot holds a one-handed firearm, another slot holds a firearm, and
	 * a dual-wield effect is active.
	 */
	public boolean isDualWieldingPistols(){
		int activeIdx = inventory.activeReadiedItem;
		int altIdx = findAltPistolIdx();
		if(isItemPistol(activeIdx) && altIdx != -1 && dualWieldingAbilityActive){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns the highest-numbered non-active readied slot holding a firearm, or -1; later matches
	 * overwrite earlier ones, so with the active slot 1 and firearms in slots 0 and 3 it returns
	 * 3. It checks the firearm category only, not the two-handed flag.
	 */
	public int findAltPistolIdx(){
		int altIdx = -1;
		int activeIdx = inventory.activeReadiedItem;
		for(int riIdx=0; riIdx<EntityInventory.NUM_READIED_ITEMS; riIdx++){
			ReadiedItem riAltCheck = inventory.readiedItems[riIdx];
			//category 1: firearm
			if(riIdx != activeIdx && riAltCheck != null && riAltCheck.item != null 
					&& riAltCheck.item.info.isCategory(GameItem.FIREARM_CAT)){
				altIdx = riIdx;
			}
		}
		
		
		return altIdx;
	} 
	
	/**
	 * A pistol here is any firearm without the two-handed category; empty or out-of-range slots
	 * give false.
	 */
	public boolean isItemPistol(int riIdx){
		ReadiedItem ri = inventory.getReadiedItem(riIdx);
		if(ri == null || ri.item == null)return false;
		
		if(ri.item.info.isCategory(GameItem.FIREARM_CAT) 
				&& !ri.item.info.isCategory(GameItem.TWO_HANDED) 
				){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * With two pistols readied, the action may go ahead if either pistol is ready. If both fail,
	 * the active pistol's reason is returned: active NOT_ENOUGH_BULLETS and alt COOL_DOWN_RUNNING
	 * gives NOT_ENOUGH_BULLETS, while an active cooldown with a ready alt gives
	 * RESOURCES_AVAILABLE.
	 */
	public int checkResourcesForActiveReadiedItem(){
		if(dualWieldingAbilityActive  ){
			int activeIdx = inventory.activeReadiedItem;
			int altIdx = findAltPistolIdx();
			if(isItemPistol(activeIdx) && altIdx != -1){
				int activeResult = checkResourcesForReadiedItem(activeIdx);
				int altResult = checkResourcesForReadiedItem(altIdx);
				
				if(activeResult != RESOURCES_AVAILABLE && altResult != RESOURCES_AVAILABLE){
					return activeResult;
				}else{
					return RESOURCES_AVAILABLE;
				}
			}
		}
		return checkResourcesForReadiedItem(inventory.activeReadiedItem);
	}
	
	/**
	 * Tests run in a fixed order and the first failure wins, so a firearm that is out of
	 * ammunition reports that before any mana, cooldown or charge shortfall.
	 */
	public int checkResourcesForReadiedItem(int riIdx){
		ReadiedItem ri = inventory.getReadiedItem(riIdx);
		if(ri == null || ri.item == null)return NO_ITEM_SELECTED;
		
		GameItem gameItem = ri.item.info;
		if(gameItem.isEmpty())return OUT_OF_ITEM;
		ActionProps ap = gameItem.getActionProps();
		
		if(gameItem.isCategory(GameItem.FIREARM_CAT)){
			Firearm firearm = (Firearm)gameItem;
			// An empty firearm reports powder when one bullet's powder cost exceeds the stock,
			// otherwise bullets; with a cost of 2 and 1.5 powder held it gives NOT_ENOUGH_POWDER.
			if(firearm.getBullets() <= 0){
				if(firearm.getActionProps().powderCostPerBullet > blackPowder)
					return NOT_ENOUGH_POWDER;
				else
					return NOT_ENOUGH_BULLETS;
			}
		}
		
		
		
		if(mana < ap.manaCost)
			return NOT_ENOUGH_MANA;
		else if(getCurCoolDown(ri) < getReqCoolDown(ri))
			return COOL_DOWN_RUNNING;
		else if(ri.curChargeTime < ap.chargeTime)
			return CHARGE_UP_RUNNING;
		
		return RESOURCES_AVAILABLE;
	}
	
	/**
	 * The caller must pass a slot that holds an item. Power-type actions share one fixed
	 * requirement; other actions use their own cooldown time.
	 */
	public int getReqCoolDown(ReadiedItem ri){
		ActionProps ap = ri.item.info.getActionProps();
		
		if(ap.cooldownType == ActionProps.POWER_COOLDOWN){
			return ActionProps.REQ_POWER_COOLDOWN;
		}else{
			// With perks, a firearm's cooldown shrinks by the reload bonus percentage and is
			// truncated: 1000 with a 25 bonus gives (int)(1000 * 0.75) = 750.
			if(ri.item.info.isCategory(GameItem.FIREARM_CAT) && perkman != null)
				return (int)(ap.coolDownTime * (1f - (perkman.getReloadTimeBonus() / 100f)));
			else
				return ap.coolDownTime;
		}
	}
	
	/**
	 * Power-type actions read the entity-wide powerCooldown counter that update advances; others
	 * read the slot's own counter, and an empty slot counts as 0.
	 */
	public int getCurCoolDown(ReadiedItem ri) {
		if(ri == null || ri.item == null)return 0;
		
		ActionProps ap = ri.item.info.getActionProps();
		if(ap.cooldownType == ActionProps.POWER_COOLDOWN)
			return powerCooldown;
		else
			return ri.curCoolDownTime;
	}
	
	public void resetCoolDown(ReadiedItem ri) {
		if(ri == null || ri.item == null)return;
		ActionProps ap = ri.item.info.getActionProps();
		// Resetting the shared counter makes every power-type action wait again, not just the one
		// used.
		if(ap.cooldownType == ActionProps.POWER_COOLDOWN){
			powerCooldown = 0;
			
		}else{
			// A firearm's slot cooldown restarts only when the shot just fired left it with zero
			// bullets, so callers must spend the bullet before calling this.
			if(ri.item != null && ri.item.info.isCategory(GameItem.FIREARM_CAT)){
				Firearm firearm = (Firearm)ri.item.info;
				if(firearm.getBullets() == 0){
					ri.curCoolDownTime = 0;
				}
			}else{
				ri.curCoolDownTime = 0;
			}
		}
	}
	
	/**
	 * Expects checkResourcesForActiveReadiedItem to have allowed the action. In the dual path each
	 * pistol fires only if it still has bullets, so one empty pistol does not stop the other.
	 */
	public void consumeResourcesForActiveReadiedItem(){
		if(dualWieldingAbilityActive ){
			int activeIdx = inventory.activeReadiedItem;
			int altIdx = findAltPistolIdx();
			if(isItemPistol(activeIdx) && altIdx != -1){
				//dual wield, consume both...
				ReadiedItem ri = inventory.getReadiedItem(activeIdx);
				// These casts rely on isItemPistol and findAltPistolIdx having confirmed the
				// firearm category of both slots.
				Firearm fa1 = (Firearm)ri.item.info;
				if(fa1.getBullets() > 0){
					consumeResourcesItem(ri.item);

					resetCoolDown(ri);
					ri.curChargeTime = 0;
					ri.actionComplete = false;
					ri.actionReady = false;
				}
				
				ReadiedItem riAlt = inventory.getReadiedItem(altIdx);
				Firearm fa2 = (Firearm)riAlt.item.info;
				if(fa2.getBullets() > 0){
					consumeResourcesItem(riAlt.item);

					resetCoolDown(riAlt);
					// Starting the second pistol's charge at -150 means it needs 150 more units of
					// charge time than the first before it is ready, spacing the two shots apart.
					riAlt.curChargeTime = -150;//allow a time difference between shots
					riAlt.actionComplete = false;
					riAlt.actionReady = false;
				}

				return;
			}
		}
		
		
		// Assumes an item is readied in the active slot; resources are spent before resetCoolDown
		// so it sees the bullet count after the shot.
		ReadiedItem ri = inventory.getActiveReadiedItem();
		consumeResourcesItem(ri.item);
		
		resetCoolDown(ri);
		ri.curChargeTime = 0;
		ri.actionComplete = false;
		ri.actionReady = false;
	}
	
	/**
	 * Spends mana, stamina, one bullet for firearms, and the item itself when it is marked
	 * consumed. Mana and stamina can go below zero here; update clamps them to zero on its next
	 * tick while the entity is alive.
	 */
	public void consumeResourcesItem(InventoryItem item){
		GameItem gameItem = item.info;
		ActionProps ap = gameItem.getActionProps();
		
		float furyCostMod = 1f;
		// Fury only applies to entities with perks and scales stamina alone: a stamina cost of 10
		// becomes 15, while the mana cost is unchanged.
		if(perkman != null && furyAbilityActive) furyCostMod = 1.5f;
		
		if(ap.consumed){
			//TODO: need to see if stackable, stack allowed, dec stack instead of unequip.
			//push this down to entity inventory
			inventory.useItem(item.inventoryId);
		}
		
		mana -= ap.manaCost;
		stamina -= ap.staminaCost * furyCostMod;
		
		if(gameItem.isCategory(GameItem.FIREARM_CAT)){
			Firearm firearm = (Firearm)gameItem;
			firearm.useBullet();
		}
	}
	
	/**
	 * Returns a new effect holding the amount actually applied. Health, mana and stamina gains are
	 * not capped here; update caps them on its next tick while the entity is alive.
	 */
	public DirectEffect processEffect(DirectEffect def){
		float amnt = 0f;
		if(def.type == DirectEffect.HEALTH){
			//healing
			health += def.amount;
			amnt = def.amount;
		}else if(def.type == DirectEffect.MANA){
			//mana
			mana += def.amount;
			amnt = def.amount;
		}else if(def.type == DirectEffect.STAMINA){
			//stamina
			stamina += def.amount;
			amnt = def.amount;
		}else if(def.type == DirectEffect.BREATH){
			//breath
			breath += def.amount;
		}else{
			//attack / debuf
			float atkRating = def.amount;
			// Any other type is damage. Each damage type is matched to its resist attribute; a
			// type with no match keeps a resist of 0.
			float defRating = attribs[AttributeEnum.DEFENSE_RATING];
			
			float resist = 0f;
			
			if(def.type == DirectEffect.PHY){
				resist = attribs[AttributeEnum.PHY_RESIST];
			}else if(def.type == DirectEffect.FIRE){
				resist = attribs[AttributeEnum.FIRE_RESIST];
			}else if(def.type == DirectEffect.ICE){
				resist = attribs[AttributeEnum.ICE_RESIST];
			}else if(def.type == DirectEffect.LIT){
				resist = attribs[AttributeEnum.LIT_RESIST];
			}else if(def.type == DirectEffect.POISON){
				resist = attribs[AttributeEnum.POISON_RESIST];
			}else if(def.type == DirectEffect.DRAIN){
				resist = attribs[AttributeEnum.DRAIN_RESIST];
			}
			// Resist is capped at 100 (full immunity) but has no lower bound, so a negative resist
			// raises the damage.
			if(resist > 100f) resist = 100f;
			
			
			//lightning hits harder under water
			if(def.type == DirectEffect.LIT && isUnderWater){
				atkRating *= 1.2f;
			}
			
			//poison (5) and disease (11) ignore the defense rating
			if(defRating <= 0f || def.type == DirectEffect.POISON || def.type == DirectEffect.DISEASE){
				// These cases take the attack value as raw damage, which also avoids dividing by a
				// zero defense rating.
				amnt = atkRating;
			}else{
				// Damage scales with attack over defense: an attack of 20 against a defense of 40
				// deals half of DMG_PER_HIT.
				amnt = (GameValues.DMG_PER_HIT * atkRating) / defRating;
			}
			
			
			// Resist removes that percentage: with 25 resist, 75% of the amount remains.
			amnt -= amnt * (resist / 100f);
			System.out.println("DMG_PER_HIT="+GameValues.DMG_PER_HIT+" "
					+ "def.type="+def.type+" "
					+ "atkRating="+atkRating+" "
					+ "defRating="+defRating+" "
					+ "resist="+resist+" "
					+ "amnt="+amnt+" ");
			
			// Keeps heavy resistance from turning damage into healing.
			if(amnt < 0f) amnt = 0f;
			
			health -= amnt;
		}
		
		DirectEffect procDef = new DirectEffect(def.type, amnt);
		
		// Entities with perks pass every processed effect, healing included, to their equipped
		// items; what each item does with it is up to takeDmg.
		if(this.hasPerks){
			damageEquippedItems(procDef);
		}
		return procDef;
	}
	
	/**
	 * Returns whether the effect was added; a poison effect may be refused by a resist roll before
	 * any duplicate check.
	 */
	public boolean addEOT(EffectOverTime newEOT){
		//TODO: check is dead, don't add more EOT
		if(newEOT.isPoison){
			// Roll in [0, 100): with 30 poison resist, rolls below 30 refuse the poison, so about
			// 30% of attempts.
			float pct = (float)Math.random() * 100f;
			System.out.println("POISON CHECK: "+pct+" vs "+getAttrib(AttributeEnum.POISON_RESIST)+"%");
			if(pct < getAttrib(AttributeEnum.POISON_RESIST)){
				System.out.println("RESISTED POISON");
				return false;
			}
		}
		
		ArrayList<ActiveEOT> deleteList = null;
		boolean allowNewEOT = true;
		int eotListSize = eotList.size();
		/* an EOT with the same type, source and attribute as an active one:
		 * buffs, debuffs and well rested replace the active one, other types are not added
		*/
		for(int i=0; i<eotListSize; i++){
			// An effect counts as a duplicate when type, source and attribute all match. Duplicate
			// buffs, debuffs and well-rested effects are queued for removal; any other duplicate
			// blocks the new effect.
			ActiveEOT curAEOT = eotList.get(i);
			EffectOverTime curEOT = curAEOT.eot;
			if(newEOT.eotType == curEOT.eotType && newEOT.source == curEOT.source  && newEOT.attributeType == curEOT.attributeType){
				//need to check source because if made more buffs for a player, through spells or enchantments, etc
				//the source will differentiate
				if(newEOT.eotType == EffectOverTime.BUF
						|| newEOT.eotType == EffectOverTime.DEBUF 
						|| newEOT.eotType == EffectOverTime.WELL_RESTED){
					if(deleteList == null) deleteList = new ArrayList<ActiveEOT>();
					deleteList.add(curAEOT);
				}else{
					allowNewEOT = false;
				}
			}
		}
		
		// Removal happens after the loop because the loop walks eotList by index with a cached
		// size.
		if(deleteList != null)
			eotList.removeAll(deleteList);
		
		// Adding an effect immediately rebuilds attributes so buffs and ability flags take effect
		// now.
		if(allowNewEOT){
			System.out.println("--- EOT ADDED ---");
			eotList.add(new ActiveEOT(newEOT));		
			recalcAttribs();
		}else{
			System.out.println("--- EOT NOT ADDED ---");
		}
		
		return allowNewEOT;
	}
	
	/**
	 * Attributes are rebuilt only when an equipped item breaks during this hit, because broken
	 * items contribute reduced buffs in recalcAttribs.
	 */
	public void damageEquippedItems(DirectEffect def){
		boolean recalcNeeded = false;
		
		int itemsSize = inventory.items.size();
		for(int i=0; i<itemsSize; i++){
			InventoryItem itm = inventory.items.get(i);
			if(itm.equipped){
				boolean brokenBefore = itm.info.isBroken();
				itm.info.takeDmg(def);
				if(itm.info.isBroken() && !brokenBefore){
					recalcNeeded = true;
				}
			}
		}
		
		if(recalcNeeded) recalcAttribs();
	}
	
	
	/**
	 * Starts from the base values every time, so calling it repeatedly never stacks bonuses.
	 * Layers are added in order: effects, mountaineer perk, equipped items, perk maxima and boons;
	 * encumbrance is judged after every weight-capacity bonus is in.
	 */
	public void recalcAttribs(){
		for(int i=0; i<attribCount; i++){
			attribs[i] = baseAttribs[i];
		}
		
		//special abilities are flags, set again from the active EOTs below
		dualWieldingAbilityActive = false; 
		furyAbilityActive = false;
		magicMailleActive = false;		
		
		int eotListSize = eotList.size();
		for(int i=0; i<eotListSize; i++){
			ActiveEOT aeot = eotList.get(i);
			EffectOverTime eot = aeot.eot;
			
			// Buffs and debuffs both add effectAmnt as given, and only within the array's range,
			// so a debuff lowers a value only if its amount is negative.
			if(eot.eotType == EffectOverTime.BUF
					&& eot.attributeType >= 0 
					&& eot.attributeType < attribCount){
				attribs[eot.attributeType] += eot.effectAmnt;
			}
			
			if(eot.eotType == EffectOverTime.DEBUF
					&& eot.attributeType >= 0 
					&& eot.attributeType < attribCount){
				attribs[eot.attributeType] += eot.effectAmnt;
			}
			
			if(eot.eotType == EffectOverTime.DUAL_WIELD){
				dualWieldingAbilityActive = true;
			}
			
			if(eot.eotType == EffectOverTime.FURY){
				furyAbilityActive = true;
			}
			
			// Regen attributes act as percentages in update, so +50 turns a regen factor of 1.0
			// into 1.5.
			if(eot.eotType == EffectOverTime.WELL_RESTED){
				attribs[AttributeEnum.HEALTH_REGEN] += 50f;
				attribs[AttributeEnum.MANA_REGEN] += 50f;
				attribs[AttributeEnum.STAMINA_REGEN] += 50f;
			}
			
			// If several maille effects are active, the last one in the list sets the type and
			// amount.
			if(eot.eotType == EffectOverTime.MAGIC_MAILLE){
				magicMailleActive = true;
				magicMailleType = eot.attributeType;
				magicMailleAmount = eot.effectAmnt;
			}
		}
		
		if(perkman != null && perkman.isMountaineerPerkActive()){
			attribs[AttributeEnum.ICE_RESIST] += perkman.getColdResistBonus();
			attribs[AttributeEnum.BREATH_MAX] += perkman.getBreathHoldBonus();
			attribs[AttributeEnum.WEIGHT_CAP] += perkman.getCarryBonus();
		}
		
		// Shield and damaged-armor flags are recomputed from scratch from the items that currently
		// count.
		hasDamagedArmor = false;
		holdingShield = false;
		int itemsSize = inventory.items.size();
		for(int i=0; i<itemsSize; i++){
			InventoryItem itm = inventory.items.get(i);
			if(itm.passiveEffectsActive &&
					itm.info.hasPassiveProps() && !itm.info.isEmpty()){
				PassiveProps passiveProps = itm.info.getPassiveProps(); 
				
				EquipableProps equipProps = itm.info.getEquipableProps();
				boolean isShield = false;
				//equip location 2: shield
				if(equipProps != null && equipProps.equipLocation == EquipableProps.SHIELD){
					isShield = true;
					holdingShield = true;
				}
				
				// Buff entries whose attribute index lies beyond this entity's array are skipped.
				for(int j=0; j<passiveProps.attributeBufType.length; j++){
					if(passiveProps.attributeBufType[j] < attribCount){
						
						float bufAmnt = passiveProps.attributeBufAmnt[j]; 
						// Broken items give a scaled-down buff, and broken shields or chest pieces
						// mark the entity as having damaged armor.
						if(itm.info.isBroken()){
							bufAmnt *= GameValues.BROKEN_WEAPON_MULT;
							if(equipProps.equipLocation == EquipableProps.SHIELD
									|| equipProps.equipLocation == EquipableProps.CHEST){
								hasDamagedArmor = true;
							}
						}
						
						// The shield perk bonus is a percentage: a bonus of 20 multiplies the
						// shield's buffs by 1.2.
						if(perkman != null && isShield){
							bufAmnt *= 1 + (perkman.getShieldBonus() / 100f);
						} 
						
						attribs[passiveProps.attributeBufType[j]] += bufAmnt;
						
						
					}
					
					
					
				}
			}
		}
		
		if(perkman != null){
			attribs[AttributeEnum.MANA_MAX] += perkman.getSpellManaBonus();
		}
		
		if(perkman != null){
			attribs[AttributeEnum.STAMINA_MAX] += perkman.getSwordStaminaBonus();
		}
		
		if(perkman != null){
			int boonListSize = perkman.boonList.size();
			for(int i=0; i<boonListSize; i++){
				Boon boon = perkman.boonList.get(i);
				attribs[boon.type] += boon.amount;
			}
		}
		
		
		isEncumbered = false;
		if(inventory.calculateWeight() > getAttrib(AttributeEnum.WEIGHT_CAP)){
			isEncumbered = true;
		}
		
		
		
		
		
		// Runs after all attributes are rebuilt; each readied slot that the inventory reports as
		// unavailable is emptied.
		for(int riIdx=0; riIdx<EntityInventory.NUM_READIED_ITEMS; riIdx++){
			if(!inventory.isSlotAvailable(riIdx)){
				inventory.emptySlot(riIdx);
			}
		}
		
		
	}
	
	/**
	 * Returns whether at least one level was gained; leftover experience carries over. With 80 of
	 * 100 needed, gaining 150 gives 230, then 130 after one level, and the loop repeats while 130
	 * meets the next level's threshold.
	 */
	public boolean addExp(int newExp){
		this.exp += newExp;
		
		boolean leveledUp = false;
		// Relies on expForNextLevel being positive at every level; the threshold is read before
		// levelUp raises the level.
		while(exp >= this.expForNextLevel()){
			exp -= this.expForNextLevel();
			levelUp();
			leveledUp = true;
			
			// Each level-up rebuilds attributes first so the pools refill to the new maxima.
			recalcAttribs();
			health = getAttrib(AttributeEnum.HEALTH_MAX);
			mana = getAttrib(AttributeEnum.MANA_MAX);
			stamina = getAttrib(AttributeEnum.STAMINA_MAX);
		}
		
		return leveledUp;
	}
	
	/**
	 * Overwrites the five base maxima from level tables, so earlier addToBaseAttrib changes to
	 * those attributes are replaced.
	 */
	void levelUp(){
		level++;
		combat1SkillPoints++;
		combat2SkillPoints++;
		tradeSkillPoints++;
		
		
		setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getHP(level));
		setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getMP(level));
		setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getSP(level));
		setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getNaturalDefRating(level));
		setBaseAttrib(AttributeEnum.WEIGHT_CAP, GameValues.getWeightCap(level));
		
		//TODO: Periodically rebalance numbers as playtest continues
	}
	
	public int expForNextLevel(){
		return GameValues.getXPToNextLevel(level);
	}
	
	int levelMultCache_level=0;
	float levelMultCache_value=1f;
	/**
	 * timeElapsed drives every rate below; the regen section is skipped for dead entities, but
	 * effect ticks still run.
	 */
	public void update(long timeElapsed){
		if(levelMultCache_level != level){
			levelMultCache_level = level;
			levelMultCache_value = GameValues.getLevelMult(level);
		}
		levelMultCache_value = 1f; //just use estimated variables.
		
		// The shared power cooldown counts up with time and is compared in
		// checkResourcesForReadiedItem against the fixed requirement.
		powerCooldown += timeElapsed;
		
		inventory.update(timeElapsed);
		
		
		if(!isDead){
			
			{	//health
				// With HEALTH_REGEN 50 the factor is 1.5, so 1000 time units restore 0.0004 * 1.5
				// * 1000 = 0.6 health.
				float healthRegenFactor = 1f + (attribs[AttributeEnum.HEALTH_REGEN] / 100f);
				health += (0.0004f * levelMultCache_value * healthRegenFactor) * timeElapsed;
				if(health > attribs[AttributeEnum.HEALTH_MAX]){
					health = attribs[AttributeEnum.HEALTH_MAX];
				}
			}
			
			
			
			{	//mana
				float manaRegenFactor = 1f + (attribs[AttributeEnum.MANA_REGEN] / 100f);
				mana += (0.002f * levelMultCache_value * manaRegenFactor) * timeElapsed;
				if(mana > attribs[AttributeEnum.MANA_MAX]){
					mana = attribs[AttributeEnum.MANA_MAX];
				}else if(mana < 0f){
					mana = 0f;
				}
			}
			

			{
				float staminaRegenFactor = 1f + (attribs[AttributeEnum.STAMINA_REGEN] / 100f);
				//stamina and bullets consumed on fire (or somewhere else)
				if(this.isRunning){
					// Over 1000 units without regen bonus, running drains 0.8 and regen adds 2 for
					// a net gain of 1.2; encumbered running drains 2, cancelling regen.
					if(isEncumbered)
						stamina -= 0.002f * levelMultCache_value * timeElapsed;
					else
						stamina -= 0.0008f * levelMultCache_value * timeElapsed;
				}
				
				stamina += (0.002f * levelMultCache_value * staminaRegenFactor) * timeElapsed;
				
				if(stamina > attribs[AttributeEnum.STAMINA_MAX]){
					stamina = attribs[AttributeEnum.STAMINA_MAX];
				}else if(stamina < 0f){
					stamina = 0f;
				}
			}
			
			{ //water breath			
				// Underwater without water breathing, breath falls by 1 per 1000 units; once
				// empty, health drops by 4 per 1000 units.
				if(this.isUnderWater && !this.isWaterBreathing){		//if underwater and not amphibious
					breath -= 0.001f * timeElapsed;	//lose breath
					
					if(breath <= 0f){ //if breath is gone, lose health
						breath = 0f;
						health -= 0.004f * levelMultCache_value * timeElapsed;
					}
					
					if(breath > attribs[AttributeEnum.BREATH_MAX]){
						breath = attribs[AttributeEnum.BREATH_MAX];	//cap breath
					}else if(breath < 0f){
						breath = 0f;
					}
					
				}else{
					// Out of water, or able to breathe water, breath is refilled to its maximum at
					// once.
					breath = attribs[AttributeEnum.BREATH_MAX];
				}
			}
			
			// Setting health below zero leaves the death handling to the code that reads health.
			if(!isAirBreathing && !isUnderWater){
				health = -1f; //instant death out of water for entities that can't breathe air
			}
		}		
		
		{	//apply EOT damage ticks
			int eotListSize = eotList.size();
			for(int i=0; i<eotListSize; i++){
				ActiveEOT aeot = eotList.get(i);
				EffectOverTime eot = aeot.eot;
				
				aeot.timeSinceLastCycle += timeElapsed;
				// duration is the interval between ticks; the counter resets to 0, so one call
				// applies at most one tick even if timeElapsed spans several intervals.
				if(aeot.timeSinceLastCycle >= eot.duration){
					//apply tick
					
					if(eot.eotType == EffectOverTime.POISONED){
						// Poison and disease ticks go through processEffect and are queued;
						// processEffect lets both bypass the defense rating.
						DirectEffect def = new DirectEffect();
						def.amount= eot.effectAmnt;
						def.type = DirectEffect.POISON;
						defTmpList.add(processEffect(def));
					}else if(eot.eotType == EffectOverTime.DISEASE){
						DirectEffect def = new DirectEffect();
						def.amount= eot.effectAmnt;
						def.type = DirectEffect.DISEASE;
						defTmpList.add(processEffect(def));
					}
					
					// With cycles 5 the effect expires after its fifth tick and is queued for
					// removal.
					aeot.timeSinceLastCycle = 0;
					aeot.cyclesComplete++;
					if(aeot.cyclesComplete >= eot.cycles){
						eotRemoveList.add(aeot);
					}
				}
			}
			
			// Expired effects are removed after the loop, then attributes are rebuilt so their
			// buffs and flags stop.
			int removeLstSize = eotRemoveList.size();
			if(removeLstSize > 0){
				eotList.removeAll(eotRemoveList);
				eotRemoveList.clear();
				this.recalcAttribs();
			}
			
			
		}
	}
	
	/**
	 * Call before popDirectEffect; popping an empty queue makes ArrayList.get throw.
	 */
	public boolean hasDirectEffects(){
		if(defTmpList.size() > 0) return true;
		return false;
	}
	
	public DirectEffect popDirectEffect(){
		DirectEffect def = defTmpList.get(0);
		defTmpList.remove(0);
		return def;
	}
	
	public float getMaxHealth(){
		return attribs[AttributeEnum.HEALTH_MAX];
	}
	
	public float getMaxMana(){
		return attribs[AttributeEnum.MANA_MAX];
	}
	
	public float getMaxStamina(){
		return attribs[AttributeEnum.STAMINA_MAX];
	}
	
	/**
	 * Skill slots exist only in player-sized arrays, so other entities report 0; adding 0.001
	 * before truncating keeps a float like 4.9999995 from dropping to 4.
	 */
	public int getSwordSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;
		
		return (int)(attribs[AttributeEnum.SWD_SKILL_PTS] + 0.001f);
	}
	
	public int getFirearmSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;
		
		return (int)(attribs[AttributeEnum.GUN_SKILL_PTS] + 0.001f);
	}
	
	public int getSpellSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(attribs[AttributeEnum.SPL_SKILL_PTS] + 0.001f);
	}
	
	public int getAlchemySkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(attribs[AttributeEnum.ALC_SKILL_PTS] + 0.001f);
	}
	
	public int getArchaeologySkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(attribs[AttributeEnum.ARCHAEOLOGY_SKILL_PTS] + 0.001f);
	}
	
	public int getGamekeepingSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(attribs[AttributeEnum.GAMEKEEPING_SKILL_PTS] + 0.001f);
	}
	
	public int getSmithingSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(attribs[AttributeEnum.SMITHING_SKILL_PTS] + 0.001f);
	}
	
	
	/**
	 * Same as the skill getters above, but reads base values without effects, items or perks.
	 */
	public int getBaseSwordSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.SWD_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseFirearmSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.GUN_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseSpellSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.SPL_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseAlchemySkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.ALC_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseArchaeologySkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.ARCHAEOLOGY_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseGamekeepingSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.GAMEKEEPING_SKILL_PTS] + 0.001f);
	}
	
	public int getBaseSmithingSkill(){
		if(this.attribCount != AttributeEnum.PLA_ATTRIB_COUNT) return 0;

		return (int)(baseAttribs[AttributeEnum.SMITHING_SKILL_PTS] + 0.001f);
	}
	
	
	/**
	 * Ids at or beyond this entity's array size read as 0; ids must be non-negative.
	 */
	public float getAttrib(int attribId){
		if(attribId >= attribCount) return 0;

		return attribs[attribId];
	}
	
	/**
	 * Returns the base value, before effects, items and perks are added.
	 */
	public float getUnequippedAttribValue(int attribId){
		if(attribId >= attribCount) return 0;
		return baseAttribs[attribId];
	}
	
	/**
	 * Out-of-range ids are ignored; the effective value changes only at the next recalcAttribs.
	 */
	public void setBaseAttrib(int attribId, float val){
		if(attribId >= attribCount) return;
		baseAttribs[attribId] = val;
	}
	
	public void addToBaseAttrib(int attribId, float val){
		if(attribId >= attribCount) return;
		baseAttribs[attribId] += val;
	}

	/**
	 * Reads fields in exactly the order store writes them; any change to one must be mirrored in
	 * the other or later fields are misread.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		this.health = is.readFloat();
		this.mana = is.readFloat();
		this.stamina = is.readFloat();
		this.breath = is.readFloat();
		this.gold = is.readInt();
		this.powerCooldown = is.readInt();
		this.combat1SkillPoints = is.readInt();
		this.combat2SkillPoints = is.readInt();
		this.tradeSkillPoints = is.readInt();
		this.exp = is.readInt();
		this.level = is.readInt();
		this.isWaterBreathing = is.readBoolean();
		this.isAirBreathing = is.readBoolean();
		this.blackPowder = is.readFloat();
		this.ore = is.readInt();
		
		// Entries are appended to eotList, so loading expects a status whose list is still empty.
		int eotListSize = is.readInt();
		for(int i=0; i<eotListSize; i++){
			ActiveEOT aeot = new ActiveEOT();
			aeot.load(is);
			this.eotList.add(aeot);
		}

		for(int i=0; i<this.attribCount; i++){
			this.baseAttribs[i] = is.readFloat();
		}
		// Attributes are recalculated only after base values, the inventory and the perks are
		// loaded, because recalcAttribs reads EOTs, base values, equipped items and perk bonuses
		// together.
		this.inventory.load(is);
		
		// Reading true here requires perkman to exist, which holds only if this object was built
		// with hasPerks true.
		this.hasPerks = is.readBoolean();
		if(this.hasPerks){
			this.perkman.load(is);
		}
		recalcAttribs();
		
		this.scopeActive = is.readBoolean();
		this.zoom = is.readFloat();
	}

	/**
	 * Writes base attributes, not effective ones; load rebuilds the effective values with
	 * recalcAttribs after reading the inventory and perks.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeFloat(this.health);
		os.writeFloat(this.mana);
		os.writeFloat(this.stamina);
		os.writeFloat(this.breath);
		os.writeInt(this.gold);
		os.writeInt(this.powerCooldown);
		os.writeInt(this.combat1SkillPoints);
		os.writeInt(this.combat2SkillPoints);
		os.writeInt(this.tradeSkillPoints);
		os.writeInt(this.exp);
		os.writeInt(this.level);
		os.writeBoolean(this.isWaterBreathing);
		os.writeBoolean(this.isAirBreathing);
		os.writeFloat(this.blackPowder);
		os.writeInt(this.ore);
		
		int eotListSize = this.eotList.size();
		os.writeInt(eotListSize);
		for(int i=0; i<eotListSize; i++){
			ActiveEOT aeot = this.eotList.get(i);
			aeot.store(os);
		}
		
		for(int i=0; i<this.attribCount; i++){
			os.writeFloat(this.baseAttribs[i]);
		}
		this.inventory.store(os);
		
		
		os.writeBoolean(this.hasPerks);
		if(this.hasPerks){
			perkman.store(os);
		}
		
		os.writeBoolean(this.scopeActive);
		os.writeFloat(this.zoom);
	}
	
	
	
	
}
