/*
 * Wraps a GameItem with its inventory slot flags, builds its menu label, and saves and restores
 * both, recreating the item's concrete class by name on load.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class InventoryItem implements GE3DSerializable {
    public int inventoryId;
    public int sortNumber;
    public boolean newItem;
    public boolean equipped;
    public boolean readied;
    public boolean passiveEffectsActive;
    public boolean lootable;

    public GameItem info;

    public InventoryItem() {

    }

    public InventoryItem(GameItem info) {
        this.info=info;
    }

    /**
     * Stackable items get a quantity prefix such as "(3) ", and items whose passive effects are
     * active get a leading b before everything else; info must be set.
     */
    public String getMenuDisplayName(EntityStatus status) {
        if (!info.isStackable()) {
            if (passiveEffectsActive) {
                return "b"+info.getDisplayName(status);
            }
            return info.getDisplayName(status);
        }
        if (passiveEffectsActive) {
            return "b("+info.getQuantity()+") "+info.getDisplayName(status);
        }
        return "("+info.getQuantity()+") "+info.getDisplayName(status);
    }

    @Override
    public String toString() {
        return info.getDisplayName();
    }

    public void load(GE3DInputStream is)
            throws IOException
    {
        inventoryId=is.readInt();
        sortNumber=is.readInt();
        newItem=is.readBoolean();
        equipped=is.readBoolean();
        passiveEffectsActive=is.readBoolean();
        lootable=is.readBoolean();

        // the item's concrete class is stored by name before its data
        try {
            String className = is.readString();
            // The class needs a public no-argument constructor. If reading or creating the item
            // fails, the error is printed and an IOException is thrown.
            info = (GameItem) Class.forName(className).newInstance();
            info.load(is);
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new IOException(ex);
        }
    }

    public void store(GE3DOutputStream os)
            throws IOException
    {
        // Writes the flags, then the item's class name, then its data, in exactly the order load
        // reads them back.
        os.writeInt(inventoryId);
        os.writeInt(sortNumber);
        os.writeBoolean(newItem);
        os.writeBoolean(equipped);
        os.writeBoolean(passiveEffectsActive);
        os.writeBoolean(lootable);
        // Uses the runtime class, so load rebuilds the same subclass rather than the abstract
        // GameItem.
        String className = info.getClass().getName();
        os.writeString(className);
        info.store(os);
    }
}
