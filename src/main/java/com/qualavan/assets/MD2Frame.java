/*
 * Reads one animation frame in fixed order: a scale vector, a translate vector, 16 name
 * characters, then as many vertices as the caller passes in. print writes the scale, the
 * translation and the name, and no vertex data.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Frame {
  MD2Vector scale;
  MD2Vector translate;
  char[] name = new char[16];
  MD2Vertex verts[];

  void read(MD2Reader in, int num_vertices) throws IOException {
    scale = new MD2Vector();
    scale.read(in);
    translate = new MD2Vector();
    translate.read(in);
    for (int i = 0; i < 16; i++) {
      name[i] = in.readChar();
    }
    verts = new MD2Vertex[num_vertices];
    for (int i = 0; i < num_vertices; i++) {
      verts[i] = new MD2Vertex();
      verts[i].read(in);
    }
  }

  public void print(String indent, StringBuffer buf, int num_vertices) {
    buf.append(indent + "scale=\n");
    scale.print(indent + "   ", buf);
    buf.append(indent + "translate=\n");
    translate.print(indent + "   ", buf);
    buf.append(indent + "name=" + String.valueOf(this.name) + "\n");
    buf.append(indent + "verts=\n");
  }

}
