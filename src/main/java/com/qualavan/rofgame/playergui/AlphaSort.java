/*
 * Sorts inventory items so that those with active passive effects come first, then by sort name,
 * ignoring case. Items without info or a sort name compare as equal to anything.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class AlphaSort implements Comparator<InventoryItem> {
    
    @Override
    public int compare(InventoryItem o1, InventoryItem o2)
    {
        
        // Returning 0 on missing data keeps such items in place rather than throwing.
        if (o1.info == null || o2.info == null) {
            return 0;
        }
        
        String o1Name = o1.info.getSortName();
        String o2Name = o2.info.getSortName();
        
        if (o1Name == null || o2Name == null) {
            return 0;
        }
        else if (o1.passiveEffectsActive == o2.passiveEffectsActive) {
            return o1Name.compareToIgnoreCase(o2Name);
        }
        else {
            // Only the passive flag differs at this point, so the active item comes first whatever
            // the names are.
            return o1.passiveEffectsActive ? -1 : 1;
        }
        
    }
    
}
