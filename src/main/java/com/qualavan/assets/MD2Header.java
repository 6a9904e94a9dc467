/*
 * Holds the MD2 header as 17 ints, read in fixed order: identity and version, skin size, frame
 * size, the count of each section and then their byte offsets. MD2File uses the counts to size its
 * arrays and loops. print writes every field except offset_end.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Header {
  int ident;
  int version;
  int skinwidth;
  int skinheight;
  int framesize;
  /**
   * These counts become array sizes in MD2File, so a negative value there makes the allocation
   * throw NegativeArraySizeException.
   */
  int num_skins;
  int num_vertices;
  int num_st;
  int num_tris;
  int num_glcmds;
  int num_frames;
  int offset_skins;
  int offset_st;
  int offset_tris;
  int offset_frames;
  int offset_glcmds;
  int offset_end;

  /**
   * The read order must match the file layout exactly; swapping any two reads shifts every later
   * field.
   */
  void read(MD2Reader in) throws IOException {
    ident = in.readInt();
    version = in.readInt();
    skinwidth = in.readInt();
    skinheight = in.readInt();
    framesize = in.readInt();
    num_skins = in.readInt();
    num_vertices = in.readInt();
    num_st = in.readInt();
    num_tris = in.readInt();
    num_glcmds = in.readInt();
    num_frames = in.readInt();
    offset_skins = in.readInt();
    offset_st = in.readInt();
    offset_tris = in.readInt();
    offset_frames = in.readInt();
    offset_glcmds = in.readInt();
    offset_end = in.readInt();
  }

  public void print(String indent, StringBuffer buf) {
    buf.append(indent + "ident=" + ident + "\n");
    buf.append(indent + "version=" + version + "\n");
    buf.append(indent + "skinwidth=" + skinwidth + "\n");
    buf.append(indent + "skinheight=" + skinheight + "\n");
    buf.append(indent + "framesize=" + framesize + "\n");
    buf.append(indent + "num_skins=" + num_skins + "\n");
    buf.append(indent + "num_vertices=" + num_vertices + "\n");
    buf.append(indent + "num_st=" + num_st + "\n");
    buf.append(indent + "num_tris=" + num_tris + "\n");
    buf.append(indent + "num_glcmds=" + num_glcmds + "\n");
    buf.append(indent + "num_frames=" + num_frames + "\n");
    buf.append(indent + "offset_skins=" + offset_skins + "\n");
    buf.append(indent + "offset_st=" + offset_st + "\n");
    buf.append(indent + "offset_tris=" + offset_tris + "\n");
    buf.append(indent + "offset_frames=" + offset_frames + "\n");
    buf.append(indent + "offset_glcmds=" + offset_glcmds + "\n");
  }

}
