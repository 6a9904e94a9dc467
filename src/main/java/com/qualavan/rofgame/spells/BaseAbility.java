/*
 * Base for abilities. They display at level 0 with a rarity icon taken from the caster's ability
 * rank, always count as ability and one-time items, and cannot be upgraded.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseAbility extends BaseSpell {

    abstract public int getAbilityRank(EntityStatus status);

    @Override
    public String getDisplayName(EntityStatus status) {
        // Ability rank 0 maps to rarity picture 1, matching BaseSpell's rank+1 offset.
        return "\u00df"+GUIUtil.formatLevel(0)+RarityEnum.getPic(1+getAbilityRank(status)) + " " + name;
    }

    @Override
    public final boolean isCategory(int cat) {
        if (cat == ABILITY) 
            return true;
        if (cat == ONE_TIME_SPELL_CAT) 
            return true;
        return super.isCategory(cat);
    }
    
    @Override
    public final boolean upgradeable() {
        return false;
    }

}
