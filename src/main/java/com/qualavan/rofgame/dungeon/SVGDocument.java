package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

/**
 * A room source: the groups ("g" elements) directly under the svg root, in document order.
 */
class SVGDocument {

	ArrayList<SVGGroup> groups = new ArrayList<SVGGroup>();

	/**
	 * Only direct children named g are taken, and deeper elements are not visited here. A second
	 * call appends to the groups already parsed.
	 */
	public void parse(XMLElement xml) {
		Vector children = xml.getChildren();
		for (int i=0; i < children.size(); i++) {
			XMLElement child = (XMLElement) children.get(i);
			if (child.getName().equals("g")) {
				SVGGroup group = new SVGGroup();
				group.parse(child);
				groups.add(group);
			}
		}
	}
}
