/*
 * Debug menu whose three buttons give the player preset loadouts through DebugLoadout, then
 * rebuilds its own list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugLoadout;

class DebugLoadoutMenu extends MultiMenu {
    public DebugLoadoutMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        populateList();
    }

    private void populateList() {
        this.setHeaderText("DEBUG LOADOUT");

        this.addButton("miniboss", null, "MINI BOSS", true);
        this.addButton("bigboss", null, "BIG BOSS", true);
        this.addButton("loadout", null, "LEVEL LOADOUT", true);

        this.setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = this.items.get(idx);

        if("miniboss".equals(mmi.id)) {
            DebugLoadout.addMinibossLoadout(player);
        } else if("bigboss".equals(mmi.id)) {
            DebugLoadout.addBigbossLoadout(player);
        } else if("loadout".equals(mmi.id)) {
            // The level loadout empties the inventory first, so it replaces the player's items
            // rather than adding to them.
            DebugLoadout.removeAllItems(player);
            DebugLoadout.addLevelLoadout(player);
        }

        // Clearing before repopulating keeps the button list from growing with each press.
        items.clear();
        populateList();
    }
}
