/*
 * Turns an SVG path's d attribute into a list of absolute points, plus the path's translate
 * offset. A desc child with the text ignore stops parsing early.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

class SVGPath {

	String desc;
	Vector2D translate;
	ArrayList<Vector2D> path = new ArrayList<Vector2D>();

	boolean ignore = false;
	
	public void parse(XMLElement xml) {
		Vector children = xml.getChildren();
		for (int i=0; i < children.size(); i++) {
			XMLElement child = (XMLElement) children.get(i);
			if (child.getName().equals("desc")) {
				desc = child.getContent();
				if ("ignore".equals(desc)) {
					ignore = true;
					// Returning here leaves path and translate unset; the group drops this path
					// because ignore is set.
					return;
				}
			}
		}
		Vector2D curLoc = new Vector2D();
		boolean relative = false;
		String dStr = (String)xml.getAttribute("d");
		// Tokens are split on single spaces, so every command letter and coordinate pair must be
		// its own token.
		String [] dElems = dStr.split(" ");
		for (int i=0; i < dElems.length; i++) {
			String dElem = dElems[i];
			char c = dElem.charAt(0);
			// Command letters only switch between absolute and relative mode, and the mode stays
			// in force for every later pair. Example: "m 10,20 5,0" gives (10,20) then (15,20).
			if (c == 'M') {
				relative = false;
			} else if (c == 'm') {
				relative = true;
			} else if (c == 'L') {
				relative = false;
			} else if (c == 'l') {
				relative = true;
			} else if (c == 'H' || c == 'h') {
				// H and V read the next token as one coordinate and advance i past it.
				float hx = Float.parseFloat(dElems[++i]);
				curLoc.x = (c == 'H') ? hx : curLoc.x + hx;
				Vector2D hv = new Vector2D();
				hv.setTo(curLoc);
				path.add(hv);
			} else if (c == 'V' || c == 'v') {
				float vy = Float.parseFloat(dElems[++i]);
				curLoc.y = (c == 'V') ? vy : curLoc.y + vy;
				Vector2D vv = new Vector2D();
				vv.setTo(curLoc);
				path.add(vv);
			} else if (c == 'z' || c == 'Z') {
			} else {
				Vector2D elemV = new Vector2D();
				String [] xy = dElem.split(",");
				elemV.x = Float.parseFloat(xy[0]);
				elemV.y = Float.parseFloat(xy[1]);
				if (!relative) {
					curLoc.x = elemV.x;
					curLoc.y = elemV.y;
				} else {
					curLoc.x += elemV.x;
					curLoc.y += elemV.y;
				}
				Vector2D v = new Vector2D();
				v.setTo(curLoc);
				path.add(v);
			}
		}
		translate = RoomImporter.parseTranslate((String)xml.getAttribute("transform"));
	}

	public void print() {
		System.out.println("SVGPath");
		System.out.println("   desc=\""+desc+"\"");
		System.out.println("   path=\""+path+"\"");
		System.out.println("   translate=\""+translate+"\"");
	}
}
