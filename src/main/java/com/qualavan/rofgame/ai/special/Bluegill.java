/*
 * Defines a small fish with a random weight in [2, 5). A catch yields meat valued by weight and
 * level plus a liver, and a one-time trinket on the second catch, which is tracked in world state.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatCommon;

import java.util.ArrayList;
import java.util.Random;

public class Bluegill extends BaseFish{
	

	
	public Bluegill(){
		initializeBasicFish(1,"SMALL", "fish.gama3d", "fish128.jpg",0.5f);
		weight=(float)(Math.random()*3.0+2.0);
	}
	@Override protected FishMeat getMeat(){return new FishMeatCommon();}

	@Override
	public ArrayList<InventoryItem> takeContents(int fishLevel) {
		ArrayList<InventoryItem> items=new ArrayList<>();
		// Meat value is weight × sword value × 0.1, floored at 1: weight 4 with value 30 gives 12.
		int meatValue=(int)(weight*GameValues.getSwordValue(fishLevel, 1)*0.50f/(5.0f));
		if (meatValue<1) meatValue=1;
		Random rand=new Random();
		items.add(new InventoryItem(getMeat().create(meatValue,weight)));
		items.add(new InventoryItem(new FishLiver().create(1)));
		
		boolean caughtfish1=gameEnv.getWorldState("caught_fish1")!=null;
		boolean caughtfish2=gameEnv.getWorldState("caught_fish2")!=null;
		
		// The first catch only sets caught_fish1; the second puts a trinket first and mails the
		// player; later catches add nothing.
		if (!caughtfish1){
			gameEnv.setWorldState("caught_fish1", "true");
		}else if (!caughtfish2){
			items.add(0,new InventoryItem(ItemForge.trinketLoot(level,ItemForge.z1RarityDistrib, rand)));
			gameEnv.setWorldState("caught_fish2", "true");
			gameEnv.getPlayer().addMail("fish rings");
		}
		
		return items;
		
	}
}
