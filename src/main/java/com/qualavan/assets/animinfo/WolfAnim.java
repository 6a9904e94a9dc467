package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The wolf model, its skins, animations and body dimensions. Frames: idle 0-19, walk 20-39, run
 * 40-51, attack 52-67 (bites on 62), die 68-83, dead 83, lurk 84-103, rise 104-119.
 */
public class WolfAnim {

	public static final String MODEL = "wolf.gama3d";

	public static final String GREY_SKIN = "wolf_grey.png";
	public static final String WINTER_SKIN = "wolf_winter.png";
	public static final String ZOMBIE_SKIN = "wolf_zombie.png";

	public static final Animation walkAnim = new Animation(20, 39, 50, ROFCreature.DEFAULT_WALK_RATE);
	/**
	 * The same run frames as the spider, played at 1.25 times the default run rate.
	 */
	public static final Animation runAnim = new Animation(40, 51, 40, ROFCreature.DEFAULT_RUN_RATE * 1.25f);
	/**
	 * The bite on 62 lies inside 52-67.
	 */
	public static final Animation attackAnim = new Animation(52, 67, 62, 50, 0.0f, true);
	/**
	 * Ends on 83, the frame deadAnim holds.
	 */
	public static final Animation dieAnim = new Animation(68, 83, 83, 50, 0.0f, false);
	public static final Animation deadAnim = new Animation(83, 83, Integer.MAX_VALUE, 100, 0.0f, false);

	// Given to creatures only through setAnim. The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	private static final Animation lurkAnim = new Animation(84, 103, 100, 0.0f);
	private static final Animation lurkActivateAnim = new Animation(104, 119, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every wolf animation; ranged attacks use the attack animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// There are no separate ranged frames, so a ranged attack plays the bite.
		c.rangedAnim = attackAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of a wolf at scale 1, before the creature's
	 * scaleCreature call. A wolf walks on four legs and tilts with the ground.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = true;
		c.eyeHeight = 0.95f;
		// Built from eyeHeight, so that line must come first; frontDist must be set before the
		// call.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.1f, 0.7f);
		c.torsoRadius = 0.5f;
		// The head center sits 0.95 ahead at the eye height, 0.95, so the eye and head share one
		// height.
		c.headLocation.setTo(0.0f, 0.95f, 0.95f);
		c.headRadius = 0.25f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.3f);
		// The feelers sit 0.6 to each side and 1.8 ahead, mirrored in x like every creature here.
		c.feeler1.setTo(0.6f, 1.8f, 1.2f);
		c.feeler2.setTo(-0.6f, 1.8f, 1.2f);
	}
}
