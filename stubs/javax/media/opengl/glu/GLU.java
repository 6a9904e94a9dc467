/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package javax.media.opengl.glu;

public class GLU {
	/**
	 * Changes no matrix here.
	 */
	public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {}
	public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
			double upX, double upY, double upZ) {}
}
