/*
 * Draws a fixed grid of character cells over a border rectangle and an inset background rectangle.
 * The constructor creates the charSpanX×charSpanY CharRect cells once and stores them row by row
 * in chars. setText rewrites every cell, then works out the size and resizes both rectangles.
 * center places the box using that size, so width and height stay zero until setText has been
 * called.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class TextArea extends DMeshContainer {
  float charSize;
  int charSpanX, charSpanY;
  static float BORDER = 2f;
  float PAD = 5f;
  float LINE_PAD = 5f;
  ArrayList<CharRect> chars = new ArrayList<CharRect>();
  DMRectangle borderRect, bgRect;
  public TextArea(int charSpanX_, int charSpanY_, float charSize_) {
    setXY(0,0);
    width = 0;
    height = 0;
    charSpanX = charSpanX_;
    charSpanY = charSpanY_;
    charSize = charSize_;
    // Both paddings are a quarter of the character size, replacing the 5f initial values; for
    // example, charSize 16 gives 4.
    PAD = charSize_ * .25f;
    LINE_PAD = charSize_ * .25f;

    borderRect = new DMRectangle(0,0,0,0,HUDTiles.tiles[HUDTiles.BLACK]);
    addComponent(borderRect);

    bgRect = new DMRectangle(BORDER,BORDER,0,0,HUDTiles.tiles[3]);
    addComponent(bgRect);

    for (int cy=0; cy < charSpanY; cy++) {
      for (int cx=0; cx < charSpanX; cx++) {
        // Cells step by charSize across each row and by LINE_PAD+charSize down; with charSize 16
        // and BORDER 2, cell (0,1) sits at x=6, y=1×20+2+4=26.
        CharRect newChar = new CharRect(cx*charSize+BORDER+PAD, cy*(LINE_PAD+charSize) + BORDER + PAD, charSize, charSize);
        addComponent(newChar);
        chars.add(newChar);
      }
    }
  }

  public void setText(String[] lines) {
    // Lines beyond charSpanY are dropped and characters beyond charSpanX are cut off, while
    // missing rows and columns are filled with spaces, so no cell keeps stale text.
    for (int y=0; y < charSpanY; y++) {
      String str;
      if (y < lines.length) str = lines[y];
      else str = "";
      for (int x=0; x < charSpanX; x++) {
        char c;
        if (x < str.length()) c = str.charAt(x);
        else c = ' ';
        
        // The index x + y×charSpanX matches the row-by-row order in which the constructor filled
        // chars.
        chars.get(x + y * charSpanX).setChar(c);
      }
    }
    // With charSpanX 10 and charSize 16, the width is 160+4+8=172; the height uses (4+16) per row
    // plus 12.
    width = charSize * charSpanX + BORDER*2 + PAD*2;
    height = (LINE_PAD+charSize) * charSpanY + BORDER*2 + PAD*2;
    borderRect.setBounds(width, height);
    // The background shrinks by BORDER on each side to match its (BORDER,BORDER) origin, leaving a
    // frame BORDER wide.
    bgRect.setBounds(width - BORDER*2, height - BORDER*2);
    redraw();
  }

  public void center(float x, float y) {
    // The offset uses the size from the last setText, so text changes that leave the size alone
    // need no re-centering.
    x -= width / 2;
    y -= height / 2;
    setXY(x,y);
  }
}
