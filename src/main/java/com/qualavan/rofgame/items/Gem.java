/*
 * Stackable gem whose worth is one of four tiers, each twice GameValues.getLevelMult at levels 3,
 * 7, 11 and 15. Rarity 1 to 4 selects the tier for value and display name, and gems stack only
 * with gems of equal rarity. getGemEquivalent turns an amount of gold into one stack of gems.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;

import java.io.IOException;

public class Gem
extends
	GameItem
{
	static float z1Value = GameValues.getLevelMult(3) * 2;
	static float z2Value = GameValues.getLevelMult(7) * 2;
	static float z3Value = GameValues.getLevelMult(11) * 2;
	static float z4Value = GameValues.getLevelMult(15) * 2;

	int rarity;

	public Gem create ( int quantity, int r )
	{
		this.quantity = quantity;
		rarity = r;

		return this;
	}

	public int getType() { return 4; }

	public String getDescription() { return "A VALUABLE GEM."; }
	public String getDisplayName() { return RarityEnum.getPic( rarity ) + " GEM (" + getValue() + "G)"; }
	public String getSortName() { return "GEM"; }

	public boolean isStackable() { return true; }

	public boolean isStackableWith( GameItem itm )
	{
		if ( itm instanceof Gem )
		{
			if ( rarity == ( (Gem)itm ).rarity ) return true;
			return false;
		}
		
		return false;
	}

	public void stack( GameItem itm )
	{
		quantity += itm.getQuantity();
	}

	public static Gem getGemEquivalent( int goldValue )
	{
		int rarity;
		int quantity;

		// A tier is chosen when gold exceeds six of the tier below, but quantity is divided by the
		// chosen tier: with tiers 10, 30 and 90, a goldValue of 100 passes 60 but not 180, giving
		// rarity 2 and quantity 3.
		if ( goldValue > ( z3Value * 6 ) ) { rarity = 4; quantity = (int)( (float)goldValue / z4Value ); }
		else
			if ( goldValue > ( z2Value * 6 ) ) { rarity = 3; quantity = (int)( (float)goldValue / z3Value ); }
			else
				if ( goldValue > ( z1Value * 6 ) ) { rarity = 2; quantity = (int)( (float)goldValue / z2Value ); }
				else
				{
					rarity = 1; quantity = (int)( (float)goldValue / z1Value );
				}

		// Small, zero or negative amounts fall to rarity 1 and are raised here to one gem.
		if ( quantity < 1 ) quantity = 1;

		return new Gem().create( quantity, rarity );
	}

	public int getValue()
	{
		switch ( rarity )
		{
			case 1: return (int)z1Value + 0; 
			case 2: return (int)z2Value + 0; 
			case 3: return (int)z3Value + 0; 
			case 4: return (int)z4Value + 0; 
		}
		// Any rarity outside 1 to 4 is valued as rarity 1.
		return (int)z1Value;
	}

	public int getSellValue() { return getValue(); }

	public void load( GE3DInputStream is )
	throws
		IOException
	{
		// Rarity is read after the inherited fields, matching the order in which store writes
		// them.
		super.load( is );
		rarity = is.readInt();
	}

	public float getWeight() { return 0.2f; }

	public void store( GE3DOutputStream os )
	throws
		IOException
	{
		super.store( os );
		os.writeInt( rarity );
	}

}
