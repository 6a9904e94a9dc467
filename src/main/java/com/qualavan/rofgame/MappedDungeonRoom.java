/*
 * Builds one underscore-joined key from sux, suy, level and roomIdx, taken either from this room's
 * fields or from arguments.
 */
package com.qualavan.rofgame;

public class MappedDungeonRoom {
	int sux, suy;
	int level;
	int roomIdx;
	
	public String getMapKey() {
		return sux + "_" + suy + "_" + level + "_" + roomIdx;  
	}
	
	public static String getMapKey(int sux, int suy, int level, int roomIdx) {
		return sux + "_" + suy + "_" + level + "_" + roomIdx; 
	}
}
