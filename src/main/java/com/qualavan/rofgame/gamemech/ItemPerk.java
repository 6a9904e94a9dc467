/*
 * Models one item perk as a numeric type plus a subtype, maps that pair to a display glyph and an
 * upper-case label, and saves or loads the pair as two ints through the engine stream interface.
 * Only damage bonuses and attribute buffs look at the subtype; every other type ignores it. store
 * writes type then subType, and load reads them back in that same order, so the two methods must
 * change together.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ItemPerk implements GE3DSerializable {
	public static final int DAMAGE_TYPE_BONUS = 0;  // sub type = damage type
	public static final int ATTRIBUTE_BUF = 1;  // sub type = AttributeEnum id
	// TODO: maybe add set bonus here (2,4,all)
	public static final int POISONED = 2;
	public static final int SCOPED = 3;
	public static final int FAST_RELOAD = 4;
	public static final int SPEED = 5;
	public static final int CRITICAL_BONUS = 6;
	public static final int LIGHTER = 7;
	public static final int MORE_VALUABLE = 8;
	public static final int BULLET_CAPACITY = 9;
	/**
	 * type holds one of the constants above; subType is read only when type is DAMAGE_TYPE_BONUS
	 * or ATTRIBUTE_BUF.
	 */
	public int type, subType;
	/**
	 * Leaves both fields at 0, which reads as a damage bonus with subtype 0 and so shows a blank
	 * glyph and "?" until init or load sets real values.
	 */
	public ItemPerk() {
		
	}
	public ItemPerk(int type, int subType) {
		this.type = type;
		this.subType = subType;
	}

	/**
	 * FAST_RELOAD and SPEED return the same glyph, and MORE_VALUABLE has no case, so it falls
	 * through to the blank glyph like any unknown type.
	 */
	public char getPic() {
		switch (type) {
		case DAMAGE_TYPE_BONUS:
			// Only damage codes 1, 2, 3, 4 and 12 have a glyph; any other subtype gives a blank.
			switch (subType) {
			case 1:
				return 'r';
			case 2:
				return 'j';
			case 3:
				return 'i';
			case 4:
				return 'l';
			case 12:
				return 'n';
			default:
				return ' ';
			}
		case ATTRIBUTE_BUF:
			// The subtype is passed on as the attribute id, so the glyph comes from AttributeEnum
			// rather than from this class.
			return AttributeEnum.getAttribBuffPic(subType);
		case POISONED:
			return 'k';
		case SCOPED:
			return '\u00c1';
		case FAST_RELOAD:
			return '\u00c2';
		case SPEED:
			return '\u00c2';
		case CRITICAL_BONUS:
			return '\u00ce';
		case LIGHTER:
			return '\u00c0';
		case BULLET_CAPACITY:
			return '\u00c6';
		}
		return ' ';
	}
	/**
	 * Uses the same type and subtype branches as getPic; MORE_VALUABLE and unknown types or damage
	 * codes all yield "?".
	 */
	public String getName() {
		switch (type) {
		case DAMAGE_TYPE_BONUS:
			switch (subType) {
			case 1:
				return "PHYSICAL";
			case 2:
				return "FIRE";
			case 3:
				return "ICE";
			case 4:
				return "LIGHTNING";
			case 12:
				return "DRAIN LIFE";
			default:
				return "?";
			}
		case ATTRIBUTE_BUF:
			return AttributeEnum.getAttribBuffName(subType);
		case POISONED:
			return "POISON";
		case SCOPED:
			return "SCOPE";
		case FAST_RELOAD:
			return "RELOAD";
		case SPEED:
			return "SPEED";
		case CRITICAL_BONUS:
			return "CRITICAL";
		case LIGHTER:
			return "LIGHTER";
		case BULLET_CAPACITY:
			return "BULLETS";
		}
		return "?";
	}
	/**
	 * Overwrites both fields and returns this, so one instance can be reused or set up and passed
	 * on in a single expression.
	 */
	public ItemPerk init(int type, int subType) {
		this.type = type;
		this.subType = subType;
		return this;
	}
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads in the order store writes: type first, then subType.
		this.type = is.readInt();
		this.subType = is.readInt();
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.type);
		os.writeInt(this.subType);
	}

	
}
