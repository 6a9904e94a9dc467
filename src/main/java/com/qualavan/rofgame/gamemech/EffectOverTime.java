/*
 * Holds one timed effect on an entity: its kind, source, duration, cycle count, amount and
 * affected attribute, with integer codes for the kinds and the sources. It can copy another effect
 * field by field and round-trips through the engine streams in a fixed field order.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class EffectOverTime implements GE3DSerializable {
	public static int ON_FIRE = 0;
	public static int POISONED = 1;
	public static int SLOWED = 2;
	public static int BUF = 3;
	public static int DEBUF = 4;
	public static int DISEASE = 5;
	public static int DUAL_WIELD = 6;
	public static int FURY = 7;
	public static int MAGIC_MAILLE = 8;
	public static int WELL_RESTED = 9;
	
	public static int POTION_SOURCE = 0;
	public static int SPELL_SOURCE = 1;
	public static int ATTACK_SOURCE = 2;
	public static int BLESS_SOURCE = 3;
	
	public int eotType;
	public int duration;
	public int source;
	public int cycles;
	public float effectAmnt;
	public int attributeType = AttributeEnum.NO_ATTRIBUTE;
	public boolean isPoison = false;
	
	/**
	 * Copies every field, so this instance matches eot afterwards without keeping a reference to
	 * it.
	 */
	public void setTo( EffectOverTime eot ) {
		eotType = eot.eotType;
		duration = eot.duration;
		source = eot.source;
		cycles = eot.cycles;
		effectAmnt = eot.effectAmnt;
		attributeType = eot.attributeType;
		isPoison = eot.isPoison;
	}
	
	/**
	 * Fields are read in exactly the order store writes them, so changing one method without the
	 * other would misalign saved data.
	 */
	public void load( GE3DInputStream is ) throws IOException {
		eotType = is.readInt();
		duration = is.readInt();
		source = is.readInt();
		cycles = is.readInt();
		effectAmnt = is.readFloat();
		attributeType = is.readInt();
		isPoison = is.readBoolean();
	}
	
	public void store( GE3DOutputStream os ) throws IOException {
		os.writeInt( eotType );
		os.writeInt( duration );
		os.writeInt( source );
		os.writeInt( cycles );
		os.writeFloat( effectAmnt );
		os.writeInt( attributeType );
		os.writeBoolean( isPoison );
	}
	
	/**
	 * Only the BUF kind counts as beneficial, so every other code, including DUAL_WIELD and
	 * WELL_RESTED, returns true here.
	 */
	public boolean isDebuf() {
		if( eotType == BUF ) return false;
		else return true;
	}
}
