/*
 * Shows a quest's turn-in message with one button that turns the quest in, plays a sound at the
 * player's position and pops this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

class NPCQuestTurnInMenu extends MultiMenu {
	Quest quest;
	
	public NPCQuestTurnInMenu(GameEnvironment gameEnv, Quest quest) {
		super(gameEnv);
		this.quest = quest;
		// The single button is added before the message, so the message follows it.
		this.setFixedTopButton(true);
		setHeaderText("QUEST");
		addButton("turnin",null,"TURN IN QUEST", true);
		addTextArea(" \n " + quest.getTurnInMessage());
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if ("turnin".equals(mmi.id) == true) {
			quest.processTurnIn(gameEnv, player);
			gameEnv.playSound("ding", player.getPosition());
			menuManager.popMenu();
		}
	}
	
	/**
	 * When a child opened over this menu closes, this menu pops itself too and returns straight to
	 * the menu below.
	 */
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		menuManager.popMenu();
	}

}
