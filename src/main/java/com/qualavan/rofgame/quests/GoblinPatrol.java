/*
 * Job-board quest needing five goblins killed. On turn-in it raises the goblin-patrol world-state
 * flag.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class GoblinPatrol extends StandardQuest {

	public GoblinPatrol() {
		super(1, 1.0f, "goblin patrol", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("GOBLINS KILLED", 5, AchievementId.GOBLIN_KILLED));
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		// The flag is set before the base turn-in runs (DelicateMatter sets its flag after), so
		// the base handling already sees the patrol marked complete.
		gameEnv.setWorldState(QuestWorldStateId.GOBLIN_PATROL_COMPLETE, "true");
		super.processTurnIn(gameEnv, player);
	}

}
