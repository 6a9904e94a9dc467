/*
 * Platform contract through which the engine creates textures and meshes, draws them, and sets
 * fog, lighting and camera. It also plays music, sounds and vibration, and reads input. Textures
 * are referred to by the int ids the createTexture methods return, and those ids are passed to
 * mesh creation, updateTexture and deleteTexture. Input is available both as polled axis and touch
 * values and as event objects from getEvent.
 */
package com.qualavan.ge3d.api;

import java.io.InputStream;

public interface GE3DEnvironment {
	/**
	 * Input-mode codes 0 to 2, in the same int form that getInputMode returns.
	 */
	public static final int TOUCH_MODE = 0;
	public static final int MOUSELOOK_MODE = 1;
	public static final int GAMEPAD_MODE = 2;	
	public GE3DBitmap createBitmap(int textureSizeX, int textureSizeY);
	public int createTexture(String assetName);
	public int createTexture(String assetName, boolean repeat);
	public int createTexture(GE3DBitmap bitmap, boolean repeat);
	public void updateTexture(int textureId, boolean repeat, GE3DBitmap bitmap);
	public void deleteTexture(int textureId);
	/**
	 * The mesh limits and counts given here size the mesh that is returned, and the texture id
	 * comes from one of the createTexture methods.
	 */
	public GE3DMesh createGE3DMesh(int vertexLimit, int triangleLimit, int textureId);
	public GE3DAnimMesh createGE3DAnimMesh(int vertexCount, int triangleCount, int frameCount, int textureId);
	public void beginDraw();
	/**
	 * Position and rotation are passed as float arrays plus a uniform scale. The animated variant
	 * also takes the frame to draw.
	 */
	public void drawMesh(GE3DMesh mesh, float[] translate, float[] rotate, float scale);
	public void drawAnimMesh(GE3DAnimMesh mesh, int frame, float[] translate, float[] rotate, float scale);
	public void endDraw();
	public void enableFog();
	public void disableFog();
	public void enableLight();
	public void disableLight();
	public void enableTreeMode();
	public void disableTreeMode();
	public void enableGrassMode();
	public void disableGrassMode();
	/**
	 * Colors are passed as float arrays; fog also takes start and end distances and a density.
	 */
	public void setFog(float start, float end, float density, float[] color);
	public void setBackgroundColor(float[] color);
	public void setLightLocation(float[] loc);
	public void setLightIntensity(float ambient, float diffuse);
	/**
	 * The camera takes a vertical field of view plus location, look and up vectors as float
	 * arrays.
	 */
	public void setCamera(float fovY, float[] loc, float[] look, float[] up);
	public InputStream getAsset(String name);
	public void log(String message);
	public long time();
	public void exit();
	public void setBackgroundMusic(String name, boolean loop);
	public boolean isBackgroundMusicComplete();
	public void playSound(String name);
	public void vibrate(long[] sequence);
	
	public int getInputMode();
	public float getScreenWidth();
	public float getScreenHeight();	
	/**
	 * Polled movement and look axes; the Px variants report look movement in pixels.
	 */
	public float getTurn();
	public float getMove();
	public float getStrafe();
	public float getLookVert();
	public float getLookHoriz();
	public float getLookVertPx();
	public float getLookHorizPx();
	public float getTouchX();
	public float getTouchY();
	public boolean isTouching();
	
	/**
	 * Multi-touch access indexed by touch number, giving current and start coordinates for each
	 * touch up to getTouchCount.
	 */
	public int getTouchCount();
	public float getX(int touch);
	public float getY(int touch);
	public float getStartX(int touch);
	public float getStartY(int touch);
	
	public GE3DEvent getEvent();
}
