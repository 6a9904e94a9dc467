/*
 * Shows on/off toggle buttons for music and sound, plus a UI mode toggle when the game is not
 * using mouse and keyboard. Each label carries a check character in brackets while the option is
 * on. Every press flips the matching player setting, then clears and rebuilds the list so the
 * labels show the new state.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class SettingsMenu extends MultiMenu {
    public SettingsMenu(GameEnvironment gameEnv) {
        super(gameEnv);
        populateList();
    }

    private void populateList(){
        setHeaderText("SETTINGS");

        char xperiaCheck = ' ';
        if(player.getXperiaMode()){
            // This character appears between the brackets while the option is on. A space is shown
            // while it is off.
            xperiaCheck = 'b';
        }

        if(!RealmsOfFortune.usingMouseAndKeyboard) {
            addButton("xperia", null, "(" + xperiaCheck + ") XPERIA UI", true);
        }


        char musicCheck = ' ';
        if(player.getMusicOn()){
            musicCheck = 'b';
        }

        addButton("music", null, "(" + musicCheck + ") MUSIC", true);

        char soundCheck = ' ';
        if(player.getSoundOn()){
            soundCheck = 'b';
        }

        addButton("sound", null, "(" + soundCheck + ") SOUND", true);


        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs){
        MultiMenuItem mmi = items.get(idx);

        if("music".equals(mmi.id)) {
            player.setMusicOn(!player.getMusicOn());
        } else if("sound".equals(mmi.id)) {
            player.setSoundOn(!player.getSoundOn());
        } else if("xperia".equals(mmi.id)) {
            player.setXperiaMode(!player.getXperiaMode());
            // Only this toggle also touches GUI state. Music and sound just flip the player
            // setting.
            player.gui.guiInit = false;
        }

        // The rebuild runs on every press, including ids that match no branch.
        items.clear();
        populateList();
    }
}
