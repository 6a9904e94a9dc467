package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

/** Used to specify where on the tile sheet to render a particular HUD element (text character, etc). */
public class TexTile implements GE3DSerializable {
  public int tiles, tileX, tileY;
  public TexTile() {}
  public TexTile(int tiles_, int tileX_, int tileY_) {
    tiles=tiles_;
    tileX = tileX_;
    tileY = tileY_;
  }
  /** Modify this TexTile to look like newTile. */
  public void setTo(TexTile newTile) {
    tiles = newTile.tiles;
    tileX = newTile.tileX;
    tileY = newTile.tileY;
  }
  /** tileHexXY16 => tile to render (tileHexXY16/16, tileHexXY16%16), with an offset of (0,0). */
  public TexTile(int tiles_, int tileHexXY16) {
    this(tiles_, tileHexXY16, 0, 0);
  }
  /** tileHexXY16 => tile to render (tileHexXY16/16, tileHexXY16%16); the offsets only apply if the tile sheet is 32 tiles. */
  public TexTile(int tiles_, int tileHexXY16, int tileXOff32, int tileYOff32) {
    tiles = tiles_;
    // Tile coordinates are given on a 16-wide grid; for example 0x35 gives tileX 3 and tileY 5.
    tileX = tileHexXY16/16;
    tileY = tileHexXY16%16;
    if (tiles == 8) {
      // On an 8-tile sheet, coordinates are halved with integer division, so 0x35 maps to (1,2).
      tileX /= 2;
      tileY /= 2;
    }
    else if (tiles == 32) {
      // On a 32-tile sheet, coordinates are doubled and the offset picks the sub-tile; 0x35 with
      // offsets (1,0) gives (7,10).
      tileX = tileX*2 + tileXOff32;
      tileY = tileY*2 + tileYOff32;
    }
  }
  public void setTo(int tiles_, int tileX_, int tileY_) {
    tiles = tiles_;
    tileX = tileX_;
    tileY = tileY_;
  }
  /**
   * Reads fields in the same order as store writes them; both must change together.
   */
  public void load(GE3DInputStream is) throws IOException {
    tiles = is.readInt();
    tileX = is.readInt();
    tileY = is.readInt();
  }
  public void store(GE3DOutputStream os) throws IOException {
    os.writeInt(tiles);
    os.writeInt(tileX);
    os.writeInt(tileY);
  }
}
