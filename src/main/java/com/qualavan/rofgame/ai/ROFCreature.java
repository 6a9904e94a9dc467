/*
 * Base game creature that keeps one creature's position, heading, pitch, animation frame, status
 * and loot, and draws its model. Each tick, updateROFCreature advances the animation and the
 * status effects and shows queued damage numbers one at a time. Movement helpers turn in capped
 * steps toward or away from a target and probe ahead with feeler segments through checkCollision.
 * transformPartToWC turns body-part offsets held in local coordinates into world positions using
 * the current rotation matrices. load and store stream the runtime state in one fixed order, and a
 * dead, looted body reports tiny collision radii.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.effects.BasicDmgEffect;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

public class ROFCreature implements Creature, ItemContainer {

	/**
	 * Set only by joinEnvironment; terrain, water, collision and player queries all go through it,
	 * so joinEnvironment must run before updateROFCreature, the movement helpers or takeDmg.
	 */
	GameEnvironment gameEnv;

	/**
	 * A quarter of a sector in integer world units; penRadius below holds the same length
	 * converted with World.itof.
	 */
	public static int DEFAULT_PEN_RADIUS = World.SECTOR_SIZE / 4;
	public static float DEFAULT_WALK_RATE = 0.02f;
	public static float DEFAULT_SWIM_RATE = 0.02f;
	public static float DEFAULT_RUN_RATE = 0.04f;

	EntityStatus status = new EntityStatus(AttributeEnum.CRE_ATTRIB_COUNT,false);

	int id;
	String debug = "CREATURE";

	/**
	 * Degrees passed to drawAnimMesh as objRotation {vertDeg, twistDeg, horizDeg}; only horizDeg
	 * and vertDeg have rotation matrices, so twist affects drawing only.
	 */
	float horizDeg;
	float vertDeg;
	float twistDeg;

	WorldVector3D pos = new WorldVector3D();
	WorldVector3D penCenter = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();

	/**
	 * Values of specialEffectType; draw picks the buf texture for BUF_EFFECT and the debuf texture
	 * for any other value.
	 */
	public static int BUF_EFFECT = 0;
	public static int DEBUF_EFFECT = 1;

	/**
	 * FIFO of pending damage numbers, filled by takeDmg and by direct effects popped from status,
	 * drained one entry per TIME_BETWEEN_DISPLAY_DAMAGE.
	 */
	ArrayList<DisplayDamage> displayDmgList = new ArrayList<DisplayDamage>();

	long seed;

	/**
	 * Animation playback state, copied from an Animation by setAnim; curFrame steps from
	 * startFrame to endFrame, and reaching actionFrame raises animPerformAction.
	 */
	int curFrame = 0;
	int timeSinceLastFrameChange = 0;
	int startFrame;
	int endFrame;
	int actionFrame;
	int timeBetweenFrames;
	float moveRate;
	boolean looped;

	boolean dead = false;
	boolean itemsTaken = false;

	int timeSinceLastDisplayDmg = 0;
	/**
	 * Measured in the same units as the timeElapsed passed to updateROFCreature.
	 */
	public static int TIME_BETWEEN_DISPLAY_DAMAGE = 300; 

	boolean showSpecialEffect;
	int specialEffectType;
	int specialEffectTimeElapsed;
	int specialEffectDuration;

	/**
	 * customLift raises the drawn height only, customScale multiplies only the drawn scale, and
	 * customSpeed multiplies moveRate in setAnim.
	 */
	boolean active = true;
	public float customLift = 0;
	public float customScale = 1.0f;
	public float customSpeed = 1.0f;

	/**
	 * Field initialisers, even those written below the constructor, run before this body, so the
	 * matrices exist here; identity means offsets stay unrotated until spin or look runs.
	 */
	public ROFCreature() {
		mHorizRotation.setToIdentity();
		mVertRotation.setToIdentity();
	}

	/**
	 * scale is set by scaleCreature; setAnim divides the frame interval by animRate and multiplies
	 * moveRate by it.
	 */
	float scale = 1.0f;
	float animRate = 1.0f;

	/**
	 * Each turning step uses half of spinRate * timeElapsed; collideSpinDir is the ±1 turn
	 * direction used when both feelers are blocked.
	 */
	float spinRate = 0.2f;
	float collideSpinDir = 1.0f;
	int timeSinceSpinDirFlip = 0;

	/**
	 * Passed to isTerrainAccessible, so it limits which terrain checkCollision and findRandomSpot
	 * accept.
	 */
	float maxWaterDepth = 0.0f;
	float penRadius = World.itof(DEFAULT_PEN_RADIUS);
	float boundRad = 3.0f;

	boolean useRangeOnce = false;

	boolean notifyOfHeadshotKill = false;

	public boolean isQuad = false;
	public boolean isSwimming = false;
	public boolean isIncorporeal = false;
	/**
	 * framesSinceLastVCheck starts at MAX_VALUE so the first adjustVertical call samples the
	 * slope; after that it counts 0..9, giving one ground sample every tenth call.
	 */
	static int FRAMES_BETWEEN_V_CHECK = 8;
	int framesSinceLastVCheck = Integer.MAX_VALUE;

	/**
	 * Pitch goal for quads; adjustVertical eases vertDeg toward it and replaces it each time it
	 * samples the ground.
	 */
	float targetVertDeg = 90.0f;

	Matrix3D mHorizRotation = new Matrix3D();
	Matrix3D mVertRotation = new Matrix3D();

	/**
	 * The probe vectors below copy frontDist, sideDist and eyeHeight once, at construction;
	 * changing these public fields later does not move the probes, and scaleCreature scales
	 * eyeHeight but not frontDist or sideDist.
	 */
	public float eyeHeight = 2.0f;
	public float frontDist = 1.0f;
	public float sideDist = 1.0f;

	// collision checking
	Vector3D groundCheckTop = new Vector3D(0,0,1);
	/**
	 * Vertical probe segments one unit above and below the feet, the front point and the side
	 * point; the first hit height found along one gives the ground level there.
	 */
	Vector3D groundCheckBot = new Vector3D(0,0,-1);

	Vector3D groundCheckFrontTop = new Vector3D(0,frontDist,1);
	Vector3D groundCheckFrontBot = new Vector3D(0,frontDist,-1);

	Vector3D groundCheckSideTop = new Vector3D(sideDist,0,1);
	Vector3D groundCheckSideBot = new Vector3D(sideDist,0,-1);

	Vector3D eye = new Vector3D(0,0,eyeHeight);
	public Vector3D eyeTarget = new Vector3D(0,frontDist,eyeHeight);

	/**
	 * Obstacle feelers run from each shoulder to a point ahead and out to the same side, feeler1
	 * on +x and feeler2 on -x; moveToTarget turns away from whichever one is blocked.
	 */
	Vector3D shoulder1 = new Vector3D(0.5f,0,0.5f);
	Vector3D shoulder2 = new Vector3D(-0.5f,0,0.5f);

	public Vector3D feeler1 = new Vector3D(1,2,1.5f);
	public Vector3D feeler2 = new Vector3D(-1,2,1.5f);

	// damage points
	Vector3D foot = new Vector3D(0,0,0);
	/**
	 * Side points where showDamage places a non-headshot hit effect, picking one of the two at
	 * random.
	 */
	Vector3D dmgPt1 = new Vector3D(0.6f,0,1.6f);
	Vector3D dmgPt2 = new Vector3D(-0.6f,0,1.6f);

	/**
	 * Once dead, both the head and torso queries resolve to deadLocation instead of their live
	 * offsets.
	 */
	public Vector3D deadLocation = new Vector3D(0,0,0);
	public Vector3D torsoLocation = new Vector3D(0,0,0);
	public Vector3D headLocation = new Vector3D(0,0,0);
	public float torsoRadius = 1.0f;
	public float headRadius = 1.0f;

	// Model data
	boolean modelInit = false;
	/**
	 * Meshes and the buf/debuf textures load on the first draw; the body texture waits until the
	 * mesh reports meshLoaded.
	 */
	boolean texLoaded = false;
	int texId;
	int bufTexId;
	int debufTexId;
	String modelName;
	String texName;
	AnimModel animModel;	

	/**
	 * The weapon mesh is drawn with the same frame, location, rotation and scale as the body.
	 */
	boolean hasWeaponModel = false;
	boolean weapTexLoaded = false;
	int weapTexId;
	String weapModelName;
	String weapTexName;
	AnimModel weapAnimModel;

	// draw variables
	float objLocation[] = {0,0,0};
	/**
	 * Scratch arrays refilled on every draw and handed to drawAnimMesh.
	 */
	float objRotation[] = {0,0,0};

	/**
	 * animCycleComplete and animPerformAction are raised by the frame loop and cleared by setAnim;
	 * killDegAdjustCalculated makes kill sample the ground slope only once.
	 */
	boolean animCycleComplete = false;
	boolean animPerformAction = false;
	boolean killDegAdjustCalculated = false;
	float killTargetVertDeg;
	float killTargetTwistDeg;

	// stuck tracking
	WorldVector3D lastStuckCheckPos = new WorldVector3D(0,0,0);
	int timeBetweenStuckChecks = 500;
	int timeSinceLastStuckCheck = 0;
	int stuckCount = 0;

	/**
	 * Must be set before the first draw, because draw resolves model names only once; this form
	 * clears the weapon flag.
	 */
	public void setModel(String modelName,String texName) {
		this.modelName = modelName;
		this.texName = texName;
		hasWeaponModel = false;
	}

	/**
	 * Same as the two-argument form, with a weapon mesh drawn over the body.
	 */
	public void setModel(String modelName,String texName,String weapModelName,String weapTexName) {
		this.modelName = modelName;
		this.texName = texName;
		this.weapModelName = weapModelName;
		this.weapTexName = weapTexName;
		hasWeaponModel = true;
	}

	/**
	 * Starts the creature and its pen at the same point and copies the spawn id into the existing
	 * object; a null debug becomes the text "null". It returns this so a call can follow at once.
	 */
	public ROFCreature createROFCreature(String debug,WorldVector3D initPos,SpawnPointId spid) {
		this.debug = String.valueOf(debug);
		pos.setTo(initPos);
		penCenter.setTo(initPos);
		this.spid.setTo(spid);

		return this;
	}

	/**
	 * Reads fields in exactly the order store writes them, so a field added to one must be added
	 * at the same place in the other. Model names, scale, rates and probe offsets are not in the
	 * stream and come from setup.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		debug = is.readString();
		status.load(is);
		pos.load(is);
		penCenter.load(is);
		horizDeg = is.readFloat();
		vertDeg = is.readFloat();
		twistDeg = is.readFloat();
		spid.load(is);
		curFrame = is.readInt();
		timeSinceLastFrameChange = is.readInt();
		startFrame = is.readInt();
		endFrame = is.readInt();
		actionFrame = is.readInt();
		timeBetweenFrames = is.readInt();
		moveRate = is.readFloat();
		looped = is.readBoolean();
		dead = is.readBoolean();
		itemsTaken = is.readBoolean();
		showSpecialEffect = is.readBoolean();
		specialEffectType = is.readInt();
		specialEffectTimeElapsed = is.readInt();
		specialEffectDuration = is.readInt();
		timeSinceLastDisplayDmg = is.readInt();
		// A count followed by that many entries; they are appended after any entries the list
		// already holds.
		int displayDmgListSize = is.readInt();
		for (int i=0;i<displayDmgListSize;i++) {
			DisplayDamage displayDamage = new DisplayDamage();
			displayDamage.load(is);
			this.displayDmgList.add(displayDamage);
		}
		seed = is.readLong();
	}

	/**
	 * Mirror of load; any change in order or types here breaks reading existing streams.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeString(debug);
		status.store(os);
		pos.store(os);
		penCenter.store(os);
		os.writeFloat(horizDeg);
		os.writeFloat(vertDeg);
		os.writeFloat(twistDeg);
		spid.store(os);
		os.writeInt(curFrame);
		os.writeInt(timeSinceLastFrameChange);
		os.writeInt(startFrame);
		os.writeInt(endFrame);
		os.writeInt(actionFrame);
		os.writeInt(timeBetweenFrames);
		os.writeFloat(moveRate);
		os.writeBoolean(looped);
		os.writeBoolean(dead);
		os.writeBoolean(itemsTaken);
		os.writeBoolean(showSpecialEffect);
		os.writeInt(specialEffectType);
		os.writeInt(specialEffectTimeElapsed);
		os.writeInt(specialEffectDuration);
		os.writeInt(timeSinceLastDisplayDmg);
		int displayDmgListSize = displayDmgList.size();
		os.writeInt(displayDmgListSize);
		for (int i=0;i<displayDmgListSize;i++) {
			DisplayDamage displayDamage = displayDmgList.get(i);
			displayDamage.store(os);
		}
		os.writeLong(seed);
	}

	/**
	 * Rebuilds the rotation matrices from the current angles without turning, for example after
	 * load has set horizDeg and vertDeg.
	 */
	protected void init() {
		spin(0.0f);
		look(0.0f);
	}

	public void recalcStatus() {
		status.recalcAttribs();
	}
	
	public void scaleCreature(float scale) {
		scaleCreature(scale,true);
	}

	/**
	 * Multiplies the offsets in place, so calls compound: scaling by 2 twice leaves the offsets at
	 * four times their size while this.scale reads 2. With scaleFeelers false the shoulder and
	 * feeler probes keep their size; the ground probes and boundRad are never scaled.
	 */
	public void scaleCreature(float scale,boolean scaleFeelers) {

		this.scale = scale;

		// collision checking
		eyeHeight *= scale;

		eye.multiply(scale);
		eyeTarget.multiply(scale);

		if (scaleFeelers) {
			shoulder1.multiply(scale);
			shoulder2.multiply(scale);
			feeler1.multiply(scale);
			feeler2.multiply(scale);
		}

		// damage points
		foot.multiply(scale);
		dmgPt1.multiply(scale);
		dmgPt2.multiply(scale);

		deadLocation.multiply(scale);
		torsoLocation.multiply(scale);
		headLocation.multiply(scale);
		torsoRadius *= scale;
		headRadius *= scale;
	}

	/**
	 * Restarts at startFrame and converts the rates. For example, timeBetweenFrames 100 with
	 * animRate 2 gives 50, and moveRate 0.5 with scale 1, animRate 2 and customSpeed 1 gives 1.0.
	 */
	public void setAnim(Animation anim) {
		curFrame = anim.startFrame;
		timeSinceLastFrameChange = 0;
		startFrame = anim.startFrame;
		endFrame = anim.endFrame;
		actionFrame = anim.actionFrame;
		timeBetweenFrames = (int) (anim.timeBetweenFrames / animRate);
		moveRate = anim.moveRate * scale * animRate * customSpeed;
		looped = anim.looped;
		animPerformAction = false;
		animCycleComplete = false;
	}

	/**
	 * Sets the heading directly without wrapping it into 0..360, unlike spin.
	 */
	public void setHorizDeg(float angle) {
		horizDeg = angle;
		mHorizRotation.setToRotationZ((float)Math.toRadians(-horizDeg));
	}

	/**
	 * Wraps only once, so the result lands in 0..360 when the step is under 360; for example 350 +
	 * 20 = 370 becomes 10.
	 */
	void spin(float angle) {
		horizDeg += angle;
		if (horizDeg < 0.0f) {
			horizDeg += 360.0f;
		}
		if (horizDeg > 360.0f) {
			horizDeg -= 360.0f;
		}
		mHorizRotation.setToRotationZ((float)Math.toRadians(-horizDeg));		
	}

	Vector3D look_temp = new Vector3D();
	/**
	 * Pitch accumulates for every creature, but only quads rebuild mVertRotation, so for others
	 * vertDeg affects drawing only.
	 */
	void look(float degrees) {
		vertDeg += degrees;

		if (isQuad) {
			mVertRotation.setToRotationX((float)Math.toRadians(vertDeg));
		}
	}

	Matrix3D transform_tmpM = new Matrix3D();
	Vector3D transform_tmpV = new Vector3D();
	/**
	 * Rotates the local offset by the heading, and for quads by heading and pitch combined, then
	 * adds pos; the result goes into newPt, which is also returned.
	 */
	WorldVector3D transformPartToWC(Vector3D orgPt,WorldVector3D newPt) {
		if (isQuad) {	
			transform_tmpM.setTo(mHorizRotation);
			transform_tmpM.multiply(mVertRotation);
			transform_tmpV.setTo(orgPt);
			transform_tmpV.transform(transform_tmpM);
			newPt.setTo(pos);
			newPt.add(transform_tmpV);
		} else {
			transform_tmpV.setTo(orgPt);
			transform_tmpV.transform(mHorizRotation);
			newPt.setTo(pos);
			newPt.add(transform_tmpV);
		}
		return newPt;
	}

	/**
	 * Rotates a direction by the heading only, with no translation and no pitch.
	 */
	public Vector3D transformLocal(Vector3D orgPt,Vector3D newPt) {
		newPt.setTo(orgPt);
		newPt.transform(mHorizRotation);
		return newPt;
	}

	Vector3D setRelPos_tmp = new Vector3D();
	/**
	 * Moves the creature so the given body part lands on partPos: pos = partPos minus the rotated
	 * part offset. For example, with heading 0, part (0,2,0) puts pos two units below partPos in
	 * y.
	 */
	void setPosRelativeToPart(Vector3D part,WorldVector3D partPos) {
		setRelPos_tmp.setTo(0,0,0);
		setRelPos_tmp.subtract(part);
		setRelPos_tmp.transform(mHorizRotation);
		pos.setTo(partPos);
		pos.add(setRelPos_tmp);
	}

	Vector3D move_tmp = new Vector3D();
	/**
	 * Steps along local +y rotated by the heading, so only the horizontal position changes;
	 * moveToTarget fixes the height afterwards.
	 */
	void move(float distance) {
		move_tmp.setTo(0,1,0);
		move_tmp.transform(mHorizRotation);
		move_tmp.multiply(distance);
		pos.add(move_tmp);
	}

	/**
	 * Per-tick bookkeeping: underwater flag, special-effect timer, animation frames, status
	 * effects and the damage-number queue.
	 */
	public void updateROFCreature(long timeElapsed) {

		// Counts as underwater only when pos.h is more than one unit below the water level.
		if (pos.h < gameEnv.getWaterLevel()-1.0f) {
			status.isUnderWater = true;
		} else {
			status.isUnderWater = false;
		}

		status.isDead = dead;

		if (showSpecialEffect) {
			specialEffectTimeElapsed += timeElapsed;
			if (specialEffectTimeElapsed > specialEffectDuration) {
				showSpecialEffect = false;
			}
		}

		timeSinceLastFrameChange += timeElapsed;
		// MOVE_MOD is a percentage that shortens the frame interval. MOVE_MOD 25 gives 0.75, so
		// 100 becomes 75, and -50 gives 1.5, so 100 becomes 150; at zero health the modifier is
		// ignored.
		float tbfMod = 1.0f - (status.getAttrib(AttributeEnum.MOVE_MOD)/100.0f);
		if (status.health <= 0.0f) {
			tbfMod = 1.0f;
		}
		float moddedTBF = timeBetweenFrames * tbfMod;
		// Advances as many frames as the elapsed time covers, keeping the leftover so the
		// animation speed holds steady under uneven frame times. If moddedTBF is zero or less, for
		// example a MOVE_MOD of 100 or more on a living creature, no frame is advanced.
		while ((moddedTBF > 0.0f) && (timeSinceLastFrameChange > moddedTBF)) {
			curFrame++;
			if (curFrame == actionFrame) {
				animPerformAction = true;
			}
			// Checked before the wrap, so with start 0 and end 10 frame 10 is shown and flags
			// completion, and only the next step to 11 wraps a looped animation back to 0; a
			// non-looped one stays at 10.
			if (curFrame >= endFrame) {
				animCycleComplete = true;
			}
			if (curFrame < startFrame) {
				curFrame = startFrame;
			}
			if (curFrame > endFrame) {
				if (looped) {
					curFrame = startFrame;
				} else {
					curFrame = endFrame;
				}
			}
			timeSinceLastFrameChange -= moddedTBF;
		}

		// Direct effects that status produces during its own update are queued without the
		// headshot or critical flags.
		status.update(timeElapsed);

		while (status.hasDirectEffects()) {
			displayDmgList.add(new DisplayDamage(status.popDirectEffect(),false,false));
		}

		timeSinceLastDisplayDmg += timeElapsed;
		// The timer resets only when an entry is shown, so after a quiet spell the next hit shows
		// on the next tick, and a burst of three hits is spread over about three intervals.
		if ((timeSinceLastDisplayDmg > TIME_BETWEEN_DISPLAY_DAMAGE) && (displayDmgList.size() > 0)) {
			DisplayDamage displayDamage = displayDmgList.get(0);
			displayDmgList.remove(0);
			showDamage(displayDamage);
			timeSinceLastDisplayDmg = 0;
		}

	}

	CollisionResult kill_res = new CollisionResult();
	/**
	 * Called each tick while dying. The first call samples the ground ahead and to the side: with
	 * frontDist 1 and ground 1 higher, d is √2 and the pitch target is asin(0.707), which is 45°.
	 * Angles then ease toward the targets by the difference divided by the frames left, and snap
	 * to them at actionFrame.
	 */
	void kill(long timeElapsed) {

		if (!killDegAdjustCalculated) {
			// A probe that finds no ground leaves the previous target value in place.
			if (checkCollision(groundCheckFrontTop,groundCheckFrontBot,kill_res)) {
				float x = frontDist;
				float y = kill_res.q.h - pos.h;
				float d = (float)Math.sqrt(x*x + y*y);
				killTargetVertDeg = (float)Math.toDegrees(Math.asin(y/d));
			}

			if (checkCollision(groundCheckSideTop,groundCheckSideBot,kill_res)) {
				float x = sideDist;
				float y = kill_res.q.h - pos.h;
				float d = (float)Math.sqrt(x*x + y*y);
				killTargetTwistDeg = -(float)Math.toDegrees(Math.asin(y/d));
			}

			killDegAdjustCalculated = true;
		}

		if (animPerformAction) {
			dead = true;
			animPerformAction = false;
			vertDeg = killTargetVertDeg;
			twistDeg = killTargetTwistDeg;
		} else {
			int dyingFramesLeft = (actionFrame - curFrame);
			vertDeg += (killTargetVertDeg - vertDeg) / dyingFramesLeft;
			twistDeg += (killTargetTwistDeg - twistDeg) / dyingFramesLeft;
			look(0.0f);
		}
	}

	void standAndFace(long timeElapsed,WorldVector3D target) {

		// The difference is wrapped into [-180,180) so the turn takes the short way: heading 10
		// and target 350 give -340, which becomes 20, so the heading decreases through 0. Each
		// step is capped at half of spinRate * timeElapsed (0.2 × 50 = 10, so 5°) and at the
		// remaining difference, so it never overshoots.
		float targetAngle = ROFUtil.calcAngle(pos.wux,pos.wuy,target.wux,target.wuy);

		float currentAngle = horizDeg;
		float angleDif = currentAngle - targetAngle; 

		while (angleDif < -180) {
			angleDif += 360;
		}
		while (angleDif >= 180) {
			angleDif -= 360;
		}

		float maxSpinThisFrame = spinRate * timeElapsed;
		float dirDelta = maxSpinThisFrame * 0.5f;
		if (dirDelta > Math.abs(angleDif)) {
			dirDelta = Math.abs(angleDif);
		}
		if (angleDif > 0) {
			dirDelta *= -1.0f;
		}
		spin(dirDelta);

		if (isQuad) {
			adjustVertical(timeElapsed);
		}
	}

	void backUpFromTarget(long timeElapsed,WorldVector3D target) {
		// Turns around so the move and the feeler probes run along the reversed heading, then
		// turns back to the original facing.
		spin(180);
		moveToTarget(timeElapsed,target,true);
		spin(-180);
	}

	void moveAwayFromTarget(long timeElapsed,WorldVector3D target) {
		moveToTarget(timeElapsed,target,true);
	}

	void moveToTarget(long timeElapsed,WorldVector3D target) {
		moveToTarget(timeElapsed,target,false);
	}

	CollisionResult mtt_res = new CollisionResult();
	/**
	 * Turns in capped steps toward the target, or away when moveAway is set, and walks forward
	 * only when neither feeler is blocked. A blocked feeler instead turns the creature away from
	 * it without moving. The height is then snapped to the ground.
	 */
	void moveToTarget(long timeElapsed,WorldVector3D target,boolean moveAway) {

		float dirDelta = 0.0f;
		float posDelta = 0.0f;

		// Every 5000 time units the turn direction used when both feelers are blocked reverses.
		timeSinceSpinDirFlip += timeElapsed;
		if (timeSinceSpinDirFlip > 5000) {
			collideSpinDir *= -1;
			timeSinceSpinDirFlip = 0;
		}

		float targetHAngle = ROFUtil.calcAngle(pos.wux,pos.wuy,target.wux,target.wuy);

		float currentHAngle = horizDeg;
		if (moveAway) {
			targetHAngle += 180;
		}

		float angleDifH = currentHAngle - targetHAngle; 

		while (angleDifH < -180) {
			angleDifH += 360;
		}
		while (angleDifH >= 180) {
			angleDifH -= 360;
		}

		boolean feeler1Hit = false;
		boolean feeler2Hit = false;

		// Incorporeal creatures skip this first feeler test, but the test after turning below
		// still runs for them.
		if (!isIncorporeal) {
			feeler1Hit = checkCollision(shoulder1,feeler1,mtt_res);
			feeler2Hit = checkCollision(shoulder2,feeler2,mtt_res);
		}

		if (!feeler1Hit && !feeler2Hit) {

			float maxSpinThisFrame = spinRate * timeElapsed;
			dirDelta = maxSpinThisFrame * 0.5f;
			if (dirDelta > Math.abs(angleDifH)) {
				dirDelta = Math.abs(angleDifH);
			}
			if (angleDifH > 0) {
				dirDelta *= -1.0f;
			}

			spin(dirDelta);

			feeler1Hit = checkCollision(shoulder1,feeler1,mtt_res);
			feeler2Hit = checkCollision(shoulder2,feeler2,mtt_res);

			// Undo the turn if it leads into an obstacle
			if (feeler1Hit || feeler2Hit) {
				// Undoes the turn but still moves forward this tick.
				spin(-dirDelta);
			}

			// MOVE_MOD +50 gives 1.5 and -150 gives -0.5, which is clamped to 0, so the creature
			// stops rather than reversing. With moveRate 1, timeElapsed 50 and moveMod 1, posDelta
			// is 5.
			float moveMod = 1.0f + (status.getAttrib(AttributeEnum.MOVE_MOD)/100.0f);
			if (moveMod < 0.0f) {
				moveMod = 0.0f;
			}

			posDelta = moveRate * timeElapsed * 0.1f * moveMod;

		} else {

			// A blocked +x feeler turns the heading negative and a blocked -x feeler turns it
			// positive; when both are blocked the turn follows collideSpinDir.
			if (feeler1Hit && !feeler2Hit) {
				dirDelta = -1.0f * spinRate * timeElapsed * 0.5f;
				posDelta = 0.0f;
			} else if (!feeler1Hit && feeler2Hit) {
				dirDelta = 1.0f * spinRate * timeElapsed * 0.5f;
				posDelta = 0.0f;
			} else if (feeler1Hit && feeler2Hit) {
				dirDelta = collideSpinDir * spinRate * timeElapsed * 0.5f;
				posDelta = 0.0f;
			}
			spin(dirDelta);

		}

		move(posDelta);

		// Fix height for new position
		if (checkCollision(groundCheckTop,groundCheckBot,mtt_res)) {
			// The probe spans one unit above and below the feet, so only ground within that band
			// sets the new height.
			pos.h = mtt_res.q.h;
		} 

		if (isQuad) {
			adjustVertical(timeElapsed);
		}

	}

	CollisionResult av_res = new CollisionResult();
	/**
	 * Same capped step as for the heading, aimed at targetVertDeg, but without wrapping the
	 * difference. The target is refreshed from the front ground probe every tenth call.
	 */
	void adjustVertical(long timeElapsed) {

		float targetVAngle = targetVertDeg;

		float currentVAngle = vertDeg;
		float angleDifV = currentVAngle - targetVAngle; 

		float dirDelta = 0.0f;
		float maxSpinThisFrame = spinRate * timeElapsed;
		dirDelta = maxSpinThisFrame * 0.5f;
		if (dirDelta > Math.abs(angleDifV)) {
			dirDelta = Math.abs(angleDifV);
		}
		if (angleDifV > 0) {
			dirDelta *= -1.0f;
		}

		look(dirDelta);

		if (framesSinceLastVCheck > FRAMES_BETWEEN_V_CHECK) {
			if (checkCollision(groundCheckFrontTop,groundCheckFrontBot,av_res)) {
				float x = frontDist;
				float y = av_res.q.h - pos.h;
				float d = (float)Math.sqrt(x*x + y*y);
				targetVertDeg = (float)Math.toDegrees(Math.asin(y/d));
			}
			framesSinceLastVCheck = 0;
		} else {
			framesSinceLastVCheck++;
		}

	}

	WorldVector3D hlos_tmpwv = new WorldVector3D();
	CollisionResult hlos_cres = new CollisionResult();
	/**
	 * True when nothing intersects the segment from eye height above pos to losTarget.
	 */
	boolean hasLineOfSight(WorldVector3D losTarget) {

		hlos_tmpwv.setTo(pos);
		hlos_tmpwv.h += eyeHeight;
		gameEnv.getFirstIntersect(hlos_tmpwv,losTarget,hlos_cres);
		return !hlos_cres.collision;
	}

	Vector3D itv_p1 = new Vector3D();
	Vector3D itv_p2 = new Vector3D();
	/**
	 * The forward vector from eye to eyeTarget is rotated by the heading and compared with the
	 * horizontal direction to the target. dot > 0 keeps the target ahead, and dotNormSqr is cos²,
	 * so 0.1 admits about 71.6° either side of the heading. A target at the creature's own wux/wuy
	 * gives dot 0 and is not visible.
	 */
	public boolean isTargetVisible(WorldVector3D fovTarget) {

		itv_p1.setTo(eyeTarget);
		itv_p1.subtract(eye);
		itv_p1.transform(mHorizRotation);

		itv_p2.setTo(World.itof(fovTarget.wux-pos.wux),
				World.itof(fovTarget.wuy-pos.wuy),
				0);

		float dot = (itv_p1.x * itv_p2.x) + (itv_p1.y * itv_p2.y); 
		float dotNormSqr = (dot * dot) / (itv_p1.lengthSqr() *  itv_p2.lengthSqr());

		boolean inFOV = (dot > 0) && (dotNormSqr > .1f);

		if (inFOV) {
			return hasLineOfSight(fovTarget);
		} else {
			return false;
		}
	}

	Vector3D frs_moveDir = new Vector3D();
	WorldVector3D frs_tmpwv1 = new WorldVector3D();
	WorldVector3D frs_tmpwv2 = new WorldVector3D();
	CollisionResult frs_cres = new CollisionResult();
	/**
	 * A single random attempt. The 3D direction is scaled to frsRadius, but only x and y are used,
	 * so the horizontal offset is at most frsRadius. The spot counts only if its terrain is
	 * accessible and the eye-height sight line to it is clear.
	 */
	boolean findRandomSpot(WorldVector3D rdmSpot,WorldVector3D frsCenter,float frsRadius) {

		frs_moveDir.x = 0.5f - (float)Math.random();
		frs_moveDir.y = 0.5f - (float)Math.random();
		frs_moveDir.z = 0.5f - (float)Math.random();
		frs_moveDir.normalize();
		frs_moveDir.multiply(frsRadius);

		rdmSpot.setTo(frsCenter);
		rdmSpot.wux += World.ftoi(frs_moveDir.x);
		rdmSpot.wuy += World.ftoi(frs_moveDir.y);
		rdmSpot.h = gameEnv.getTerrainHeight(rdmSpot.wux,rdmSpot.wuy);

		frs_tmpwv1.setTo(pos);
		frs_tmpwv1.h += eyeHeight;
		frs_tmpwv2.setTo(rdmSpot);
		frs_tmpwv2.h += eyeHeight;

		if (gameEnv.isTerrainAccessible(rdmSpot.wux,rdmSpot.wuy,maxWaterDepth)) {
			gameEnv.getFirstIntersect(frs_tmpwv1,frs_tmpwv2,frs_cres);

			if (!frs_cres.collision) {
				return true;
			}
		}

		return false;
	}

	WorldVector3D checkColl_tmpwv1 = new WorldVector3D();
	WorldVector3D checkColl_tmpwv2 = new WorldVector3D();
	/**
	 * Returns true for blocked: the segment hit something other than this creature, or the end
	 * point's terrain is not accessible for maxWaterDepth. On a hit, res.q holds the point that
	 * callers read ground heights from.
	 */
	private boolean checkCollision(Vector3D part1,Vector3D part2,
			CollisionResult res) {

		res.ignoreEntId = id;
		transformPartToWC(part1,checkColl_tmpwv1);
		transformPartToWC(part2,checkColl_tmpwv2);

		gameEnv.getFirstIntersect(checkColl_tmpwv1,checkColl_tmpwv2,res);

		boolean accessible = gameEnv.isTerrainAccessible(checkColl_tmpwv2.wux,checkColl_tmpwv2.wuy,
				maxWaterDepth);

		if (!res.collision && accessible) {
			return false;
		} else {
			return true;
		}
	}

	WorldVector3D fireWeapon_projPos = new WorldVector3D();
	Vector3D fireWeapon_projDir = new Vector3D();
	/**
	 * Fires from the world position of eyeTarget toward the target. Resources are consumed only
	 * when the active item's targeting type is SELF, AIMED or SEEKING and an effect is generated;
	 * any other type does nothing. targetId is used only for seeking effects.
	 */
	public void fireWeapon(WorldVector3D target,int targetId) {

		transformPartToWC(eyeTarget,fireWeapon_projPos);
		fireWeapon_projDir.x = World.itof(target.wux-fireWeapon_projPos.wux);
		fireWeapon_projDir.y = World.itof(target.wuy-fireWeapon_projPos.wuy);
		fireWeapon_projDir.z = target.h - fireWeapon_projPos.h;
		fireWeapon_projDir.normalize();

		int result = status.checkResourcesForActiveReadiedItem();

		if (result == EntityStatus.RESOURCES_AVAILABLE) {
			ReadiedItem ri = status.inventory.getActiveReadiedItem();
			GameItem gameItem = ri.item.info;
			ActionProps ap = gameItem.getActionProps();
			if (ap.targetingType == ActionProps.SELF) {
				gameItem.generateSelfEffect(gameEnv,status,
						id,fireWeapon_projPos,fireWeapon_projDir,
						this);
				status.consumeResourcesForActiveReadiedItem();
			} else if (ap.targetingType == ActionProps.AIMED) {	
				gameItem.generateAimedEffect(gameEnv,status,
						id,fireWeapon_projPos,fireWeapon_projDir);
				status.consumeResourcesForActiveReadiedItem();
			} else if (ap.targetingType == ActionProps.SEEKING) {
				gameItem.generateSeekingEffect(gameEnv,status,
						id,fireWeapon_projPos,fireWeapon_projDir,
						targetId);
				status.consumeResourcesForActiveReadiedItem();
			}
		}
	}

	WorldVector3D draw_hitLocDebug = new WorldVector3D();
	/**
	 * Loads meshes lazily and draws the body, then the weapon, at the current frame, at a position
	 * relative to drawOrigin.
	 */
	@Override
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin,
			WorldVector3D observer) {

		if (!modelInit) {
			animModel = AssetManager.getAnimMesh(gs,modelName);
			if (hasWeaponModel) {
				weapAnimModel = AssetManager.getAnimMesh(gs,weapModelName);
			}
			bufTexId = AssetManager.getTexId(gs,"buf.png");
			debufTexId = AssetManager.getTexId(gs,"debuf.png");
			modelInit = true;
		}

		// Subtracting drawOrigin in integer world units first keeps the float coordinates small
		// near the observer.
		objLocation[0] = World.itof(pos.wux-drawOrigin.wux);
		objLocation[1] = World.itof(pos.wuy-drawOrigin.wuy);
		objLocation[2] = pos.h+customLift;

		objRotation[0] = vertDeg;
		objRotation[1] = twistDeg;
		objRotation[2] = horizDeg;

		// Collision debugging
		if (DebugUtil.debugMode && DebugUtil.showCollisionSpheres) {
			getTorsoLocation(draw_hitLocDebug);
			DebugUtil.putSphere("TORSO_ID_"+id,draw_hitLocDebug,
					getTorsoRadius());
			getHeadLocation(draw_hitLocDebug);
			DebugUtil.putSphere("HEAD_ID_"+id,draw_hitLocDebug,
					getHeadRadius());
			transformPartToWC(eyeTarget,draw_hitLocDebug);
			DebugUtil.putSphere("EYETARGET_ID_"+id,draw_hitLocDebug,
					0.2f);
		}

		if (animModel.meshLoaded) {

			if (!texLoaded) {
				texId = AssetManager.getTexId(gs,texName);
				texLoaded = true;
			}

			// The texture is chosen on every draw, so the tint reverts by itself once
			// updateROFCreature clears showSpecialEffect.
			if (showSpecialEffect) {
				if (specialEffectType == BUF_EFFECT) {
					animModel.mesh.setTextureId(bufTexId);
				} else {
					animModel.mesh.setTextureId(debufTexId);
				}
			} else {
				animModel.mesh.setTextureId(texId);
			}

			gs.drawAnimMesh(animModel.mesh,curFrame,objLocation,objRotation,scale*customScale);

		}

		if (hasWeaponModel) {
			if (weapAnimModel.meshLoaded) {

				if (!weapTexLoaded) {
					weapTexId = AssetManager.getTexId(gs,weapTexName);
					weapTexLoaded = true;
				}

				weapAnimModel.mesh.setTextureId(weapTexId);

				gs.drawAnimMesh(weapAnimModel.mesh,curFrame,objLocation,
						objRotation,scale*customScale);
			}
		}
	}

	@Override
	public DirectEffect takeDmg(DirectEffect def,boolean backstab,
			boolean headshot,boolean critical,WorldVector3D dmgOrg) {

		if (dead) {
			return new DirectEffect();
		}

		if (def.type == 7) {
			System.out.println(getDisplayName() + " HEAL " + def.amount);
		}

		DirectEffect processedDef = status.processEffect(def);

		displayDmgList.add(new DisplayDamage(processedDef,headshot,critical));

		Player player = gameEnv.getPlayer();
		if (def.sourceId == player.getId()) {
			if (player.getLevel()+2 <= getLevel()) {
				if (dmgOrg.calcDistance(pos) <= 6.0f) {
					player.processAchievement(AchievementId.DEATHWISH);
				}
			}
		}

		return processedDef;
	}

	/**
	 * Only shots from 20 units or more add a message: the distance truncated and followed by "x",
	 * so 27.9 gives "27x".
	 */
	public void onPlayerHeadshotKill(float distance) {
		if (distance >= 20.0f) {
			gameEnv.getPlayer().addMessage(((int)distance)+"x");
		}
	}

	/**
	 * The half-second buf or debuf tint shows only when status accepted the effect.
	 */
	@Override
	public void addEOT(EffectOverTime eot) {
		boolean eotAdded = status.addEOT(eot);
		if (eotAdded) {
			showSpecialEffect = true;
			specialEffectDuration = 500;
			specialEffectTimeElapsed = 0;
			if (eot.isDebuf()) {
				specialEffectType = DEBUF_EFFECT;
			} else {
				specialEffectType = BUF_EFFECT;
			}
		}
	}

	/**
	 * Places the damage number just above the top of the head, then picks a hit point and
	 * direction: for a headshot, the head with a random, mostly horizontal direction; for dmgType
	 * 4, the torso straight up; otherwise one of the two side points, pointing outward. The hit
	 * effect is added only for positive amounts that are not XP.
	 */
	public void showDamage(DisplayDamage displayDmg) {

		WorldVector3D hitLoc = new WorldVector3D();
		WorldVector3D dmgNum = new WorldVector3D();
		Vector3D effectDir = new Vector3D();
		Vector3D effectDirLocal = new Vector3D();

		getHeadLocation(dmgNum);
		dmgNum.h += headRadius;
		gameEnv.addObject(new DamageNumber(dmgNum,displayDmg.amount,
				displayDmg.dmgType,displayDmg.displayType));

		if (displayDmg.headshot) {
			transformPartToWC(headLocation,hitLoc);
			effectDir.setTo(
					(float)(0.5 - Math.random()),
					(float)(0.5 - Math.random()),
					0.1f);
			transformLocal(effectDir,effectDirLocal);
		} else if (displayDmg.dmgType == 4) {
			transformPartToWC(torsoLocation,hitLoc);
			effectDirLocal.setTo(0,0,1.0f);
		} else {
			if (Math.random() > 0.5) {
				transformPartToWC(dmgPt1,hitLoc);
				effectDir.setTo(dmgPt1);
				transformLocal(effectDir,effectDirLocal);
			} else {
				transformPartToWC(dmgPt2,hitLoc);
				effectDir.setTo(dmgPt2);
				transformLocal(effectDir,effectDirLocal);
			}
		}

		effectDirLocal.normalize();

		if ((displayDmg.amount > 0) && 
				(displayDmg.displayType != DamageNumber.XP_TYPE)) {
			gameEnv.addObject(new BasicDmgEffect(hitLoc,effectDirLocal,displayDmg.dmgType));
		}
	}

	// Boilerplate code
	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return spid;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void deactivate() {
		active = false;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	/**
	 * Uses the debug label set by createROFCreature or load, followed by the position.
	 */
	@Override
	public String toString() {
		return debug + " " + pos;
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	/**
	 * After death and looting, this radius and the head and torso radii below drop to 0.01.
	 */
	@Override
	public float getBoundingRadius() {
		if (itemsTaken && dead) {
			// Special loot collision mode
			return 0.01f;
		} else {
			return boundRad;
		}
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		if (!dead) {
			transformPartToWC(headLocation,headLocWV);	
		} else {
			transformPartToWC(deadLocation,headLocWV);
		}
	}

	@Override
	public float getHeadRadius() {
		if (itemsTaken && dead) {
			// Special loot collision mode
			return 0.01f;
		} else {
			return headRadius;
		}
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		if (!dead) {
			transformPartToWC(torsoLocation,torsoLocWV);
		} else {
			transformPartToWC(deadLocation,torsoLocWV);
		}
	}

	@Override
	public float getTorsoRadius() {
		if (itemsTaken && dead) {
			// Special loot collision mode
			return 0.01f;
		} else {
			return torsoRadius;
		}
	}

	@Override
	public String getDisplayName() {
		return "CREATURE";
	}

	@Override
	public float getHealthPct() {
		// A fraction, not a percentage: 30 health of 120 gives 0.25.
		return status.health / status.getMaxHealth();
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	/**
	 * Dead creatures offer loot until takeContents has run once; living ones offer no action.
	 */
	@Override
	public int getContextAction() {
		if (dead) {
			if (!itemsTaken) {
				return ContextActions.ITEMS_AVAILABLE;
			} else {
				return ContextActions.ITEMS_TAKEN;
			}			
		} else {
			return ContextActions.NONE;
		}
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		int inventorySize = status.inventory.items.size();
		for (int i=0;i<inventorySize;i++) {
			InventoryItem itm = status.inventory.items.get(i);
			if (itm.lootable) {
				items.add(itm);
			}
		}
		if (status.gold > 0) {
			items.add(new InventoryItem(new Gold().create(status.gold)));
		}
		return items;
	}

	/**
	 * Fixed answers: AI state 0, an empty update and null state info.
	 */
	@Override
	public int getAIState() {
		return 0;
	}

	@Override
	public void update(long timeElapsed,WorldVector3D observer) {
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public int getLevel() {
		return status.level;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1,WorldVector3D wv2, CollisionResult res) {
		// not implemented
	}

	/**
	 * The heading in degrees, as kept by spin and setHorizDeg.
	 */
	@Override
	public float getDirectionFacing() {
		return horizDeg;
	}

	/**
	 * Reports no special attack ready at any distance, and prepareSpecialAttack does nothing.
	 */
	public boolean specialAttackReady(float dist) {
		return false;
	}

	public void prepareSpecialAttack() {
		// not implemented
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	/**
	 * Always returns null; no summoned creature is attached here.
	 */
	public SummonedCreature getZombie() {
		return null;
	}

}
