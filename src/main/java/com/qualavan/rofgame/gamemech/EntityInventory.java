/*
 * Manages one entity's carried items, a separate list of stored items, and a fixed row of readied
 * slots that point into the carried list by inventory id. Adding an item either raises currency
 * counters on the status, expands a knowledge item into its ranks, or stacks or appends a normal
 * item. Most changes end with cleanUp, which drops emptied entries, and status.recalcAttribs,
 * which keeps derived stats current. Each readied slot keeps both an id and a cached item
 * reference, which are re-resolved after removals and after load. update advances charge and
 * cool-down timers per slot and reloads firearms from the status's black powder.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.items.Firearm;

import java.io.IOException;
import java.util.ArrayList;

public class EntityInventory implements GE3DSerializable {
	/**
	 * Shared status that receives gold, powder and ore, plus zoom and scope state; most changes
	 * recalculate it.
	 */
	EntityStatus status;
	
	/**
	 * Next id to hand out; it is incremented each time a new entry is appended.
	 */
	public int curInventoryId;
	/**
	 * Incremented on every append or stack, so the most recently touched entry carries the highest
	 * sort number.
	 */
	public int curSortNumber;
	public ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
	public ArrayList<InventoryItem> storedItems = new ArrayList<InventoryItem>();
	
	public static int NUM_READIED_ITEMS = 12;
	/**
	 * Each slot stores an inventoryId, with -1 meaning empty, plus a cached item reference
	 * resolved through getItemById.
	 */
	ReadiedItem[] readiedItems = new ReadiedItem[NUM_READIED_ITEMS];
	/**
	 * -1 means no slot is active, and getActiveReadiedItem then returns null.
	 */
	int activeReadiedItem = -1;
	int prevActiveReadiedItem = -1;
	
	public EntityInventory(EntityStatus status) {
		this.status = status;
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			readiedItems[i] = new ReadiedItem();
			readiedItems[i].item = null;
			readiedItems[i].inventoryId = -1;
			readiedItems[i].curChargeTime = 0;
			readiedItems[i].curCoolDownTime = 0;
		}
	}
	
	public InventoryItem addItem( GameItem gameItm ) {
		InventoryItem itmAdded = null;
		// Gold, powder and ore become counters on the status and create no entry, so itmAdded
		// stays null for them.
		if( gameItm.getType() == GameItem.GOLD ) {
			status.gold += gameItm.getQuantity();
		} else if( gameItm.getType() == GameItem.POWDER ) {
			status.blackPowder += gameItm.getQuantity();
		} else if( gameItm.getType() == GameItem.ORE ) {
			status.ore += gameItm.getQuantity();
		} else if( gameItm.isCategory( GameItem.KNOWLEGDE_CAT ) ) {
			// Each knowledge rank not already held becomes its own entry; the return value is the
			// last rank added, or null if every rank was already known.
			ArrayList<GameItem> allRanks = gameItm.getAllKnowledgeRanks();
			for( int rankIdx = 0; rankIdx < allRanks.size(); rankIdx++ ) {
				GameItem curRankItm = allRanks.get(rankIdx);
				if( hasKnowledge( curRankItm )==false ) {
					itmAdded = new InventoryItem( curRankItm );
					itmAdded.sortNumber = curSortNumber++;
					itmAdded.inventoryId = curInventoryId;
					curInventoryId++;			
					items.add( itmAdded );
				}
			}
		} else {
			itmAdded = new InventoryItem( gameItm );
			boolean addItem = true;
			// A stackable item merges into the first compatible entry, which gets a fresh sort
			// number but keeps its id; clearing addItem ends the loop.
			if( itmAdded.info.isStackable() ) {
				int inventorySize = items.size();
				for( int i = 0; i < inventorySize && addItem; i++ ) {
					InventoryItem curItm = items.get( i );
					if( curItm.info.isStackableWith( itmAdded.info ) ) {
						curItm.info.stack( gameItm );
						curItm.sortNumber = curSortNumber++;
						addItem = false;
						itmAdded = curItm;
					}
				}
			}
			if( addItem ) {
				itmAdded.sortNumber = curSortNumber++;
				itmAdded.inventoryId = curInventoryId;
				curInventoryId++;			
				items.add( itmAdded );
			}
		}
		// Only droppable items are flagged new, so hasNewItems ignores non-droppable ones.
		if( itmAdded != null ) {
			if( itmAdded.info.isDroppable() ) {
				itmAdded.newItem = true;
			}
		}
		status.recalcAttribs();
		return itmAdded;
	}

	/**
	 * Every carried entry compatible with an ingredient is reduced by that ingredient's amount,
	 * and emptied entries are then removed by cleanUp.
	 */
	public void useIngredients( FormulaProps formulaProps ) {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem itm = items.get( i );
			for( int j = 0; j < formulaProps.ingredient.length; j++ ) {
				GameItem ingredient = formulaProps.ingredient[j];
				if( itm.info.isIngredientCompatible( ingredient ) ) {
					itm.info.subQuantity( formulaProps.amount[j] );
				}
			}
		}
		cleanUp();
		status.recalcAttribs();
	}
	
	/**
	 * Returns true only when a single compatible entry holds at least quantity; amounts split
	 * across separate stacks are not added together.
	 */
	public boolean hasIngredient( GameItem ingredientItem, int quantity ) {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem itm = items.get( i );
			if( itm.info.isIngredientCompatible( ingredientItem ) ) {
				if( itm.info.getQuantity() >= quantity ) {
					return true;
				}
			}
		}
		return false;
	}	
	
	public boolean hasItemInCategory( int cat ) {
		int itemsSize = items.size();
		for( int i = 0; i < itemsSize; i++ ) {
			InventoryItem itm = items.get( i );
			if( itm.info != null ) {
				if( itm.info.isCategory( GameItem.SEXTANT_CAT ) ) return true;
			}
		}
		return false;
	}
	
	/**
	 * If several entries match, the last one found is dropped in full.
	 */
	public void dropItemInCategory( int cat ) {
		boolean hasItem = false;
		int itemId = 0;
		int itemsSize = items.size();
		for( int i = 0; i < itemsSize; i++ ) {
			InventoryItem itm = items.get( i );
			if( itm.info != null ) {
				if( itm.info.isCategory( GameItem.SEXTANT_CAT ) ) {
					itemId = itm.inventoryId;
					hasItem = true;
				}
			}
		}
		if( hasItem ) {
			dropItem( itemId );
			cleanUp();
		}
	}
	
	/**
	 * The item leaves the carried list unequipped, and refreshItemRefs then empties any readied
	 * slot that pointed at it. An id that is not carried makes getItemById return null, and the
	 * next line throws.
	 */
	public void storeItem( int id ) {
		InventoryItem itm = getItemById( id );
		itm.equipped = false;
		itm.passiveEffectsActive = false;
		items.remove( itm );
		storedItems.add( itm );
		refreshItemRefs();
		status.recalcAttribs();
	}
	
	/**
	 * Restoring goes through addItem, so a stackable item may merge into an existing stack and
	 * take that stack's id. The new flag is cleared because the item was not newly found.
	 */
	public void unstoreItem( int id ) {
		InventoryItem itm = getStoredItemById( id );
		storedItems.remove( itm );
		itm = addItem( itm.info );
		itm.newItem = false;
		refreshItemRefs();
		status.recalcAttribs();
	}
	
	/**
	 * Re-resolves each slot's cached item by id and empties any slot whose id no longer resolves
	 * by setting it to -1.
	 */
	void refreshItemRefs() {
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			ReadiedItem hbi = readiedItems[i];
			hbi.item = getItemById(hbi.inventoryId);
			if( hbi.item == null ) hbi.inventoryId = -1; //item has been stored
		}
	}
	
	/**
	 * Zeroing the quantity and then calling cleanUp removes the entry; potions are the exception,
	 * because cleanUp keeps them at zero.
	 */
	public void dropItem( int id ) {
		InventoryItem itm = getItemById( id );
		itm.info.zeroQuantity();
		cleanUp();
		status.recalcAttribs();
	}
	
	public void dropItem( int id, int quantity ) {
		InventoryItem itm = getItemById( id );
		itm.info.subQuantity( quantity );
		cleanUp();
		status.recalcAttribs();
	}
	
	/**
	 * Consumes one unit; the entry disappears in cleanUp once it reaches zero, unless it is a
	 * potion.
	 */
	public void useItem( int id ) {
		InventoryItem itm = getItemById( id );
		itm.info.subQuantity( 1 );
		cleanUp();
		status.recalcAttribs();
	}
	
	public void equipItem( int id ) {
		InventoryItem itm = getItemById( id );
		int equipLocation = itm.info.getEquipableProps().equipLocation;
		
		// Each non-trinket location holds one item, so any other equipped item at the same
		// location is unequipped first. Trinkets skip this step and are limited by canBeEquipped
		// instead.
		if( equipLocation != EquipableProps.TRINKET ) {
			int inventorySize = items.size();
			for( int i = 0; i < inventorySize; i++ ){
				InventoryItem curItm = items.get(i);
				if( curItm.equipped ) {
					if( curItm.info.getType()==GameItem.EQUIPABLE_ITEM ) {
						if( curItm.info.getEquipableProps().equipLocation == equipLocation ) {
							curItm.equipped = false;
							curItm.passiveEffectsActive = false;
						}
					}
				}
			}		
		}
		
		itm.equipped = true;
		itm.passiveEffectsActive = true;
		status.recalcAttribs();
	}
	
	/**
	 * Attributes are recalculated only when the item has passive properties.
	 */
	public void unequipItem( int id ) {
		InventoryItem itm = getItemById( id );
		itm.equipped = false;
		itm.passiveEffectsActive = false;
		if( itm.info.hasPassiveProps() ) {
			status.recalcAttribs();
		}
	}
	
	public boolean canBeEquipped( GameItem equipItm ) {
		int equipLocation = equipItm.getEquipableProps().equipLocation;
		int count = 0;
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ){
			InventoryItem curItm = items.get(i);
			if( curItm.equipped ) {
				if( curItm.info.getType()==GameItem.EQUIPABLE_ITEM ) {
					if( curItm.info.getEquipableProps().equipLocation == equipLocation ) {
						count++;
					}
				}
			}
		}

		// At most three trinkets may be equipped, so with three rings on, a fourth is refused.
		// Other locations always return true because equipItem displaces the current item.
		if( equipLocation==EquipableProps.TRINKET && count >= 3 ) return false;
		return true;
	}
	
	public void clearNewItemFlags() {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem curItm = items.get( i );
			curItm.newItem = false;
		}	
	}
	
	public boolean hasNewItems() {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem curItm = items.get( i );
			if( curItm.newItem ) return true;
		}
		return false;
	}
	
	/**
	 * Empty entries are gathered first and removed together, so the list is not changed while it
	 * is being looped over. Potion entries stay even when empty. Readied slots then re-resolve
	 * their cached item: a removed item leaves the reference null but keeps the slot's id.
	 */
	public void cleanUp() {
		ArrayList<InventoryItem> deleteItems = new ArrayList<InventoryItem>();
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem curItm = items.get( i );
			if( curItm.info.getQuantity() <= 0 ) {
				if( curItm.info.isCategory( GameItem.POTION_CAT ) == false ) {
					deleteItems.add( curItm );
				}
			}
		}
		if( deleteItems.size() > 0 ) {
			items.removeAll( deleteItems );
			for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
				ReadiedItem hbi = readiedItems[i];
				hbi.item = getItemById(hbi.inventoryId);
			}
		}
	}
	
	public boolean hasKnowledge( GameItem knowItm ) {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			GameItem itm = items.get( i ).info;
			if( itm.isSameKnowledgeItem( knowItm ) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds up each entry's weight as modified by the status.
	 */
	public float calculateWeight() {
		float totalWeight = 0;
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			totalWeight += items.get(i).info.getModWeight( status );
		}
		return totalWeight;
	}
	
	/**
	 * Returns null for ids that are not found, including the -1 used by empty slots.
	 */
	public InventoryItem getItemById( int id ) {
		int inventorySize = items.size();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem itm = items.get( i );
			if( itm.inventoryId==id ) return itm;
		}
		return null;
	}
	
	public InventoryItem getStoredItemById( int id ) {
		int storedInventorySize = storedItems.size();
		for( int i = 0; i < storedInventorySize; i++ ) {
			InventoryItem itm = storedItems.get( i );
			if( itm.inventoryId==id ) return itm;
		}
		return null;
	}
	
	public ReadiedItem getPrevReadiedItem() {
		if( prevActiveReadiedItem == -1 ) return null;
		return readiedItems[ prevActiveReadiedItem ]; 
	}
	public ReadiedItem getActiveReadiedItem() {
		if( activeReadiedItem == -1 ) return null;
		return readiedItems[ activeReadiedItem ]; 
	}
	public void setToPrevActiveReadiedItem() {
		if( prevActiveReadiedItem != -1 ) setActiveReadiedItem( prevActiveReadiedItem );
	}
	/**
	 * Saves the old slot index so setToPrevActiveReadiedItem can return to it. Every slot's charge
	 * time is set to the new active item's charge time, or 0 if its slot is empty, and every
	 * action is reset to complete and not ready. Zoom resets to 1, and the scope turns on only
	 * when the active item's zoom is above 1.
	 */
	public void setActiveReadiedItem( int hbIdx ) {
		ReadiedItem hbi = readiedItems[ hbIdx ];
		prevActiveReadiedItem = activeReadiedItem;
		activeReadiedItem = hbIdx;
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			if( hbi.item != null ) {
				readiedItems[i].curChargeTime = hbi.item.info.getActionProps().chargeTime;
			} else {
				readiedItems[i].curChargeTime = 0;
			}
			readiedItems[i].actionComplete = true;
			readiedItems[i].actionReady = false;
			status.redrawRequired = true;
		}
		status.scopeActive = false;
		status.zoom = 1.f;
		if( hbi.item != null ) {
			if( hbi.item.info.getActionProps().zoom > 1.f ) {
				status.scopeActive = true;
				status.zoom = hbi.item.info.getActionProps().zoom;
			}
		}
	}
	/**
	 * Needs an active slot, because getActiveReadiedItem returns null otherwise. Powder for the
	 * loaded bullets goes back to the status before the gun is emptied: 3 bullets at 2 powder each
	 * returns 6.
	 */
	public void reloadActiveFirearm() {
		ReadiedItem hbi = getActiveReadiedItem();
		if( hbi.item != null ) {
			if( hbi.item.info != null ) {
				if( hbi.item.info.isCategory( GameItem.FIREARM_CAT ) ) {
					Firearm fa = (Firearm)hbi.item.info;
					hbi.curCoolDownTime = 0;
					hbi.actionComplete = true;
					hbi.actionReady = false;
					status.blackPowder += fa.getBullets() * fa.getActionProps().powderCostPerBullet; //cost already paid
					fa.emptyBullets();
				}
			}
		}
	}
	/**
	 * Any other slot holding invId is cleared first, so an item sits in at most one slot. The
	 * target slot then gets the item, fresh timers and active passive effects. invId must be
	 * carried, since newItm is used without a null check.
	 */
	public void setReadiedItem( int hbIdx, int invId ) {
		ReadiedItem hbi = readiedItems[ hbIdx ];
		InventoryItem oldItm = getItemById( hbi.inventoryId );
		InventoryItem newItm = getItemById( invId );
		
		if( oldItm != null ) {
			oldItm.passiveEffectsActive = false;
		}

		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			if( readiedItems[i].inventoryId == invId ) {
				readiedItems[i].inventoryId = -1;
				readiedItems[i].item = null;
			}
		}
		
		hbi.actionComplete = true;
		hbi.curChargeTime = 0;
		hbi.curCoolDownTime = 0;
		hbi.inventoryId = newItm.inventoryId;
		hbi.item = newItm;
		hbi.item.passiveEffectsActive = true;
		
		status.scopeActive = false;
		status.zoom = 1.f;
		status.redrawRequired = true;
	}
	/**
	 * Emptying a slot also unequips its item and turns off that item's passive effects.
	 */
	public void emptySlot( int hbIdx ) {
		if( readiedItems[hbIdx].item != null ) {
			readiedItems[hbIdx].item.equipped = false;
			readiedItems[hbIdx].item.passiveEffectsActive = false;
		}
		readiedItems[hbIdx].inventoryId = -1;
		readiedItems[hbIdx].item = null;
	}
	public boolean isItemReadied( int invId ) {
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			if( readiedItems[i].inventoryId == invId ) {
				return true;
			}
		}
		return false;
	}
	public void unreadyItem( int invId ) {
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			if( readiedItems[i].inventoryId == invId ) {
				readiedItems[i].inventoryId = -1;
				if( readiedItems[i].item != null ) {
					readiedItems[i].item.passiveEffectsActive = false;
				}
				readiedItems[i].item = null;
			}
		}
	}
	public int countItemCategory( int cat ) {
		int count = 0;
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			InventoryItem itm = getItemById( readiedItems[i].inventoryId );
			if( itm != null ) {
				if( itm.info.isCategory( cat ) ) count++;
			}
		}
		return count;
	}
	/**
	 * Builds a copy of the slots as they would look after readying invId into riIdx: the item is
	 * taken out of any other slot and placed at riIdx, replacing what was there. The entries in
	 * cat are then counted.
	 */
	public int countItemCategoryAfterReady( int cat, int riIdx, int invId ) {
		InventoryItem[] after = new InventoryItem[NUM_READIED_ITEMS];
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			InventoryItem itm = getItemById( readiedItems[i].inventoryId );
			if( itm != null ) {
				if( itm.inventoryId != invId ) {
					after[i] = itm;
				} else {
					after[i] = null;
				}
			} else {
				after[i] = null;
			}
		}
		after[riIdx] = getItemById( invId );
		int count = 0;
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			if( after[i] != null ) {
				if( after[i].info.isCategory( cat ) ) count++;
			}
		}
		return count;
	}
	public ReadiedItem getReadiedItem( int hbIdx ) {
		return readiedItems[hbIdx];
	}
	public boolean isActiveReadiedItem( int hbIdx ) {
		if( hbIdx==activeReadiedItem ) return true;
		return false;
	}
	/**
	 * Checks only that the index is below the slot count.
	 */
	public boolean isSlotAvailable( int hbIdx ) {
		if( hbIdx < NUM_READIED_ITEMS ) return true;
		return false;
	}
	
	/**
	 * Slots without a firearm advance both timers on every tick. A firearm's cool-down advances
	 * only while it is loaded or the powder covers one bullet; once it is empty and cooled down,
	 * it reloads and the status pays the powder that reloadBullets reports. With neither powder
	 * nor bullets, a partial cool-down is reset to zero.
	 */
	void update( long timeElapsed ) {
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			ReadiedItem hbi = readiedItems[i];
			if( hbi.item != null ) {
				boolean isFirearm = hbi.item!=null && hbi.item.info.isCategory( GameItem.FIREARM_CAT );
					
				if( isFirearm ) {
					Firearm firearm = (Firearm)hbi.item.info;	
					
					hbi.curChargeTime += timeElapsed;
					
					boolean hasPowderForBullet = firearm.getActionProps().powderCostPerBullet <= status.blackPowder;
					boolean isLoaded = firearm.getBullets() > 0;
					if( hasPowderForBullet || isLoaded ) {
						hbi.curCoolDownTime += timeElapsed;
						// reload once the cool down has passed with an empty firearm
						if( firearm.getBullets() == 0 ) {
							if( status.getCurCoolDown(hbi) > status.getReqCoolDown(hbi) ) {
								float powderUsed = firearm.reloadBullets( status.blackPowder );
								status.blackPowder -= powderUsed;
							}
						}
					} else {						
						if( status.getCurCoolDown(hbi) < status.getReqCoolDown(hbi) ) {
							hbi.curCoolDownTime = 0;
						}
					}
				} else {
					hbi.curChargeTime += timeElapsed;
					hbi.curCoolDownTime += timeElapsed;
				}

				// A pending action becomes ready once its charge time passes 200 time units, or 50
				// for firearms.
				if( hbi.actionComplete==false ) {
					int delay = 200;
					if( isFirearm ) delay = 50;
					
					if( hbi.curChargeTime > delay ) {
						hbi.actionReady = true;
					}
				}
			}
		}
	}

	/**
	 * Reads fields in the same order store writes them. Slots are loaded before their cached items
	 * are re-resolved against the newly loaded carried list. prevActiveReadiedItem is not part of
	 * the saved data, so it keeps its current value.
	 */
	public void load( GE3DInputStream is ) throws IOException {
		curInventoryId = is.readInt();
		curSortNumber = is.readInt();
		int inventorySize = is.readInt();
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem item = new InventoryItem();
			item.load(is);
			items.add( item );
		}
		int storedInventorySize = is.readInt(); 
		for( int i = 0; i < storedInventorySize; i++ ) {
			InventoryItem item = new InventoryItem();
			item.load(is);
			storedItems.add( item );
		}
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			readiedItems[i].load(is);
		}
		activeReadiedItem = is.readInt();
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			readiedItems[i].item = getItemById(readiedItems[i].inventoryId);
		}
	}
	
	/**
	 * Writes the two counters, the carried list, the stored list, every slot and the active index;
	 * each list is preceded by its size.
	 */
	public void store( GE3DOutputStream os ) throws IOException {
		os.writeInt( curInventoryId );
		os.writeInt( curSortNumber );
		int inventorySize = items.size();
		os.writeInt( inventorySize );
		for( int i = 0; i < inventorySize; i++ ) {
			InventoryItem item = items.get(i);
			item.store(os);
		}
		int storedInventorySize = storedItems.size();
		os.writeInt( storedInventorySize );
		for( int i = 0; i < storedInventorySize; i++ ) {
			InventoryItem item = storedItems.get(i);
			item.store(os);
		}
		for( int i = 0; i < NUM_READIED_ITEMS; i++ ) {
			readiedItems[i].store(os);
		}
		os.writeInt( activeReadiedItem );
	}

}
