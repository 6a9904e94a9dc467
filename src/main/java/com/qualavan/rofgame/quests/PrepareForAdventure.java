/*
 * Campmaster quest completed by one level-2 achievement. Turn-in runs the base handling, resets
 * the player's game stage and raises a completion flag.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class PrepareForAdventure extends StandardQuest {

	public PrepareForAdventure() {
		super(2, 1.0f, "prepare for adventure", NPCId.CAMPMASTER);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("REACH LEVEL 2", 1, AchievementId.LEVEL_2_REACHED));
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		super.processTurnIn(gameEnv, player);
		// Runs after the base turn-in. The flag key below is a literal equal to
		// QuestWorldStateId.PREPARE_FOR_ADVENTURE_COMPLETE.
		player.setGameStage(ROFPlayer.INITIAL_STAGE);
		gameEnv.setWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE", "true");
	}

}
