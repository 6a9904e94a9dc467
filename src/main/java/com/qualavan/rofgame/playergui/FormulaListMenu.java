/*
 * Lists the formulas in the player's inventory in three sections: ready to brew, missing
 * ingredients, and blocked by requirements. Each section is a separate pass over the same sorted
 * list with the same filter. A formula is hidden whenever a higher-ranked formula of the same
 * knowledge passes its requirement check. Choosing an entry opens the formula's detail menu, and
 * when that menu closes the list is rebuilt.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class FormulaListMenu extends MultiMenu {
	String title = "FORMULAS";
	
	public FormulaListMenu( GameEnvironment gameEnv, String title ) {
		super( gameEnv );
		
		this.title = title;
		
		populateInventory();
	}
	
	void populateInventory() {
		setHeaderText(title);
		// The base sort reorders the player's inventory list in place, because Collections.sort
		// works on the list passed in and the same list comes back.
		ArrayList<InventoryItem> list = player.status.inventory.items;
		list = sort(list);
		final int inventorySize = list.size();

		addSecHeader("FORMULAS (READY):");
		for( int i=0;i<inventorySize;i++ ) {
			InventoryItem itm = list.get(i);
			// Skips empty entries, anything outside the formula sort group and anything the
			// showInList hook rejects.
			if (itm.info.isEmpty() || itm.info.getMenuSortGroup()!=GameItem.FORMULA_SG || !showInList(itm)) continue;
			boolean rankMet = itm.info.verifyItemRequirements(player.status)==null;
			if (rankMet && hasAllIngredients(itm.info) && isHighestRankedUseable(itm)) {
				String txt = getDisplayTxt(itm);				
			    // The button id is the position in the sorted list, and its data is the inventory
			    // id that the press handler reads back.
			    addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}
		
		addSecHeader("FORMULAS (INCOMPLETE):");
		for( int i=0;i<inventorySize;i++ ) {
			InventoryItem itm = list.get(i);
			if (itm.info.isEmpty() || itm.info.getMenuSortGroup()!=GameItem.FORMULA_SG || !showInList(itm)) continue;
			boolean rankMet = itm.info.verifyItemRequirements(player.status)==null;
			if (rankMet && !hasAllIngredients(itm.info) && isHighestRankedUseable(itm)) {
				String txt = getDisplayTxt(itm);				
			    addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}
		
		addSecHeader("FORMULAS (OUT RANK):");
		for( int i=0;i<inventorySize;i++ ) {
			InventoryItem itm = list.get(i);
			if (itm.info.isEmpty() || itm.info.getMenuSortGroup()!=GameItem.FORMULA_SG || !showInList(itm)) continue;
			boolean rankMet = itm.info.verifyItemRequirements(player.status)==null;
			// Ingredients are not checked here, so any formula that fails its requirements lands
			// in this section unless a higher-ranked useable version exists.
			if (!rankMet && isHighestRankedUseable(itm)) {
				String txt = getDisplayTxt(itm);				
			    addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}

		
		
		setFooterText("WEIGHT: " + GUIUtil.formatNum(player.status.inventory.calculateWeight(),1) + "/" + GUIUtil.formatNum( player.status.getAttrib(AttributeEnum.WEIGHT_CAP),1) );
	}
	
	/**
	 * An overridable hook for narrowing the list; the base keeps every formula.
	 */
	protected boolean showInList(InventoryItem itm) {
		return true;
	}
	
	/**
	 * Returns false if an item of the same knowledge with a strictly higher rank passes its
	 * requirement check. Equal ranks, including the item itself, are skipped. Example: holding
	 * ranks 1 and 2 with rank 2 useable hides rank 1.
	 */
	private boolean isHighestRankedUseable( InventoryItem chkItm ) {
		ArrayList<InventoryItem> list = player.status.inventory.items;
		int listSize = list.size();
		for( int i=0;i<listSize;i++ ) {
			InventoryItem itm = list.get(i);
			if (!chkItm.info.isSameKnowledgeRegardlessOfRank(itm.info)) continue;
			if (itm.info.getRank() <= chkItm.info.getRank()) continue;
			if (itm.info.verifyItemRequirements(player.status) == null ) {
				//found a higher rank useable version
				return false;
			}
		}
		
		return true;
	}
	
	private boolean hasAllIngredients(GameItem formulaItm) {
		FormulaProps formulaProps = formulaItm.getFormulaProps();
		boolean hasAllIngredients = true;
		for (int i=0; i < formulaProps.ingredient.length; i++) {
			GameItem ingredient = formulaProps.ingredient[i];
			int amount = formulaProps.amount[i];
			boolean hasIngredient = player.status.inventory.hasIngredient(ingredient, amount);
			if (!hasIngredient)
				hasAllIngredients = false;
		}
		return hasAllIngredients;
	}
	
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn) {
		return GUIUtil.sortInventoryAlpha(listIn);
	}
	
	protected String getDisplayTxt( InventoryItem itm ) {
		return GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status),1), MultiMenuItemComponent.BTN_MAX_CHARS);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);

		// Entries without data do nothing, and only items of type FORMULA open the detail menu.
		if (mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			if (itm.info.getType() == GameItem.FORMULA)
				menuManager.pushMenu(new FormulaItemMenu(gameEnv,((Integer)mmi.data).intValue() ));
		}			
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Clearing first stops the rebuilt sections from being added after the old ones, so
		// ingredients spent in the child menu show up.
		items.clear();
		populateInventory();
	}
}
