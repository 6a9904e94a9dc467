/*
 * Shows the details of one inventory item, identified by invId, and offers the actions that apply
 * to it. populateItems reads the item and the player's status to add use, drop, repair, identify
 * and unequip buttons, then a description. handleMenuPress dispatches on the button id. Actions
 * that change the item either rebuild the menu directly, by clearing items and calling
 * populateItems, or push a child menu whose closing triggers the same rebuild in
 * handleChildClosed. When the item is identified and usable, the menu asks for action buttons, and
 * handleActionButton readies the item into a slot within the rifle and firearm limits.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ActionItemMenu extends MultiMenu {
    
    /**
     * Key for every inventory lookup; each handler fetches the item again instead of keeping a
     * reference.
     */
    int invId;
    /**
     * Set to true by populateItems only when the item is identified and its requirements are met;
     * returned by showActionButtons().
     */
    boolean showActionButtons = false;
    
    public ActionItemMenu(GameEnvironment gameEnv, int invId) {
        
        super(gameEnv);
        
        this.invId = invId;
        
        populateItems();
        
    }
    
    public void populateItems() {
        
        InventoryItem itm = player.status.inventory.getItemById(invId);
        GameItem gameItm = itm.info;
        
        // A null response means all requirements are met; otherwise the string is the reason, and
        // it is shown in the description.
        String reqVerifyResponse = itm.info.verifyItemRequirements(player.status);
        
        boolean itmReqMet = reqVerifyResponse == null;
        
        boolean itemIdentified = gameItm.isIdentified();
        
        String descTxt = "";
        
        setHeaderText("ITEM DETAILS");
        
        // If any button was added, a blank line separates the buttons from the description text.
        boolean buttonShown = false;
        
        if (itm.info.isCategory(GameItem.POTION_CAT) && itmReqMet) {
            addButton("use", null, "USE", true);
            buttonShown = true;
        }
        
        if (itm.info.isDroppable()) {
            addButton("drop", null, "DROP ITEM", true);
            buttonShown = true;
        }
        
        // Repair is offered only for a damaged item when the field repairs perk is active; perkman
        // is null-checked first.
        if (
            itm.info.isDamaged() && 
            player.status.perkman != null && 
            player.status.perkman.isFieldRepairsActive()
        ) {
            addButton("repair", null, "REPAIR (" + itm.info.getRepairCost(player.status) + " ORE)", true);
            buttonShown = true;
        }
        
        if (!itemIdentified) {
            
            // Combines a label and a percentage into one button label that fits BTN_MAX_CHARS; the
            // cast truncates the chance, so 67.8 shows as "67%".
            String idtxt = GUIUtil.twoPartMenuString(
                "IDENTIFY", 
                (int)player.identifyChance(itm.info) + "%", 
                MultiMenuItemComponent.BTN_MAX_CHARS
            );
            
            addButton("identify", new Integer(itm.inventoryId), idtxt, true);
            buttonShown = true;
        }
        
        if (player.status.inventory.isItemReadied(itm.inventoryId)) {
            addButton("unequip", new Integer(itm.inventoryId), "UNEQUIP", true);
            buttonShown = true;
        }
        
        if (buttonShown) {
            descTxt += " \n ";
        }
        
        // An unidentified item hides its name. An item whose requirements are unmet shows its name
        // and the reason. Otherwise the name is followed by equip instructions that match the
        // current input mode.
        if (!itemIdentified) {
            
            descTxt += 
                "THIS ITEM IS UNIDENTIFIED. \n \n " +
                "";
            
        }
        else if (!itmReqMet) {
            
            descTxt += gameItm.getDisplayName(player.status) + " \n \n ";
            
            descTxt += reqVerifyResponse + " \n \n ";
            
        }
        else {
            
            descTxt += gameItm.getDisplayName(player.status) + " \n \n ";
            
            if (RealmsOfFortune.usingMouseAndKeyboard) {
                descTxt += "TO EQUIP THIS ITEM, PRESS '1' - '6' OR LEFT CLICK AN ACTION SLOT BELOW. \n \n ";
            }
            else {
                descTxt += "TO EQUIP THIS ITEM, TOUCH ONE OF THE ACTION BUTTONS ON THE LEFT OR RIGHT. \n \n ";
            }
            
            showActionButtons = true;
            
        }
        
        descTxt += gameItm.getDescription(player.status);
        
        addTextArea(
            descTxt
        );
        
        setFooterText("");
        
    }
    
    @Override
    public String getInfo() {
        return null;
    }
    
    @Override
    public boolean showActionButtons() {
        return showActionButtons;
    }
    
    @Override
    
    public void handleActionButton(GE3DEnvironment gs, int riIdx) {
        
        // riIdx is the slot the player chose; if that slot is unavailable, nothing happens and no
        // message is shown.
        boolean slotActive = player.status.inventory.isSlotAvailable(riIdx);
        
        if (slotActive) {
            
            // Both counts are taken as if this item were already in slot riIdx. For example, one
            // two-handed item in another slot plus this one gives 2, which is over the limit of 1,
            // so the request is refused.
            int rifleCountAfter = player.status.inventory.countItemCategoryAfterReady(GameItem.TWO_HANDED, riIdx, invId);
            
            int gunCountAfter = player.status.inventory.countItemCategoryAfterReady(GameItem.FIREARM_CAT, riIdx, invId);
            
            // The rifle check runs first, so an item that breaks both limits reports the rifle
            // message.
            if (rifleCountAfter > 1) {
                menuManager.pushMenu(new CanNotReadyMenu(gameEnv, "CAN ONLY EQUIP ONE RIFLE AT A TIME."));
            }
            else if (gunCountAfter > 2) {
                menuManager.pushMenu(new CanNotReadyMenu(gameEnv, "CAN ONLY EQUIP TWO FIREARMS AT A TIME."));
            }
            else {
                player.status.inventory.setReadiedItem(riIdx, invId);
                player.playUISound("pop2");
            }
            
        }
        
    }
    
    
    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) { 
        
        MultiMenuItem mmi = items.get(idx);
        
        if ("drop".equals(mmi.id)) {
            
            menuManager.pushMenu( new ConfirmItemDropMenu(gameEnv, invId) );
            
        }
        else if ("repair".equals(mmi.id)) {
            
            InventoryItem item = player.status.inventory.getItemById(invId);
                
            int repairCost = item.info.getRepairCost(player.status);
            
            // Equal ore is enough; for example, ore 10 and cost 10 repairs the item and leaves ore
            // at 0.
            if (player.status.ore >= repairCost) {
                item.info.fix();
                player.status.ore -= repairCost;
                // Attributes are recalculated after the fix so that the player's stats reflect the
                // repaired item.
                player.status.recalcAttribs();
                gameEnv.playSound("repair", player.getPosition());
                // The item list is cleared before it is rebuilt, so the repair button disappears
                // once the item is no longer damaged.
                items.clear();
                populateItems();
            }
            else {
                menuManager.pushMenu(
                    new OkMenu(gameEnv, "REPAIR FAILED", "", "YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR.")
                );
            }
            
        }
        else if ("use".equals(mmi.id)) {
            
            // A null result means the potion was used, and this menu closes; any other string is
            // shown as the reason for failure.
            String result = player.usePotion(invId);
            
            if (result == null) {
                menuManager.popMenu();
            }
            else {
                menuManager.pushMenu(
                    new OkMenu(gameEnv, "UNABLE TO USE", "", result)
                );
            }
            
        }
        else if ("identify".equals(mmi.id)) {
            
            InventoryItem itm = player.status.inventory.getItemById(invId);
            // Identification can fail, so success is checked afterwards through isIdentified
            // rather than assumed.
            player.identifyItem(itm.info);
            
            if (itm.info.isIdentified()) {
                gameEnv.playSound("chimes", player.getPosition());
                menuManager.pushMenu(
                    new OkMenu(
                        gameEnv, "ITEM IDENTIFIED", "", 
                        "NAME: " + itm.info.getDisplayName() + " \n " + itm.info.getDescription(player.status)
                    )
                );
            }
            else {
                menuManager.pushMenu(
                    new OkMenu(
                        gameEnv, "FAILED TO IDENTIFY", "", 
                        "YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST."
                    )
                );
            }
            
            
        }
        else if ("unequip".equals(mmi.id)) {
        
            // After unreadying, the rebuild drops the unequip button.
            player.status.inventory.unreadyItem(invId);
            items.clear();
            populateItems();
            
        }
        
    }
    
    @Override
    public void handleChildClosed(MultiMenu childMenu) {
        
        // A drop confirmation closes this menu only if the item was actually dropped. Every other
        // child, such as the result or refusal dialogs, triggers a rebuild so the buttons and text
        // reflect any change.
        if (childMenu instanceof ConfirmItemDropMenu) {
            
            if (((ConfirmItemDropMenu)childMenu).itemDropped) {
                menuManager.popMenu();
            }
            
        }
        else {
            items.clear();
            populateItems();
        }
        
    }
    
}
