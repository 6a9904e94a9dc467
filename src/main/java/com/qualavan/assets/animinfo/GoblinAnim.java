package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The goblin model, shared by goblins, kobolds, ogres and adaros, with its skins, its weapons,
 * animations and body dimensions. The weapons are animated models drawn on the goblin's frame.
 * Frames: idle 0-19, walk 20-39, run 40-51, attack 52-67 (strikes on 62), cast 68-83 (casts on
 * 78), die 84-99, dead 99, lurk 100-119, rise 120-139.
 */
public class GoblinAnim {

	public static final String MODEL = "goblin.gama3d";

	public static final String GRUNT_SKIN = "goblin_grunt.png";
	public static final String GREEN_SKIN = "goblin_green.png";
	public static final String SHAMAN_SKIN = "goblin_shaman.png";
	public static final String KOBOLD_SKIN = "goblin_kobold.png";
	public static final String GIANT_SKIN = "goblin_giant.png";

	/**
	 * Each weapon is a model plus a texture. The club, sword and staff pairs are kept in step by
	 * name.
	 */
	public static final String CLUB_MODEL = "goblin_club.gama3d";
	public static final String CLUB_TEX = "goblin_club.png";
	public static final String SWORD_MODEL = "goblin_sword.gama3d";
	public static final String SWORD_TEX = "goblin_sword.png";
	public static final String STAFF_MODEL = "goblin_staff.gama3d";
	public static final String STAFF_TEX = "goblin_staff.png";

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
	 * Gives the creature every goblin animation; ranged attacks and specials use the cast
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
	 * Sets the eye, the hit spheres and the feelers of a goblin at scale 1, a little shorter than
	 * the player, before the creature's scaleCreature call (an ogre doubles it).
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		// At scale 1. An ogre's scale of 2 puts the eye at 2.7 and the torso radius at 0.9.
		c.eyeHeight = 1.35f;
		// eyeHeight is set first because eyeTarget reads it; frontDist must already be set.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		c.torsoLocation.setTo(0.0f, 0.0f, 0.9f);
		c.torsoRadius = 0.45f;
		c.headLocation.setTo(0.0f, 0.05f, 1.4f);
		c.headRadius = 0.22f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.25f);
		c.feeler1.setTo(0.6f, 1.8f, 1.2f);
		c.feeler2.setTo(-0.6f, 1.8f, 1.2f);
	}
}
