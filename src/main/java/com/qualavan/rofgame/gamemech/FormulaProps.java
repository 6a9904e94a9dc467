/*
 * Describes a crafting formula as two parallel arrays, where ingredient[j] is consumed in
 * amount[j], as useIngredients reads them. The constructors build one, two or three such pairs.
 */
package com.qualavan.rofgame.gamemech;

public class FormulaProps {
	public GameItem[] ingredient;
	public int[] amount;
	
	/**
	 * Leaves both arrays null, so they must be filled before useIngredients reads them.
	 */
	public FormulaProps() {
	}
	
	public FormulaProps( GameItem ingredient1, int amount1 ) {
		ingredient = new GameItem[] {ingredient1};
		amount = new int[] {amount1};
	}
	public FormulaProps( GameItem ingredient1, int amount1, GameItem ingredient2, int amount2 ) {
		ingredient = new GameItem[] {ingredient1, ingredient2};
		amount = new int[] {amount1, amount2};
	}
	public FormulaProps( GameItem ingredient1, int amount1, GameItem ingredient2, int amount2, GameItem ingredient3, int amount3 ) {
		ingredient = new GameItem[] {ingredient1, ingredient2, ingredient3};
		amount = new int[] {amount1, amount2, amount3};
	}
}
