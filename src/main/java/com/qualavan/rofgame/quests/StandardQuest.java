/*
 * Base for quests tracked by named achievement counters. A subclass supplies the counter list in
 * populateInfo, and that list is built lazily the first time any entry point needs it. While the
 * state is WORKING, processAchievement bumps matching counters and moves the quest to TURN_IN once
 * every counter meets its requirement. processTurnIn then marks the quest COMPLETE and pays out XP
 * plus the rewards list. Counter progress is saved after the parent's data by store and read back
 * in the same order by load.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;

public abstract class StandardQuest extends Quest {
	@Override
	public int getLevel() {
		return questLevel;
	}

	@Override
	public String getDescription(ROFPlayer player) {
		// Each public entry point repeats this check, so counterInfo exists before it is read,
		// whichever method a caller reaches first.
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}
		String desc = "";

		int counterInfoSize = counterInfo.size();
		for (int i = 0; i < counterInfoSize; i++) {
			AchievementCounterInfo counter = counterInfo.get(i);
			// Single-step counters show a marker instead of a number. Other counters show progress
			// clamped at the requirement, so 7 kills against 5 required reads 5/5.
			if (counter.required == 1) {
				if (counter.count == 0) {
					desc += "( ) " + counter.name + " \n ";
				} else {
					desc += "(b) " + counter.name + " \n ";
				}
			} else {
				desc += Math.min(counter.count, counter.required) + "/" + counter.required + " " + counter.name + " \n ";
			}
		}
		desc += " \n ";
		desc += description + " \n ";
		desc += " \n " + getRewardsDescription(player);

		return desc;
	}

	@Override
	public int getNPCTurnInId() {
		return npcId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}
	}

	@Override
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}
		// Achievements that arrive in any state other than WORKING, such as TURN_IN or COMPLETE,
		// are ignored and report nothing.
		if (state != WORKING) {
			return null;
		}

		int counterInfoSize = counterInfo.size();
		String msg = null;
		for (int i = 0; i < counterInfoSize; i++) {
			AchievementCounterInfo counter = counterInfo.get(i);
			if (counter.achievementId == achievementId) {
				// Counts keep rising past the requirement. Once a count goes over, its message is
				// cleared, so extra matches produce no progress text.
				counter.count++;

				if (counter.count <= counter.required) {
					if (counter.required == 1) {
						if (counter.count == 0) {
							msg = "( ) " + counter.name;
						} else {
							msg = "(b) " + counter.name;
						}
					} else {
						msg = counter.count + "/" + counter.required + " " + counter.name;
					}
				}
				if (counter.count > counter.required) {
					msg = null;
				}
			}
		}

		// Completion is rechecked on every call, even when no counter matched, and the completion
		// text replaces any progress message.
		boolean allComplete = true;
		for (int i = 0; i < counterInfoSize; i++) {
			AchievementCounterInfo counter = counterInfo.get(i);
			if (counter.count < counter.required) {
				allComplete = false;
			}
		}

		if (allComplete) {
			state = TURN_IN;
			if (isChallenge()) {
				return "\u00D9 " + title;
			} else {
				return "h " + title;
			}
		}

		return msg;
	}

	@Override
	public String getTurnInMessage() {
		return turnInMessage;
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}

		state = COMPLETE;
		giveRewards(gameEnv, player);
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}
		// Counts follow the parent's data in list order, so populateInfo must rebuild the same
		// counters in the same order that store wrote them.
		super.load(is);
		int counterInfoSize = counterInfo.size();
		for (int i = 0; i < counterInfoSize; i++) {
			counterInfo.get(i).count = is.readInt();
		}
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		if (!infoPopulated) {
			populateInfo();
			infoPopulated = true;
		}
		super.store(os);
		int counterInfoSize = counterInfo.size();
		for (int i = 0; i < counterInfoSize; i++) {
			os.writeInt(counterInfo.get(i).count);
		}
	}

	protected static String getString(String id) {
		return AssetManager.getString(id);
	}

	protected abstract void populateInfo();

	// util
	protected String getRewardsDescription(ROFPlayer player) {
		// The XP reward comes first, then each reward item's menu name as shown for this player's
		// status, one per line.
		String desc = "";

		desc += "REWARDS: \n ";
		desc += "\u00CF" + xpReward + "XP \n ";
		ArrayList<InventoryItem> rewards = getRewardsList();
		int rewardsSize = rewards.size();
		for (int i = 0; i < rewardsSize; i++) {
			InventoryItem item = rewards.get(i);
			desc += "\u00CF" +  item.getMenuDisplayName(player.status) + " \n ";
		}
		return desc;
	}

	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player) {
		player.addExp(xpReward);
		player.addMessage("RECEIVED " + xpReward + "XP");

		player.receiveItems(getRewardsList());		
	}

	int questLevel;
	float difficulty;
	protected ArrayList<AchievementCounterInfo> counterInfo;
	int npcId;
	private boolean infoPopulated = false;

	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		// The default reward is gold worth three kills at the quest level: 3 times
		// GameValues.getGoldPerKill(questLevel).
		rewards.add(new InventoryItem(new Gold().create(3 * GameValues.getGoldPerKill(questLevel))));
		return rewards;
	}

	public StandardQuest(int questLevel, float difficulty, String baseId, int npcId) {
		this.questLevel = questLevel;
		this.difficulty = difficulty;
		// Texts come from asset strings keyed by baseId plus a suffix, for example "strange
		// request title".
		this.title = getString(baseId + " title");
		this.description = getString(baseId + " desc");
		this.turnInMessage = getString(baseId + " turnin");
		this.npcId = npcId;
		// XP is the level's base XP scaled by difficulty and 1.5, then truncated. A base of 100 at
		// difficulty 1 gives 150.
		this.xpReward = (int) (GameValues.getXP(questLevel) * difficulty * 1.5f);
	}

	int xpReward;

	String title, description, turnInMessage;
}
