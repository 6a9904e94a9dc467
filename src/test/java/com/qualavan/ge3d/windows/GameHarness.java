package com.qualavan.ge3d.windows;

import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.rofgame.RealmsOfFortune;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.media.opengl.GL;

/**
 * Hosts the game as WindowsGE3D does, with the renderer stand-in and this checkout's resources
 * folder: the strings loaded, an environment with its GL, input set the way WindowsGE3D's
 * listeners set it, and frames of update, draw3D and draw2D.
 */
public class GameHarness {
	public final GE3DEnvironmentImpl env;
	public RealmsOfFortune game;

	public GameHarness() throws IOException {
		// This path is relative, so tests must run with the checkout root as the working
		// directory.
		ROFSysInfo.RESOURCES_FOLDER = "AndroidGE3D/";
		// The cache is static, so the file is read once per run.
		if (StringCache.strings.isEmpty()) {
			StringCache.loadStrings(new FileInputStream(ROFSysInfo.RESOURCES_FOLDER + "assets/strings.txt"));
		}
		RealmsOfFortune.usingMouseAndKeyboard = true;
		env = new GE3DEnvironmentImpl();
		env.gl = new GL();
		env.init();
		env.screenWidth = 800;
		env.screenHeight = 600;
	}

	public RealmsOfFortune newGame() throws IOException {
		game = new RealmsOfFortune();
		game.load(null);
		return game;
	}

	public void frame() {
		// Each frame advances the game by 40. A game error fails the test before anything is
		// drawn.
		game.update(40, env);
		if (game.errorState()) {
			throw new AssertionError(game.errorMessage());
		}
		game.draw3D(env);
		game.draw2D(env);
	}

	/**
	 * Runs frames, giving the game's loader threads time, until cond holds; fails after maxFrames.
	 */
	public void frameUntil(BooleanSupplier cond, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames; i++) {
			// The condition is checked before each frame, so one that already holds costs no
			// frame.
			if (cond.getAsBoolean()) {
				return;
			}
			frame();
			// The sleep gives the loader threads time between frames.
			Thread.sleep(5);
		}
		throw new AssertionError("condition not reached in " + maxFrames + " frames");
	}

	public void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			frame();
			Thread.sleep(2);
		}
	}

	/** w/s (1, -1, 0 when released), as WindowsGE3D.keyPressed sets it. */
	public void move(float move) { env.move = move; }

	/** a/d. */
	public void strafe(float strafe) { env.strafe = strafe; }

	/** j/l turn, i/k look up and down. */
	public void look(float horiz, float vert) { env.lookHoriz = horiz; env.lookVert = vert; }

	/** Left click or space (0), right click (1), the shortcut keys (100-104, 1000-1005, 2001-2002). */
	public void action(int actionId) { env.addEvent(GE3DEvent.ACTION_PRESS, actionId); }

	/** 'e' (1) and Backspace, 'q', Esc (-1). */
	public void menu(int id) { env.addMenuEvent(id); }

	/** A click at a point of the window while the pointer is free. */
	public void click(float x, float y) {
		env.isTouching = true;
		// Start and current points are equal, so no movement is seen between press and release.
		env.touchX = env.touchStartX = x;
		env.touchY = env.touchStartY = y;
		env.addEvent(GE3DEvent.TOUCH_PRESS, x, y);
		// Press and release each get a frame of their own.
		frame();
		env.isTouching = false;
		env.addEvent(GE3DEvent.TOUCH_RELEASE, x, y);
		frame();
	}

	/**
	 * What WindowsGE3D.display does after a frame in which the game asked for a save: the autosave
	 * and checkpoints are written into outputFolder, by a WindowsGE3D made without its window.
	 */
	public void hostSaves(String outputFolder) throws Exception {
		// The save paths are set before the host writes.
		ROFSysInfo.AUTO_SAVE_FILE = outputFolder + "AUTOSAVE.ROFSAVE";
		ROFSysInfo.CHECKPOINTS_FOLDER = outputFolder;
		// The serialization constructor runs only Object's constructor, so no WindowsGE3D
		// constructor or field initialiser runs.
		WindowsGE3D host = (WindowsGE3D) sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(WindowsGE3D.class, Object.class.getDeclaredConstructor()).newInstance();
		host.gameState = game;
		if (game.saveRequested()) {
			host.saveGame(game.saveName());
		}
	}

	/** The exit request the host reads after each frame (ExitGameMenu's gs.exit()). */
	public boolean exitRequested() { return env.exitRequested; }

	/** A mouse move in mouse look, by dx, dy pixels: one frame, as WindowsGE3D.mouseMoved sets it. */
	public void mouseLook(float dx, float dy) {
		env.lookHorizPx = dx;
		env.lookVertPx = dy;
		frame();
		// These are reset after one frame so the move is not applied again.
		env.lookHorizPx = 0;
		env.lookVertPx = 0;
	}
}
