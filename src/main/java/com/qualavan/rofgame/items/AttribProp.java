/*
 * Holds one attribute type and amount that Armor.init collects.
 */
package com.qualavan.rofgame.items;

class AttribProp {

	int type;
	float amount;
	
	AttribProp(int type, float amount) {
		this.type = type;
		this.amount = amount;
	}
}
