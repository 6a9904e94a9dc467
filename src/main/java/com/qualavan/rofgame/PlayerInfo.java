/*
 * Derives a player's level, zone and rank plus two either-or class flags from the player's status
 * at construction.
 */
package com.qualavan.rofgame;

import com.qualavan.rofgame.gamemech.GameValues;

class PlayerInfo {
	int equipLevel;
	int equipZone;
	int equipRank;
	boolean isWarrior;
	boolean isMage;
	boolean isGunslinger;
	boolean isAlchemist;
	
	PlayerInfo(ROFPlayer player) {
		this.equipLevel = player.status.level;
		this.equipZone = GameValues.getZoneForLevel(equipLevel);
		this.equipRank = GameValues.getFormulaRank(equipLevel);
		// Ties go to mage and, below, to alchemist, since only a strictly greater skill sets the
		// first flag of each pair.
		isWarrior = player.status.getBaseSwordSkill() > player.status.getBaseSpellSkill();
		isMage = !isWarrior;
		isGunslinger = player.status.getBaseFirearmSkill() > player.status.getBaseAlchemySkill();
		isAlchemist = !isGunslinger;
	}
}
