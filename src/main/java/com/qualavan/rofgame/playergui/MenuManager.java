/*
 * Keeps a stack of menus whose last entry is the active one, turns touch and action events into
 * calls on that menu, and draws it. init must run before handleInput or draw, because it builds
 * menuComp, comp and dm. Each frame, handleInput may push, pop or scroll menus, and draw then
 * copies the active menu's state into menuComp and redraws the mesh only if a component flagged a
 * change. handleInput and draw both need a non-empty stack, since getActiveMenu reads the last
 * entry.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class MenuManager {
	
	ROFPlayer player;
	
	PlayerGUI gui;
	
	DMeshContainer comp;
	DMesh dm;
	
	Vector2D msgBoxPos = new Vector2D();
	TextLine msgBox;
	
	MultiMenuComponent menuComp;
	
	/**
	 * The last element is the active menu; pushMenu appends and popMenu removes from the end.
	 */
	ArrayList<MultiMenu> menuStack = new ArrayList<MultiMenu>();
	
	/**
	 * touchingMenu is set only when a press lands on an existing item row, and only then does a
	 * drag scroll the menu; draggingMenu records that the drag moved past half a row.
	 */
	boolean touchingMenu = false;
	boolean draggingMenu = false;
	/**
	 * Touch position and cursor at the start of the press, so dragging scrolls relative to where
	 * it began.
	 */
	float orgTouchX;
	float orgTouchY;
	int orgCursor;
	
	/**
	 * The item index chosen on press, acted on at release unless the press became a drag.
	 */
	boolean menuItemPressed;
	int pressedMenuItemIdx;
	

	public MenuManager(PlayerGUI gui) {
		this.gui = gui;
		player  = gui.player;
	}
	
	public void init(GE3DEnvironment gs, float screenWidth, float screenHeight) {
		
		// The size comes from screen height only, then is centred: a 1280x720 screen gives a
		// 792x691.2 menu at (244, 14.4).
		float menuWidth  = screenHeight * 1.10f;
		float menuHeight = screenHeight * .96f;
		
		float menuX = (screenWidth - menuWidth) / 2f;
		float menuY = (screenHeight - menuHeight) / 2f;
		menuComp = new MultiMenuComponent(menuX, menuY, menuWidth, menuHeight);
		
		comp = new DMeshContainer();
		comp.addComponent(menuComp);
		
		msgBoxPos.x = screenWidth / 2f;
		msgBoxPos.y = menuY + (menuHeight * .06f);
		// Three bar spans plus padding; the message line uses a third of that for its height.
		float topCmpsH = (gui.barSpn.y + gui.barPad.y) * 3f;
		msgBox = new TextLine(0f, 0f, 35, topCmpsH / 3f, topCmpsH / 3f);
		msgBox.setText("");
		comp.addComponent(msgBox);
		
		// One mesh holds every component in comp; comp.draw fills its vertices.
		dm = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png", false), comp);
		
		comp.draw(dm);
	}
	
	public void handleInput(GE3DEnvironment gs) {
		
		MultiMenu activeMenu = getActiveMenu();
		
		float touchX = gs.getTouchX();
		float touchY = gs.getTouchY();
		
		GE3DEvent evt = gs.getEvent();
		if (evt != null) {
		
			if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
				
				// A second press while one is being tracked is ignored.
				if (!touchingMenu) {
					orgTouchX = touchX;
					orgTouchY = touchY;
					orgCursor = activeMenu.cursorPosition;
					
					
					// The same point is hit-tested against the menu and, separately, against the
					// GUI's helper components, which hold the close button.
					DMeshComponent handlingComp = comp.rootHandleTouchPress(evt.getX(), evt.getY());
					DMeshComponent menuHelperHandlingComp = gui.menuHelperComps.rootHandleTouchPress(evt.getX(), evt.getY());
					
					if (menuHelperHandlingComp == gui.closeBtn) {
						activeMenu.handleBackButton(gs);
						
						// Back may have popped the menu, so all press and drag tracking is reset.
						touchingMenu = false;
						draggingMenu = false;
						menuItemPressed = false;
					} 
					
					if (handlingComp == menuComp.headerItemComp.infoBtn) {
						if (activeMenu.getInfo() != null) {
							pushMenu(new OkMenu(getActiveMenu().gameEnv, "INFORMATION", "", activeMenu.getInfo() ));
						}
					}
					
					if (handlingComp instanceof MultiMenuItemComponent) {
						MultiMenuItemComponent mmic = (MultiMenuItemComponent) handlingComp;
						
						// The row number plus the scroll offset gives the item index: row 2 with
						// cursor 5 is item 7. With a fixed top button, row 0 always means item 0.
						pressedMenuItemIdx = mmic.pos + activeMenu.cursorPosition;
						
						if (activeMenu.fixedTopButton && mmic.pos == 0) {
							pressedMenuItemIdx = 0;
						}
						
						// Blank rows past the end of the list do nothing and start no drag.
						if (pressedMenuItemIdx < activeMenu.items.size()) {
							activeMenu.press(pressedMenuItemIdx);
							menuItemPressed = true;
							
							touchingMenu = true;
						}
					}
					
					
					// Action buttons are hit-tested only when the active menu shows them.
					if (activeMenu.showActionButtons()) {
						DMeshComponent actHandlingComp = gui.actComps.rootHandleTouchPress(evt.getX(), evt.getY());
						
						if (actHandlingComp == gui.pageSwapBtn) {
							gui.swapActionButtonPage();
						} else
						if (actHandlingComp instanceof ActionButton) {
							ActionButton actBtn = (ActionButton) actHandlingComp;
							int riIdx = gui.getReadiedItemIdx(actBtn.getIndex());
							activeMenu.handleActionButton(gs, riIdx);
						} 
					}
				}
			} else if (evt.getEventType() == GE3DEvent.TOUCH_RELEASE) {
				
				activeMenu.clearPress();
				
				// The item fires on release, not on press, so a drag can cancel it.
				if (menuItemPressed && !draggingMenu) {
					activeMenu.handleMenuPress(pressedMenuItemIdx, gs);
				}
				
				touchingMenu = false;
				draggingMenu = false;
				menuItemPressed = false;
				
			} else if (evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED) {
				
				// Action id -1 is treated as the back command.
				if (evt.getActionId() == -1) {
					activeMenu.handleBackButton(gs);
					
					touchingMenu = false;
					draggingMenu = false;
					menuItemPressed = false;
				}
				
			} else if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
				
				// 2001 scrolls down a row and 2002 up; ids 1000–1999 select action button id-1000,
				// and 101 swaps the action page. The cursor is kept at 0 or more.
				if (evt.getActionId() == 2001) {
					activeMenu.cursorPosition++;
				} else
				if (evt.getActionId() == 2002) {
					activeMenu.cursorPosition--;
				} else 
				if (evt.getActionId() >= 1000 && evt.getActionId() < 2000) {
					int riIdx = gui.getReadiedItemIdx(evt.getActionId() - 1000);
					activeMenu.handleActionButton(gs, riIdx);
				} else
				if (evt.getActionId() == 101) {
					player.gui.swapActionButtonPage();
				}
				if (activeMenu.cursorPosition < 0) activeMenu.cursorPosition = 0;
			}
		}
		
		if (touchingMenu) {
			// cd counts rows dragged, and dragging upward raises the cursor: with 80-pixel rows,
			// moving from y=500 to y=340 gives cd=2.
			float cd = (orgTouchY - touchY) / menuComp.getItemHeight();
			activeMenu.cursorPosition = orgCursor + (int)cd;
			if (activeMenu.cursorPosition < 0) activeMenu.cursorPosition = 0;
			
			// Past half a row the press becomes a drag and its highlight is cleared, so the
			// release will not fire the item.
			if (Math.abs(cd) > .5f) {
				if (!draggingMenu) {
					draggingMenu = true;
					activeMenu.clearPress();
				}
			}
		}
	}
	
	public void draw(GE3DEnvironment gs) {
		
		MultiMenu activeMenu = getActiveMenu();
		
		menuComp.updateState(activeMenu);
		
		// Vertices are rebuilt only when a component asked for a redraw.
		if (comp.isRedrawRequired()) {
			comp.draw(dm);
		}
		if (gui.actComps.isRedrawRequired()) {
			gui.actComps.draw(gui.actDMesh);
		}
		
		gs.drawMesh(dm.mesh, null, null, 1f);
		if (activeMenu.showActionButtons()) {
			gs.drawMesh(gui.actDMesh.mesh, null, null, 1f);
		}
	}
	
	public void pushMenu(MultiMenu menu) {
		menuStack.add(menu);
	}
	
	/**
	 * The parent is told only after the child is removed, so it is already the top menu when
	 * handleChildClosed runs. Throws on an empty stack.
	 */
	public void popMenu() {
		MultiMenu childMenu = menuStack.get(menuStack.size() - 1);
		menuStack.remove(menuStack.size() - 1);
		if (menuStack.size() > 0) {
			menuStack.get(menuStack.size() - 1).handleChildClosed(childMenu);
		}
	}
	
	public void closeMenuManager() {
		menuStack.clear();
	}
	
	/**
	 * Throws IndexOutOfBoundsException when the stack is empty; callers check hasActiveMenu first.
	 */
	public MultiMenu getActiveMenu() {
		return menuStack.get(menuStack.size() - 1);
	}
	
	public boolean hasActiveMenu() {
		if (menuStack.size() > 0) return true;
		return false;
	}
	
	public void openHelpMenu(GameEnvironment gameEnv) {
		pushMenu(new HelpMenu(gameEnv));
	}
	
	public void openMainMenu(GameEnvironment gameEnv) {
		pushMenu(new MainMenu(gameEnv));
	}
	
	public void openExitGameMenu(GameEnvironment gameEnv) {
		pushMenu(new ExitGameMenu(gameEnv));
	}
	
	public void openNPCMenu(GameEnvironment gameEnv, GameNPC npc) {
		pushMenu(new NPCMainMenu(gameEnv, npc));
	}
	
	/**
	 * An empty queue opens the mail list. Otherwise each queued id pushes its own menu in queue
	 * order, so the last one ends on top and is seen first; "purchase game" opens the trial menu
	 * instead.
	 */
	public void openMailMenu(GameEnvironment gameEnv) {
		int mailSize = player.mailQueue.size();
		if (mailSize == 0) {
			pushMenu(new MailMainMenu(gameEnv));
		} else {
			for (int i=0; i < mailSize; i++) {
				String txtId = player.mailQueue.get(i);
				if ("purchase game".equals(txtId)) {
					openTrialVersion(gameEnv);
				} else {
					pushMenu(new MailDetailMenu(gameEnv, txtId));
				}
			}
		}
	}
	
	public void openStorageMenu(GameEnvironment gameEnv) {
		pushMenu(new StorageMenu(gameEnv));
	}
	
	/**
	 * Credits go on first, so the text box shows first and closing it reveals the credits.
	 */
	public void openEpilogue(GameEnvironment gameEnv) {
		pushMenu(new CreditsMenu(gameEnv));
		pushMenu(new OkMenu(gameEnv, "EPILOGUE", "", AssetManager.getString("epilogue")));
	}
	
	public void openUnlocked(GameEnvironment gameEnv) {
		pushMenu(new CreditsMenu(gameEnv));
		pushMenu(new OkMenu(gameEnv, "UNLOCKED", "", AssetManager.getString("thankyou")));
	}
	
	public void openTrialVersion(GameEnvironment gameEnv) {
		pushMenu(new TrialVersionMenu(gameEnv, false));
	}
	
}
