/*
 * Carries one floating combat number (a damage, critical or XP value) with its damage type and
 * headshot flag, and serializes those four fields.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

class DisplayDamage implements GE3DSerializable {
	int amount;
	int displayType;
	int dmgType;
	boolean headshot;

	public DisplayDamage() {}
	
	public DisplayDamage createXP(int xp) {
		displayType = DamageNumber.XP_TYPE;
		amount = xp;
		dmgType = 0;
		headshot = true;
		return this;
	}
	
	public DisplayDamage(DirectEffect def, boolean headshot, boolean critical) {
		displayType = DamageNumber.DMG_TYPE;
		if (critical)
			displayType = DamageNumber.CRIT_TYPE;
		
		// Hits above 0.001 and up to 1 round up so they still show: 0.4 becomes 1, while 2.9
		// truncates to 2 and 0.0005 to 0.
		if (def.amount > 0.001f && def.amount <= 1f) {
			this.amount = 1;
		} else {
			this.amount = (int)def.amount;
		}
		
		this.dmgType = def.type;
		this.headshot = headshot;
	}
	
	@Override public void load(GE3DInputStream is) throws IOException {
		displayType = is.readInt();
		amount = is.readInt();
		dmgType = is.readInt();
		headshot = is.readBoolean();
	}

	/**
	 * The write order must match load exactly: displayType, amount, dmgType, then headshot.
	 */
	@Override public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(displayType);
		os.writeInt(amount);
		os.writeInt(dmgType);
		os.writeBoolean(headshot);
	}
}
