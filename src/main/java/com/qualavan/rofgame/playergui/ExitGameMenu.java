/*
 * Confirmation menu: the yes button exits through GE3DEnvironment, and any other press pops this
 * menu off the stack.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class ExitGameMenu extends MultiMenu {
    public ExitGameMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        this.setHeaderText("EXIT GAME");

        this.addButton("yes", null, "YES, EXIT GAME", true);
        this.addButton("no", null, "NO, CANCEL", true);

        this.addTextArea(" \n EXIT REALMS OF FORTUNE? YOUR PROGRESS WILL BE AUTOMATICALLY SAVED.");

        this.setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if("yes".equals(mmi.id)) {
            gs.exit();
        } else {
            menuManager.popMenu();
        }
    }
}
