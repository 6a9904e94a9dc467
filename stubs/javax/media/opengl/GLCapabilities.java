/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package javax.media.opengl;

public class GLCapabilities {
	boolean doubleBuffered;

	public void setDoubleBuffered(boolean enable) { doubleBuffered = enable; }

	public String toString() { return "GLCapabilities [doubleBuffered " + doubleBuffered + "]"; }
}
