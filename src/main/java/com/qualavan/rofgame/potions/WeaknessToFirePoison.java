/*
 * Sets up a dagger poison that lowers a target's fire resistance by a fixed 30 percent, scaled by
 * the poisoner perk. getAmount supplies both the displayed percentages and the amount that
 * applyPoisonToWeapon applies.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.ingredients.MorningSun;
import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.playergui.GUIUtil;

public class WeaknessToFirePoison extends BasePoison {
		
	protected void init() {
		setLevelIcon();
		actionProps.modIcon1 = 224;
		actionProps.modIcon2 = 'j';
		actionEffectProps.soundId = 9;
		
		this.name = "FIRE WEAKNESS POISON";
		this.formulaProps = new FormulaProps( 
				new Mushroom(), 1, new MorningSun(), 1);
	}
	
	private float getAmount(EntityStatus status, boolean applyMod) {
		// The amount is negative, and the perk multiplier makes it more negative. A bonus of 20
		// gives -30 * 1.2 = -36.
		float amount = -30;
		float mod = 1 + (status.perkman.getPoisonerBonus()/100f);
		if (applyMod) {
			return amount * mod;
		}
		return amount;
	}

	/**
	 * The method overwrites desc and returns it, with the modified value first and the base value
	 * in parentheses.
	 */
	public String getDescription(EntityStatus status) {
		this.desc = "APPLIES A POISON TO YOUR DAGGER. THE POISON LOWERS A TARGET'S RESISTANCE TO FIRE DAMAGE BY " 
						+ GUIUtil.formatNum(getAmount(status, true),1) + "%" + " "
						+ "(" +GUIUtil.formatNum(getAmount(status,false),1) + "%" + ")";
		return this.desc;
	}	

	public void applyPoisonToWeapon(GameItem itm, EntityStatus status) {
		// The weapon always gets the perk-modified amount under the WEAKNESS_TO_FIRE_POISON type.
		itm.applyPoison(WEAKNESS_TO_FIRE_POISON, getAmount(status, true));
	}
	
}
