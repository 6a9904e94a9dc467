package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The bear model, its skins, animations and body dimensions. The zombie wolf, the hellhound and
 * the storm devil summons take the bear's dimensions too. Frames: idle 0-19, walk 20-39, run
 * 40-51, attack 52-67 (strikes on 62), die 68-83, dead 83, lurk 84-103, rise 104-119.
 */
public class BearAnim {

	public static final String MODEL = "bear.gama3d";

	public static final String BLACK_SKIN = "bear_black.png";
	public static final String ARCTIC_SKIN = "bear_arctic.png";
	public static final String ZOMBIE_SKIN = "bear_zombie.png";

	public static final Animation walkAnim = new Animation(20, 39, 50, ROFCreature.DEFAULT_WALK_RATE);
	public static final Animation runAnim = new Animation(40, 51, 40, ROFCreature.DEFAULT_RUN_RATE);
	public static final Animation attackAnim = new Animation(52, 67, 62, 50, 0.0f, true);
	public static final Animation dieAnim = new Animation(68, 83, 83, 50, 0.0f, false);
	/**
	 * Holds frame 83, the last frame of dieAnim. Its third value, Integer.MAX_VALUE, is a frame it
	 * never reaches.
	 */
	public static final Animation deadAnim = new Animation(83, 83, Integer.MAX_VALUE, 100, 0.0f, false);

	// Given to creatures only through setAnim. The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	/**
	 * Four values, like walkAnim, with no speed of its own.
	 */
	private static final Animation lurkAnim = new Animation(84, 103, 100, 0.0f);
	private static final Animation lurkActivateAnim = new Animation(104, 119, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every bear animation; ranged attacks use the attack animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// The same object as meleeAnim, so a ranged attack plays the melee frames 52-67.
		c.rangedAnim = attackAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of a bear at scale 1, before the creature's
	 * scaleCreature call. A bear walks on four legs and tilts with the ground.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = true;
		c.eyeHeight = 1.3f;
		// eyeHeight is set first because eyeTarget reads it. frontDist must already hold the
		// creature's value.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.1f, 0.9f);
		c.torsoRadius = 0.8f;
		c.headLocation.setTo(0.0f, 1.3f, 1.2f);
		c.headRadius = 0.35f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.45f);
		// The two feelers mirror each other in x.
		c.feeler1.setTo(0.9f, 2.4f, 1.5f);
		c.feeler2.setTo(-0.9f, 2.4f, 1.5f);
	}
}
