/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package javax.media.opengl;

import java.awt.Canvas;
import java.util.ArrayList;

/**
 * A real AWT canvas; display() runs the listeners: init once, reshape when the size changes, then
 * display.
 */
public class GLCanvas extends Canvas implements GLAutoDrawable {
	private static final long serialVersionUID = 1L;
	private final GLCapabilities caps;
	private final GL gl = new GL();
	private final ArrayList<GLEventListener> listeners = new ArrayList<GLEventListener>();
	private boolean initDone;
	private int lastWidth = -1, lastHeight = -1;

	public GLCanvas(GLCapabilities caps) { this.caps = caps; }

	public void addGLEventListener(GLEventListener listener) { listeners.add(listener); }

	public GL getGL() { return gl; }

	public GLCapabilities getChosenGLCapabilities() { return caps; }

	/**
	 * Only listeners run; no context is current and no buffers swap.
	 */
	public void display() {
		for (GLEventListener l : listeners) {
			if (!initDone) l.init(this);
		}
		initDone = true;
		if (getWidth() != lastWidth || getHeight() != lastHeight) {
			lastWidth = getWidth();
			lastHeight = getHeight();
			for (GLEventListener l : listeners) l.reshape(this, 0, 0, lastWidth, lastHeight);
		}
		for (GLEventListener l : listeners) l.display(this);
	}
}
