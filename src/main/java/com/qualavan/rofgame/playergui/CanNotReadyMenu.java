/*
 * OK dialog titled CAN NOT READY that shows the given reason, with showActionButtons overridden to
 * return true.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;

class CanNotReadyMenu extends OkMenu {
	
	public CanNotReadyMenu(GameEnvironment gameEnv,String reason) {
		super(gameEnv,"CAN NOT READY","",reason);
		
	}
	@Override
	public boolean showActionButtons() {
		return true;
	}	
}
