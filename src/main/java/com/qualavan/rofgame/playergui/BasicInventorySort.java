/*
 * Orders inventory items for display in four tiers. Category 4 items come first, then items with
 * active passive effects, then items by ascending sort group, and within a group by descending
 * level requirement.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class BasicInventorySort implements Comparator<InventoryItem> {
    
    @Override
    public int compare(InventoryItem o1, InventoryItem o2)
    {
        GameItem gi1 = o1.info;
        GameItem gi2 = o2.info;
        
        // Category 4 items always sort first; if both are category 4 they compare as equal.
        if (gi1.isCategory(4)) {
            return gi2.isCategory(4) ? 0 : -1;
        }
        else if (gi2.isCategory(4)) {
            return 1;
        }
        else if (o1.passiveEffectsActive == o2.passiveEffectsActive) {
            
            int sg1 = gi1.getMenuSortGroup();
            int sg2 = gi2.getMenuSortGroup();
            
            if (sg1 == sg2) {
                // The negation puts higher level requirements first; for example, levels 10 and 5
                // give -(10 - 5) = -5, so the level 10 item comes first.
                return -(gi1.getLevelRequirement() - gi2.getLevelRequirement());
            }
            else {
                // The lower sort group number comes first.
                return sg1 - sg2;
            }
            
        }
        else {
            return o1.passiveEffectsActive ? -1 : 1;
        }
        
    }
    
}
