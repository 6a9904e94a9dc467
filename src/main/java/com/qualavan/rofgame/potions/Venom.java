/*
 * Sets up a dagger poison whose damage scales with level and with the user's poisoner perk.
 * getAmount feeds both the description text and the amount that applyPoisonToWeapon puts on the
 * weapon.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.playergui.GUIUtil;

public class Venom extends BasePoison {
	
	public static int poisonCycleDuration = 2000;
	public static int poisonCycles = 5;
	/**
	 * This is worked out once when the class loads: 2000 * 5 = 10000 ms. Later changes to the two
	 * fields above do not update it.
	 */
	public static int poisonDuration = (poisonCycleDuration * poisonCycles); // In miliseconds
	/**
	 * 10000 / 1000 = 10 seconds, using integer division.
	 */
	public static int poisonDurationSeconds = poisonDuration/1000;
	
	protected void init() {
		setLevelIcon();
		actionProps.modIcon1 = 224;
		actionProps.modIcon2 = 'k';
		actionEffectProps.soundId = 9;
		
		this.name = "VENOM";
		this.formulaProps = new FormulaProps( 
				new PoisonGland(), 2);
	}
	
	/**
	 * The base amount is half of getCrePoisonDMG at levelEquiv, and the multiplier is 1 +
	 * bonus/100. For example, a bonus of 20 gives ×1.2. A false applyMod returns the base amount,
	 * which the description shows in parentheses.
	 */
	private float getAmount(EntityStatus status, boolean applyMod) {
		float amount = GameValues.getCrePoisonDMG(levelEquiv)/2f;
		float mod = 1 + (status.perkman.getPoisonerBonus()/100f);
		if (applyMod) {
			return amount * mod;
		}
		return amount;
	}

	public String getDescription(EntityStatus status) {
		// The total shown is the amount times poisonCycles. For example, an amount of 4 shows as
		// 20 over 10y. The method also overwrites desc.
		desc = "APPLIES A POISON TO YOUR DAGGER. THE POISON DEALS "
				+ GUIUtil.formatNum((getAmount(status, true) * poisonCycles), 1) 
				+ " (" + GUIUtil.formatNum((getAmount(status, false) * poisonCycles),1) + ")" + " "
				+ "POINTS OF DAMAGE OVER " + poisonDurationSeconds + "y" + ".";
		return desc;
	}

	@Override
	public void applyPoisonToWeapon(GameItem itm, EntityStatus status) {
		// The weapon always gets the perk-modified amount.
		itm.applyPoison(BASIC_POISON, getAmount(status, true));
	}
}
