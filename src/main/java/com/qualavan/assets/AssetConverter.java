/*
 * Converts source assets into the binary forms the game loads: an OBJ model into a .binobj, an MD2
 * animation into a .gama3d, and SVG room layouts into .binroom files, one for each 90-degree
 * rotation. Room paths are built from rootDir, while the OBJ and MD2 conversions use fixed
 * absolute paths.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dungeon.RoomImporter;
import com.qualavan.rofgame.dungeon.RoomTemplate;

import java.io.FileOutputStream;

public class AssetConverter {
	/**
	 * Prefix for room input and output paths. AssetExplorer.main sets it to an empty string, so
	 * those paths resolve against the working directory.
	 */
	public static String rootDir = "C:/DEV/SRC/EclipseROFClassic/";
	
	public static void convertAssets(GE3DEnvironment gs) {
		Matrix3D m = new Matrix3D();
		Matrix3D mTmp1 = new Matrix3D();
		Matrix3D mTmp2 = new Matrix3D();
		Matrix3D tran = new Matrix3D();
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();


		// invert the y and z coordinates on everything.
		mTmp1.setToScale(0.025f);
		mTmp2.setToRotationX((float) Math.toRadians(180));
		// The model is loaded with the identity transform, then scaled to a fortieth (0.025) and
		// turned 180 degrees about X in two separate passes.
		GE3DMesh mesh = OBJLoader.loadModel_fromFile(gs, "C:/DEV/SRC/EclipseROFClassic/OriginalFormatAssets/exclamation.obj", ident);
		MeshUtil.transformMesh(mesh, mTmp1, new Vector3D(0, 0, 0));
		MeshUtil.transformMesh(mesh, mTmp2, new Vector3D(0, 0, 3));
		
		BinOBJLoader.saveModel_toFile(mesh, "C:/DEV/SRC/EclipseROFClassic/AndroidGE3D/assets/exclamation.binobj");
		
	}
	
	public static void convertAnimModel(GE3DEnvironment gs, String md2FileName, String gama3dName, int start, int end) {
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();
		// start and end are passed straight to the MD2 loader. The names get .md2 and .gama3d
		// appended.
		GE3DAnimMesh animMesh = MD2Loader.loadMD2Model_fromFile(gs, "C:/DEV/SRC/EclipseWorkspace/OriginalFormatAssets/" + md2FileName + ".md2", start, end, ident);
		Gamma3DLoader.saveAnimModel_toFile(animMesh, "C:/DEV/SRC/EclipseWorkspace/AndroidGE3D/assets/" + gama3dName + ".gama3d");
	}
	
	public static void convertRooms(GE3DEnvironment gs) {

		convertRoom(gs, "room1");
		convertRoom(gs, "room2");
		convertRoom(gs, "room3");
		convertRoom(gs, "room4");
		convertRoom(gs, "room5");
		convertRoom(gs, "room6");
		convertRoom(gs, "room7");
		convertRoom(gs, "room8");
		convertRoom(gs, "room9");
		convertRoom(gs, "room10");
		convertRoom(gs, "room11");
		convertRoom(gs, "room12");
				
		convertRoom(gs, "cave1");
		convertRoom(gs, "cave2");
		convertRoom(gs, "cave3");
		convertRoom(gs, "cave4");
		convertRoom(gs, "cave5");
		convertRoom(gs, "cave6");
		convertRoom(gs, "cave7");
		convertRoom(gs, "cave8");
		convertRoom(gs, "cave10");
		
	}
	
	public static void convertRoom(GE3DEnvironment gs, String name) {
		System.out.println("CONVERTING: " + name);
		// Each room is written four times, for example room1_0, room1_90, room1_180 and
		// room1_270.binroom.
		convertRoom(gs, name, 0);
		convertRoom(gs, name, 90);
		convertRoom(gs, name, 180);
		convertRoom(gs, name, 270);
	}
	
	public static void convertRoom(GE3DEnvironment gs, String name, int spin) {
		try {
			RoomTemplate rtemp = RoomImporter.createRoom(rootDir + "OriginalFormatAssets/" + name + ".svg", spin, gs);
			String fname = name + "_" + spin + ".binroom";
			FileOutputStream fos = new FileOutputStream(rootDir + "AndroidGE3D/assets/" + fname);
			GE3DOutputStreamImpl os = new GE3DOutputStreamImpl(fos);
			rtemp.store(gs, os);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
	}
	
	
}
