/*
 * Hosts a game state in a double-buffered JOGL canvas inside an AWT frame and turns keyboard and
 * mouse input into changes on a shared scene object. open loads the string table and a saved or
 * new game, sizes and centers the window, registers this object as GL and input listener, and
 * starts an Animator that drives display. Each display call steps the game by the elapsed time,
 * queues auto-click events, switches mouse look when a menu closes or stays open, and handles
 * error, save, purchase and exit requests. It then draws the 3D scene under a perspective
 * projection and the 2D layer under an orthographic one. Input handlers set movement, look and
 * touch fields on the scene or queue events on it.
 */
package com.qualavan.ge3d.windows;

import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.RealmsOfFortune;
import com.sun.opengl.util.Animator;
import com.sun.opengl.util.j2d.TextRenderer;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.SwingUtilities;

public class WindowsGE3D implements GLEventListener, KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {
	
	float angleX = 35.0f;
	float angleY = -45.0f;
	float distance = 50.0f;
	float lineMarkerSize = 100.0f;
	float lineMarkerInc = 5.0f;
	float angleRate = 5.0f;
	float distRate = 1.0f;
	
	boolean grid = false;
	
	/**
	 * Clip distances used by the perspective projection in both reshape and every display call.
	 */
	public static float NEAR_CLIP = 0.1f;
	public static float FAR_CLIP = 5000.0f;
	
	public static float GRASS_NEAR_CLIP = 0.1f;
	public static float GRASS_FAR_CLIP = 5000.0f;
	
	/**
	 * Set on the first display call; the help line is hidden once 60000 ms have passed since then.
	 */
	long appStartTime;
	boolean firstDisplay = true;
	
	boolean showHelpMsg = true;
	
	// ------------------------------ mouse look code ---------------------------------
	private boolean mouseLookMode = true;
	/**
	 * Set just before the Robot moves the pointer, so the next mouseMoved, caused by that
	 * synthetic move, is skipped instead of being read as a turn.
	 */
	private boolean isRecentering = false;
	private Cursor blankCursor;
	
	private Frame frame;
    private Robot robot;
    /**
     * centerLocation ends up in screen coordinates after recenterMouse; mouseLocation keeps the
     * last pointer position from event getX/getY.
     */
    private Point centerLocation = new Point();
    private Point mouseLocation = new Point();
    private int xMouseLimit,yMouseLimit;
    
    private boolean leftButtonDown = false;
    /**
     * While the left button is held in mouse look, display queues another action press each time
     * the accumulated time exceeds timeBetweenAutoClick.
     */
    private int timeSinceAutoClick = 0;
    private int timeBetweenAutoClick = 200; // milliseconds
    
    /**
     * Does nothing when the Robot could not be created or the frame is not showing. Synchronized
     * on this, as mouseMoved is, so setting the flag and moving the pointer are not interleaved
     * with that handler.
     */
    private synchronized void recenterMouse() {
        if (robot != null && frame.isShowing()) {
            centerLocation.x = frame.getWidth() / 2;
            centerLocation.y = frame.getHeight() / 2;
            SwingUtilities.convertPointToScreen(centerLocation, frame);
            isRecentering = true;
            robot.mouseMove(centerLocation.x, centerLocation.y);
        }
    }
    
    /**
     * Hides the pointer with the blank cursor; if setting it throws, the default cursor is shown
     * instead.
     */
    private void mouseLookOn() {
    	
    	mouseLookMode = true;
    	try {
    		frame.setCursor(blankCursor);
    	} catch (Exception ex) {
    		frame.setCursor(Cursor.getDefaultCursor());
    	}
    }
    
    private void mouseLookOff() {
    	
    	mouseLookMode = false;
    	frame.setCursor(Cursor.getDefaultCursor());
    }
    
	// ------------------------------------------------------------------------------------------
	
	public static void main(String[] args) {
		// A null state keeps the game object the constructor creates.
		open(args, null);
	}

	/**
	 * Opens the game window driving state; a null state is the game, as main hosts it.
	 */
	public static void open(String[] args, GE3DGameState state) {
		
		// A first argument overrides the auto-save path; the value NEWGAME loads from null, which
		// starts a fresh game.
		String loadFile = ROFSysInfo.AUTO_SAVE_FILE;
		if (args.length > 0) loadFile = args[0];
		
		GLCapabilities caps = new GLCapabilities();
		caps.setDoubleBuffered(true);
		GLCanvas canvas = new GLCanvas(caps);
		
		final WindowsGE3D demo = new WindowsGE3D();
		// A supplied state replaces the constructor's default before anything is loaded into it.
		if(state != null) demo.gameState = state;
		
		RealmsOfFortune.usingMouseAndKeyboard = true;
		
		try {
			
			// populate statics
			StringCache.loadStrings(new FileInputStream(ROFSysInfo.STRING_FILE));
			
			// recover & create new game state
			if("NEWGAME".equals(loadFile)) {
				demo.gameState.load(null);
			}
			else {
				demo.gameState.load(new GE3DInputStreamImpl(new FileInputStream(loadFile)));
			}
		} catch(Exception ioex) {
			
			// Any failure while loading strings or the save lands here: without a supplied state a
			// fresh game object replaces the partly loaded one, then it loads from null. Failures
			// of this retry are ignored.
			try {
				if(state == null) demo.gameState = new RealmsOfFortune();
				demo.gameState.load(null);
			} catch(Exception ex) {}
		}
		
		// The scene object is passed to the game on every update and draw, and input handlers
		// write into it.
		demo.gameScene = new GE3DEnvironmentImpl();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int swidth = (int) screenSize.getWidth();
		int sheight = (int) screenSize.getHeight();
		
		// window at 65% of the screen, centered
		int width = (int) (swidth*0.65);
	    int height = (int) (sheight*0.65);
		
		int wx = (swidth / 2) - (width / 2);
		int wy = (sheight / 2) - (height / 2);
		
		// Clamp so the window never starts off the top or left edge.
		if(wx < 0) wx = 0;
		if(wy < 0) wy = 0;
		
		canvas.addGLEventListener(demo);
		
		demo.frame.add(canvas);
		demo.frame.setBounds(wx,wy,width,height);
		
		// Keys are listened for on both frame and canvas; mouse, motion and wheel only on the
		// canvas, so their coordinates are canvas-relative.
		demo.frame.addKeyListener(demo);
		canvas.addMouseListener(demo);
        canvas.addMouseMotionListener(demo);
        canvas.addKeyListener(demo);
        canvas.addMouseWheelListener(demo);
        
		final Animator animator = new Animator(canvas);

		// Closing autosaves first, then stops the animator and exits from a separate thread rather
		// than inside the AWT handler.
		demo.frame.addWindowListener(new WindowAdapter() {
			
		  @Override
		  public void windowClosing(WindowEvent e) {
		    
			demo.saveGame("AUTOSAVE");
			  
		    new Thread(new Runnable() {
		      
		      @Override
			public void run() {
		        
		    	animator.stop();
		        System.exit(0);
		      }
		    }).start();
		  }
		});

		demo.frame.setVisible(true);
		animator.start();
		
		// Recentering after the frame is shown sets isRecentering, so the first move event is
		// skipped; mouseLocation is seeded with the center point for the first look delta.
		demo.recenterMouse();
        demo.mouseLocation.x = demo.centerLocation.x;
        demo.mouseLocation.y = demo.centerLocation.y;
	}

	/**
	 * If Robot creation throws, robot stays null and the blank cursor is never built, so
	 * recenterMouse does nothing and the frame keeps its default cursor.
	 */
	public WindowsGE3D() {
		
		try {
			frame = new Frame("Realms of Fortune (Press 'F1' or 'h' for help)");
			gameState = new RealmsOfFortune();
			robot = new Robot();
			
			// Transparent 16 x 16 pixel cursor image.
	        BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	
	        // Create a new blank cursor.
	        blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "blankCursor");
	        frame.setCursor(blankCursor);
		 
		} catch (AWTException ex) {
			
			System.out.println("Couldn't create Robot!");
		}
	}
	
	/**
	 * AUTOSAVE writes the auto-save file; any other name becomes a file name under the checkpoints
	 * folder. Nothing is written in an error state, and a failed write is printed, not thrown.
	 */
	void saveGame(String saveName) {
		
		// don't save if in error state
		if(gameState.errorState()) return;

		try {
			
			if("AUTOSAVE".equals(saveName)) {
				
				gameState.store(new GE3DOutputStreamImpl(new FileOutputStream(ROFSysInfo.AUTO_SAVE_FILE)));
			}
			else {
				
				gameState.store(new GE3DOutputStreamImpl(new FileOutputStream(ROFSysInfo.CHECKPOINTS_FOLDER + saveName)));
			}
		} catch(Exception ex) {
			
			ex.printStackTrace();
			System.out.println("SAVE FAILED.");
		}
	}

	private GLU glu;

	@Override	
	public void init(GLAutoDrawable drawable) {

		GL gl = drawable.getGL();
		// GLU is created here and used by reshape and display, which JOGL calls only after init.
		glu = new GLU();
		System.err.println("INIT GL: " + gl.getClass().getName());
		System.err.println("Chosen GLCapabilities: " + drawable.getChosenGLCapabilities());
		System.err.println("GL_VENDOR: " + gl.glGetString(GL.GL_VENDOR));
		System.err.println("GL_RENDERER: " + gl.glGetString(GL.GL_RENDERER));
		System.err.println("GL_VERSION: " + gl.glGetString(GL.GL_VERSION));
		
		// The scene needs the GL object before its own init runs.
		gameScene.gl = gl;
		gameScene.init();
		fpsStartTime = System.currentTimeMillis();
		
		renderer = new TextRenderer(new Font("SansSerif", Font.BOLD, 16), true, true);
	}

	@Override	
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {

		GL gl = drawable.getGL();
		// A zero height would divide by zero in the aspect ratio below.
		if (height == 0) height = 1;
		
		gl.glViewport(0, 0, width, height);
		// Stored for display, which rebuilds both projections every frame from these sizes.
		gameScene.screenWidth = width;
		gameScene.screenHeight = height;
		
		// set perspective camera
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		glu.gluPerspective(45.0, (float)width/(float)height, NEAR_CLIP, FAR_CLIP);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	long lastFrame = -1;
	long timeElapsed = 0;
	
	@Override
	public void display(GLAutoDrawable drawable) {

		GL gl = drawable.getGL();
		
		// -1 marks no previous frame, so the first step is 0 ms.
		if(lastFrame == -1) lastFrame = System.currentTimeMillis();
		timeElapsed = System.currentTimeMillis() - lastFrame;

		// cap the frame step at 50ms
		if(timeElapsed > 50) {
			
			// A long stall counts as one 50 ms step; for example a 200 ms pause advances the game
			// only 50 ms.
			timeElapsed = 50;
		}
		
		lastFrame = System.currentTimeMillis();
		
		// This 5 ms pause each frame is included in the next frame's elapsed time.
		try { Thread.sleep(5); } catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// Update the spin angles.
		gameScene.angleX += (((float)timeElapsed)/1000f) * gameScene.spinX * 180f;
		gameScene.angleY += (((float)timeElapsed)/1000f) * gameScene.spinY * 180f;
		gameScene.angleZ += (((float)timeElapsed)/1000f) * gameScene.spinZ * 180f;
		
		// set perspective camera
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection is rebuilt each frame from the scene's fov, replacing the one set in
		// reshape.
		glu.gluPerspective(gameScene.fov, gameScene.screenWidth/gameScene.screenHeight, NEAR_CLIP, FAR_CLIP);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		// Menu state is sampled before and after update to see whether this update closed a menu.
		boolean menuActiveBefore = gameState.menuActive();
		
		gameScene.gl = gl;
		gameState.update(timeElapsed,gameScene);

		// The timer runs even when no button is held; mousePressed resets it, so the first
		// auto-click comes more than 200 ms after the press.
		timeSinceAutoClick += timeElapsed;
		
		if(leftButtonDown) {
			
			if(timeSinceAutoClick > timeBetweenAutoClick) {
				
				timeSinceAutoClick = 0;
				System.out.println("AUTOCLICK " + System.currentTimeMillis());
				gameScene.addEvent(GE3DEvent.ACTION_PRESS,0);
			}
		}
		
		boolean menuActiveAfter = gameState.menuActive();
		
		// menu closed or still open, turn on/off mouse look
		if(menuActiveBefore) {
			if(!menuActiveAfter) {
				mouseLookOn();
			} else {
				mouseLookOff();
			}
		}
		
		// reset pixel turn rates
		gameScene.lookHorizPx = 0;
		gameScene.lookVertPx = 0;
		
		// In an error state the message goes to the error file and the process exits; if writing
		// fails, the trace is printed and the frame continues.
		if(gameState.errorState()) {
			try {
				FileOutputStream errFos = new FileOutputStream(ROFSysInfo.ERROR_FILE);
				PrintWriter errPrnt = new PrintWriter(errFos);
				errPrnt.write(gameState.errorMessage());
				errPrnt.close();
				errFos.close();
				System.exit(0);
				
			} catch(Exception ex) { 
				
				ex.printStackTrace();
			
			}
		}
		
		// Forwarded to saveGame on every frame the game reports a request.
		if(gameState.saveRequested()) {
			
			saveGame(gameState.saveName());
		}

		// game requested a purchase
		String action = gameState.actionRequested();
		// A purchase request opens a web page through the Windows command shell, autosaves and
		// exits; a failure to launch is ignored.
		if("PURCHASE".equals(action)) {

        	try {

        		Runtime.getRuntime().exec("cmd /c start http://www.store.example");

        	} catch(IOException ex) {}
        	
        	saveGame("AUTOSAVE");
        	System.exit(0);
		}
		
		if(gameScene.exitRequested) {
			
			saveGame("AUTOSAVE");
        	System.exit(0);
		}

		// draw the 3D scene
		gameState.draw3D(gameScene);
		
		// set orthogonal camera
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top and bottom are swapped so the 2D layer uses pixel coordinates with the origin
		// top-left and y growing downward, matching mouse event coordinates.
		gl.glOrtho(0,gameScene.screenWidth,gameScene.screenHeight,0,-1,1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		gameState.draw2D(gameScene);
		
		// Every 100 frames fpsValue becomes 100 divided by the seconds taken; 100 frames in 2.5 s
		// gives 40.
		fpsFrameCount++;
		if(fpsFrameCount == 100) {

			fpsValue = (int) (fpsFrameCount/((System.currentTimeMillis() - fpsStartTime)/1000f));
			
			fpsStartTime = System.currentTimeMillis();
			fpsFrameCount = 0;
		}
		
		if(firstDisplay) {
			appStartTime = System.currentTimeMillis();
			firstDisplay = false;
		}
		
		// draw info text
		if(showHelpMsg && gameState != null && !gameState.menuActive()) {
			
			renderer.beginRendering(drawable.getWidth(), drawable.getHeight());
			String str = "Press 'h' for help, and 'e' for menu ";
			str = "'h' = help   'e' = menu   'left click' = action  'right click' = talk/take/fish";
			renderer.draw(str, (int) (drawable.getWidth() * 0.5f) - 260, (int) (drawable.getHeight() * 0.17f));
			renderer.endRendering();
			
			// Only checked while the help line is drawn, so time spent in menus does not hide it
			// until it is next drawn.
			if(System.currentTimeMillis() - appStartTime > 60000) {
				showHelpMsg = false;
			}
		}
	}
	
	@Override	
	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged,boolean deviceChanged) {	}
	
	GE3DGameState gameState;
	GE3DEnvironmentImpl gameScene;
	int fpsFrameCount = 0;
	long fpsStartTime = 0;
	int fpsValue = 0;
	
	@Override
	public void keyPressed(KeyEvent e) {
		
		char c = e.getKeyChar();
		
		// Escape leaves mouse look, or goes back in the menu
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
			
			// Escape first releases the pointer from mouse look; once already released it sends a
			// menu back event.
			if(mouseLookMode) {
				
				mouseLookOff();
			} else {
				gameScene.addMenuEvent(-1);
			}
		}
		
		// One else-if chain, so each key triggers at most one action. Held movement and look keys
		// set values that keyReleased zeroes. The debug keys pass c minus 48, the code of '0', so
		// ')' passes -7. Upper-case A to F skip the final branch.
		if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE) { 
				gameScene.addMenuEvent(-1);
		}
		else if(c == 'q') { gameScene.addMenuEvent(-1); }
		else if(c == 'w') { gameScene.move = 1; }
		else if(c == 's') { gameScene.move = -1; }
		else if(c == 'a') { gameScene.strafe = -1; }
		else if(c == 'd') { gameScene.strafe = 1; }
		else if(c == 'l') { gameScene.lookHoriz = 0.8f; }
		else if(c == 'j') { gameScene.lookHoriz = -0.8f; }
		else if(c == 'k') { gameScene.lookVert = -0.4f; }
		else if(c == 'i') { gameScene.lookVert = 0.4f; }
		else if(c == '!' && DebugUtil.debugMode) { gameScene.wireFrame = !gameScene.wireFrame; } 
		else if(c == '@' && DebugUtil.debugMode) { gameScene.normalViz = !gameScene.normalViz; }  
		else if(c == '#' && DebugUtil.debugMode) { gameScene.meshViz = !gameScene.meshViz; }
		else if(c == 'p' && DebugUtil.debugMode) { gameScene.pov = !gameScene.pov; }
		else if(c == ' ') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 0.0f, 0.0f); }
		else if(c == '-' && DebugUtil.debugMode) { gameScene.camHeight += 10; }
		else if(c == '=' && DebugUtil.debugMode) { gameScene.camHeight -= 10; }
		else if(c == 'S' && DebugUtil.debugMode) { saveGame("AUTOSAVE"); }
		else if(c == ')' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c == '(' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c == '*' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c == '&' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c == '^' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c == '%' && DebugUtil.debugMode) { System.out.println("DEBUG: " + gameState.debug(c-48)); }
		else if(c != 'A' && c != 'B' && c != 'C' && c != 'D' && c != 'E' && c != 'F') {
			
			// Digits 1 to 6 queue codes 1000 to 1005 in order; 'h' and F1 queue the same code, and
			// the up and down arrows share codes with the mouse wheel.
			if(c == '1') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1000); }
			else if(c == '2') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1001); }
			else if(c == '3') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1002); }
			else if(c == '4') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1003); }
			else if(c == '5') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1004); }
			else if(c == '6') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1005); }
			else if(c == 'c') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 100); }
			else if(c == 'f') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 101); }
			else if(c == 'h') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 102); }
			else if(c == 'm') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 103); }
			else if(c == 'r') { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 104); }
			else if(c == 'e') { gameScene.addMenuEvent(1); }
			else if(e.getKeyCode() == KeyEvent.VK_F1) { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 102); }
			else if(e.getKeyCode() == KeyEvent.VK_UP) { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 2002); }
			else if(e.getKeyCode() == KeyEvent.VK_DOWN) { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 2001); }
		}
		// Consumed so the key is not handled again by the other listener or by AWT.
		e.consume();
	}

	@Override
    public void keyReleased(KeyEvent e) {

		char c = e.getKeyChar();
		
		// Releasing Shift always clears aim mode.
		if(e.getKeyCode() == KeyEvent.VK_SHIFT) {
			gameScene.aimMode = false;
		}
		
		// Releasing either key of a pair zeroes that axis, even while the opposite key is still
		// held.
		if(c == 'w') { gameScene.move = 0; }
		else if(c == 's') { gameScene.move = 0; }
		else if(c == 'a') { gameScene.strafe = 0; }
		else if(c == 'd') { gameScene.strafe = 0; }
		else if(c == 'l') { gameScene.lookHoriz = 0; }
		else if(c == 'j') { gameScene.lookHoriz = 0; }
		else if(c == 'k') { gameScene.lookVert = 0; }
		else if(c == 'i') { gameScene.lookVert = 0; }
		else if(c == 't') { gameScene.spinX = 0; }
		else if(c == 'g') { gameScene.spinX = 0; }
		else if(c == 'f') { gameScene.spinY = 0; }
		else if(c == 'h') { gameScene.spinY = 0; }
		
		e.consume();
    }

	@Override
	 public void keyTyped(KeyEvent e) { e.consume(); }
	
	@Override
	public void mouseClicked(MouseEvent mouseEvent) {}
	
	@Override
    public void mouseEntered(MouseEvent evt) {}

	@Override
    public void mouseExited(MouseEvent evt) {}

	@Override
    public void mousePressed(MouseEvent evt) {
        
		// In mouse look the right button (BUTTON3) queues code 1 and any other button queues code
		// 0 and starts auto-click. Without mouse look a press outside a menu turns mouse look back
		// on, and the press is also recorded as a touch with its start point.
		if (mouseLookMode) {
            
			if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            	
            	gameScene.addEvent(GE3DEvent.ACTION_PRESS,1); 
            } else {
            	
            	gameScene.addEvent(GE3DEvent.ACTION_PRESS,0);
            	
            	leftButtonDown = true;
            	timeSinceAutoClick = 0;
            }
        } else {
        	
        	if(!gameState.menuActive()) {
        		
        		mouseLookOn();
        	}

        	gameScene.isTouching = true;
        	gameScene.touchX = evt.getX();
        	gameScene.touchY = evt.getY();
			gameScene.touchStartX = gameScene.touchX;
			gameScene.touchStartY = gameScene.touchY;
        	gameScene.addEvent(GE3DEvent.TOUCH_PRESS,gameScene.touchX,gameScene.touchY);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent evt) {
    	
    	// Release always ends the touch and auto-click, whichever mode is active.
    	gameScene.isTouching = false;
    	gameScene.touchX = evt.getX();
    	gameScene.touchY = evt.getY();
    	gameScene.addEvent(GE3DEvent.TOUCH_RELEASE,gameScene.touchX,gameScene.touchY);
    	
    	leftButtonDown = false;
    }
    
    @Override
    public void mouseDragged(MouseEvent evt) {
        
    	// In mouse look a drag counts as a move, so turning continues while a button is held.
    	if (mouseLookMode) {
            
    		mouseMoved(evt);
        } else {
        	
        	// touch point dragged
        	gameScene.touchX = evt.getX();
        	gameScene.touchY = evt.getY();
        }
    }
    
    @Override
    public synchronized void mouseMoved(MouseEvent evt) {
    
    	// The move caused by recentering is skipped, but its position is still recorded below, so
    	// the next delta starts from there.
    	if (isRecentering) {
            
    		isRecentering = false;
        } else {
        	
        	if(mouseLookMode) {
        		
        		// Delta from the last recorded position; moving from x 300 to 310 gives 10 px.
        		gameScene.lookHorizPx = evt.getX() - mouseLocation.x;
        		gameScene.lookVertPx = evt.getY() - mouseLocation.y;

        		// Limits are 75 percent of half the frame; a 1248 px wide frame gives 468, and a
        		// pointer farther than that from the center is recentered.
        		xMouseLimit = (int)((frame.getWidth() * 0.75F) / 2F);
        		yMouseLimit = (int)((frame.getHeight() * 0.75F) / 2F);

        		if((Math.abs(evt.getXOnScreen() - centerLocation.x) > xMouseLimit) || (Math.abs(evt.getYOnScreen() - centerLocation.y) > yMouseLimit)) {
        			
        			recenterMouse();
        		}
        	}
        	else {
        		
        		// mouse used as touch pointer
        		gameScene.touchX = evt.getX();
            	gameScene.touchY = evt.getY();
        	}
        }

    	// regardless record last position
        mouseLocation.x = evt.getX();
        mouseLocation.y = evt.getY();
    }

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		
		// A rotation of zero or more queues the same code as the down arrow; a negative one the
		// same as the up arrow.
		if(e.getWheelRotation() >= 0) { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 2001); }
		else { gameScene.addEvent(GE3DEvent.ACTION_PRESS, 2002); }
	}
	
	/**
	 * Created in init and used only for the help line.
	 */
	TextRenderer renderer;	
}
