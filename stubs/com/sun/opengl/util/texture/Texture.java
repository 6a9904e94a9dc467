/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package com.sun.opengl.util.texture;

/**
 * Texture objects are named from a counter; parameters are kept but nothing is uploaded.
 */
public class Texture {
	private static int nextTextureObject = 1;
	private final int textureObject;
	final TextureData data;

	Texture(TextureData data) {
		this.data = data;
		synchronized (Texture.class) { textureObject = nextTextureObject++; }
	}

	/**
	 * Ignored; JOGL sets the GL parameter.
	 */
	public void setTexParameteri(int name, int value) {}

	public int getTextureObject() { return textureObject; }
}
