/*
 * A MultiMenu that lists the keyboard and mouse controls in one scrollable text area under a
 * CONTROLS header, with a single OK button whose press pops this menu off the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class ControlsMenu extends MultiMenu
{
    public ControlsMenu( GameEnvironment gameEnv )
    {
        super( gameEnv );

        this.setHeaderText( "CONTROLS" );
        // The id "ok" is what handleMenuPress matches on; "OK" is only the label shown.
        addButton( "ok", null, "OK", true );

        // The whole help text is one concatenated string in a single text area, with line and
        // paragraph breaks written as \n tokens inside it.
        addTextArea( ""
            +" \n USE THE SCROLL WHEEL OR THE UP & DOWN ARROWS TO SCROLL"
            +" THROUGH MENUS. USE THE MOUSE TO LOOK AROUND. \n"
            
            +" \n 'W' 'A' 'S' 'D': \n MOVES YOUR CHARACTER FORWARD,"
            +" LEFT, BACK, OR RIGHT. \n \n LEFT CLICK: \n PERFORMS THE"
            +" ACTION SELECTED IN THE ACTION BAR (ATTACK WITH SWORD FOR EXAMPLE)."
            +" \n \n RIGHT CLICK: \n DEPENDS ON WHAT YOU ARE LOOKING AT."
            +" USED TO TALK, PICK UP, DISARM TRAPS, AND MORE. \n \n '1' - '6':"
            +" \n SELECT AN ACTION FROM THE ACTION BAR. \n \n 'E': EVERYTHING"
            +" \n OPENS THE MAIN MENU. \n \n 'F': FLIP \n FLIPS THE ACTION BAR TO"
            +" THE NEXT PAGE OF ACTIONS. \n \n 'C': COMPASS & MAP \n OPENS THE"
            +" WORLD MAP. \n \n 'M': MAIL \n DISPLAYS MESSAGES WHEN THE MAIL ICON"
            +" IN THE UPPER RIGHT CORNER IS FLASHING. \n \n 'R': RELOAD \n RELOAD"
            +" YOUR ACTIVE FIREARM. \n \n 'Q': QUIT \n CLOSES THE CURRENT MENU,"
            +" OR PROMPTS TO EXIT GAME IF NO MENU OPEN. \n \n 'ESC': ESCAPE \n CLOSES"
            +" THE CURRENT MENU, OR PROMPTS TO EXIT GAME IF NO MENU OPEN. \n \n "
                        );
        setFooterText( "" );
    }
    
    public void handleMenuPress( int idx, GE3DEnvironment gs )
    {
        MultiMenuItem mmi = items.get(idx);
        // Only an item whose id is "ok" closes the menu; a press on an item with any other id
        // leaves it open.
        if ( "ok".equals(mmi.id) )
        {
            menuManager.popMenu();
        }
    }
}
