/*
 * Defines a dagger poison that lowers a target's shock resistance. init sets its icons, sound,
 * name and recipe of one mushroom and one salt stone. getAmount scales a base of -30 by the
 * player's poisoner bonus, and both the description text and the value put on the weapon come from
 * it.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;

public class WeaknessToShockPoison extends BasePoison {

	protected void init()
	{
		setLevelIcon();
		actionProps.modIcon1 = '\u00e0';
		actionProps.modIcon2 = 'l';
		actionEffectProps.soundId = 9;
		name = "SHOCK WEAKNESS POISON";
		formulaProps = new FormulaProps(new Mushroom(), 1, new SaltStone(), 1);
	}

	private float getAmount(EntityStatus status, boolean applyMod)
	{
		float amount = -30.0f;

		// The bonus is a percentage, so a poisoner bonus of 20 gives a modifier of 1.2 and an
		// applied amount of -30 * 1.2 = -36.
		float mod = 1.0f + (status.perkman.getPoisonerBonus() / 100.0f);

		if (applyMod)
			return amount * mod;

		return amount;
	}
	
	public String getDescription(EntityStatus status)
	{
		// Shows the bonus-scaled amount first and the unscaled base of -30 in parentheses.
		desc = "APPLIES A POISON TO YOUR DAGGER. THE POISON LOWERS A TARGET'S RESISTANCE TO SHOCK DAMAGE BY "
				+ GUIUtil.formatNum(getAmount(status, true), 1) + "%"
				+ " (" + GUIUtil.formatNum(getAmount(status, false), 1) + "%)";

		return desc;
	}
	
	public void applyPoisonToWeapon(GameItem itm, EntityStatus status)
	{
		itm.applyPoison(WEAKNESS_TO_SHOCK_POISON, getAmount(status, true));
	}
}
