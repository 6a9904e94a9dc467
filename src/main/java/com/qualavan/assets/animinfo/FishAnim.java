package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The fish model (the one the catchable fish load as fish.gama3d), its skins, and the animations
 * and body dimensions of the fish that fight. Frames: swim 0-23, attack 24-35 (bites on 30), die
 * 36-47, dead 47.
 */
public class FishAnim {

	public static final String MODEL = "fish.gama3d";

	public static final String TROUT_SKIN = "fish_trout.png";
	public static final String LIGHT_SKIN = "fish_light.png";
	public static final String BLUE_SKIN = "fish_blue.png";
	public static final String GREEN_SKIN = "fish_green.png";
	public static final String RED_SKIN = "fish_red.png";

	// The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 23, 23, 50, 0.0f, true);
	/**
	 * Walk, run, idle and lurk all play the swim frames 0-23, at different speeds.
	 */
	private static final Animation walkAnim = new Animation(0, 23, 25, ROFCreature.DEFAULT_SWIM_RATE);
	private static final Animation runAnim = new Animation(0, 23, 15, ROFCreature.DEFAULT_RUN_RATE);
	private static final Animation attackAnim = new Animation(24, 35, 30, 50, 0.0f, true);
	private static final Animation dieAnim = new Animation(36, 47, 47, 50, 0.0f, false);
	private static final Animation deadAnim = new Animation(47, 47, Integer.MAX_VALUE, 100, 0.0f, false);
	private static final Animation lurkAnim = new Animation(0, 23, 50, 0.0f);
	/**
	 * Rising from a lurk plays the attack frames 24-35 once.
	 */
	private static final Animation lurkActivateAnim = new Animation(24, 35, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every fish animation; ranged attacks use the attack animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// The same object as meleeAnim, so a fish's ranged attack is the bite.
		c.rangedAnim = attackAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of a fish at scale 1, before the creature's
	 * scaleCreature call. A fish keeps level and does not tilt with the ground.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		// Eye, torso, head and dead location all sit at 0.4, so the fish lies level.
		c.eyeHeight = 0.4f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, -0.1f, 0.4f);
		c.torsoRadius = 0.4f;
		c.headLocation.setTo(0.0f, 0.6f, 0.4f);
		c.headRadius = 0.2f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.4f);
		c.feeler1.setTo(0.5f, 1.6f, 1.0f);
		c.feeler2.setTo(-0.5f, 1.6f, 1.0f);
	}
}
