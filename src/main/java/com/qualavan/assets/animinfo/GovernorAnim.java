package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The governor's model, skin, animations and body dimensions. Frames: idle 0-19, walk 20-39, run
 * 40-51, attack 52-67 (strikes on 62), cast 68-83 (casts on 78), die 84-99, dead 99, lurk
 * 100-119, rise 120-139.
 */
public class GovernorAnim {

	public static final String MODEL = "governor.gama3d";

	public static final String GOV_SKIN = "governor.png";

	// The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	private static final Animation walkAnim = new Animation(20, 39, 50, ROFCreature.DEFAULT_WALK_RATE);
	private static final Animation runAnim = new Animation(40, 51, 40, ROFCreature.DEFAULT_RUN_RATE);
	private static final Animation attackAnim = new Animation(52, 67, 62, 50, 0.0f, true);
	private static final Animation castAnim = new Animation(68, 83, 78, 50, 0.0f, true);
	private static final Animation dieAnim = new Animation(84, 99, 99, 50, 0.0f, false);
	private static final Animation deadAnim = new Animation(99, 99, Integer.MAX_VALUE, 100, 0.0f, false);
	private static final Animation lurkAnim = new Animation(100, 119, 100, 0.0f);
	private static final Animation lurkActivateAnim = new Animation(120, 139, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every animation of the governor; ranged attacks and specials use the
	 * cast animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// Ranged attacks and specials play the cast frames 68-83 and fire on 78.
		c.rangedAnim = castAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of the governor at scale 1, a bulky man well
	 * above the player's height; the governor is never scaled.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		// The governor is never scaled, so these are his final sizes in the world.
		c.eyeHeight = 2.2f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 1.45f);
		c.torsoRadius = 0.75f;
		c.headLocation.setTo(0.0f, 0.1f, 2.3f);
		c.headRadius = 0.32f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.4f);
		c.feeler1.setTo(0.9f, 2.2f, 1.5f);
		c.feeler2.setTo(-0.9f, 2.2f, 1.5f);
	}
}
