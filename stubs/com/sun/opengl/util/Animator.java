/*
 * Stand-in for the renderer (JOGL 1.1), whose native libraries are not served for this machine.
 * It keeps only the members the game calls and draws nothing.
 */
package com.sun.opengl.util;

import javax.media.opengl.GLCanvas;

/**
 * Calls the canvas's display in a loop on its own thread until stopped.
 */
public class Animator {
	private final GLCanvas canvas;
	private volatile boolean running;
	private Thread thread;

	public Animator(GLCanvas canvas) { this.canvas = canvas; }

	/**
	 * Unlike JOGL's Animator, a second start does not throw.
	 */
	public synchronized void start() {
		running = true;
		thread = new Thread(new Runnable() {
			public void run() {
				while (running) canvas.display();
			}
		}, "Animator");
		thread.start();
	}

	public synchronized void stop() {
		running = false;
		if (thread != null && thread != Thread.currentThread()) {
			try { thread.join(); } catch (InterruptedException e) {}
		}
	}
}
