/*
 * Holds parallel arrays of attribute buff types and amounts, where entry i of each array is one
 * buff; the constructors build one or two entries, and the empty constructor leaves both arrays
 * null.
 */
package com.qualavan.rofgame.gamemech;

public class PassiveProps {
	public int attributeBufType[];
	public float attributeBufAmnt[];

	public PassiveProps() {
		
	}
	public PassiveProps(int type1, float amnt1) {
		attributeBufType = new int[] { type1 };
		attributeBufAmnt = new float[] { amnt1 };
	}
	public PassiveProps(int type1, float amnt1, int type2, float amnt2) {
		attributeBufType = new int[] { type1, type2 };
		attributeBufAmnt = new float[] { amnt1, amnt2 };
	}
}
