/*
 * Builds a circular pad and reports touches inside its square bounds as hits on itself. Positions
 * are local to the container. The centre cx, cy equals the half spans, and the touch box x1..x2,
 * y1..y2 covers the full width and height. xPct and yPct turn an offset from the centre into a
 * signed fraction of half a half span.
 */
package com.qualavan.rofgame.playergui;

public class RoundAnalogButton extends DMeshContainer {
        DMRectangle cirRect;
        CharRect knobRect;
        float x1,y1,x2,y2;
        float cx,cy;
        float xhspn,yhspn;
        float touchXhspn, touchYhspn;


        public RoundAnalogButton(float cxInit, float cyInit, float xhspn, float yhspn) {
            width = xhspn * 2f;
            height = yhspn * 2f;

            cirRect = new DMRectangle(0,0,width,height, HUDTiles.tiles[HUDTiles.CIRCLE], false);
            addComponent(cirRect);

            float knobSize = width / 4f;
            knobRect = new CharRect(xhspn - knobSize / 2f,yhspn - knobSize / 2f,knobSize,knobSize);
            knobRect.setChar((char) 195);

            // The constructor takes the centre in parent coordinates and setXY is given the
            // top-left corner, so the local centre becomes xhspn, yhspn.
            this.setXY(cxInit - xhspn, cyInit - yhspn);
            this.cx = xhspn;
            this.cy = yhspn;
            this.xhspn = xhspn;
            this.yhspn = yhspn;
            touchXhspn = this.xhspn * 1f;
            touchYhspn = this.yhspn * 1f;
            x1 = this.cx - touchXhspn; x2 = this.cx + touchXhspn;
            y1 = this.cy - touchYhspn; y2 = this.cy + touchYhspn;

            cirRect.setTile(HUDTiles.tiles[HUDTiles.CIRCLE]);
        }

        float xPct(float x){
            // Divides by half of touchXhspn. With a half span of 40, an offset of 10 gives 0.5,
            // and any offset of 20 or more is clamped to 1. The sign of the offset gives the
            // direction.
            float pct = Math.abs((x - cx) / (touchXhspn / 2f));
            float dir = Math.signum(x - cx);
            if(pct > 1){
                pct = 1;
            }
            return pct * dir;
        }

        float yPct(float y){
            // Uses the same scaling as xPct but has no clamp, so the result can go beyond 1 in
            // magnitude.
            float pct = Math.abs((y - cy) / (touchYhspn / 2f));
            float dir = Math.signum(y - cy);
            return pct * dir;
        }

        public DMeshComponent handleTouchPress(float x, float y){
            // The comparisons are strict, so a touch exactly on an edge returns null.
            if(x > x1 && x < x2 && y > y1 && y < y2){
                return this;
            }
            return null;
        }
    }
