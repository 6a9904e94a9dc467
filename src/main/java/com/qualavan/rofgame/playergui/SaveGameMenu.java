/*
 * Asks the player to confirm creating a checkpoint save, shows body text explaining its purpose,
 * and closes on either button.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class SaveGameMenu extends MultiMenu {

    public SaveGameMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        setHeaderText("SAVE CHECKPOINT");

        addButton("yes", null,     "CREATE CHECKPOINT",     true);
        addButton("no", null,      "CANCEL",      true);

        String bodyText = "THE GAME WILL SAVE AUTOMATICALLY WHEN YOU EXIT,";
        bodyText += " BUT YOU CAN USE THIS FEATURE TO CREATE A CHECKPOINT THAT CAN BE LOADED IN";
        bodyText += " THE RARE EVENT THE AUTOSAVE FILE IS CORRUPTED.";
        addTextArea(" \n " + bodyText);
        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

            // Every press closes the menu. Only the yes button first requests a save and posts the
            // checkpoint message.
            if ("yes".equals(mmi.id)) {
                player.requestSave();
                player.addMessage("CHECKPOINT SAVED");
                menuManager.popMenu();
            } else {
                menuManager.popMenu();
            }
    }
}
