/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureIO {
	/**
	 * The mipmap flag is ignored; JOGL builds mipmaps.
	 */
	public static TextureData newTextureData(BufferedImage image, boolean mipmap) {
		return new TextureData(image);
	}

	public static Texture newTexture(TextureData data) {
		return new Texture(data);
	}

	/**
	 * Reads the image file, so a missing or unreadable file throws.
	 */
	public static Texture newTexture(File file, boolean mipmap) throws IOException {
		BufferedImage image = ImageIO.read(file);
		if (image == null) throw new IOException("Not an image: " + file);
		return new Texture(new TextureData(image));
	}
}
