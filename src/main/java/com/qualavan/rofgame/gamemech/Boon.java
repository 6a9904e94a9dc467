/*
 * Pairs an attribute id with a signed amount and stores them as an int followed by a float. Its
 * display text is built from AttributeEnum's glyph and name lookups.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class Boon implements GE3DSerializable {

    public int type;
    public float amount;

    public Boon() {
    }

    public Boon(int type, float amount) {
        this.type = type;
        this.amount = amount;
    }

    public char getPic() {
        return AttributeEnum.getAttribBuffPic(type);
    }

    public String getName() {
        return AttributeEnum.getAttribBuffName(type);
    }

    public String getDisplayName() {
        char sign = '+';
        if (amount < 0) {
            sign = '-';
        }
        // The sign is taken first and the amount is then truncated toward zero, so -2.7 shows as
        // "-2" and -0.5 as "-0". An id with no lookup entry shows '?' and "NO NAME".
        return getPic() + " " + sign + (int) Math.abs(amount) + " " + getName();
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        type = is.readInt();
        amount = is.readFloat();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(type);
        os.writeFloat(amount);
    }

}
