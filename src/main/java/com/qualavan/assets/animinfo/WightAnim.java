package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The wight model, shared by wights and draugr, with its skins, animations and body dimensions.
 * Frames: idle 0-19, walk 20-39, run 40-51, attack 52-67 (strikes on 62), cast 68-83 (casts on
 * 78), die 84-99, dead 99, lurk 100-119 (lying in the grave), rise 120-139.
 */
public class WightAnim {

	public static final String MODEL = "wight.gama3d";

	public static final String WIGHT_SKIN = "wight.png";
	public static final String DRAUGR_SKIN = "wight_draugr.png";
	public static final String FATHER_WIGHT_SKIN = "wight_father.png";

	/**
	 * Public like attackAnim, dieAnim and deadAnim; walkAnim is private here, unlike in the spider
	 * and the wolf.
	 */
	public static final Animation runAnim = new Animation(40, 51, 40, ROFCreature.DEFAULT_RUN_RATE);
	public static final Animation attackAnim = new Animation(52, 67, 62, 50, 0.0f, true);
	public static final Animation dieAnim = new Animation(84, 99, 99, 50, 0.0f, false);
	public static final Animation deadAnim = new Animation(99, 99, Integer.MAX_VALUE, 100, 0.0f, false);

	// Given to creatures only through setAnim. The idle ends the wander pause on its last frame.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	private static final Animation walkAnim = new Animation(20, 39, 50, ROFCreature.DEFAULT_WALK_RATE);
	/**
	 * The cast lands on 78, inside 68-83, and loops like the melee attack.
	 */
	private static final Animation castAnim = new Animation(68, 83, 78, 50, 0.0f, true);
	/**
	 * The lurk is the body lying in the grave; the rise on 120-139 plays once.
	 */
	private static final Animation lurkAnim = new Animation(100, 119, 100, 0.0f);
	private static final Animation lurkActivateAnim = new Animation(120, 139, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every wight animation, the lurk and rise too; ranged attacks and
	 * specials use the cast animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// Ranged attacks play their own cast frames here, where the slime, spider and wolf reuse
		// their melee frames.
		c.rangedAnim = castAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of a wight at scale 1, a tall gaunt figure,
	 * before the creature's scaleCreature call.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		c.eyeHeight = 1.9f;
		// Built from eyeHeight, so that line must come first; frontDist must be set before the
		// call.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 1.25f);
		c.torsoRadius = 0.55f;
		// The head at 1.95 with radius 0.27 reaches 2.22; the eye at 1.9 sits just below the
		// head's center.
		c.headLocation.setTo(0.0f, 0.1f, 1.95f);
		c.headRadius = 0.27f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.3f);
		c.feeler1.setTo(0.7f, 2.0f, 1.5f);
		c.feeler2.setTo(-0.7f, 2.0f, 1.5f);
	}
}
