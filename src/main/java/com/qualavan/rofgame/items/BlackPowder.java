/*
 * Defines a stackable ammunition item whose value equals its quantity and which saves one extra
 * integer, a bullet type, after the base item data.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public class BlackPowder extends GameItem {

	int bulletType;
	
	/**
	 * Resets bulletType to 0 and returns this, so the call can be chained right after
	 * construction.
	 */
	public BlackPowder create(int quantity) {
		this.quantity = quantity;
		bulletType = 0;
		return this;
	}
	
	@Override
	public int getType() {
		return 6;
	}

	@Override
	public boolean isCategory(int cat) {
		return false;
	}

	@Override
	public int getMenuSortGroup() {
		return 6;
	}

	@Override
	public boolean isStackable() {
		return true;
	}

	@Override
	public String getDescription() {
		return "BLACK POWDER FOR FIREARMS. HIGHER LEVEL FIREARMS WILL REQUIRE MORE.";
	}

	@Override
	public String getDisplayName() {
		return "BLACK POWDER";
	}

	@Override
	public int getValue() {
		return quantity;
	}
	
	@Override
	public int getBulletType() {
		return bulletType;
	}
	
	/**
	 * bulletType must be read after super.load, the same order store writes it in, or saved data
	 * would be misread.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		bulletType = is.readInt();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeInt(bulletType);
	}

}
