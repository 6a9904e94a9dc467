package com.qualavan.rofgame;

import com.qualavan.math3d.Vector3D;

public class ROFUtil 
{
	public static float getRandPct()
	{
		// Returns a value in the range [0, 100).
		return (float)(100f * Math.random());
	}
	
	/* angle in degrees of the direction from (x1,y1) to (x2,y2),
	 *  derived from asin(y/sqrt(x^2+y^2)), which lies in
	 *  the range -90 to 90 degrees.
	 */
	public static float calcAngle(float x1, float y1, float x2, float y2) 
	{
		float angle;
		float xdif = x2-x1, ydif = y2-y1;
		float len = (float)Math.sqrt((xdif*xdif + ydif*ydif));
		float sinVal = ydif/len;
		float arcSinAngle = (float)Math.toDegrees(Math.asin(sinVal));
		// Result is measured clockwise from +y, in degrees. For example, (1,0) gives 90, (0,1)
		// gives 360 and (-1,0) gives 270.
		if(xdif > 0 && ydif >= 0)
			angle = 90f - arcSinAngle;
		else if(xdif > 0 && ydif < 0)
			angle = 90f - arcSinAngle;
		else if(xdif < 0 && ydif < 0)
			angle = 270f + arcSinAngle;
		else
			angle = 270f + arcSinAngle;
		return angle;
	}
	
	/* essentially does a 'positive mod'
	 *  intermediate used is an integer, none of this float
	 *   precision stuff
	 */
	public static int scrubAngle(float angle)
	{
		// Truncates toward zero, then wraps the result. For example, -30.7 becomes -30, which
		// wraps to 330.
		return (360 + ((int)angle%360))%360;
	}
	
	public static void randDirVector(Vector3D v) {
		// Components are drawn from a cube, so directions are not uniform on the sphere.
		v.x = 0.5f - (float)Math.random();
		v.y = 0.5f - (float)Math.random();
		v.z = 0.5f - (float)Math.random();
		v.normalize();
	}
	
	/**
	 * Each channel is expected in 0-255; larger values spill into the neighbouring channel.
	 */
	public static int argb(int alpha, int red, int green, int blue) {
        int color = 0;
        color |= blue << 0;
        color |= green << 8;
        color |= red << 16;
        color |= alpha << 24;
        return color;
    }
	
	public static int xpReduction(int playerLevel, int creatureLevel, int xp) {
		float modXp = xp;
		int diff = playerLevel - creatureLevel;
		if(diff <= 0)
			return xp;
		// XP halves once per level the player is above the creature. For example, with xp=100 and
		// diff=3, the result is 12.
		for(int i = 0; i < diff; i++) {
			modXp /= 2;
		}
		//can't have xp get reduced to zero.
		if(xp > 0 && modXp < 1f)
			modXp = 1f;
		return (int)modXp;
	}
}
