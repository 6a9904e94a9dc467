/*
 * Quest turned in to the professor that needs one level-4 achievement. On turn-in it runs the base
 * handling first and then raises a world-state completion flag.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class DelicateMatter extends StandardQuest {

	public DelicateMatter() {
		super(4, 1.0f, "delicate matter", NPCId.PROFESSOR);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("REACH LEVEL 4", 1, AchievementId.LEVEL_4_REACHED));
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		super.processTurnIn(gameEnv, player);
		// This literal key equals QuestWorldStateId.DELICATE_MATTER_COMPLETE, so code reading
		// either one sees the same flag.
		gameEnv.setWorldState("QUEST: DELICATE_MATTER_COMPLETE", "true");
	}

}
