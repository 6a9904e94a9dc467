package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The deer model, its skins, animations and body dimensions; the dust devil borrows the
 * animations. Frames: standing 0-5, graze 6-45 (head down, the range BaseDeer takes for
 * headDownLocation), walk 46-65, run 66-77, attack 78-93 (strikes on 88), die 94-109, dead 109.
 */
public class DeerAnim {

	public static final String MODEL = "deer.gama3d";

	public static final String DEER_SKIN = "deer.png";
	public static final String GHOST_SKIN = "deer_ghost.png";

	/**
	 * The grazing idle ends the wander pause on its last frame.
	 */
	public static final Animation grazeAnim = new Animation(6, 45, 45, 100, 0.0f, true);
	public static final Animation walkAnim = new Animation(46, 65, 50, ROFCreature.DEFAULT_WALK_RATE);
	/**
	 * Runs at 1.25 times the default run rate, faster than the other creatures here.
	 */
	public static final Animation runAnim = new Animation(66, 77, 40, ROFCreature.DEFAULT_RUN_RATE * 1.25f);
	public static final Animation attackAnim = new Animation(78, 93, 88, 50, 0.0f, true);
	public static final Animation dieAnim = new Animation(94, 109, 109, 50, 0.0f, false);
	/**
	 * Holds frame 109, where dieAnim ends.
	 */
	public static final Animation deadAnim = new Animation(109, 109, Integer.MAX_VALUE, 100, 0.0f, false);

	/**
	 * The head while grazing, at scale 1. Creatures copy it and scale their copy.
	 */
	public static final Vector3D headDownLocation = new Vector3D(0.0f, 1.15f, 0.45f);

	/**
	 * Sets the eye, the hit spheres and the feelers of a deer at scale 1, before the creature's
	 * scaleCreature call. A deer walks on four legs and tilts with the ground.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = true;
		c.eyeHeight = 1.6f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.1f, 1.05f);
		c.torsoRadius = 0.55f;
		// Grazing moves the head from (0.95, 1.65) to headDownLocation (1.15, 0.45).
		c.headLocation.setTo(0.0f, 0.95f, 1.65f);
		c.headRadius = 0.25f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.35f);
		c.feeler1.setTo(0.7f, 2.0f, 1.5f);
		c.feeler2.setTo(-0.7f, 2.0f, 1.5f);
	}
}
