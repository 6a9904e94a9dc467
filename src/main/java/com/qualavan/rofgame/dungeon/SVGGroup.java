/*
 * Collects the path and rect children of one SVG group element and the group's translate offset.
 * Paths marked ignore are dropped, and all other element types are skipped.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

class SVGGroup {

	ArrayList<SVGPath> paths = new ArrayList<SVGPath>();
	ArrayList<SVGRect> rects = new ArrayList<SVGRect>();
	Vector2D translate;
	
	public void parse(XMLElement xml) {
		Vector children = xml.getChildren();
		for (int i=0; i < children.size(); i++) {
			XMLElement child = (XMLElement) children.get(i);
			if (child.getName().equals("path")) {
				SVGPath path = new SVGPath();
				path.parse(child);
				if (!path.ignore) {
					paths.add(path);
				}
			} else if (child.getName().equals("rect")) {
				SVGRect rect = new SVGRect();
				rect.parse(child);
				rects.add(rect);
			}
		}
		// Read after the children, so this offset applies on top of each child's own translate.
		translate = RoomImporter.parseTranslate((String)xml.getAttribute("transform"));
	}

	public void print() {
		System.out.println("SVGGroup");
		System.out.println("   translate="+translate);
		for (int i=0; i < paths.size(); i++) {
			SVGPath path = paths.get(i);
			path.print();
		}
		for (int i=0; i < rects.size(); i++) {
			SVGRect rect = rects.get(i);
			rect.print();
		}
	}
}
