/*
 * A MultiMenu that shows the game's credits as a single text area under a CREDITS header, with one
 * OK button whose press pops this menu off the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class CreditsMenu extends MultiMenu
{
    public CreditsMenu( GameEnvironment gameEnv)
    {
        super( gameEnv );

        this.setHeaderText( "CREDITS" );
        addButton( "ok", null, "OK", true );

        addTextArea( ""
                +"DESIGN:  ALEX MORGAN "
                +"\n 3D ART:  SAM RIVERA "
                +"\n CODE:    ALEX MORGAN "
                +"\n MUSIC:   JORDAN BLAKE "
                +"\n 2D ART:  CASEY HOLT "
                +"\n ICONS:   ROBIN ASHFORD "
                +"\n SKYBOX:  SKYBOXES.EXAMPLE \n"
                +" \n WWW.GAME.EXAMPLE"
                        );
        setFooterText( "" );
    }
    
    public void handleMenuPress( int idx, GE3DEnvironment gs )
    {
        MultiMenuItem mmi = items.get(idx);
        // A press on an item whose id is not "ok" does nothing, so the menu stays open.
        if ( "ok".equals(mmi.id) )
        {
            menuManager.popMenu();
        }
    }
}
