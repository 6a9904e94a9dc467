/*
 * Draws the world map as a bordered square textured from mapBmp, with a rotated player marker and
 * a name label that blanks out after a while. resize must run first, because it builds the meshes
 * and the screen rectangle that the coordinate conversions use. Setting redrawMap makes the next
 * draw re-upload mapBmp as the texture.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;

public class Map 
{
	/**
	 * Starts true, so the first draw uploads the bitmap.
	 */
	public boolean redrawMap = true;
	public int lastDrawMode = PlayerGUI.WORLD_MAP_MODE;
	public GE3DBitmap mapBmp;

	private Vector2D mapPos, mapSpn;
	private boolean texIdValid = false;
	private int mapTexId;
	private GE3DMesh mapMesh = null;
	private GE3DMesh playerMarkerMesh = null;
	public int markerBmpX, markerBmpY;
	public float markerSpin;
	public float[] markerLoc = new float[3];
	public float[] markerRot = new float[3];

	TextLine mapName;
	DMeshContainer mapComps = new DMeshContainer();
	DMesh mapDMesh;

	DMRectangle border = null;
	DMeshContainer borderComps = new DMeshContainer();
	DMesh borderDMesh;

	/**
	 * Counts in the units of update's timeElapsed and is compared against maxTextDisplayTime.
	 */
	int timeTextShown = 0;
	int maxTextDisplayTime = 2000;

	public void resize(GE3DEnvironment gs, float screenWidth, float screenHeight)
	{
		// The map is a square with a side of 95% of the screen height, centered on screen. An
		// 800x480 screen gives a side of 456 at (172,12).
		mapSpn = new Vector2D( screenHeight * 0.95f, screenHeight * 0.95f );
		mapPos = new Vector2D( screenWidth * 0.5f - mapSpn.x/2.0f,
				screenHeight/2.0f - mapSpn.y/2.0f );

		mapBmp = gs.createBitmap( ROFPlayer.MAP_WIDTH, ROFPlayer.MAP_HEIGHT );

		mapTexId = gs.createTexture( mapBmp, false );
		mapMesh = MeshUtil.createRectangle( gs, mapPos.x, mapPos.y, mapSpn.x, mapSpn.y, mapTexId );

		playerMarkerMesh = gs.createGE3DMesh( 4, 2, gs.createTexture( "marker.png") );
		// Unit quad, 1 wide and 2 tall, centered on the origin; draw scales it.
		playerMarkerMesh.setPosition( 0, -0.5f, -1.0f, 0 );
		playerMarkerMesh.setPosition( 1, +0.5f, -1.0f, 0 );
		playerMarkerMesh.setPosition( 2, +0.5f, +1.0f, 0 );
		playerMarkerMesh.setPosition( 3, -0.5f, +1.0f, 0 );
		playerMarkerMesh.setTextureUV( 0, 0, 0 );
		playerMarkerMesh.setTextureUV( 1, 1, 0 );
		playerMarkerMesh.setTextureUV( 2, 1, 1 );
		playerMarkerMesh.setTextureUV( 3, 0, 1 );
		playerMarkerMesh.setTriangle( 0, (short)2,(short)1, (short)0);
		playerMarkerMesh.setTriangle( 1, (short)2,(short)0, (short)3);

		// Map border and background.
		border = new DMRectangle( mapPos.x-2, mapPos.y-2, mapSpn.x+4, mapSpn.y+4, HUDTiles.tiles[HUDTiles.BLACK] );
		borderComps.addComponent(border);
		borderDMesh = new DMesh( gs, AssetManager.getTexId( gs, "hudall.png" ), borderComps ); 
		borderComps.draw(borderDMesh);

		mapName = new TextLine( 0, 0, 30, mapSpn.y * 0.03f, mapSpn.y * 0.03f);
		setText( "WORLD MAP");
		mapComps.addComponent(mapName);
		mapDMesh = new DMesh( gs, AssetManager.getTexId( gs, "hudall.png" ), mapComps ); 
		mapComps.draw(mapDMesh);
	}

	public void setText(String text) {
		mapName.setText( text );
		mapName.center( mapPos.x + mapSpn.x/2, mapPos.y + mapName.getHeight() * 0.25f );
		timeTextShown = 0;
	}

	public void draw( GE3DEnvironment gs )
	{
		if ( mapComps.isRedrawRequired() )
			mapComps.draw(mapDMesh);

		if ( redrawMap )
		{
			// The previous upload is deleted only after a prior draw has set texIdValid.
			if ( texIdValid )
				gs.deleteTexture( mapTexId );
			mapTexId = gs.createTexture( mapBmp, false );
			mapMesh.setTextureId( mapTexId );
			redrawMap = false;
			texIdValid = true;
		}

		// Draw order is border, map, marker, then label on top.
		gs.drawMesh( borderDMesh.mesh, null, null, 1 );
		gs.drawMesh( mapMesh, null, null, 1 );
		gs.drawMesh( playerMarkerMesh, markerLoc, markerRot, mapSpn.x * 0.03f );
		gs.drawMesh( mapDMesh.mesh, null, null, 1 );
	}

	public void translateScreenToWorld(int mapWCSpan, float x, float y, 
			WorldVector3D wv) {

		// Shift the screen point relative to the center of the map
		x -= (mapPos.x + mapSpn.x/2);
		y -= (mapPos.y + mapSpn.y/2);

		wv.wux = (int)(mapWCSpan * (x / mapSpn.x));
		wv.wuy = (int)(mapWCSpan * (-y / mapSpn.y));
	}

	public void updateMarker(int mapWCSpan, WorldVector3D pos, float orgX, float orgY, float spin) 
	{
		// orgX and orgY place the world origin as a fraction of the map side; y is flipped before
		// mapPos is added.
		float x = mapSpn.x * (orgX + ((float)pos.wux/mapWCSpan));
		float y = -mapSpn.y * (-orgY + ((float)pos.wuy/mapWCSpan));

		x += mapPos.x;
		y += mapPos.y;

		markerLoc[0] = x;
		markerLoc[1] = y;
		markerRot[2] = spin;
	}

	public float getTouchDistanceInMeters(int mapWCSpan, float pixels)
	{
		// The fraction of the map side covered by the pixels, times the span in meters.
		return ( (pixels / mapSpn.x) * World.itof(mapWCSpan) );
	}

	public void update( long timeElapsed )
	{
		timeTextShown += timeElapsed;
		// Only the label is blanked; setText restarts the timer.
		if ( timeTextShown > maxTextDisplayTime )
			mapName.setText( "" );
	}
}
