package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

/**
 * Shows one quest or talk entry from an NPC with a single action button above its description.
 * Accepting adds the quest to the player; a talk entry is turned in at once and then added. Either
 * action pops this menu.
 */
class NPCQuestDetailMenu  extends MultiMenu {
	Quest quest;
	
	public NPCQuestDetailMenu(GameEnvironment gameEnv, Quest quest) {
		super(gameEnv);
		this.quest = quest;
		// The action button is added before the description text area.
		this.setFixedTopButton(true);
		if (quest.isTalk() == true) {
			setHeaderText("TALK");
			addButton("journal",null,"ADD TO JOURNAL", true);
		}
		else {
			setHeaderText("QUEST");
			addButton("accept",null,"ACCEPT QUEST", true);
		}
		addTextArea(" \n " + quest.getDescription(player));
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if ("accept".equals(mmi.id) == true) {
			player.addQuest(quest);
			menuManager.popMenu();
		}
		else if ("journal".equals(mmi.id) == true) {
			// A talk entry is turned in before it is added to the player's quests.
			quest.processTurnIn(gameEnv, player);
			player.addQuest(quest);
			menuManager.popMenu();
		}
	}

}
