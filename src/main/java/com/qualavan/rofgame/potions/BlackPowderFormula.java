/*
 * Defines a poisoner-sphere formula that brews one salt stone and one sulphur into a stack of
 * black powder. The stack size grows with caster level and a perk bonus. getAmount works out the
 * size, getDescription shows it with and without the bonus, and getFormulaResult builds the item
 * at the bonused amount.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.ingredients.Sulphur;
import com.qualavan.rofgame.items.BlackPowder;

public class BlackPowderFormula extends BasePotion {
	public BlackPowderFormula() {
		alcSphere = POISONER_SPHERE;
	}
	
	@Override
	protected void init() {
		setLevelIcon();
		actionProps.modIcon1 = ' ';
		actionProps.modIcon2 = ' ';
		actionEffectProps.soundId = 8;
		name = "BLACK POWDER";
		formulaProps = new FormulaProps(new SaltStone(), 1, new Sulphur(), 1);
	}
	
	
	/**
	 * Returns three shots' worth of pistol powder for the caster's level, optionally scaled by the
	 * black powder perk percentage, and truncates it to an int. For example, a per-shot value of
	 * 10 and a bonus of 50 give (int)(1.5*30) = 45, or 30 without mods.
	 */
	private int getAmount(EntityStatus casterStatus,
			boolean includeMods) {
		float mod = (1f + casterStatus.perkman.getBlackPowderBonus()/100f);
		float value = GameValues.getPistolPowderPerShot(casterStatus.level)*3;
		if ( includeMods ) {
			return (int)(mod*value);
		} else {
			return (int)value;
		}
	}
	
	@Override
	public String getDescription(EntityStatus casterStatus) {
		return "CREATES "+getAmount(casterStatus, true) + " ("
			+getAmount(casterStatus, false)+") UNITS OF BLACK POWDER. "+
			"THE AMOUNT CREATED IS AFFECTED BY YOUR LEVEL AND "+
			"YOUR SKILL IN FIREARMS AND ALCHEMY. THERE IS NO CHANCE TO BREW A "+
			"DOUBLE BATCH.";
	}
	
	@Override
	public GameItem getFormulaResult(EntityStatus casterStatus) {
		return new BlackPowder().create(getAmount(casterStatus, true));
	}
	
	@Override
	public int getType() {
		return 3;
	}
}
