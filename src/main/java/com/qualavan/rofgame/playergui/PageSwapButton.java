/*
 * An ActionButton whose constructor also sets the inherited tp to 30 percent of the width, so a
 * width of 100 gives 30.
 */
package com.qualavan.rofgame.playergui;

public class PageSwapButton extends ActionButton {

    public PageSwapButton(int idx, float x, float y, float width, float height, int iconId) {
        super(idx, x, y, width, height, iconId);
        tp = width * 0.30f;
    }
}
