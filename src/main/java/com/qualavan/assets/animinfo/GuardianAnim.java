package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The guardian model, an armoured swordsman shared by knights, guardians and Captain Cutler, with
 * its skins, sword, animations and body dimensions. The sword is an animated model drawn on the
 * guardian's frame. Frames: idle 0-19, walk 20-39, run 40-51, attack 52-67 (strikes on 62), cast
 * 68-83 (casts on 78), die 84-99, dead 99, lurk 100-119, rise 120-139.
 */
public class GuardianAnim {

	public static final String MODEL = "guardian.gama3d";

	public static final String KNIGHT_SKIN = "guardian_knight.png";
	public static final String ICE_SKIN = "guardian_ice.png";
	public static final String CAPTAIN_SKIN = "guardian_captain.png";

	public static final String SWORD_MODEL = "guardian_sword.gama3d";
	public static final String SWORD_TEX = "guardian_sword.png";
	/**
	 * The ice sword uses SWORD_MODEL with this texture; there is no separate ice sword model.
	 */
	public static final String ICE_SWORD_TEX = "guardian_sword_ice.png";

	public static final Animation walkAnim = new Animation(20, 39, 50, ROFCreature.DEFAULT_WALK_RATE);
	public static final Animation runAnim = new Animation(40, 51, 40, ROFCreature.DEFAULT_RUN_RATE);
	public static final Animation attackAnim = new Animation(52, 67, 62, 50, 0.0f, true);
	/**
	 * Public, unlike the idle and lurk animations, so it can be used outside setAnim.
	 */
	public static final Animation castAnim = new Animation(68, 83, 78, 50, 0.0f, true);
	public static final Animation dieAnim = new Animation(84, 99, 99, 50, 0.0f, false);
	/**
	 * Holds frame 99, where dieAnim ends.
	 */
	public static final Animation deadAnim = new Animation(99, 99, Integer.MAX_VALUE, 100, 0.0f, false);

	// Given to creatures only through setAnim. The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	private static final Animation lurkAnim = new Animation(100, 119, 100, 0.0f);
	private static final Animation lurkActivateAnim = new Animation(120, 139, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every guardian animation; ranged attacks and specials use the cast
	 * animation.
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
	 * Sets the eye, the hit spheres and the feelers of a guardian at scale 1, a man a little
	 * taller than the player, before the creature's scaleCreature call.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		// A little above the player's height at scale 1. Creatures that scale a guardian scale
		// these values with it.
		c.eyeHeight = 1.75f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 1.15f);
		c.torsoRadius = 0.55f;
		c.headLocation.setTo(0.0f, 0.0f, 1.8f);
		c.headRadius = 0.25f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.3f);
		c.feeler1.setTo(0.7f, 2.0f, 1.5f);
		c.feeler2.setTo(-0.7f, 2.0f, 1.5f);
	}
}
