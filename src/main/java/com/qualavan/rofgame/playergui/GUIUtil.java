/*
 * Static helpers for menu text: number and level formatting, fixed-width two-column rows, and
 * sorting lists in place with comparators.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;
import java.util.Collections;

public class GUIUtil {
	public
	static String formatNum( float num, int decimals ) {
		// Truncates toward zero and keeps one digit after the point: 12.37 gives 12.3 and -3.46
		// gives -3.4, while a value between -1 and 1 prints as 0 and its digit.
		int pre = (int)num;
		int post = ((int)(num*10.0f))%10;
		if (post<0) post *= -1;//always keep decimal positive
		if (pre==0) return "0."+post;//don't show negative on 0 numbers
		return "" + pre + "." + post;
	}
	
	public
	static String formatLevel( int num ) {
		// Pads to two digits, so 7 gives 07.
		if (num<10) return "0"+num;
		return ""+num;
	}
	
	public
	static 
	String twoPartMenuString( String txt1, String txt2, int lineLen ) {
		txt2 = " "+txt2;
		int txt1Len = txt1.length();
		int txt2Len = txt2.length();
		
		// Example with lineLen 20, txt1 SWORD and txt2 2.5: txt2 becomes " 2.5" (4 characters), so
		// txt1 may use 16, 11 spaces pad it, and the row is exactly 20 long.
		int txt1MaxLen = lineLen-txt2Len;
		if (txt1Len>txt1MaxLen) {
			txt1 = txt1.substring(0,txt1MaxLen-1) + 'a';//add hanging a to indicate long string
		} else {
			txt1 += "                    ".substring(0, txt1MaxLen-txt1Len);
		}
		return txt1 + txt2;
	}
	
	public static ArrayList<InventoryItem> sortInventory(ArrayList<InventoryItem> list) {
		// Sorts the caller's list in place and returns that same list.
		Collections.sort(list, new AlphaSort());
		return list;
	}
	
	public static ArrayList<InventoryItem> sortNewInventory(ArrayList<InventoryItem> list) {
		Collections.sort(list, new NewInventorySort());
		return list;
	}

	public static ArrayList<Quest> sortQuest(ArrayList<Quest> list) {
		Collections.sort(list, new QuestSort());
		return list;
	}

	public static ArrayList<InventoryItem> sortInventoryAlpha(ArrayList<InventoryItem> list) {
		Collections.sort(list, new AlphaSort());
		return list;
	}
}
