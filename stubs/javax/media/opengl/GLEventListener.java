/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package javax.media.opengl;

public interface GLEventListener {
	void init(GLAutoDrawable drawable);
	void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);
	void display(GLAutoDrawable drawable);
	void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
