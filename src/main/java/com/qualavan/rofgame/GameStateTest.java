/*
 * A standalone test game state that opens the Windows GE3D host and shows one generated rock mesh
 * with a stone texture under light and fog. The first update builds the scene. Every update then
 * turns and tilts the view from look input and walks the player across the ground plane from move
 * input. draw3D renders the rock from the resulting eye and target.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.RockGenerator;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.windows.ROFSysInfo;
import com.qualavan.ge3d.windows.WindowsGE3D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class GameStateTest implements GE3DGameState {
	boolean sceneInit = false;
	int texId;
	GE3DMesh mesh;
	float lightPosition[] = new float[] { 100.0f, 100.0f, 100.0f };
	
	float eyeLocation[] = new float[] {0, 0, 0};
	float targetLocation[] = new float[] { 0, 0, 0 };
	float worldUp[] = new float[] { 0, 0, 1 };

	float playerLocation[] = new float[] { 0, 0, 0 };
	float playerRotation[] = new float[] { 0, 0, 0 };
	float playerLookVert = 0;
	float playerDir = 0;
	float playerX, playerY = -20, playerH;
	float playerHeight = 1.8f;
	
	float objLocation[] = new float[] { 0, 0, 0 };
	float objRotation[] = new float[] { 0, 0, 0 };
	
	public GameStateTest() {
		
	}
	
	/**
	 * Start: args[0] is the resources folder.
	 */
	public static void main(String[] args) {
		// A first argument is required; the resources folder gets a trailing slash appended.
		ROFSysInfo.RESOURCES_FOLDER = args[0] + "/";
		WindowsGE3D.open(new String[0], new GameStateTest());
	}
	
	@Override
	public void load(GE3DInputStream is) {
		
	}

	@Override
	public void store(GE3DOutputStream os) {
		
	}
	
	@Override
	public void update(long timeElapsed, GE3DEnvironment gs) {
		// Scene setup needs the environment, which first arrives here, so it runs on the first
		// update.
		if (!sceneInit) {
			initScene(gs);
			sceneInit = true;
		}
		
		// Turn and tilt rates are 90 degrees per second at full input, scaled by elapsed
		// milliseconds. For example, full input for 500 ms changes the angle by 45 degrees.
		float turnVel = 90.0f * -gs.getLookHoriz();	
		playerDir += (float)timeElapsed / 1000.0f * turnVel;
		
		float lookVelVert = 90.0f * gs.getLookVert();
		playerLookVert += (float)timeElapsed / 1000.0f * lookVelVert;
		
		Matrix3D mDir = new Matrix3D();
		mDir.setToRotationZ((float)Math.toRadians(playerDir));

		Matrix3D mLookVert = new Matrix3D();
		mLookVert.setToRotationX((float)Math.toRadians(playerLookVert));

		// The eye matrix combines the heading with the vertical tilt, so the look target tilts
		// while the walk direction uses only the heading and stays level.
		Matrix3D mEye = new Matrix3D();
		mEye.setTo(mDir);
		mEye.multiply(mLookVert);
		
		Vector3D walkVector = new Vector3D(0, 1, 0);
		Vector3D eyeTarget = new Vector3D(0, 1, 0);
		
		walkVector.transform(mDir);
		eyeTarget.transform(mEye);
		// Walking speed is 20 units per second at full move input along the heading. playerH is
		// never changed, so the eye stays playerHeight above zero.
		playerX += (float)timeElapsed / 1000.0f * walkVector.x * gs.getMove() * 20;
		playerY += (float)timeElapsed / 1000.0f * walkVector.y * gs.getMove() * 20;

		
		playerLocation[0] = playerX;
		playerLocation[1] = playerY;
		playerLocation[2] = playerH;

		eyeLocation[0] = playerX;
		eyeLocation[1] = playerY;
		eyeLocation[2] = playerH + playerHeight;
		
		
		// The target is one unit ahead of the eye along the look direction.
		targetLocation[0] = eyeLocation[0] + eyeTarget.x;
		targetLocation[1] = eyeLocation[1] + eyeTarget.y;
		targetLocation[2] = eyeLocation[2] + eyeTarget.z;
	}
	
	RockGenerator rockGen = new RockGenerator();
	
	public void initScene(GE3DEnvironment gs) {
		// Replaces the field's initial light position before passing it to the environment. Fog
		// runs from 150 to 200.
		lightPosition = new float[] { 100.0f, -100.0f, 0 };
		gs.setLightLocation(lightPosition);
		gs.setLightIntensity(1.0f, 1.0f);
		gs.setFog(150.0F, 200.0F, 1.0F, new float[] { 0.8f, 0.8f, 0.8f, 1.0f });
		gs.enableLight();
		gs.enableFog();

		texId = gs.createTexture("stone.png");
		mesh = rockGen.generateRock(gs, 1);
		mesh.setTextureId(texId);
	}
	
	@Override
	public String debug(int dbc) {
		return null;
	}

	@Override
	public void draw2D(GE3DEnvironment gs) {

	}

	@Override
	public void draw3D(GE3DEnvironment gs) {
		// The camera uses a 45 degree field with the eye and target computed in update. The rock
		// is drawn at the origin, unrotated, at scale 1.
		gs.setCamera(45.0F, eyeLocation, targetLocation, worldUp);
		gs.beginDraw();
		gs.drawMesh(mesh, objLocation, objRotation, 1.0f);
		gs.endDraw();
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
