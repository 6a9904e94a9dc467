/*
 * Captures one damage number to show a player: amount, damage type, display style and a direction,
 * built from a DirectEffect and saved or restored through GE3D streams in a fixed field order.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

class PlayerDisplayDamage implements GE3DSerializable {
	int amount;
	int dmgType;
	int displayType;
	float dir;
	
	public PlayerDisplayDamage() {}
	
	public PlayerDisplayDamage(DirectEffect def, boolean critical, float dir) {
		this.amount = (int)def.amount;
		this.dmgType = def.type;
		this.dir = dir;
		displayType = DamageNumber.DMG_TYPE;
		// A critical hit replaces the default DMG_TYPE style with CRIT_TYPE.
		if(critical)
			displayType = DamageNumber.CRIT_TYPE;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		amount = is.readInt();
		dmgType = is.readInt();
		displayType = is.readInt();
		dir = is.readFloat();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(amount);
		os.writeInt(dmgType);
		os.writeInt(displayType);
		os.writeFloat(dir);
	}
}
