package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

/**
 * The slime model, its skins, animations and body dimensions. Frames: idle 0-19, creep 20-39,
 * attack 40-55 (strikes on 50), die 56-71, dead 71, lurk 72-91, drop 92-111.
 */
public class SlimeAnim {

	public static final String MODEL = "slime.gama3d";

	public static final String GREEN_SKIN = "slime_green.png";
	public static final String AMOEBA_SKIN = "slime_amoeba.png";
	public static final String CRYOSLIME_SKIN = "slime_cryo.png";
	public static final String ROT_SKIN = "slime_rot.png";
	public static final String SEAJELLY_SKIN = "slime_seajelly.png";

	// The idle ends the wander pause on its last frame. A slime creeps at half the usual rates.
	private static final Animation idleAnim = new Animation(0, 19, 19, 100, 0.0f, true);
	/**
	 * Walk and run both play the creep frames 20-39; only the third argument and the halved rate
	 * tell them apart.
	 */
	private static final Animation walkAnim = new Animation(20, 39, 60, ROFCreature.DEFAULT_WALK_RATE * 0.5f);
	private static final Animation runAnim = new Animation(20, 39, 40, ROFCreature.DEFAULT_RUN_RATE * 0.5f);
	/**
	 * The strike on 50 lies inside 40-55, so moving this range means moving the strike frame with
	 * it.
	 */
	private static final Animation attackAnim = new Animation(40, 55, 50, 50, 0.0f, true);
	/**
	 * Ends on 71, the frame deadAnim holds, so the body stays in the pose the dying left it in.
	 */
	private static final Animation dieAnim = new Animation(56, 71, 71, 50, 0.0f, false);
	private static final Animation deadAnim = new Animation(71, 71, Integer.MAX_VALUE, 100, 0.0f, false);
	private static final Animation lurkAnim = new Animation(72, 91, 100, 0.0f);
	/**
	 * The drop plays once; Integer.MAX_VALUE as the third argument lies past every frame.
	 */
	private static final Animation lurkActivateAnim = new Animation(92, 111, Integer.MAX_VALUE, 50, 0.0f, false);

	/**
	 * Gives the creature every slime animation, the lurk and drop too; ranged attacks use the
	 * attack animation.
	 */
	public static void setAnim(BaseCreature c) {
		c.idleAnim = idleAnim;
		c.walkAnim = walkAnim;
		c.runAnim = runAnim;
		c.meleeAnim = attackAnim;
		// The slime has no cast frames, so a ranged attack plays the melee frames.
		c.rangedAnim = attackAnim;
		c.lurkAnim = lurkAnim;
		c.lurkActivateAnim = lurkActivateAnim;
		c.dyingAnim = dieAnim;
		c.deadAnim = deadAnim;
	}

	/**
	 * Sets the eye, the hit spheres and the feelers of a slime at scale 1, before the creature's
	 * scaleCreature call, which most slimes make without scaling the feelers. A slime is a low
	 * blob that keeps level.
	 */
	public static void setDimensions(ROFCreature c) {
		c.isQuad = false;
		c.eyeHeight = 0.6f;
		// Built from eyeHeight, so the order of these two lines matters; frontDist must be set
		// before the call.
		c.eyeTarget.setTo(0.0f, c.frontDist, c.eyeHeight);
		// The torso sphere reaches up to 0.9 and overlaps the head sphere, which spans 0.4 to 1.0.
		c.torsoLocation.setTo(0.0f, 0.0f, 0.4f);
		c.torsoRadius = 0.5f;
		c.headLocation.setTo(0.0f, 0.15f, 0.7f);
		c.headRadius = 0.3f;
		c.deadLocation.setTo(0.0f, 0.0f, 0.15f);
		c.feeler1.setTo(0.8f, 1.8f, 1.0f);
		c.feeler2.setTo(-0.8f, 1.8f, 1.0f);
	}
}
