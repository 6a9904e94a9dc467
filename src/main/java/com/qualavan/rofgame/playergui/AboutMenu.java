/*
 * Builds a fixed about screen: a header, a text area giving the trial or unlocked status, the game
 * version and the current world seed, then a credits text area and an empty footer. All the text
 * is assembled once in the constructor and is not refreshed afterwards.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class AboutMenu extends MultiMenu {

    public AboutMenu(GameEnvironment gameEnv) {
        
        super(gameEnv);
        
        setHeaderText("ABOUT");
        
        String txt = "";
        
        // The status line depends on the global unlocked flag as it stands when the menu is
        // created.
        if (RealmsOfFortune.unlocked) {
            txt += "UNLOCKED VERSION";
        }
        else {
            txt += "FREE TRIAL VERSION";
        }
        
        txt += " \n ";
        
        // The seed comes from the inherited player field, which is read here, after the superclass
        // constructor has run.
        txt += "REALMS OF FORTUNE " + RealmsOfFortune.version + " \n "
                + "SEED: " + player.getWorldSeed();
        
        addTextArea(txt);
        
        addTextArea(
            "DESIGN:  ALEX MORGAN \n "
            + "3D ART:  SAM RIVERS \n "
            + "CODE:    ALEX MORGAN \n "
            + "MUSIC:   JORDAN BLAKE \n "
            + "2D ART:  CASEY REED \n "
            + "ICONS:   TAYLOR QUINN \n "
            + "SKYBOX:  SKYBOX-ART.EXAMPLE \n \n "
            + "WWW.GAMESITE.EXAMPLE"
        );
        
        // An empty footer leaves the bottom bar of the menu blank.
        setFooterText("");
        
    }
    
}
