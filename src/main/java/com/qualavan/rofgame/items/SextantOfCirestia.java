/*
 * Quest item with its own text whose isCategory is true only for SEXTANT_CAT, since QuestItem
 * answers false for every other category.
 */
package com.qualavan.rofgame.items;

public class SextantOfCirestia extends QuestItem {


	public SextantOfCirestia() {

		name = "SEXTANT OF CIRESTIA";
		description = "A MYSTERIOUS SEXTANT. PERHAPS SOMEONE WOULD BE INTERESTED IN BUYING IT.";
	}

	public boolean isCategory( int cat ) {
		if ( cat == SEXTANT_CAT ) return true;
		return super.isCategory( cat );
	}




}
