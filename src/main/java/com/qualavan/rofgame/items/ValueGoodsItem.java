/*
 * Base for trade goods described only by a name, a gold value and a weight, where the sell value
 * equals the full value. Value and weight are saved and restored after the superclass state.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public abstract class ValueGoodsItem extends GameItem {

	protected String name;
	protected int value;
	protected float weight;
	
	/**
	 * Defaults of 1 hold until a subclass or load sets real values.
	 */
	public ValueGoodsItem(){
		value = 1;
		weight = 1f;
	}
	
	@Override
	public int getType() {
		return 4;
	}

	@Override
	public String getDescription(){
		return name;
	}
	
	@Override
	public String getDisplayName() {
		// The value appears in gold, e.g. a name with value 25 ends with "(25G)".
		return "â " + name + " (" + value+"G)";
	}

	@Override
	public String getSortName() {
		return name;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public float getWeight() {
		return weight;
	}
	
	@Override
	public int getSellValue(){
		return value;
	}

	@Override
	public void load(GE3DInputStream is)throws IOException{
		super.load(is);
		
		value = is.readInt();
		weight = is.readFloat();
	}

	/**
	 * Write order must match load: value, then weight.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeInt(value);
		os.writeFloat(weight);
	}
}
