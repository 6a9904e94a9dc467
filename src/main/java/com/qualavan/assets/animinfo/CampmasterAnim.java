package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The campmaster's model, skin, animations and body dimensions. Frames: idle 0-19, fidget 20-39,
 * walk 40-59.
 */
public class CampmasterAnim {

	public static final String MODEL = "campmaster.gama3d";

	public static final String WORK_SKIN = "campmaster_work.png";

	public static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	/**
	 * Plays once; the NPC goes back to idle when the cycle completes.
	 */
	public static final Animation fidgetAnim = new Animation(20, 39, Integer.MAX_VALUE, 75, 0.0f, false);
	/**
	 * Plays once and goes back to idle (the false flag), unlike the idle, which has true.
	 */
	public static final Animation walkAnim = new Animation(40, 59, 50, ROFCreature.DEFAULT_WALK_RATE);

	/**
	 * Sets the eye, the hit spheres and the feelers of the campmaster at scale 1; the model is
	 * made large and the campmaster scales it by 0.7 to the player's height.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		// At scale 1. After the 0.7 scaling the eye sits at 2.3 × 0.7 = 1.61.
		c.eyeHeight = 2.3f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 1.5f);
		c.torsoRadius = 0.65f;
		c.headLocation.setTo(0.0f, 0.0f, 2.35f);
		c.headRadius = 0.32f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.35f);
		c.feeler1.setTo(0.8f, 2.2f, 1.5f);
		c.feeler2.setTo(-0.8f, 2.2f, 1.5f);
	}
}
