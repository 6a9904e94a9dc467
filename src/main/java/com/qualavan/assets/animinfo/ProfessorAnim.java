package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The professor's model, skin, animations and body dimensions, for the living professor and for
 * his body. Frames: idle 0-19, fidget 20-39, dead 40 (lying on the ground).
 */
public class ProfessorAnim {

	public static final String MODEL = "professor.gama3d";

	public static final String TECH_SKIN = "professor_tech.png";

	/**
	 * Loops over frames 0-19 with 19, the last frame, as the third argument, the same idle setup
	 * the creatures use.
	 */
	public static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	/**
	 * Plays once; the NPC goes back to idle when the cycle completes.
	 */
	public static final Animation fidgetAnim = new Animation(20, 39, Integer.MAX_VALUE, 75, 0.0f, false);
	/**
	 * A single frame that plays once; Integer.MAX_VALUE as the third argument lies past every
	 * frame of the model.
	 */
	public static final Animation deadAnim = new Animation(40, 40, Integer.MAX_VALUE, 100, 0.0f, false);

	/**
	 * Sets the eye, the hit spheres and the feelers of the professor at scale 1; the model is made
	 * large and both professors scale it by 0.7 to the player's height. The body lies around
	 * deadLocation.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		c.eyeHeight = 2.3f;
		// Reads eyeHeight and frontDist, so eyeHeight has to be set first and frontDist must
		// already hold the creature's value.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 1.5f);
		c.torsoRadius = 0.65f;
		// At the 0.7 scale the eye ends at 2.3 * 0.7 = 1.61 and the head top at (2.35 + 0.32) *
		// 0.7 ≈ 1.87.
		c.headLocation.setTo(0.0f, 0.0f, 2.35f);
		c.headRadius = 0.32f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.35f);
		c.feeler1.setTo(0.8f, 2.2f, 1.5f);
		c.feeler2.setTo(-0.8f, 2.2f, 1.5f);
	}
}
