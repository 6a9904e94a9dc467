/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package com.sun.opengl.util.j2d;

import java.awt.Font;

public class TextRenderer {
	public TextRenderer(Font font, boolean antialiased, boolean useFractionalMetrics) {}
	public void beginRendering(int width, int height) {}
	/**
	 * Unlike JOGL, draws nothing.
	 */
	public void draw(String str, int x, int y) {}
	public void endRendering() {}
}
