/*
 * Builds a bordered icon from three stacked rectangles. A black rectangle fills the full size, a
 * background is inset by BORDER on every side, and an icon rectangle is inset by a further PAD.
 */
package com.qualavan.rofgame.playergui;

public class RunIcon extends DMeshContainer {
    DMRectangle borderRect;
    DMRectangle bgRect;
    DMRectangle iconRect;

        static int BORDER = 2;
        static int PAD = 0;

        public RunIcon(float x, float y, float width, float height){
            setXY(x,y);
            this.width = width;
            this.height = height;

            borderRect = new DMRectangle(0,0,width,height, HUDTiles.tiles[HUDTiles.BLACK]);

            addComponent(borderRect);

            bgRect = new DMRectangle(BORDER,BORDER, width - BORDER * 2, height - BORDER * 2, HUDTiles.tiles[3]);



            addComponent(bgRect);

            // With BORDER 2 and PAD 0, a 40 by 40 icon gets an inner rectangle at 2,2 sized 36 by
            // 36, the same as the background.
            iconRect = new DMRectangle(
                    BORDER + PAD,
                    BORDER + PAD,
                    width - (BORDER * 2 + PAD * 2),
                    height - (BORDER * 2 + PAD * 2),
                    HUDTiles.tiles[3],
                    false);


            addComponent(iconRect);
        }
    }
