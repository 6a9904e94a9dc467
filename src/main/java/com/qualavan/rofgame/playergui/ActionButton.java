/*
 * Draws a HUD action slot as stacked rectangles: a black border, a background, a timer fill whose
 * height shrinks as pct grows, the item icon, and character cells for a stack count, two modifier
 * icons and a selection marker. Callers drive it through one of three methods. setState loads a
 * full item state, setToEmpty clears the slot, and setPlainState only recolours it. Touches inside
 * the button, or within a margin around it, resolve to this button.
 */
package com.qualavan.rofgame.playergui;

public class ActionButton extends DMeshContainer {
    
    /**
     * Child rectangles are positioned relative to this container's origin, inset by BORDER and
     * PAD.
     */
    DMRectangle borderRect, bgRect, timerRect, iconRect;
    CharRect modIcon1Rect, modIcon2Rect, countRect, activeMarkerRect;
    
    boolean isSelected;
    int count = 0, layout;
    float pct = 0f;
    /**
     * Touch tolerance set to 15% of the width and added on every side of the hit box; for example,
     * width 100 gives tp 15, so x from -15 to 115 counts as a hit.
     */
    float tp;
    
    /**
     * The icon is inset by BORDER + PAD = 4 units on each side, so a 40-unit button gets a 32-unit
     * icon.
     */
    static int BORDER = 2;
    static int PAD = 2;
    
    /**
     * Only POTION_LAYOUT is tested in setState; any other layout value places the count in the
     * top-left corner.
     */
    static int SWORD_LAYOUT = 0;
    static int POTION_LAYOUT = 2;
    
    private int idx;
    
    public ActionButton(int idx, float x, float y, float width, float height, int iconId) {
        
        setXY(x, y);
        this.width = width;
        this.height = height;
        
        this.idx = idx;
        
        tp = width * 0.15f;
        
        
        borderRect = new DMRectangle(0f, 0f, width, height, HUDTiles.tiles[HUDTiles.BLACK]);
        addComponent(borderRect);
        
        bgRect = new DMRectangle(BORDER, BORDER, width - BORDER*2, height - BORDER*2, HUDTiles.tiles[3]);
        addComponent(bgRect);
        
        // The timer height is (1 - pct) of the inner height; pct starts at 0, so the timer first
        // fills the inner area. For example, height 40 has an inner height of 36, and pct 0.25
        // gives 27.
        timerRect = new DMRectangle(
            BORDER, BORDER, 
            width - BORDER*2, (1f-pct)*(height - BORDER*2),
            HUDTiles.tiles[4]
        );
        addComponent(timerRect);
        
        iconRect = new DMRectangle(BORDER + PAD, BORDER + PAD, width - (BORDER*2 + PAD*2), height - (BORDER*2 + PAD*2), HUDTiles.tiles[iconId], false);
        addComponent(iconRect);
        
        countRect = new CharRect(BORDER*2, BORDER*2, height/4f, height/4f);
        addComponent(countRect);
        
        // The two modifier cells are stacked in the top-right corner, one third of the height
        // each, with BORDER units between them.
        modIcon1Rect = new CharRect(width - (BORDER*2 + height/3f), BORDER*2, height/3f, height/3f);
        addComponent(modIcon1Rect);
        
        modIcon2Rect = new CharRect(width - (BORDER*2 + height/3f), BORDER*2 + BORDER + height/3f, height/3f, height/3f);
        addComponent(modIcon2Rect);
        
        // The marker is offset by -height/6 and sized height/3, so its centre sits exactly on the
        // button's top-left corner.
        activeMarkerRect = new CharRect(-height/6f, -height/6f, height/3f, height/3f);
        addComponent(activeMarkerRect);
        
    }
    
    public int getIndex() {
        return idx;
    }
    
    @Override
    public DMeshComponent handleTouchPress(float x, float y) {
        
        // x and y are local to the button, because they are compared against 0..width and
        // 0..height. Returning this claims the touch, and null lets it pass to other components.
        if (x > -tp && x < width + tp && y > -tp && y < height + tp) {
            return this;
        }
        else {
            return null;
        }
        
    }
    
    /**
     * Blanks the icon, modifier and count cells, but still shows the marker when the slot is the
     * selected one.
     */
    void setToEmpty(boolean selected) {
        
        CharRect.setDMRectangleForChar(' ', iconRect);
        CharRect.setDMRectangleForChar(' ', modIcon1Rect);
        CharRect.setDMRectangleForChar(' ', modIcon2Rect);
        CharRect.setDMRectangleForChar(' ', countRect);
        
        if (selected) {
            activeMarkerRect.setChar('Ã');
        }
        else {
            activeMarkerRect.setChar(' ');
        }
        
        pct = 0f;
        
        // With pct reset to 0, the timer returns to the full inner height.
        timerRect.setBounds(width - BORDER*2, (1f-pct)*(height - BORDER*2));
        
        // These tiles match the background tiles that setState uses for selected and unselected
        // slots, so the full-height timer blends into the background. bgRect itself is not changed
        // here.
        if (selected) {
            timerRect.setTile(HUDTiles.tiles[3]);
        }
        else {
            timerRect.setTile(HUDTiles.tiles[6]);
        }
        
    }
    
    /**
     * Giving the background and timer the same tile hides the timer fill visually, whatever its
     * current height.
     */
    void setPlainState(int bgColor) {
        
        bgRect.setTile(HUDTiles.tiles[bgColor]);
        timerRect.setTile(HUDTiles.tiles[bgColor]);
        
    }
    
    void setState(int newIconId, char newModIconId1, char newModIconId2, boolean newIsSelected, float newPct, int newCount, int newLayout) {
        
        iconRect.setTile(HUDTiles.tiles[newIconId]);
        modIcon1Rect.setChar(newModIconId1);
        modIcon2Rect.setChar(newModIconId2);
        isSelected = newIsSelected;
        
        layout = newLayout;
        
        count = newCount;
        
        // Counts 0 to 9 show as a digit, counts above 9 show '+', and negative counts leave the
        // cell blank; for example, 12 gives '+' and -1 gives a blank.
        char c = ' ';
        
        if (count >= 0 && count <= 9) {
            c = (char)('0' + count);
        }
        else if (count > 9) {
            c = '+';
        }
        
        countRect.setChar(c);
        
        // Potions show their count in the lower half of the slot rather than the top-left corner.
        if (layout == POTION_LAYOUT) {
            countRect.setXY(BORDER*2, height/2f);
        }
        else {
            countRect.setXY(BORDER*2, BORDER*2);
        }
        
        if (isSelected) {
            activeMarkerRect.setChar('Ã');
        }
        else {
            activeMarkerRect.setChar(' ');
        }
        
        // The percentage is capped at 1 only; for example, 1.3 becomes 1, which makes the timer
        // zero high.
        pct = Math.min(1f, newPct);
        
        timerRect.setBounds(width - BORDER*2, (1f-pct)*(height - BORDER*2));
        
        // Selected slots use tiles 3 and 4 for the background and timer, and unselected slots use
        // 6 and 7.
        if (isSelected) {
            bgRect.setTile(HUDTiles.tiles[3]);
            timerRect.setTile(HUDTiles.tiles[4]);
        }
        else {
            bgRect.setTile(HUDTiles.tiles[6]);
            timerRect.setTile(HUDTiles.tiles[7]);
        }
        
    }
    
}
