/*
 * Base for stackable crafting ingredients, holding a name and an integer value that doubles as the
 * sell price. Items stack, and count as compatible, only with another item of the same type and
 * exact class; stacking merges the quantities into this item. Subclasses mostly just set name in
 * their constructor and rely on these defaults.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameItem;

public abstract class IngredientItem extends GameItem{
	
    protected String name;
    /**
     * Defaults to 0, and nothing here sets it, so getValue and getSellValue return 0 unless a
     * subclass assigns it.
     */
    protected int value=0;
    
    /**
     * Sets quantity and returns this for chaining; the quantity is not checked, so zero or
     * negative counts pass through.
     */
    public IngredientItem create(int quantity)
    {
    	this.quantity=quantity;
    	return this;
    }

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#isDroppable()
	 */
	@Override
	public boolean isDroppable() {
		return false;
	}
	@Override
	public boolean isCategory(int cat)
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getMenuSortGroup()
	 */
	@Override
	public int getMenuSortGroup() {
	
		return 4;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getType()
	 */
	@Override
	public int getType() {
		return 2;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
	 */
	@Override
	public String getDescription() {
		
		return name;
	}


	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		
		return "u "+name;
	}


	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getSortName()
	 */
	@Override
	public String getSortName() {
		
		return name;
	}


	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getValue()
	 */
	@Override
	public int getValue() {
		return value;
	}


	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getSellValue()
	 */
	@Override
	public int getSellValue() {
		return value;
	}


	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#isIngredientCompatible(com.qualavan.rofgame.gamemech.GameItem)
	 */
	@Override
	public boolean isIngredientCompatible(GameItem item) {
		// Because the class must match exactly, Mushroom and Nightshade, though both EdibleFlower,
		// are neither compatible nor stackable with each other. A null item throws
		// NullPointerException.
		if(getType()==item.getType()&&getClass()==item.getClass())
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#isStackable()
	 */
	@Override
	public boolean isStackable() {
	
		return true;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#isStackableWith(com.qualavan.rofgame.gamemech.GameItem)
	 */
	@Override
	public boolean isStackableWith(GameItem item) {
		if(getType()==item.getType()&&getClass()==item.getClass())
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#stack(com.qualavan.rofgame.gamemech.GameItem)
	 */
	@Override
	public void stack(GameItem item) {
		// Only adds the other item's quantity and does not check compatibility; that check is made
		// by isStackableWith, not here.
		addQuantity(item.getQuantity());
		
	}


}
