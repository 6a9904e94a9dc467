/*
 * Holds a success flag and a result string, both set once by the constructor and left as public
 * fields.
 */
package com.qualavan.rofgame.gamemech;

public class ItemUpgradeResult {
	public boolean success;
	public String result;
	public ItemUpgradeResult(boolean sucess, String result) {
		this.success = sucess;
		this.result = result;
	}
}
