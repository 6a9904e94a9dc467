/*
 * A 2D line through two points with a unit normal. calcNormal must follow setTo before calcDist is
 * used, since calcDist reads vn. calcDist builds a second line from the point along that normal
 * and intersects it with this line through calcIntersect; the distance from the point to that foot
 * is the perpendicular distance.
 */
package com.qualavan.math2d;

public class Line2D 
{
	public Vector2D v1, v2;
	
	/** Normal vector from surface */
	public Vector2D vn;
		
	public Line2D()
	{
		v1 = new Vector2D();
		v2 = new Vector2D();
		vn = new Vector2D();
	}
	
	public void setTo(Vector2D newV1, Vector2D newV2)
	{
		v1.setTo(newV1);
		v2.setTo(newV2);
	}
	
	/**
	 * The normal is the direction turned a quarter turn counterclockwise: v1=(0,0), v2=(2,0) gives
	 * (0,2), normalized to (0,1).
	 */
	public void calcNormal()
	{
		vn.x = -(v2.y - v1.y);
		vn.y = v2.x - v1.x;
		vn.normalize();
	}

	/**
	 * Scratch objects are shared by every calcDist call on this instance, so repeat calls create
	 * nothing new.
	 */
	Line2D calcDist_ptLine  = null;
	Vector2D calcDist_pt1   = new Vector2D();
	Vector2D calcDist_pt2   = new Vector2D();
	Vector2D calcDist_res   = new Vector2D();
	/**
	 * Example: line (0,0)-(2,0) with vn (0,1) and pt (1,3) builds the line (1,3)-(1,4); ua = 1/2
	 * puts the foot at (1,0), so the result is 3.
	 */
	public float calcDist(
		Vector2D pt)
	{
		if (calcDist_ptLine == null)
			calcDist_ptLine = new Line2D();
		calcDist_pt1.setTo(pt);
		calcDist_pt2.setTo(
			pt.x + vn.x,
			pt.y + vn.y);
		calcDist_ptLine.setTo(calcDist_pt1, calcDist_pt2);
		calcIntersect(calcDist_ptLine, calcDist_res);

		return calcDist_res.calcDistance(pt);
	}
	
	public static int LINE_INTERSECT   = 0;
	public static int LINE_COINCIDENT  = 1;
	public static int LINE_PARALELL    = 2;

	/**
	 * Determines the intersection of two lines.
	 */
	public int calcIntersect(
		Line2D line,
		Vector2D vRes)
	{
		Line2D l1 = this;
		Line2D l2 = line;
		
		float x1 = l1.v1.x;
		float x2 = l1.v2.x;
		float x3 = l2.v1.x;
		float x4 = l2.v2.x;
		float y1 = l1.v1.y;
		float y2 = l1.v2.y;
		float y3 = l2.v1.y;
		float y4 = l2.v2.y;

		float uaTop = (x4-x3)*(y1-y3) - (y4-y3)*(x1-x3);
		float uaBot = (y4-y3)*(x2-x1) - (x4-x3)*(y2-y1);
		float ua = uaTop / uaBot;

		float ubTop = (x2-x1)*(y1-y3) - (y2-y1)*(x1-x3);
		float ubBot = (y4-y3)*(x2-x1) - (x4-x3)*(y2-y1);

		if (Math.abs(uaTop) < 0.0001f &&
		    Math.abs(uaBot) < 0.0001f &&
		    Math.abs(ubTop) < 0.0001f &&
		    Math.abs(ubBot) < 0.0001f)
		{
			return LINE_COINCIDENT;
		}
		vRes.x = x1 + ua*(x2-x1);
		vRes.y = y1 + ua*(y2-y1);
		return LINE_INTERSECT;
	}
	
	public String toString()
	{
		return "[" + v1 + "," + v2 + " .. " + vn + "]";
	}
}
