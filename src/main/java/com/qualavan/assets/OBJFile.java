/*
 * Reads Wavefront OBJ text into four lists that OBJLoader indexes later. read splits each line
 * with parse and dispatches on the first token, appending positions, normals, texture coordinates
 * or triangle faces. Face indices are kept as written (1-based), so consumers subtract one. An
 * exception stops reading at that line but keeps everything parsed so far. Vertices, texture
 * coordinates and faces are then printed to standard output.
 */
package com.qualavan.assets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

class OBJFile {

	ArrayList<OBJVertex> vertices = new ArrayList<OBJVertex>();
	ArrayList<OBJVertex> normals = new ArrayList<OBJVertex>();
	ArrayList<OBJTex> textures = new ArrayList<OBJTex>();
	ArrayList<OBJFace> faces = new ArrayList<OBJFace>();

	void read(InputStream is) {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String line = br.readLine();
			while (line != null) {
				String[] tokens = parse(line);
				if (tokens.length > 0) {
					String cmd = tokens[0];
					if (cmd.equals("v")) {
						OBJVertex v = new OBJVertex();
						v.x = Float.parseFloat(tokens[1]);
						v.y = Float.parseFloat(tokens[2]);
						v.z = Float.parseFloat(tokens[3]);
						vertices.add(v);
					} else if (cmd.equals("vt")) {
						OBJTex t = new OBJTex();
						t.u = Float.parseFloat(tokens[1]);
						// V is stored flipped, so "vt 0.25 0.2" is kept as u = 0.25, v = 0.8.
						t.v = 1f - Float.parseFloat(tokens[2]);
						textures.add(t);
					} else if (cmd.equals("vn")) {
						OBJVertex v = new OBJVertex();
						v.x = Float.parseFloat(tokens[1]);
						v.y = Float.parseFloat(tokens[2]);
						v.z = Float.parseFloat(tokens[3]);
						normals.add(v);
					} else if (cmd.equals("f")) {
						OBJFace f = new OBJFace();
						// Only the first three corner tokens are read, so a fourth corner on the
						// line is ignored. Each token must contain a slash: "3//5" splits into
						// ["3", "", "5"], which sets v1 = 3 and n1 = 5 and leaves t1 unassigned.
						String[] subTokens = tokens[1].split("/");
						f.v1 = Integer.parseInt(subTokens[0]);
						if (subTokens[1].length() > 0)
							f.t1 = Integer.parseInt(subTokens[1]);
						if (subTokens.length > 2)
							f.n1 = Integer.parseInt(subTokens[2]);
						subTokens = tokens[2].split("/");
						f.v2 = Integer.parseInt(subTokens[0]);
						if (subTokens[1].length() > 0)
							f.t2 = Integer.parseInt(subTokens[1]);
						if (subTokens.length > 2)
							f.n2 = Integer.parseInt(subTokens[2]);
						subTokens = tokens[3].split("/");
						f.v3 = Integer.parseInt(subTokens[0]);
						if (subTokens[1].length() > 0)
							f.t3 = Integer.parseInt(subTokens[1]);
						if (subTokens.length > 2)
							f.n3 = Integer.parseInt(subTokens[2]);

						faces.add(f);
					}
				}
				line = br.readLine();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		for (int i = 0; i < vertices.size(); i++) {
			OBJVertex v = vertices.get(i);
			System.out.println(v);
		}

		for (int i = 0; i < textures.size(); i++) {
			OBJTex v = textures.get(i);
			System.out.println(v);
		}

		for (int i = 0; i < faces.size(); i++) {
			OBJFace f = faces.get(i);
			System.out.println(f);
		}
		System.out.println("# faces " + faces.size());
	}

	/**
	 * Splits only on runs of spaces and tabs and drops empty tokens, so " f 1/1 2/2\t3/3 " yields
	 * four tokens. A blank line yields an empty array, which read skips.
	 */
	static String[] parse(String str) {
		ArrayList<String> tokens = new ArrayList<String>();
		StringBuffer buf = new StringBuffer();
		boolean inToken = false;
		for (int i=0;i<str.length();i++) {
			char c = str.charAt(i);
			if (c==' ' || c=='\t') {
				if (inToken)
					tokens.add(buf.toString());
				buf = new StringBuffer();
				inToken = false;
			} else {
				buf.append(c);
				if (!inToken)
					inToken = true;
			}
		}

		if (inToken)
			tokens.add(buf.toString());

		String[] output = new String[tokens.size()];
		tokens.toArray(output);
		return output;
	}
}
