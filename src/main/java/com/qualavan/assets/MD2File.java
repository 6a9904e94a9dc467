/*
 * Holds a parsed MD2 model and reads it in one sequential pass. The header comes first, because
 * its counts size every later array; skins, texture coordinates, triangles, frames and GL commands
 * follow in that fixed order. The header's offset fields are not used for seeking, so the sections
 * must lie back to back in this order. print writes the header, skins, texcoords and triangles
 * into a buffer.
 */
package com.qualavan.assets;

import java.io.IOException;
import java.io.InputStream;

class MD2File {
  MD2Header header;
  MD2Skin[] skins;
  MD2TexCoords[] texcoords;
  MD2Triangle[] triangles;
  MD2Frame[] frames;
  int[] glCmds;

  /**
   * An MD2Reader wraps the stream so its bytesRead total can be logged at each section boundary.
   */
  void read(InputStream is) throws IOException {
    MD2Reader in = new MD2Reader(is);
    System.out.println("header bytes=" + in.bytesRead);
    header = new MD2Header();
    header.read(in);

    System.out.println("skins bytes=" + in.bytesRead);
    skins = new MD2Skin[header.num_skins];
    for (int i = 0; i < header.num_skins; i++) {
      skins[i] = new MD2Skin();
      skins[i].read(in);
    }

    System.out.println("texcoords bytes=" + in.bytesRead);
    texcoords = new MD2TexCoords[header.num_st];
    for (int i = 0; i < header.num_st; i++) {
      texcoords[i] = new MD2TexCoords();
      texcoords[i].read(in);
    }

    System.out.println("triangles bytes=" + in.bytesRead);
    triangles = new MD2Triangle[header.num_tris];
    for (int i = 0; i < header.num_tris; i++) {
      triangles[i] = new MD2Triangle();
      triangles[i].read(in);
    }

    System.out.println("frames bytes=" + in.bytesRead);
    frames = new MD2Frame[header.num_frames];
    for (int i = 0; i < header.num_frames; i++) {
      frames[i] = new MD2Frame();
      // The frames store no vertex count of their own, so each takes it from the header.
      frames[i].read(in, header.num_vertices);
    }

    glCmds = new int[header.num_glcmds];
    for (int i = 0; i < header.num_glcmds; i++) {
      glCmds[i] = in.readInt();
    }
  }

  /**
   * read must have run first, since the loops take their counts from header; frames and GL
   * commands are not printed.
   */
  void print(StringBuffer buf) {

    buf.append("header\n");
    header.print("   ", buf);

    buf.append("skins\n");
    for (int i = 0; i < header.num_skins; i++) {
      buf.append("   skin[" + i + "]\n");
      skins[i].print("      ", buf);
    }
    buf.append("texcoords\n");
    for (int i = 0; i < header.num_st; i++) {
      buf.append("   texcoords[" + i + "]\n");
      texcoords[i].print("      ", buf);
    }
    buf.append("triangles\n");
    for (int i = 0; i < header.num_tris; i++) {
      buf.append("   triangles[" + i + "]\n");
      triangles[i].print("      ", buf);
    }
  }
}
