/*
 * Describes one animation clip as a frame range with a delay between frames, a move rate, an
 * action frame and a looping flag.
 */
package com.qualavan.assets;

public class Animation {
	public int startFrame;
	public int endFrame;
	public int actionFrame;
	public int timeBetweenFrames;
	public float moveRate;
	public boolean looped;
	
	public Animation() {
		
	}
	
	public Animation(int startFrame, int endFrame, int timeBetweenFrames, float moveRate) {
		// The short form makes a looping clip whose actionFrame is Integer.MAX_VALUE, the largest
		// int, so it lies past any real frame.
		this(startFrame, endFrame, Integer.MAX_VALUE, timeBetweenFrames, moveRate, true);
	}
	
	public Animation(int startFrame, int endFrame, int actionFrame, int timeBetweenFrames, float moveRate, boolean looped) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.actionFrame = actionFrame;
		this.timeBetweenFrames = timeBetweenFrames;
		this.moveRate = moveRate;
		this.looped = looped;
	}

}
