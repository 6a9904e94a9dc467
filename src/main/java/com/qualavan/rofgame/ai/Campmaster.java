/*
 * Defines a wandering camp NPC that sells weapons and armor and offers quests and a rest action.
 * createItemList fills itemLists with 16 stock lists, one per level from 1 to 16. It draws them
 * from a Random seeded with the given seed, so the same seed always gives the same stock.
 * getQuests builds a fresh list on every call and adds some quests only when a world state is set
 * or the player is past level 4. The has* methods say which services it offers: weapons, quests
 * and rest are on, and library, scholar, magic and smith are off.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.CampmasterAnim;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Ore;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.CampmasterAdvice;
import com.qualavan.rofgame.quests.CampmasterGreeting;
import com.qualavan.rofgame.quests.Erntedankfest;
import com.qualavan.rofgame.quests.FeedTheCamp;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.PrepareForAdventure;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.TentRepair;

import java.util.ArrayList;
import java.util.Random;

public class Campmaster extends BaseNPC {

    public Campmaster() {

        super();
        name = "CAMPMASTER";
        CampmasterAnim.setDimensions(this);
        setModel(CampmasterAnim.MODEL, CampmasterAnim.WORK_SKIN);
        wanders = true;

        walkAnim = CampmasterAnim.walkAnim;
        idleAnim = CampmasterAnim.idleAnim;
        fidgetAnim = CampmasterAnim.fidgetAnim;

        scaleCreature(0.7f);
    }

    @Override
    public void createItemList(long seed) {

        // One generator serves all 16 levels, so every draw shifts the draws after it. Reordering,
        // adding or removing draws changes the stock of later levels for the same seed.
        Random rand = new Random(seed);
        for (int level = 1; level <= 16; level++) {
            ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();

            ItemPerk[] noPerks = new ItemPerk[0];
            int zone = GameValues.getZoneForLevel(level);
            Distribution dist = ItemForge.getRarityDist(zone);

            // The level 1 list holds a pre-identified large sword whose perk is picked by a roll.
            // It also holds black powder and ore in four amounts each, plus one plain copy of each
            // basic weapon and five armor pieces.
            if (level == 1) {
                float pct = rand.nextFloat() * 100;
                GameItem tauntItm;
                // The roll falls in [0,100). Below 35 gives perk (0,2), 35 up to 70 gives (0,4),
                // and the rest gives (0,3); for example, a roll of 50 picks (0,4).
                if (pct >= 0 && pct < 35) {
                    tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[]{new ItemPerk(0, 2)});
                } else if (pct >= 35 && pct < 70) {
                    tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[]{new ItemPerk(0, 4)});
                } else {
                    tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[]{new ItemPerk(0, 3)});
                }
                tauntItm.identifyItem(100);
                add(itemList, tauntItm);
                add(itemList, new BlackPowder().create(10));
                add(itemList, new BlackPowder().create(100));
                add(itemList, new BlackPowder().create(1000));
                add(itemList, new BlackPowder().create(5000));
                add(itemList, new Ore().create(10));
                add(itemList, new Ore().create(100));
                add(itemList, new Ore().create(1000));
                add(itemList, new Ore().create(5000));
                add(itemList, new Sword().create(level, 1, Sword.SM_SWORD, noPerks));
                add(itemList, new Sword().create(level, 1, Sword.LG_SWORD, noPerks));
                add(itemList, new Firearm().create(level, 1, Firearm.PISTOL, noPerks));
                add(itemList, new Firearm().create(level, 1, Firearm.RIFLE, noPerks));
                add(itemList, new Armor().create(level, 1, 1, noPerks));
                add(itemList, new Armor().create(level, 1, 4, noPerks));
                add(itemList, new Armor().create(level, 1, 0, noPerks));
                add(itemList, new Armor().create(level, 1, 3, noPerks));
                add(itemList, new Armor().create(level, 1, 2, noPerks));
            }

            // Levels 5, 9 and 13 restock the same plain weapons and armor at their own level.
            // Levels 2 to 4 match no branch and end up as empty lists.
            if (level == 5 || level == 9 || level == 13) {
                add(itemList, new Sword().create(level, 1, Sword.SM_SWORD, noPerks));
                add(itemList, new Sword().create(level, 1, Sword.LG_SWORD, noPerks));
                add(itemList, new Firearm().create(level, 1, Firearm.PISTOL, noPerks));
                add(itemList, new Firearm().create(level, 1, Firearm.RIFLE, noPerks));
                add(itemList, new Armor().create(level, 1, 1, noPerks));
                add(itemList, new Armor().create(level, 1, 4, noPerks));
                add(itemList, new Armor().create(level, 1, 0, noPerks));
                add(itemList, new Armor().create(level, 1, 3, noPerks));
                add(itemList, new Armor().create(level, 1, 2, noPerks));
            }

            // From level 5 on, one random item is drawn from the zone's rarity distribution. It is
            // identified and stocked only if it is magical, so a level may get no random item.
            if (level >= 5) {
                for (int i = 0; i < 1; i++) {
                    GameItem itm = ItemForge.randomLoot(level, dist, rand);
                    if (itm.isMagical()) {
                        itm.identifyItem(100);
                        add(itemList, itm);
                    }
                }
            }

            // Lists are appended in level order, one per level, even when empty.
            itemLists.add(itemList);
        }
    }

    /**
     * Wraps each created item in an InventoryItem before adding it.
     */
    private void add(ArrayList<InventoryItem> list, GameItem item) {
        list.add(new InventoryItem(item));
    }
    
    @Override
    public void getAttention() {
        
    }
    
    @Override
    public float getDirectionFacing() {
        // Always reports direction 0.
        return 0;
    }

    @Override
    public boolean hasLibrarySkills() {
        return false;
    }

    @Override
    public boolean hasScholarSkills() {
        return false;
    }

    @Override
    public boolean hasMagicInventory() {
        return false;
    }

    @Override
    public boolean hasWeaponInventory() {
        return true;
    }

    @Override
    public boolean hasQuests() {
        return true;
    }

    @Override
    public int getNPCId() {
        return NPCId.CAMPMASTER;
    }

    @Override
    public ArrayList<Quest> getQuests() {
        ArrayList<Quest> quests = new ArrayList<Quest>();

        quests.add(new CampmasterGreeting());
        quests.add(new CampmasterAdvice());
        quests.add(new PrepareForAdventure());
        quests.add(new FeedTheCamp());

        // TentRepair is offered only once the prepare-for-adventure completion world state holds
        // any non-null value.
        if (gameEnv.getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE") != null) {
            quests.add(new TentRepair());
        }

        // Erntedankfest needs player level 5 or higher.
        if (gameEnv.getPlayer().getLevel() > 4) {
            quests.add(new Erntedankfest());
        }

        return quests;
    }

    @Override
    public boolean hasSmithSkills() {
        return false;
    }

    @Override
    public boolean hasRestAction() {
        return true;
    }

}
