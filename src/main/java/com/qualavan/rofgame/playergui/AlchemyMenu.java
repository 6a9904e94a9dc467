/*
 * Offers the top level of the alchemy kit as three buttons, each of which pushes the matching list
 * menu: healing formulas, poison formulas or ingredients. When a child menu closes, the buttons
 * are rebuilt.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class AlchemyMenu extends MultiMenu {
    
    public AlchemyMenu(GameEnvironment gameEnv) {
        
        super(gameEnv);
        
        populateItems();
        
    }
    
    void populateItems() {
        
        setHeaderText("ALCHEMY KIT");
        
        addButton("healing", null, "c HEALING", true);
        addButton("poisons", null, "c POISONS", true);
        addButton("ingredients", null, "u INGREDIENTS", true);
        
        setFooterText("");
        
    }
    
    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        
        MultiMenuItem mmi = items.get(idx);
        
        // Presses are matched by the string id given to addButton; an unknown id is ignored.
        if ("healing".equals(mmi.id)) {
            menuManager.pushMenu(new HealingFormulaListMenu(gameEnv));
        }
        else if ("poisons".equals(mmi.id)) {
            menuManager.pushMenu(new PoisonFormulaListMenu(gameEnv));
        }
        else if ("ingredients".equals(mmi.id)) {
            menuManager.pushMenu(new IngredientsListMenu(gameEnv));
        }
        
    }
    
    @Override
    public void handleChildClosed(MultiMenu childMenu) {
        
        // The item list is cleared first, so the rebuild starts from an empty list.
        items.clear();
        populateItems();
        
    }
    
}
