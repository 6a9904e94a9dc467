/*
 * Tracks a readied inventory item with its charge and cooldown counters and two action flags, and
 * saves or restores that state through the engine stream. The item reference is neither written
 * nor read, only inventoryId, so a newly built instance still has a null item after load.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ReadiedItem implements GE3DSerializable {
	public int inventoryId;
	public boolean actionReady = false, actionComplete = false;
	public int curChargeTime, curCoolDownTime;
	public InventoryItem item;
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Order must match store exactly: id, charge, cooldown, ready flag, complete flag.
		this.inventoryId = is.readInt();
		this.curChargeTime = is.readInt();
		this.curCoolDownTime = is.readInt();
		this.actionReady = is.readBoolean();
		this.actionComplete = is.readBoolean();
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.inventoryId);
		os.writeInt(this.curChargeTime);
		os.writeInt(this.curCoolDownTime);
		os.writeBoolean(this.actionReady);
		os.writeBoolean(this.actionComplete);
	}

}
