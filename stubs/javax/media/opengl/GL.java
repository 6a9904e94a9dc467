/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package javax.media.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class GL {
	/**
	 * These are just the numbers 1 to 52, not the OpenGL enum values that JOGL defines.
	 */
	public static final int GL_ALPHA_TEST = 1, GL_AMBIENT = 2, GL_BACK = 3, GL_BLEND = 4, GL_CCW = 5,
			GL_CLAMP_TO_EDGE = 6, GL_COLOR_BUFFER_BIT = 7, GL_CULL_FACE = 8, GL_DEPTH_BUFFER_BIT = 9,
			GL_DEPTH_TEST = 10, GL_DIFFUSE = 11, GL_DITHER = 12, GL_DONT_CARE = 13, GL_EXP = 14, GL_EXP2 = 15,
			GL_FLOAT = 16, GL_FOG = 17, GL_FOG_COLOR = 18, GL_FOG_DENSITY = 19, GL_FOG_END = 20, GL_FOG_HINT = 21,
			GL_FOG_MODE = 22, GL_FOG_START = 23, GL_FRONT = 24, GL_GREATER = 25, GL_LEQUAL = 26, GL_LIGHT0 = 27,
			GL_LIGHTING = 28, GL_LINEAR = 29, GL_LINES = 30, GL_MODELVIEW = 31, GL_NICEST = 32, GL_NORMAL_ARRAY = 33,
			GL_ONE_MINUS_SRC_ALPHA = 34, GL_PERSPECTIVE_CORRECTION_HINT = 35, GL_POSITION = 36, GL_PROJECTION = 37,
			GL_RENDERER = 38, GL_REPEAT = 39, GL_SMOOTH = 40, GL_SRC_ALPHA = 41, GL_TEXTURE_2D = 42,
			GL_TEXTURE_COORD_ARRAY = 43, GL_TEXTURE_MAG_FILTER = 44, GL_TEXTURE_MIN_FILTER = 45,
			GL_TEXTURE_WRAP_S = 46, GL_TEXTURE_WRAP_T = 47, GL_TRIANGLES = 48, GL_UNSIGNED_SHORT = 49,
			GL_VENDOR = 50, GL_VERSION = 51, GL_VERTEX_ARRAY = 52;

	/**
	 * Returns the same fixed text for every name, where JOGL returns the driver's vendor, renderer
	 * or version string.
	 */
	public String glGetString(int name) { return "stand-in"; }
	public void setSwapInterval(int interval) {}
	/**
	 * Every method from here on does nothing, whereas JOGL passes each call to the OpenGL driver.
	 */
	public void glAlphaFunc(int func, float ref) {}
	public void glBegin(int mode) {}
	public void glEnd() {}
	public void glBindTexture(int target, int texture) {}
	public void glBlendFunc(int sfactor, int dfactor) {}
	public void glClear(int mask) {}
	public void glClearColor(float r, float g, float b, float a) {}
	public void glClearDepth(double depth) {}
	public void glColorMask(boolean r, boolean g, boolean b, boolean a) {}
	public void glCullFace(int mode) {}
	public void glDeleteTextures(int n, int[] textures, int offset) {}
	public void glDepthFunc(int func) {}
	public void glEnable(int cap) {}
	public void glDisable(int cap) {}
	public void glEnableClientState(int array) {}
	public void glDisableClientState(int array) {}
	public void glDrawElements(int mode, int count, int type, Buffer indices) {}
	public void glFlush() {}
	public void glFogf(int pname, float param) {}
	public void glFogfv(int pname, FloatBuffer params) {}
	public void glFrontFace(int mode) {}
	public void glHint(int target, int mode) {}
	public void glLightfv(int light, int pname, FloatBuffer params) {}
	public void glMaterialfv(int face, int pname, FloatBuffer params) {}
	public void glLineWidth(float width) {}
	public void glLoadIdentity() {}
	public void glMatrixMode(int mode) {}
	public void glPushMatrix() {}
	public void glPopMatrix() {}
	public void glNormalPointer(int type, int stride, Buffer pointer) {}
	public void glVertexPointer(int size, int type, int stride, Buffer pointer) {}
	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) {}
	public void glOrtho(double left, double right, double bottom, double top, double near, double far) {}
	public void glRotatef(float angle, float x, float y, float z) {}
	public void glScalef(float x, float y, float z) {}
	public void glTranslatef(float x, float y, float z) {}
	public void glShadeModel(int mode) {}
	public void glVertex3f(float x, float y, float z) {}
	public void glViewport(int x, int y, int width, int height) {}
}
