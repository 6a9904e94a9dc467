/*
 * Backs the GE3DEnvironment interface with JOGL fixed-function OpenGL, console logging, file-based
 * assets and wave/MP3 sound players. The public gl field must be assigned and init() called before
 * any method that issues GL calls, since nearly every rendering, fog, light and texture method
 * uses gl directly. A frame runs as beginDraw (clear, camera, material and light), then any number
 * of drawMesh or drawAnimMesh calls, then endDraw. Input arrives two ways: package-level addEvent
 * calls fill a locked FIFO drained by getEvent, and plain fields (move, turn, touch coordinates
 * and so on) are read back through getters.
 */
package com.qualavan.ge3d.windows;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DAnimMeshImpl;
import com.qualavan.ge3d.impl.GE3DMeshImpl;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureData;
import com.sun.opengl.util.texture.TextureIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class GE3DEnvironmentImpl implements GE3DEnvironment
{
	int visibleTexId = 0;
	// CAMERA
	float fov;
	/**
	 * Camera eye, target and up vector, copied by setCamera and passed to gluLookAt in beginDraw
	 * while pov is true; in top-down mode only eyeX and eyeY are used.
	 */
	float eyeX, eyeY, eyeZ;
	float centerX, centerY, centerZ;
	float upX, upY, upZ;
	float screenWidth, screenHeight;
	
	// INPUT
	float move, turn, strafe;
	float lookHoriz, lookVert;
	float lookHorizPx, lookVertPx;
	/**
	 * Single-pointer touch state: getTouchCount reports 1 or 0 from isTouching, and the indexed
	 * touch getters ignore their index and return these same values.
	 */
	float touchX, touchY;
	float touchStartX, touchStartY;
	boolean isTouching;
	boolean aimMode;
	
	/**
	 * Wraps each light, material and fog array in a direct float buffer, because GL calls taking a
	 * FloatBuffer need direct, native-order storage. Field initializers run before this body, so
	 * arrays declared further down the class are already filled. Each buffer holds length * 4
	 * bytes, four bytes per float.
	 */
	public GE3DEnvironmentImpl()
	{
		// Light Buffers Setup:
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbientInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		lightAmbientBuffer = byteBuf.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbientInit);
		// Rewinding after put lets GL read from the first element; left at the end, GL would see
		// no remaining data.
		lightAmbientBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(lightDiffuseInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = byteBuf.asFloatBuffer();
		lightDiffuseBuffer.put(lightDiffuseInit);
		lightDiffuseBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(materialAmbientInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		materialAmbientBuffer = byteBuf.asFloatBuffer();
		materialAmbientBuffer.put(materialAmbientInit);
		materialAmbientBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(materialDiffuseInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		materialDiffuseBuffer = byteBuf.asFloatBuffer();
		materialDiffuseBuffer.put(materialDiffuseInit);
		materialDiffuseBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(lightPositionInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		lightPositionBuffer = byteBuf.asFloatBuffer();
		lightPositionBuffer.put(lightPositionInit);
		lightPositionBuffer.position(0);
		
		// FOG SETUP
		byteBuf = ByteBuffer.allocateDirect(fogColor.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		fogColorBuffer = byteBuf.asFloatBuffer();
		fogColorBuffer.put(fogColor);
		fogColorBuffer.position(0);
	}
	
	/**
	 * Copies the first three entries of each array into fields, so later changes to the caller's
	 * arrays have no effect; each array needs at least three elements or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	@Override public void setCamera(float fovArg, float[] eyeArg, float[] centerArg, float[] upArg)
	{
		this.fov = fovArg;
		
		this.eyeX = eyeArg[0];
		this.eyeY = eyeArg[1];
		this.eyeZ = eyeArg[2];

		this.centerX = centerArg[0];
		this.centerY = centerArg[1];
		this.centerZ = centerArg[2];

		this.upX = upArg[0];
		this.upY = upArg[1];
		this.upZ = upArg[2];
	}
	
	public float getLookHoriz() 
	{
		return lookHoriz;
	}
	public float getLookVert() 
	{
		return lookVert;
	}
	public float getMove() 
	{
		return move;
	}
	public float getTurn() 
	{
		return turn;
	}
	public float getStrafe() 
	{
		return strafe;
	}
	
	@Override
	public void log(String text) 
	{
		System.out.println(text);
	}
	
	public long time()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * Immutable queue entry. The positional constructor leaves actionId at 0, and the action
	 * constructor leaves x and y at 0.0.
	 */
	class GE3DEventImpl implements GE3DEvent
	{
		int type, actionId;
		float x, y;
		
		GE3DEventImpl(int type, float x, float y)
		{
			this.x = x;
			this.y = y;
			this.type = type;
		}
		
		GE3DEventImpl(int type, int actionId)
		{
			this.type =  type;
			this.actionId = actionId;
		}
		
		@Override
		public int getActionId() 
		{
			return actionId;
		}
		
		@Override
		public int getEventType() 
		{
			return type;
		}

		@Override
		public float getX() 
		{
			return x;
		}

		@Override
		public float getY() 
		{
			return y;
		}
		
		public String toString()
		{
			return type + "";
		}

		/**
		 * No keyboard character is carried, so this always returns the zero char.
		 */
		@Override
		public char getKey() 
		{
			return (char)0;
		}
		
	}
	/**
	 * FIFO of pending input events; every access locks the list itself, so adds and removals made
	 * on different threads do not interleave.
	 */
	ArrayList<GE3DEventImpl> events = new ArrayList<GE3DEventImpl>();

	/**
	 * Returns the oldest queued event and removes it, or null when the queue is empty, so callers
	 * can loop until null to drain it.
	 */
	public GE3DEvent getEvent() 
	{
		GE3DEvent e = null;
		synchronized(events)
		{
			if(events.size() > 0)
			{
				e = events.get(0);
				events.remove(0);
			}
		}
		return e;
	}
	void addEvent(int type, float x, float y)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(type, x, y));
		}
	}
	void addEvent(int type, int actionId)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(type, actionId));
		}
	}
	/**
	 * Same as addEvent(MENU_ITEM_SELECTED, id); the id comes back through getActionId.
	 */
	void addMenuEvent(int id)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(GE3DEvent.MENU_ITEM_SELECTED, id));
		}
	}

	/**
	 * true uses the stored camera; false switches beginDraw to a top-down view and makes the draw
	 * methods turn fog off.
	 */
	boolean pov = true; 
	float spinX, spinY, spinZ;
	float angleX, angleY, angleZ;
	/**
	 * Height above the ground plane used by the top-down view in beginDraw.
	 */
	float camHeight = 200;
	/**
	 * Render switches read by drawMesh: wireFrame replaces solid drawing, meshViz gates solid
	 * drawing, normalViz adds normal lines.
	 */
	boolean wireFrame = false; 
	boolean meshViz = true;
	boolean normalViz = false;
	boolean exitRequested = false;
	int curMeshId = 0;
	
	
	// FOG
	private int fogFilter = 2;
	/**
	 * fogFilter indexes this table; index 2 selects GL_LINEAR, so fog ramps between start and end,
	 * and the density only has an effect in the two exponential modes.
	 */
	private int[] fogMode = {GL.GL_EXP, GL.GL_EXP2, GL.GL_LINEAR};
	private float[] fogColor = {0.8f, 0.8f, 0.8f, 1.0f};
	private FloatBuffer fogColorBuffer;

	@Override
	public void setFog(float fogStart, float fogEnd, float fogDencity, float[] color) 
	{
		// color is written into the existing four-float buffer, so it may hold at most four
		// values; a longer array throws BufferOverflowException. With fewer values, the remaining
		// slots keep their previous contents.
		fogColorBuffer.position( 0 );
		fogColorBuffer.put( color );
		fogColorBuffer.position( 0 );

		gl.glFogf(GL.GL_FOG_MODE, fogMode[fogFilter]);
		gl.glFogfv(GL.GL_FOG_COLOR, fogColorBuffer);
		gl.glFogf(GL.GL_FOG_DENSITY, fogDencity);
		gl.glHint(GL.GL_FOG_HINT, GL.GL_DONT_CARE);
		gl.glFogf(GL.GL_FOG_START, fogStart);
		gl.glFogf(GL.GL_FOG_END, fogEnd);
		gl.glEnable(GL.GL_FOG);
	}
	
	@Override
	public void setBackgroundColor(float[] color) 
	{
		gl.glClearColor(color[0], color[1], color[2], color[3]);
	}
	
	@Override
	public void disableFog()
	{
		gl.glDisable(GL.GL_FOG);
	}
	
	
	@Override
	public void disableLight()
	{
		gl.glDisable(GL.GL_LIGHTING);
	}
	@Override
	public void enableFog()
	{
		gl.glEnable(GL.GL_FOG);
	}
	@Override
	public void enableLight()
	{
		gl.glEnable(GL.GL_LIGHTING);
	}
	
	// LIGHT
	private float[] lightAmbientInit = { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[] lightDiffuseInit = { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[] materialAmbientInit = { 0.2f, 0.2f, 0.2f, 0.2f };
	private float[] materialDiffuseInit = { 1.0f, 1.0f, 1.0f, 1.0f };
	/**
	 * w = 1 makes LIGHT0 a positional light 500 units along +z, rather than a directional one.
	 */
	private float[] lightPositionInit = { 0.0f, 0.0f, 500.0f, 1.0f };
	private FloatBuffer lightAmbientBuffer;
	private FloatBuffer lightDiffuseBuffer;
	private FloatBuffer materialAmbientBuffer;
	private FloatBuffer materialDiffuseBuffer;
	private FloatBuffer lightPositionBuffer;

	/**
	 * Sets all four components of LIGHT0's ambient and diffuse colors, alpha included, to the
	 * given intensity. For example, 0.3 gives {0.3, 0.3, 0.3, 0.3}. A new direct buffer is
	 * allocated on each call, and the shared Init arrays are overwritten.
	 */
	@Override public void setLightIntensity(float ambIntensity, float diffuseIntensity) 
	{
		gl.glEnable(GL.GL_LIGHT0);
		gl.glShadeModel(GL.GL_SMOOTH);
		lightAmbientInit[0] = ambIntensity;
		lightAmbientInit[1] = ambIntensity;
		lightAmbientInit[2] = ambIntensity;
		lightAmbientInit[3] = ambIntensity;

		// Light Buffers Setup:
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbientInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		lightAmbientBuffer = byteBuf.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbientInit);
		lightAmbientBuffer.position(0);

		gl.glLightfv(GL.GL_LIGHT0, GL.GL_AMBIENT, lightAmbientBuffer);
					
		lightDiffuseInit[0] = diffuseIntensity;
		lightDiffuseInit[1] = diffuseIntensity;
		lightDiffuseInit[2] = diffuseIntensity;
		lightDiffuseInit[3] = diffuseIntensity;
		
		byteBuf = ByteBuffer.allocateDirect(lightDiffuseInit.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = byteBuf.asFloatBuffer();
		lightDiffuseBuffer.put(lightDiffuseInit);
		lightDiffuseBuffer.position(0);

		gl.glLightfv(GL.GL_LIGHT0, GL.GL_DIFFUSE, lightDiffuseBuffer);
	}

	/**
	 * Overwrites the position buffer in place and sends it to LIGHT0. beginDraw re-sends this
	 * buffer every frame, so the new location persists across frames.
	 */
	@Override
	public void setLightLocation(float[] location) 
	{
		lightPositionBuffer.position( 0 );
		// With three values, the w slot keeps its previous value (1.0 at start), so the light
		// stays positional; more than four values overflow the buffer.
		lightPositionBuffer.put( location );
		lightPositionBuffer.position( 0 );

		gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPositionBuffer);
		gl.glEnable(GL.GL_LIGHT0);
		gl.glShadeModel(GL.GL_SMOOTH);
	}

	/**
	 * Opens a file under the resources assets folder; on any failure it prints the stack trace and
	 * returns null, and the caller owns and must close the returned stream.
	 */
	@Override
	public InputStream getAsset(String name) 
	{
		String fileName = ROFSysInfo.RESOURCES_FOLDER + "assets/" + name;
		try
		{
			return new FileInputStream(fileName);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	// RENDERING ///////////////////////////////////////////////////////
	@Override public GE3DMesh createGE3DMesh(int vertexCap, int triangleCap, int textureId) 
	{
		GE3DMeshImpl m = new GE3DMeshImpl(vertexCap, triangleCap);
		m.setTextureId(textureId);
		return m;
	}
	
	/**
	 * Draws a static mesh in one of three styles chosen by wireFrame, meshViz and normalViz.
	 * Location and rotation, when given, apply only inside a pushed matrix that is popped at the
	 * end. A mesh with an empty index buffer draws nothing.
	 */
	@Override
	public void drawMesh(GE3DMesh mesh, float[] location, float[] rotation, float scale) 
	{
		GE3DMeshImpl m = (GE3DMeshImpl)mesh;
		if(m.indexBuffer.limit() == 0)
		{
			return;
		}
		boolean doTrans = false;
		// scale is applied only inside this branch, so with both location and rotation null the
		// mesh is drawn at its stored size whatever scale is.
		if(location != null || rotation != null)
		{
			doTrans = true;
		}
		
		// PUSH MATRIX IF LOCATION OR ROTATION WERE PASSED
		if(doTrans)
		{
			gl.glPushMatrix();
			if(location != null)
			{
				gl.glTranslatef(location[0], location[1], location[2]);
			}
			if(rotation != null)
			{
				// Fixed-function rotations compose right to left, so vertices are turned about Y
				// first, then X, then about Z by the negated angle.
				gl.glRotatef(-rotation[2], 0, 0, 1);
				gl.glRotatef(rotation[0], 1, 0, 0);
				gl.glRotatef(rotation[1], 0, 1, 0);
			}
			gl.glScalef(scale, scale, scale);
		}
		// NO FOG IN TOP-DOWN VIEW
		if(!pov)
		{
			disableFog();
		}
		// POSITION BUFFERS
		m.normalBuffer.position(0);
		// The GL pointer calls read from each buffer's current position, so all four are rewound
		// before use.
		m.vertexBuffer.position(0);
		m.indexBuffer.position(0);
		m.textureBuffer.position(0);
		
		// WIRE FRAME
		if(wireFrame)
		{
			disableFog();
			gl.glLineWidth(1);

			m.indexBuffer.position(0);
			m.vertexBuffer.position(0);
			// Each pass consumes three indices, one triangle, and emits its three edges as six
			// GL_LINES vertices: 1-2, 2-3 and 3-1. Absolute get(int) reads leave the vertex
			// buffer's position untouched.
			while(m.indexBuffer.hasRemaining())
			{
				gl.glBindTexture(GL.GL_TEXTURE_2D, AssetManager.getTexId(this, "fireball.png"));

				gl.glBegin(GL.GL_LINES);
				int idx1 = m.indexBuffer.get();	
				int idx2 = m.indexBuffer.get();	
				int idx3 = m.indexBuffer.get();	

				// Vertex i occupies floats 3i, 3i+1 and 3i+2. For example, index 5 reads floats
				// 15, 16 and 17.
				gl.glVertex3f(m.vertexBuffer.get(idx1 * 3), m.vertexBuffer.get(idx1 * 3 + 1), m.vertexBuffer.get(idx1 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer.get(idx2 * 3), m.vertexBuffer.get(idx2 * 3 + 1), m.vertexBuffer.get(idx2 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer.get(idx2 * 3), m.vertexBuffer.get(idx2 * 3 + 1), m.vertexBuffer.get(idx2 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer.get(idx3 * 3), m.vertexBuffer.get(idx3 * 3 + 1), m.vertexBuffer.get(idx3 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer.get(idx3 * 3), m.vertexBuffer.get(idx3 * 3 + 1), m.vertexBuffer.get(idx3 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer.get(idx1 * 3), m.vertexBuffer.get(idx1 * 3 + 1), m.vertexBuffer.get(idx1 * 3 + 2));	
				gl.glEnd();
			}
			m.indexBuffer.position(0);
			m.vertexBuffer.position(0);
		}
		// SOLID
		else {
			if(meshViz)
			{
				// RENDER AND BIND TEXTURE
				gl.glBindTexture(GL.GL_TEXTURE_2D, m.texId);
				gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
				gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
				gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glVertexPointer(3, GL.GL_FLOAT, 0, m.vertexBuffer);
				gl.glNormalPointer(GL.GL_FLOAT, 0, m.normalBuffer);
				gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, m.textureBuffer);
				// The count is the index buffer's limit, the number of indices, not triangles. For
				// example, 12 indices draw 4 triangles.
				gl.glDrawElements(GL.GL_TRIANGLES, m.indexBuffer.limit(), GL.GL_UNSIGNED_SHORT, m.indexBuffer);
				gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
			}
		}
		// DRAW NORMALS
		if(normalViz)
		{
			gl.glLineWidth(1);
			m.normalBuffer.position(0);
			m.vertexBuffer.position(0);
			// Relative reads advance both buffers three floats per step, pairing vertex k with
			// normal k, and draw a segment from each vertex to vertex plus normal; a unit normal
			// gives a segment one unit long.
			while(m.normalBuffer.hasRemaining())
			{
				gl.glBegin(GL.GL_LINES);
				float x = m.vertexBuffer.get();
				float y = m.vertexBuffer.get();
				float z = m.vertexBuffer.get();
				float nx = m.normalBuffer.get();
				float ny = m.normalBuffer.get();
				float nz = m.normalBuffer.get();
				gl.glVertex3f(x, y, z);
				gl.glVertex3f(nx + x, ny + y, nz + z);
				gl.glEnd();
			}
			m.normalBuffer.position(0);
			m.vertexBuffer.position(0);
		}
		if(doTrans)
		{
			gl.glPopMatrix();
		}
		
	}

	@Override public GE3DAnimMesh createGE3DAnimMesh(int vertexCap, int triangleCap, int frames, int textureId) 
	{
		GE3DAnimMeshImpl m = new GE3DAnimMeshImpl(vertexCap, triangleCap, frames);
		m.setTextureId(textureId);
		return m;
	}
	
	/**
	 * Same flow as drawMesh, but it takes vertex positions from the buffer of the given frame and
	 * shares one index and texture buffer across frames. frame must be a valid index into
	 * vertexBuffer. The normal array stays disabled, and no normals are drawn.
	 */
	@Override
	public void drawAnimMesh(GE3DAnimMesh mesh, int frame,
			float[] location, float[] rotation, float scale) 
	{
		GE3DAnimMeshImpl m = (GE3DAnimMeshImpl)mesh;
		if(m.indexBuffer.limit() == 0)
		{
			return;
		}
		boolean doTrans = false;
		if(location != null || rotation != null)
		{
			doTrans = true;
		}
		// PUSH MATRIX IF LOCATION OR ROTATION WERE PASSED
		if(doTrans)
		{
			gl.glPushMatrix();
			if(location != null)
			{
				gl.glTranslatef(location[0], location[1], location[2]);
			}
			if(rotation != null)
			{
				gl.glRotatef(-rotation[2], 0, 0, 1);
				gl.glRotatef(rotation[0], 1, 0, 0);
				gl.glRotatef(rotation[1], 0, 1, 0);
			}
			gl.glScalef(scale, scale, scale);
		}
		// NO FOG IN TOP-DOWN VIEW
		if(!pov)
		{
			disableFog();
		}
		// POSITION BUFFERS
		m.vertexBuffer[frame].position(0);
		// Only the selected frame's vertex buffer is rewound; other frames keep whatever position
		// they had.
		m.indexBuffer.position(0);
		m.textureBuffer.position(0);
		
		// WIRE FRAME
		if(wireFrame)
		{
			gl.glLineWidth(1);

			m.indexBuffer.position(0);
			m.vertexBuffer[frame].position(0);
			while(m.indexBuffer.hasRemaining())
			{
				gl.glBindTexture(GL.GL_TEXTURE_2D, AssetManager.getTexId(this, "fireball.png"));

				gl.glBegin(GL.GL_LINES);
				int idx1 = m.indexBuffer.get();	
				int idx2 = m.indexBuffer.get();	
				int idx3 = m.indexBuffer.get();	

				gl.glVertex3f(m.vertexBuffer[frame].get(idx1 * 3), m.vertexBuffer[frame].get(idx1 * 3 + 1), m.vertexBuffer[frame].get(idx1 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer[frame].get(idx2 * 3), m.vertexBuffer[frame].get(idx2 * 3 + 1), m.vertexBuffer[frame].get(idx2 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer[frame].get(idx2 * 3), m.vertexBuffer[frame].get(idx2 * 3 + 1), m.vertexBuffer[frame].get(idx2 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer[frame].get(idx3 * 3), m.vertexBuffer[frame].get(idx3 * 3 + 1), m.vertexBuffer[frame].get(idx3 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer[frame].get(idx3 * 3), m.vertexBuffer[frame].get(idx3 * 3 + 1), m.vertexBuffer[frame].get(idx3 * 3 + 2));	
				gl.glVertex3f(m.vertexBuffer[frame].get(idx1 * 3), m.vertexBuffer[frame].get(idx1 * 3 + 1), m.vertexBuffer[frame].get(idx1 * 3 + 2));	
				gl.glEnd();
			}
			m.indexBuffer.position(0);
			m.vertexBuffer[frame].position(0);
		}
		// SOLID
		else {
			if(meshViz)
			{
				// RENDER AND BIND TEXTURE
				gl.glBindTexture(GL.GL_TEXTURE_2D, m.texId);
				gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
				gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glVertexPointer(3, GL.GL_FLOAT, 0, m.vertexBuffer[frame]);
				gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, m.textureBuffer);
				gl.glDrawElements(GL.GL_TRIANGLES, m.indexBuffer.limit(), GL.GL_UNSIGNED_SHORT, m.indexBuffer);
				gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
			}
		}
		if(doTrans)
		{
			gl.glPopMatrix();
		}
		
	}

	/**
	 * Clears color and depth and resets the modelview matrix. In top-down mode the view sits
	 * camHeight above (eyeX, eyeY), looks at the same point on z = 0, and has +y as up.
	 */
	public void beginDraw() 
	{
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
	
		if(pov)
		{
			glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
		}
		if(!pov)
		{
			glu.gluLookAt(eyeX, eyeY, camHeight, eyeX, eyeY, 0, 0, 1, 0);
		}
		// Re-apply material and light properties on each draw
		gl.glMaterialfv( GL.GL_FRONT, GL.GL_AMBIENT, materialAmbientBuffer );
		gl.glMaterialfv( GL.GL_FRONT, GL.GL_DIFFUSE, materialDiffuseBuffer );
		// GL transforms a light position by the modelview current at the time of the call, so it
		// is re-sent after gluLookAt to keep the light fixed in world space as the camera moves.
		gl.glLightfv( GL.GL_LIGHT0, GL.GL_POSITION, lightPositionBuffer );
		// -----------------------------------------------------
	}

	/**
	 * Only flushes; buffer swapping is not done here.
	 */
	public void endDraw() 
	{
		gl.glFlush();
	}

	/**
	 * Builds a texture from the image held by the bitmap, with mipmaps off and linear filtering,
	 * and repeat or edge-clamp wrapping. It returns the GL texture name. bmp must be a
	 * GE3DBitmapImpl, or the cast throws ClassCastException.
	 */
	public int createTexture(GE3DBitmap bmp, boolean repeat) 
	{
		TextureData textDat = TextureIO.newTextureData(((GE3DBitmapImpl)bmp).bmp, false);
		Texture text = TextureIO.newTexture(textDat);
		text.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
		text.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
		
		if(repeat)
		{
			text.setTexParameteri(GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
			text.setTexParameteri(GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
		}else
		{
			text.setTexParameteri(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			text.setTexParameteri(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			
		}

		return text.getTextureObject();
	}
	
	@Override public void updateTexture(int textureId, boolean repeat, GE3DBitmap bmp) 
	{
		// TBI
	}

	/**
	 * Shorthand for createTexture(name, true), with repeating wrap.
	 */
	public int createTexture(String name) 
	{
		return createTexture(name, true);
	}
	
	/**
	 * Loads a texture file from the assets folder with the same filter and wrap setup as the
	 * bitmap overload.
	 */
	public int createTexture(String name, boolean repeat)
	{
		// The path is joined with "/" under the resources folder.
		String fileName = ROFSysInfo.RESOURCES_FOLDER + "assets/" + name;
		Texture text = null;
		try 
		{
			text = TextureIO.newTexture(new File(fileName), false);
			text.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			text.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			if(repeat)
			{
				text.setTexParameteri(GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
				text.setTexParameteri(GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
			}else
			{
				text.setTexParameteri(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
				text.setTexParameteri(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
				
			}
		} 
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			System.out.println("Error loading texture " + name);
			// On any load or setup error it prints the message and retries with the texture named
			// error.png, so callers get that texture's id instead of an exception.
			return createTexture("error.png", true);
		}
		return text.getTextureObject();
	}

	public GLU glu;
	public GL gl;
	/**
	 * One-element array reused for every deleteTexture call, which passes the id with offset 0.
	 */
	int[] deleteTexture_texIdArray = new int[1];
	public void deleteTexture(int texId) 
	{
		deleteTexture_texIdArray[0] = texId;
		gl.glDeleteTextures(1,  deleteTexture_texIdArray, 0);
	}

	/**
	 * Sets the fixed GL state the drawing code relies on: counter-clockwise front faces with
	 * back-face culling, depth testing with LEQUAL, alpha blending, and an alpha test. It also
	 * creates the GLU helper, which beginDraw needs for gluLookAt.
	 */
	public void init() 
	{
		glu = new GLU();
		

		// DISABLING V-SYNC
		gl.setSwapInterval(0);
		
		gl.glFrontFace(GL.GL_CCW); // Counter clock wise
		gl.glDisable(GL.GL_DITHER);
		gl.glEnable(GL.GL_TEXTURE_2D); // Enable texture mapping

		gl.glShadeModel(GL.GL_SMOOTH); // Enable smooth shading of colour
		gl.glClearColor(0.8f, 0.8f, 0.8f, 1.0f); // Background

		gl.glClearDepth(1.0); // Depth buffer setup
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glDepthFunc(GL.GL_LEQUAL); // Enables Depth Testing

		gl.glEnable(GL.GL_CULL_FACE); // Enable faces culling
		gl.glCullFace(GL.GL_BACK);
		gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST); // Really Nice Perspective Calculations

		gl.glEnable(GL.GL_BLEND); 
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		
		// Fragments with alpha of 0.05 or less are discarded, so nearly transparent texels leave
		// the depth buffer untouched.
		gl.glAlphaFunc(GL.GL_GREATER, 0.05f);
		gl.glEnable(GL.GL_ALPHA_TEST);
	}

	/**
	 * Restores the culling and 0.05 alpha threshold set in init, undoing enableTreeMode.
	 */
	@Override public void disableTreeMode() 
	{
		gl.glEnable(GL.GL_CULL_FACE); // Enable faces culling
		gl.glAlphaFunc(GL.GL_GREATER, 0.05f);
	}

	/**
	 * Draws both faces and discards fragments with alpha of 0.5 or less, so cut-out textures show
	 * hard edges from either side.
	 */
	@Override public void enableTreeMode() 
	{
		gl.glDisable(GL.GL_CULL_FACE); // Disable faces culling
		gl.glAlphaFunc(GL.GL_GREATER, 0.5f);
	}

	@Override
	public void disableGrassMode() 
	{
		gl.glColorMask(true, true, true, true);
		
	}

	/**
	 * With every color channel masked, following draws change no color, but they still take part
	 * in depth testing; disableGrassMode re-enables all four channels.
	 */
	@Override
	public void enableGrassMode() 
	{
		gl.glColorMask(false, false, false, false);
	}

	/**
	 * Only sets exitRequested.
	 */
	public void exit() 
	{
		exitRequested = true;
	}

	@Override public void vibrate(long[] pattern) 
	{
		System.out.println("<<< VIBRATE >>>");
	}

	MP3Player sfxMp3;
	/**
	 * Plays a .wav file from the res/raw folder on its own AePlayWave thread when the file exists,
	 * so several wave sounds can overlap. Otherwise it stops the previous MP3 effect and starts a
	 * non-looping MP3Player for the name, so at most one MP3 effect plays at a time.
	 */
	@Override public void playSound(String soundName) 
	{
		String fileName = ROFSysInfo.RESOURCES_FOLDER + "/res/raw/" + soundName + ".wav";
		File f = new File(fileName);
		if(f.exists())
		{
			AePlayWave waveSound = new AePlayWave(fileName);
			waveSound.start();
		}else
		{
			if(sfxMp3 != null)
			{
				sfxMp3.stopMP3();
			}
			if(soundName != null)
			{
				sfxMp3 = new MP3Player(soundName, false);
				sfxMp3.start();
			}
		}
	}

	MP3Player mp3;
	/**
	 * Stops any current track first; a null name therefore just stops the music.
	 */
	@Override public void setBackgroundMusic(String name, boolean loop) 
	{
		if(mp3 != null)
		{
			mp3.stopMP3();
		}
		if(name != null)
		{
			mp3 = new MP3Player(name, loop);
			mp3.start();
		}
	}



	/**
	 * Each indexed touch getter ignores its index and returns the single tracked pointer.
	 */
	@Override
	public float getStartX(int arg0) 
	{
		return touchStartX;
	}

	@Override
	public float getStartY(int arg0) 
	{
		return touchStartY;
	}

	@Override
	public int getTouchCount() 
	{
		return isTouching ? 1 : 0;
	}

	@Override
	public float getX(int arg0) 
	{
		return touchX;
	}

	@Override
	public float getY(int arg0) 
	{
		return touchY;
	}

	@Override
	public float getTouchX() 
	{
		return touchX;
	}

	@Override
	public float getTouchY() 
	{
		return touchY;
	}

	@Override
	public boolean isTouching() 
	{
		return isTouching;
	}

	@Override
	public float getScreenHeight() 
	{
		return screenHeight;
	}

	@Override
	public float getScreenWidth() 
	{
		return screenWidth;
	}

	/**
	 * Returns false when no track was ever started, and otherwise reports whether the current
	 * player has finished.
	 */
	@Override
	public boolean isBackgroundMusicComplete() 
	{
		if(mp3 == null)
		{
			return false;
		}
		return mp3.isComplete();
	}

	@Override
	public GE3DBitmap createBitmap(int width, int height) 
	{
		return new GE3DBitmapImpl(width, height);
	}

	@Override public float getLookHorizPx() 
	{
		return lookHorizPx;
	}

	@Override public float getLookVertPx() 
	{
		return lookVertPx;
	}
	
	/**
	 * The input mode is fixed; this implementation always reports mouse-look.
	 */
	@Override
	public int getInputMode() 
	{
		return GE3DEnvironment.MOUSELOOK_MODE;
	}
}
