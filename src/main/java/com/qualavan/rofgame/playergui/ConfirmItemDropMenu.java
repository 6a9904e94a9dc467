/*
 * A MultiMenu that shows the display name of one inventory item with YES and NO buttons. Pressing
 * YES drops that item from the player's inventory and records the drop, and then either button
 * pops this menu off the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

/**
 * Asks for confirmation about dropping an item.
 *
 */
class ConfirmItemDropMenu extends MultiMenu
{
    int invId;
    /**
     * Becomes true only in the YES branch of handleMenuPress, so it stays false when NO closes the
     * menu.
     */
    boolean itemDropped = false;
    
    public ConfirmItemDropMenu( GameEnvironment gameEnv, int invId)
    {
        super( gameEnv );
        this.invId = invId;
        
        // The item is looked up here only to read its display name; handleMenuPress looks it up
        // again by the same id.
        GameItem gameItm = player.status.inventory.getItemById( invId ).info;
        
        this.setHeaderText( "DROP ITEM" );
        addButton( "yes", null, "YES, DROP ITEM", true );
        addButton( "no", null, "NO, CANCEL", true );
        addTextArea( " \n " 
                + gameItm.getDisplayName()
                + " \n \n "
                
                + "ARE YOU SURE YOU WISH TO DROP THIS ITEM?" );
        
        setFooterText( "" );
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs) 
    {
        MultiMenuItem mmi = items.get(idx);
        if ( "yes".equals(mmi.id) )
        {
            InventoryItem itm = player.status.inventory.getItemById( invId );
            
            player.status.inventory.dropItem( itm.inventoryId );
            itemDropped = true;
        }
        
        // Reached for every press, so NO simply closes the menu without changing the inventory.
        menuManager.popMenu();
    }
    
    
}
