/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;

public class TextureData {
	final BufferedImage image;

	TextureData(BufferedImage image) { this.image = image; }
}
