/*
 * Defines a bone-pile treasure with four meshes and an opening animation from frame 7 to 75 at 40
 * ms per frame. Its loot is gold plus a 5% chance of a trinket.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;
import java.util.Random;

public class BonePile extends BaseTreasure {
	public BonePile(){
		startFrame=7;
		endFrame=75;
		timeBetweenFrames=40;
		animModel=new AnimModel[4];
		animModelName=new String[]{
			"bpdirt.gama3d",
			"bpbone01.gama3d",
			"bpbone02.gama3d",
			"bpbone03.gama3d"
		};
		texLoaded=new boolean[4];
		texName=new String[]{
			"SandTexture.jpg",
			"BoneColor.jpg",
			"BoneColor.jpg",
			"BoneColor.jpg"
		};
		displayName="BONE PILE";
		sound="bones";

	}

	@Override
	public ArrayList<InventoryItem> getItemList(){
		// The seed comes from the spawn point, so the same pile repeats its gold roll and trinket
		// chance: sux 3, suy 2 and seqid 1 give seed 10203. Gold is 2 to 3 times the level
		// multiplier, truncated.
		Random rand=new Random(spid.sux*1+spid.suy*100+spid.seqid*10000);
		int zone=GameValues.getZoneForLevel(level);
		Distribution dist=ItemForge.getRarityDist(zone);
		ArrayList<InventoryItem> items=new ArrayList<>();
		int gold=(int)(0.5f*(4.0f+2.0f*rand.nextFloat())*GameValues.getLevelMult(level) );
		items.add(new InventoryItem(new Gold().create(gold)));
		if (rand.nextFloat()<0.05f) items.add(new InventoryItem(ItemForge.trinketLoot(level,dist,rand)));
		if (level>=8){
			gameEnv.getPlayer().processAchievement(AchievementId.ANCIENT_BONE_FOUND);
		}
		return items;
	}


}
