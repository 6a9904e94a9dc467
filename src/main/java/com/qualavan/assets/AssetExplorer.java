/*
 * Runs a free-look viewer window for checking assets. On its first update it converts every room
 * template and loads the exclamation mesh. Each update then turns and walks the camera from the
 * look and move inputs, steps animation frames with the strafe input, and draws whatever meshes
 * are loaded at objLocation. The remaining GE3DGameState callbacks are empty or return null or
 * false, so all drawing happens inside update.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.windows.ROFSysInfo;
import com.qualavan.ge3d.windows.WindowsGE3D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DebugUtil;

import java.util.ArrayList;

public class AssetExplorer implements GE3DGameState {
	/**
	 * initScene needs the environment, which update receives, so this flag limits it to the first
	 * update call.
	 */
	boolean sceneInit = false;
	GE3DMesh mesh;
	GE3DMesh mesh2;
	GE3DMesh markerMesh;
	GE3DAnimMesh animMesh;
	ArrayList<GE3DAnimMesh> animMeshList = new ArrayList<GE3DAnimMesh>();
	ArrayList<GE3DMesh> objAnimMeshList = new ArrayList<GE3DMesh>();
	Model model;
	Model model2;
	ActionObject obj;
	WorldVector3D drawOrigin = new WorldVector3D();
	WorldVector3D observer = new WorldVector3D();
	
	/**
	 * One frame index is shared by animMesh and every mesh in animMeshList, so they all show the
	 * same frame.
	 */
	int curFrame = 0;
	long showNextFrame = 0;
	
	float[] lightPosition = new float[] {-1000, -1000, 1000};
	
	float[] eyeLocation = new float[] {0, 0, 0};
	float[] targetLocation = new float[] {0, 0, 0};
	/**
	 * z is up: the player's position and walking stay in the xy plane, and heights go in z.
	 */
	float[] worldUp = new float[] {0, 0, 1};
	float[] playerLocation = new float[] {0, 0, 0};
	float[] playerRotation = new float[] {0, 0, 0};
	float playerLookVert;
	float playerDir = 0;
	float playerX;
	/**
	 * The player starts ten units back on y. At playerDir 0 the walk vector is +y, so the origin
	 * lies straight ahead.
	 */
	float playerY = -10;
	float playerH;
	float playerHeight = 1.8f;

	float[] objLocation = new float[] {0, 0, 0};
	float[] objRotation = new float[] {0, 0, 0};
	
	/**
	 * Start: args[0] is the resources folder; the room conversion reads and writes under the
	 * current directory, the checkout.
	 */
	public static void main(String[] args) {
		ROFSysInfo.RESOURCES_FOLDER = args[0] + "/";
		AssetConverter.rootDir = "";
		WindowsGE3D.open(new String[0], new AssetExplorer());
	}

	
	
	@Override
	public void load(GE3DInputStream is) {
	}
	
	@Override
	public void store(GE3DOutputStream os) {
	}
	
	
	@Override
	public void update(long timeElapsed, GE3DEnvironment gs) {
		if (!sceneInit) {
			initScene(gs);
			sceneInit = true;
		}
		
		// handle movements
		playerDir += (timeElapsed / 1000.0f) * -gs.getLookHoriz() * 90.0f;
		playerLookVert += (timeElapsed / 1000.0f) * gs.getLookVert() * 90.0f;
		
		Matrix3D mDir = new Matrix3D(); 
		mDir.setToRotationZ((float) Math.toRadians(playerDir));
		
		Matrix3D mLookVert = new Matrix3D();
		mLookVert.setToRotationX((float) Math.toRadians(playerLookVert));
		
		Matrix3D mEye = new Matrix3D();
		mEye.setTo(mDir);
		mEye.multiply(mLookVert);
		
		// Walking uses only the yaw matrix, so pitching the view never tilts movement. The eye
		// target gets both yaw and pitch.
		Vector3D walkVector = new Vector3D(0, 1, 0);
		Vector3D eyeTarget = new Vector3D(0, 1, 0);
		
		walkVector.transform(mDir);
		eyeTarget.transform(mEye);
		
		
		// Speed is 10 units per second at move input 1. For example, 100 ms facing +y adds 1 to
		// playerY.
		playerX += (timeElapsed / 1000.0f) * walkVector.x * gs.getMove() * 10.0f;
		playerY += (timeElapsed / 1000.0f) * walkVector.y * gs.getMove() * 10.0f;

		playerLocation[0] = playerX;
		playerLocation[1] = playerY;
		playerLocation[2] = playerH;
		
		
		// the camera sits at eye height above the player
		eyeLocation[0] = playerX;
		eyeLocation[1] = playerY;
		eyeLocation[2] = playerH + playerHeight;
		
		// The target sits one unit from the eye along the view direction.
		targetLocation[0] = eyeLocation[0] + eyeTarget.x;
		targetLocation[1] = eyeLocation[1] + eyeTarget.y;
		targetLocation[2] = eyeLocation[2] + eyeTarget.z;

		gs.setCamera(45.0f, eyeLocation, targetLocation, worldUp);


		// The frame range comes from animMesh, then from the first list entry when the list is not
		// empty. That single frame count bounds every mesh in the list.
		int startFrame = 0;
		int endFrame = 0;
		if (animMesh != null) {
			startFrame = 0;
			endFrame = animMesh.getFrameCount() - 1;
		}
		if (animMeshList.size() > 0) {
			startFrame = 0;
			endFrame = animMeshList.get(0).getFrameCount() - 1;
			
		}
		// Frames step only on updates that deliver an event. The strafe axis picks the direction,
		// and the key is only printed. Stepping wraps: with endFrame 9, frame 9 goes to 0 and
		// frame 0 goes back to 9.
		if (animMesh != null || animMeshList.size() > 0) {
			GE3DEvent evt = gs.getEvent();
			if (evt != null) {
				char c = evt.getKey();
				System.out.println("c = " + c);
				// strafing steps through the animation frames
				if (gs.getStrafe() > 0) {
					curFrame++;
					if (curFrame > endFrame) {
						curFrame = startFrame;
					}
					System.out.println("curFrame = " + curFrame);
				} else if (gs.getStrafe() < 0) {
					curFrame--;
					if (curFrame < startFrame) {
						curFrame = endFrame;
					}
					System.out.println("curFrame = " + curFrame);
				}
			}
		}
		
		gs.beginDraw();
		
		
		// Every mesh is drawn at the same objLocation and objRotation, so several loaded meshes
		// overlap.
		if (model != null) model.draw(gs, objLocation, objRotation); 
		if (model2 != null) model2.draw(gs, objLocation, objRotation);
		
		if (mesh != null) gs.drawMesh(mesh, objLocation, objRotation, 1.0f);
		if (mesh2 != null) gs.drawMesh(mesh2, objLocation, objRotation, 1.0f);
		if (animMesh != null) gs.drawAnimMesh(animMesh, curFrame, objLocation, objRotation, 1.0f);
		if (animMeshList.size() > 0) {
			for (int i = 0; i < animMeshList.size(); i++) {
				gs.drawAnimMesh(animMeshList.get(i), curFrame, objLocation, objRotation, 1.0f);
			}
		}
		
		DebugUtil.drawMarkers(gs, 0, 0);
		
		gs.endDraw();
	}
	
	/**
	 * Replaces mesh with a generated coral, scaled by 0.2 and given the bark texture. The 0-degree
	 * X rotation leaves mTrans unchanged.
	 */
	public void swapCoralMesh(long seed, GE3DEnvironment gs) {
		Matrix3D mTrans = new Matrix3D();
		Matrix3D mTmp1 = new Matrix3D();
		mTmp1.setToScale(0.2f);
		mTrans.setTo(mTmp1);
		mTmp1.setToRotationX((float) Math.toRadians(0));
		mTrans.multiply(mTmp1);
		
		TreeGenerator coralGen = new TreeGenerator();
		System.out.println("SEED="+seed);
		mesh = coralGen.generateCoral(gs, seed);
		
		MeshUtil.transformMesh(mesh, mTrans, new Vector3D(0, 0, 0));
		mesh.setTextureId(AssetManager.getTexId(gs, "bark.png"));
	}

	/**
	 * Follows the same steps as swapCoralMesh, with generateDeadTree as the shape source.
	 */
	public void swapDeadTreeMesh(long seed, GE3DEnvironment gs) {
		Matrix3D mTrans = new Matrix3D();
		Matrix3D mTmp1 = new Matrix3D();
		mTmp1.setToScale(0.2f);
		mTrans.setTo(mTmp1);
		mTmp1.setToRotationX((float) Math.toRadians(0));
		mTrans.multiply(mTmp1);
		
		TreeGenerator coralGen = new TreeGenerator();
		System.out.println("SEED="+seed);
		mesh = coralGen.generateDeadTree(gs, seed);
		
		MeshUtil.transformMesh(mesh, mTrans, new Vector3D(0, 0, 0));
		mesh.setTextureId(AssetManager.getTexId(gs, "bark.png"));
	}

	
	/**
	 * Turns lighting and fog off, then converts every room to disk before loading the exclamation
	 * model as the shown mesh. Startup therefore waits for the full conversion.
	 */
	public void initScene(GE3DEnvironment gs) {
		gs.disableLight();
		gs.disableFog();
		markerMesh = MeshUtil.createPinMesh(gs, 0.1f);
		
		System.out.println("START CONVERTING");
		
		AssetConverter.convertRooms(gs);
		System.out.println("END CONVERTING");

		mesh = BinOBJLoader.loadModel(gs, "exclamation.binobj");
		mesh.setTextureId(AssetManager.getTexId(gs, "wind.png"));
	}
	
	
	/**
	 * Reads the animated model from a fixed absolute path plus meshName, then attaches the named
	 * texture.
	 */
	GE3DAnimMesh loadAnimMesh(GE3DEnvironment gs, String meshName, String texName) {
		GE3DAnimMesh am = Gamma3DLoader.loadAnimModel_fromFile(gs, "C:/DEV/SRC/EclipseWorkspace/AndroidGE3D/assets/" + meshName);
		am.setTextureId(AssetManager.getTexId(gs, texName));

		return am;
	}
	/**
	 * Drawing is done in update, so these two callbacks are empty.
	 */
	@Override
	public void draw3D(GE3DEnvironment gs) {
		

	}
	@Override
	public void draw2D(GE3DEnvironment gs) {
		
	}
	
	/**
	 * There is no debug text, menu, save, error or action to report, so these callbacks return
	 * null or false.
	 */
	@Override
	public String debug(int dbc) {
		return null;
	}
	@Override
	public ArrayList<GE3DMenuItem> prepareMenuItems() {
		return null;
	}
	@Override
	public boolean saveRequested() {
		return false;
	}
	@Override
	public boolean errorState() {
		return false;
	}
	@Override
	public String errorMessage() {
		return null;
	}
	
	@Override
	public String actionRequested() {
		return null;
	}
	
	@Override
	public String saveName() {
		return null;
	}
	@Override
	public boolean menuActive() {
		return false;
	}
}
