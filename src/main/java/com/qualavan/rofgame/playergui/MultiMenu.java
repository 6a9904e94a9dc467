/*
 * Base class for a menu screen: it holds the list of items and the scroll cursor that
 * MultiMenuComponent shows. MenuManager calls press, clearPress and the handle methods, which
 * subclasses override for their behaviour. The constructor takes the player, GUI and menu manager
 * from gameEnv, whose player must be an ROFPlayer.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class MultiMenu {
	
	String id;
	
	GameEnvironment gameEnv;
	ROFPlayer player;
	PlayerGUI gui;
	
	MenuManager menuManager;
	
	/**
	 * When set, item 0 stays in the first row while the other rows scroll.
	 */
	boolean fixedTopButton = false;
	
	/**
	 * Index of the first item in the scrolling rows.
	 */
	int cursorPosition;
	
	ArrayList<MultiMenuItem> items = new ArrayList<MultiMenuItem>();
	
	String headerText;
	String footerText;
	
	public MultiMenu(GameEnvironment gameEnv, String id) {
		this.id = id;
		this.gameEnv = gameEnv;
		player = (ROFPlayer) gameEnv.getPlayer();
		gui = player.gui;
		
		menuManager = gui.menuManager;
	}
	
	public MultiMenu(GameEnvironment gameEnv) {
		this(gameEnv, "NOID");
	}
	
	public void addGroup(String groupId, boolean indent, String groupHeader) {
		
	}
	
	public void addButton(String id, Object data, String text, boolean enabled) {
		MultiMenuItem item = new MultiMenuItem();
		item.type = MultiMenuItem.BUTTON;
		item.text1 = text;
		item.text2 = text;
		item.id = id;
		item.data = data;
		items.add(item);
	}
	
	public void addSecHeader(String text) {
		MultiMenuItem item = new MultiMenuItem();
		item.type = MultiMenuItem.SEC_HEADER;
		item.text1 = text;
		item.text2 = text;
		item.id = id;
		items.add(item);
	}
	
	/**
	 * Splits on single spaces and wraps greedily at TXT_MAX_CHARS; a "\n" token on its own forces
	 * a break. Every item carries two lines, so five lines make three items, and the last has an
	 * empty text2.
	 */
	public void addTextArea(String text) {
		int LINE_MAX = MultiMenuItemComponent.TXT_MAX_CHARS;
		String[] tokens = text.split(" ");
		ArrayList<String> lines = new ArrayList<String>();
		String curLine = tokens[0] + " ";
		for (int i=1; i < tokens.length; i++) {
			if (tokens[i].equals("\n")) {
				lines.add(curLine);
				curLine = "";
			} else 
			if (curLine.length() + 1 + tokens[i].length() > LINE_MAX) {
				lines.add(curLine);
				curLine = tokens[i] + " ";
			} else {
				curLine = curLine + tokens[i] + " ";
			}
		}
		lines.add(curLine);
		
		int lineIdx = 0;
		while (lineIdx < lines.size()) {
			MultiMenuItem item = new MultiMenuItem();
			item.type = MultiMenuItem.TEXT;
			item.text1 = lines.get(lineIdx++);
			if (lineIdx < lines.size()) {
				item.text2 = lines.get(lineIdx);
			} else {
				item.text2 = "";
			}
			lineIdx++;
			items.add(item);
		}
	}
	
	public void addCheckBox(String id, Object data, String text, boolean checked) {
		
	}
	
	public void addRadioButton(String id, Object data, String text, boolean selected) {
		
	}
	
	public void setInfoText(String infoText) {
		
	}
	
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
	
	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}
	
	public void setFixedTopButton(boolean fixedTopButton) {
		this.fixedTopButton = fixedTopButton;
	}
	
	/**
	 * Removes the pressed highlight from every item.
	 */
	public void clearPress() {
		for (int i=0; i < items.size(); i++) {
			items.get(i).pressed = false;
		}
	}
	
	public void press(int i) {
		items.get(i).pressed = true;
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		
	}
	
	/**
	 * By default back closes the top menu, which is taken to be this one.
	 */
	public void handleBackButton(GE3DEnvironment gs) {
		menuManager.popMenu();
	}
	
	public void handleActionButton(GE3DEnvironment gs, int riIdx) {
		
	}
	
	public void handleChildClosed(MultiMenu childMenu) {

	}
	
	/**
	 * By default action buttons are hidden, and a null info hides the info button.
	 */
	public boolean showActionButtons() {
		return false;
	}
	
	public String getInfo() {
		return null;
	}
	
}
