/*
 * Base for learnable spell items. It holds the level, the action and effect property objects, and
 * the display text, which subclasses rebuild in init from level. create, performUpgrade,
 * resetLevel and load each set level and then call init, so every level-derived value stays in
 * step with it. stdMod makes perk-scaled props per cast, and verifyItemRequirements gates use on
 * sphere perk rank and character level.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseSpell extends GameItem {

    public static int SORCERY_SPHERE = 0;
    public static int NECROMANCY_SPHERE = 1;

    /**
     * Selects which perk rank verifyItemRequirements checks; a value other than the two constants
     * skips the rank check.
     */
    int spellSphere = SORCERY_SPHERE;
    ActionProps actionProps;
    ActionEffectProps actionEffectProps;
    String name;
    String desc;
    int rank = 0;
    int level;

    /**
     * level must be set before init, because init reads it for mana, damage and text; the method
     * returns this for chaining.
     */
    public BaseSpell create(int level) {
        this.level = level;
        init();
        return this;
    }

    protected abstract void init();


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isDroppable() {
        return false;
    }

    

    @Override
    public int getLevelRequirement() {
        return level;
    }

    @Override
    public boolean isCategory(int cat) {
        // Checked first, so the GameItem fallback cannot mark an ordinary spell as one-time;
        // BaseAbility answers true before reaching here.
        if (cat == ONE_TIME_SPELL_CAT) {
            return false;
        }
        if (cat == SPELL_CAT) {
            return true;
        }
        if (cat == KNOWLEGDE_CAT) {
            return true;
        }
        return super.isCategory(cat);
    }

    @Override
    public int getMenuSortGroup() {
        return 1;
    }

    @Override
    public String getDisplayName() {
        return "g" + GUIUtil.formatLevel(level) + RarityEnum.getPic(rank+1) + " " + name;
    }

    @Override
    public String getSortName() {
        return name;
    }

    @Override
    public String getDescription() {
        return desc;
    }


    @Override
    public ActionProps getActionProps() {
        return actionProps;
    }
    
    @Override
    public int getValue() {
        return getValue(level);
    }
    private int getValue(int valLevel) {
        // The price is 90 percent of that level's sword value, truncated; for example, 155 becomes
        // 139.
        return (int)(GameValues.getSwordValue(valLevel, 1)*0.9f);
    }

    @Override
    public int getSellValue() {
        return 0;
    }

    @Override
    public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status) {
         ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>() ;
         upgrades.add(new ItemUpgrade("UPGRADE LEVEL", getValue(level+1), 0 ));
         return upgrades;
    }

    @Override
    public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel) {
        if (upgrade.id == 0) {
           // A spell cannot pass the player's level. At spell level 5, a level-5 player is
           // refused, while a level-6 player raises it to 6 and init rebuilds its numbers. Upgrade
           // ids other than 0 return null.
           if (level >= playerLevel)
               return new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
           level++;
           init();
           return new ItemUpgradeResult(true, "IMPROVED TO LEVEL "+level+'.');
        }
        return null;
    }

    @Override
    public void resetLevel() {
        level = 1;
        init();
    }

    /**
     * Fills a new props object through setTo and scales def1.amount by the perk percent for its
     * type: 2 fire, 3 ice, 4 storm, 12 and 14 spell damage. Other types, or a null perk manager,
     * leave it unscaled. Example: type 14, amount 40 and a 25 percent bonus give 50.
     */
    protected ActionEffectProps stdMod(EntityStatus status) {
        ActionEffectProps modProps = new ActionEffectProps();
        modProps.setTo(actionEffectProps);
        if (status.perkman != null) {
            if (modProps.def1.type == 2) {
                modProps.def1.amount *= (1+status.perkman.getFireSpellBonus()/100f);
            }
            else
            if (modProps.def1.type == 3) {
                modProps.def1.amount *= (1+status.perkman.getIceSpellBonus()/100f);
            }
            else
            if (modProps.def1.type == 4) {
                modProps.def1.amount *= (1+status.perkman.getStormSpellBonus()/100f);
            }
            else
            if (modProps.def1.type == 14) {
                modProps.def1.amount *= (1+status.perkman.getSpellDamage()/100f);
            }
            else
            if (modProps.def1.type == 12) {
                modProps.def1.amount *= (1+status.perkman.getSpellDamage()/100f);
            }
        }
        return modProps;

    }

    @Override
    public String verifyItemRequirements(EntityStatus status) {
        // The maximum int lets an unknown sphere pass the rank check. Rank is tested before level,
        // so only the first failure is reported; null means the spell is usable.
        int playerRank = Integer.MAX_VALUE;
        String sphereName = "(ERROR)";
         if (spellSphere == SORCERY_SPHERE) {
             playerRank = status.perkman.getSorcerySpellRank();
             sphereName = "SORCERY";
         }
         else
             if (spellSphere == NECROMANCY_SPHERE) {
                 playerRank = status.perkman.getNecromancySpellRank();
                 sphereName = "NECROMANCY";
             }
         if (playerRank < rank)
             return "YOU NEED AT LEAST A RANK OF "+rank + " IN THE "+sphereName+" PERK.";
        if (status.level < getLevelRequirement())
            return "YOU MUST BE AT LEAST LEVEL "+this.getLevelRequirement()+" TO USE THIS SPELL.";
        return null;

    }

    @Override
    public boolean upgradeable() {
        return true;
    }

    @Override
    public boolean isSameKnowledgeItem(GameItem item) {
        // Exact class match, so the same spell at any level counts as the same knowledge item.
        if (this.getClass() == item.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public int getRank() {
        return rank;
    }


    @Override
    public void load(GE3DInputStream is) throws IOException {
        super.load(is);
        // Read after super.load, mirroring store's order; then init rebuilds the props and text
        // for that level.
        level = is.readInt();
        init();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        super.store(os);
        os.writeInt(level);
    }
}
