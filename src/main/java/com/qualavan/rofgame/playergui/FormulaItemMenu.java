/*
 * Shows one formula from the player's inventory and lets the player brew it. The constructor
 * builds a text area listing each ingredient with a have-or-lack marker. It adds a CREATE button
 * only when the formula's requirements pass and every ingredient is held. Pressing it spends the
 * ingredients, then either creates a wight and adds an end-game scene or gives the brewed item to
 * the player, and closes the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.EndGameScene;
import com.qualavan.rofgame.PlayerMessage;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BlackPowderFormula;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

class FormulaItemMenu extends MultiMenu {
	/**
	 * The press handler uses this id to look the item up again when the button is pressed.
	 */
	int invId;
	
	public FormulaItemMenu( GameEnvironment gameEnv,int invId ) {
		super(gameEnv);
		this.invId = invId;
		InventoryItem itm = player.status.inventory.getItemById(invId);
		GameItem gameItm = itm.info;
		setHeaderText("FORMULA");

		String formulaTxt = "FORMULA: \n ";
		String descTxt = "";
		FormulaProps formulaProps = gameItm.getFormulaProps();
		boolean hasAllIngredients = true;
		// Every ingredient is checked with no early exit, so all of them are listed; an empty
		// ingredient array leaves hasAllIngredients true.
		for (int i=0; i < formulaProps.ingredient.length; i++) {
			GameItem ingredient = formulaProps.ingredient[i];
			int amount = formulaProps.amount[i];
			boolean hasIngredient = player.status.inventory.hasIngredient(ingredient, amount);
			char hasIngredientChar = hasIngredient ? 'b' : 'X';
			formulaTxt += hasIngredientChar + " " + amount + " " + ingredient.getDisplayName() + " \n ";
			if (!hasIngredient)
				hasAllIngredients = false;
		}
		
		String reqVerifyResponse = itm.info.verifyItemRequirements(player.status);
		boolean itmReqMet = reqVerifyResponse==null;

		// A failed requirement check wins over ingredients: the reason text is shown and no CREATE
		// button is added, even if every ingredient is held.
		if (!itmReqMet) {
			descTxt += itm.info.getDisplayName(player.status) + " \n \n " ;
			descTxt += reqVerifyResponse + " \n \n ";
		} else if (hasAllIngredients) {
			addButton("create", null, "CREATE", true);
			descTxt += " \n ";
			descTxt += itm.info.getDisplayName(player.status) + " \n \n " ;
		} else {
			descTxt += itm.info.getDisplayName(player.status) + " \n \n " ;
			descTxt += "YOU DO NOT HAVE ALL THE INGREDIENTS NEEDED. \n \n " ;
		}
		
		descTxt += formulaTxt + " \n " +itm.info.getDescription(player.status);
		addTextArea(descTxt);

		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		InventoryItem itm = player.status.inventory.getItemById(invId);
		if ("create".equals(mmi.id)) {
			// Ingredients are spent before either outcome, and the menu is popped afterwards in
			// both branches.
			player.status.inventory.useIngredients(itm.info.getFormulaProps());
			if (itm.info.isCategory(GameItem.CREATE_WIGHT_FORMULA_CAT)) {
				((CreateWightFormula)itm.info).createWight(gameEnv);
				gameEnv.addScene(new EndGameScene());
			} else {
				boolean isBlackPowder = itm.info instanceof BlackPowderFormula;
				// The perk percent becomes a probability: at 25 the chance is 0.25, and a roll
				// below it adds one to the result's quantity, but never for black powder.
				float doubleBatch = player.status.perkman.getDoubleBatchPct() / 100.0f;
				ArrayList<InventoryItem> resultItems = new ArrayList<>();
				GameItem newPotion = itm.info.getFormulaResult(player.status);
				if (Math.random() < doubleBatch && !isBlackPowder) {
					newPotion.addQuantity(1);
					player.addMessage("BREWED DOUBLE BATCH!", PlayerMessage.DING_SOUND);
				}
				player.processAchievement(AchievementId.POTION_BREWED);
				player.playUISound("bubbling");
				resultItems.add(new InventoryItem(newPotion));
				player.receiveItems(resultItems);
			}
			menuManager.popMenu();
		}
	}	
}
