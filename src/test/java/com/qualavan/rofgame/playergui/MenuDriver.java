package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.Creature;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;

/**
 * Drives the menus as their user does: the arrow keys scroll an item into view and a click at its
 * row chooses it (the rows of MultiMenuComponent on the harness's 800 x 600 screen).
 */
class MenuDriver {
	final GameHarness h;
	final RealmsOfFortune game;
	final ROFPlayer player;

	MenuDriver() throws Exception {
		h = new GameHarness();
		game = h.newGame();
		// The world keeps loading for a while after it first shows, and a loading frame drops
		// the input it is sent: wait for a steady run of loaded frames.
		steady();
		player = GameAccess.player(game);
	}

	void steady() throws InterruptedException {
		// A one-element array, as the lambda can capture only effectively final locals; an
		// unloaded frame resets the count, so 31 loaded frames in a row are needed.
		int[] steady = {0};
		h.frameUntil(() -> (steady[0] = GameAccess.loaded(game) ? steady[0] + 1 : 0) > 30, 5000);
	}

	MultiMenu menu() {
		return player.gui.menuManager.hasActiveMenu() ? player.gui.menuManager.getActiveMenu() : null;
	}

	int index(String id) {
		MultiMenu m = menu();
		for (int i = 0; i < m.items.size(); i++) {
			// Only buttons match; the first one with this id wins.
			if (id.equals(m.items.get(i).id) && m.items.get(i).type == MultiMenuItem.BUTTON) return i;
		}
		throw new AssertionError("no item " + id + " in " + m.headerText);
	}

	/** Chooses the n-th button with this id. */
	void choose(String id) {
		chooseAt(index(id));
	}

	void chooseAt(int idx) {
		MultiMenu m = menu();
		int visible = MultiMenuComponent.MENU_ITEMS_VISIBLE;
		// Each action must move cursorPosition one step toward idx, or these loops never end.
		while (idx - m.cursorPosition >= visible) { h.action(2001); h.frame(); }
		while (idx < m.cursorPosition) { h.action(2002); h.frame(); }
		// A fixed top button keeps row 0 however far the list is scrolled.
		int row = (m.fixedTopButton && idx == 0) ? 0 : idx - m.cursorPosition;
		// 96% of the height holds visible + 2 rows under a 2% margin; +1.5 skips one row and aims
		// mid-row. With 10 visible: rowH 48, row 0 at y 84.
		float rowH = 600 * .96f / (visible + 2);
		h.click(400, 600 * .02f + rowH * (row + 1.5f));
	}

	int indexOfData(Object data) {
		MultiMenu m = menu();
		for (int i = 0; i < m.items.size(); i++) {
			if (data.equals(m.items.get(i).data)) return i;
		}
		throw new AssertionError("no item for " + data + " in " + m.headerText);
	}

	/** The menu's text lines. */
	String text() {
		StringBuilder sb = new StringBuilder();
		for (MultiMenuItem it : menu().items) sb.append(it.text1).append(it.text2);
		return squeeze(sb.toString());
	}

	static String squeeze(String s) {
		return s.replaceAll("\\s", "");
	}

	/**
	 * Walks up to the creature (3 units off), turns until it is the target and right-clicks it.
	 */
	void talkTo(Creature npc) throws InterruptedException {
		float[][] sides = {{3, 0}, {-3, 0}, {0, 3}, {0, -3}};
		for (int s = 0; s < 4 && GameAccess.targetId(game) != npc.getId(); s++) {
		GameAccess.standBeside(game, npc, sides[s][0], sides[s][1]);
		steady();
		for (int deg = 0; deg < 360 * 7 && GameAccess.targetId(game) != npc.getId(); deg += 5) {
			player.info.setSpinAngle(deg % 360);
			player.info.setLookAngle(-30 + 10 * (deg / 360));
			h.frames(2);
			if (GameAccess.targetId(game) != -1) System.out.println("LOOK " + deg + " t=" + GameAccess.targetId(game) + " want " + npc.getId()+" side "+s+" look "+(-30 + 10 * (deg / 360)));
		}
		}
		if (GameAccess.targetId(game) != npc.getId()) throw new AssertionError("can't look at " + npc);
		h.action(1);
		h.frame();
	}

	void back() {
		h.menu(-1);
		h.frame();
	}

	String header() {
		return menu() == null ? null : menu().headerText;
	}
}
