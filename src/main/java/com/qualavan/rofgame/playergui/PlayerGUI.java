/*
 * Builds, lays out, draws and reads the touch overlay for one ROFPlayer. draw calls init on the
 * first frame and again whenever the screen size changes. init fills five DMeshContainer groups
 * (action buttons, HUD, controls, fishing, menu helper) and bakes each into its own DMesh. Each
 * frame, handleInput picks a handler by player state and guiMode, then turns the engine's single
 * event and its active touches into the public look, move, strafe, jump and action fields, plus
 * direct player calls. draw re-renders only the containers that need it and shows the meshes for
 * the current state and mode. The update methods push player status into the bars, crosshair,
 * hotbar, text lines and mail button.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.ActiveEOT;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Firearm;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Layout values computed in init are kept as fields, so the later update calls can reposition
 * components without recomputing the geometry. The look, move and strafe fields are outputs:
 * handleInput zeroes them and then fills them in again.
 */
public class PlayerGUI {

    ROFPlayer player;
    /**
     * Converts drag distance in pixels into an angle change, divided by the player's zoom so
     * turning slows when zoomed in. Example: a 100 px drag at zoom 2 changes the spin angle by 100
     * * 0.2 / 2 = 10.
     */
    public static float SENSITIVITY = 0.2f;
    /**
     * handleInput ignores all input until init has finished and set this to true.
     */
    boolean guiInit = false;

    /**
     * guiMode selects which input handler runs and which meshes draw shows. handleInput and draw
     * compare it only against STD_MODE, MAP_MODE and MENU_MODE. These constants are public, static
     * and not final.
     */
    public static int STD_MODE = 0;
    public static int DRG_MODE = 3;
    public static int MAP_MODE = 4;
    public static int MENU_MODE = 5;
    public int guiMode = STD_MODE;

    /**
     * mapMode decides what a touch on the map looks for: gatestones to teleport to, dungeon names
     * to display, or nothing in the dungeon map.
     */
    public static int WORLD_MAP_MODE = 0;
    public static int DUNGEON_MAP_MODE = 1;
    public static int GATESTONE_MAP_MODE = 2;
    public int mapMode = WORLD_MAP_MODE;

    // Movement Buttons
    public boolean leftPressed = false;
    public boolean rightPressed = false;
    public int timePressingLeft;
    public int timePressingRight;

    /**
     * Created in init. anaMoveButton is added to ctrlComps only outside Xperia mode.
     */
    public RoundAnalogButton anaMoveButton;
    public RoundAnalogButton anaLookButton;

    public FishButton anaFishButton;
    /**
     * Placed in fishComps, so a touch can hit it only while the fishing handler runs.
     */
    ContextButton linePullBtn = null;

    public JumpButton jumpButton;
    public FireButton fireButton;
    /**
     * Six on-screen slots. When onPotionPage is true, slot i drives readied item i + 6 through
     * getReadiedItemIdx.
     */
    public ActionButton[] hotBarBtn = new ActionButton[6];
    public ActionButton pageSwapBtn, mailBtn, mapBtn;
    public MoveButton turnLeftBtn, turnRightBtn;
    public boolean onPotionPage = false;
    public ContextButton closeBtn;
    public HStatBar healthBar = null;
    public HStatBar magicBar = null;
    public HStatBar staminaBar = null;
    public VStatBar breathBar = null;
    public VStatBar powderBar = null;
    public CrossHair crossHair = null;
    public HiddenButton statMenuBtn = null;
    public HiddenButton dragRegion = null;
    TextLine eotDisplay;
    TextLine targetName;
    public HStatBar targetHealthBar = null;
    ContextButton targetCtxBtn = null;
    HiddenButton targetCtxHBtn = null;
    HUDElevation elevation;
    TextLine compass;
    TextLineThickTouch shotsLeft;
    TextLine msgBox;
    /**
     * Each container holds components that are hit-tested for touches and rendered into the paired
     * DMesh. draw re-renders a container only when it reports that a redraw is required.
     */
    DMeshContainer actComps = new DMeshContainer();
    DMesh actDMesh;
    DMeshContainer hudComps = new DMeshContainer();
    DMesh hudDMesh;
    DMeshContainer ctrlComps = new DMeshContainer();
    DMesh ctrlDMesh;
    DMeshContainer fishComps = new DMeshContainer();
    DMesh fishDMesh;
    DMeshContainer menuHelperComps = new DMeshContainer();
    DMesh menuHelperDMesh;

    public Map map = new Map();
    public MenuManager menuManager;

    /**
     * Textures and full-screen overlay meshes. init recreates them on every call, including on
     * every resize.
     */
    int scopeTexId;
    GE3DMesh scopeMesh = null;
    int fireMailleTexId, iceMailleTexId, litMailleTexId, curMailleTexId;
    GE3DMesh mailleMesh = null;
    int crossTexId;
    GE3DMesh crossMesh = null;
    int deathfadeTexId;
    GE3DMesh deathfadeMesh = null;

    boolean startDrag;
    /**
     * dragHorizAngle and dragVertAngle are the view angles captured when a drag begins. Drag
     * rotation is applied as a finger's offset from its start point added to these base angles, so
     * the view follows the finger instead of adding up per-frame deltas.
     */
    float screenHeight, screenWidth, touchX, touchY, dragX, dragY, dragHorizAngle, dragVertAngle;
    boolean isTouching;
    /**
     * handleInput zeroes these each call, so the view and movement stop unless a handler sets them
     * again this frame.
     */
    public float lookHoriz, lookVert, strafe, move, lookHorizPx, lookVertPx;
    /**
     * Set to true by input handling. This class clears doAction only inside
     * handleActionButtonPress and never clears doJump.
     */
    public boolean doJump, doAction, returnToPrevReadiedItem;
    /**
     * Charge time given back to a failed item in Xperia mode. It is set to 10000 when a potion,
     * ability or one-time spell is used.
     */
    public int prevChargeTime;

    /**
     * These are derived from the screen size in init. Most derive from screen height, so buttons
     * keep their proportions when the screen gets wider.
     */
    Vector2D scrSpn, scrCtr, btnSpn, btnHspn, hbtnSpn, hbtnHspn, scrPad,
            bargPos, barSpn, barPad, lrowPos, rrowPos, actBtnPos,
            breathBarPos, breathBarSpn, powderBarPos, powderBarSpn, eotPos, ctxBtnPos;
    /**
     * hbrowSpnY is 30% of screen height. Hotbar buttons in a side column are spaced half of it
     * apart.
     */
    float btmrowY, hbrowSpnY;

    /**
     * No GUI objects are built here. The first draw call runs init, and until then handleInput
     * returns at once.
     */
    public PlayerGUI(ROFPlayer player) {
        this.player = player;
    }

    public void update(long timeElapsed) {
    }

    public void handleInput(GE3DEnvironment gs) {
        // This return comes before the outputs are reset, so the look and move fields keep
        // whatever values they had before.
        if (!guiInit) {
            return;
        }

        // While dying, the outputs are left as they are and setMenuActive is not called, so the
        // menu flag keeps its last value.
        if (player.playerState == ROFPlayer.DYING_STATE) {
            return;
        }

        touchX = gs.getTouchX();
        touchY = gs.getTouchY();
        isTouching = gs.isTouching();
        // Zeroing here means any state without a handler (neither normal nor fishing) produces no
        // look or movement.
        strafe = 0.0f;
        move = 0.0f;
        lookHoriz = 0.0f;
        lookVert = 0.0f;

        // In the fishing state, the fishing handler runs whatever guiMode is, and map and menu
        // input are not processed.
        if (player.playerState == ROFPlayer.NORMAL_STATE) {
            if (guiMode == STD_MODE) {
                handleInput_STD(gs);
            } else if (guiMode == MAP_MODE) {
                handleInput_MAP(gs);
            } else if (guiMode == MENU_MODE) {
                handleInput_MENU(gs);
            }
        } else if (player.playerState == ROFPlayer.FISHING_STATE) {
            handleInput_FISH(gs);
        }

        // This runs after dispatch, so a mode change made by a handler in this same call is
        // reported to the player right away.
        if (guiMode == MENU_MODE || guiMode == MAP_MODE) {
            player.setMenuActive(true);
        } else {
            player.setMenuActive(false);
        }
    }

    /**
     * Unlike the standard handler, the engine's look values are not divided by zoom here. Movement
     * stays zero, so the player cannot walk while fishing.
     */
    public void handleInput_FISH(GE3DEnvironment gs) {
        lookVert = gs.getLookVert();
        lookHoriz = gs.getLookHoriz();
        lookVertPx = gs.getLookVertPx();
        lookHorizPx = gs.getLookHorizPx();
        move = 0.0f;
        strafe = 0.0f;

        DMeshComponent ctrlHandlingComp, fishHandlingComp;
        GE3DEvent evt = gs.getEvent();
        if (evt != null) {
            if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
                // The control and fishing containers are hit-tested separately with the same
                // point, so one press can land in both. For example, it can start a drag and pull
                // the line together.
                ctrlHandlingComp = ctrlComps.rootHandleTouchPress(evt.getX(), evt.getY());
                fishHandlingComp = fishComps.rootHandleTouchPress(evt.getX(), evt.getY());

                // Drag region capture touch press here
                if (ctrlHandlingComp == dragRegion) {
                    // Base angles are recorded at press time. The touch loop below rotates the
                    // view relative to them.
                    dragHorizAngle = player.info.getSpinAngle();
                    dragVertAngle = player.info.getLookAngle();
                }

                if (fishHandlingComp == linePullBtn) {
                    player.linePullButtonPressed();
                }
            } else if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
                // Action id 1 does the same as a touch on linePullBtn. The standard handler uses
                // the same id for the context button.
                if (evt.getActionId() == 1) {
                    player.linePullButtonPressed();
                }
            }
        }

        // Each touch is hit-tested by where it started, not where it is now, so a finger that
        // began in the drag region keeps steering after it slides onto other controls. Example:
        // start x 500, now 400, zoom 1 gives xd = 100, so the spin angle becomes the base angle +
        // 20.
        int touchCount = gs.getTouchCount();
        for (int i = 0; i < touchCount; i++) {
            ctrlHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));
            if (ctrlHandlingComp == dragRegion) {
                float xd = gs.getStartX(i) - gs.getX(i);
                float yd = gs.getStartY(i) - gs.getY(i);
                player.info.setSpinAngle(dragHorizAngle + xd * SENSITIVITY / player.status.zoom);
                player.info.setLookAngle(dragVertAngle - yd * SENSITIVITY / player.status.zoom);
            }
        }
    }

    public void handleInput_STD(GE3DEnvironment gs) {
        // Engine look input is divided by zoom, so a magnified view turns more slowly. The analog
        // pad below overwrites these values when it is touched.
        lookVert = gs.getLookVert() / player.status.zoom;
        lookHoriz = gs.getLookHoriz() / player.status.zoom;
        lookVertPx = gs.getLookVertPx() / player.status.zoom;
        lookHorizPx = gs.getLookHorizPx() / player.status.zoom;
        move = gs.getMove();
        strafe = gs.getStrafe();

        DMeshComponent ctrlHandlingComp, hudHandlingComp, actHandlingComp;
        GE3DEvent evt = gs.getEvent();
        if (evt != null) {
            // Action ids: 0 fires, 1 triggers the context action, 2 and 100 show the map, 3 opens
            // the main menu, 101 swaps the hotbar page, 102 opens help, 103 opens mail, 104
            // reloads, and 1000 to 1999 press a hotbar slot.
            if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
                if (evt.getActionId() == 0) {
                    doAction = true;
                } else if (evt.getActionId() == 1) {
                    player.contextButtonPressed(gs);
                } else if (evt.getActionId() == 2) {
                    player.showMap(false);
                } else if (evt.getActionId() == 3) {
                    player.openMainMenu();
                    guiMode = MENU_MODE;
                } else if (evt.getActionId() == 100) {
                    player.showMap(false);
                } else if (evt.getActionId() == 101) {
                    swapActionButtonPage();
                } else if (evt.getActionId() == 102) {
                    player.openHelpMenu();
                    guiMode = MENU_MODE;
                } else if (evt.getActionId() == 103) {
                    player.openMailMenu();
                    guiMode = MENU_MODE;
                } else if (evt.getActionId() == 104) {
                    player.status.inventory.reloadActiveFirearm();
                } else if ((evt.getActionId() >= 1000) && (evt.getActionId() < 2000)) {
                    // The id minus 1000 gives the hotbar slot. For example, 1003 presses
                    // hotBarBtn[3].
                    int actIdx = evt.getActionId() - 1000;
                    handleActionButtonPress(hotBarBtn[actIdx]);
                }
            } else if (evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED) {
                // Id -1 opens the exit menu. Any other selected item opens the main menu.
                if (evt.getActionId() == -1) {
                    player.openExitGameMenu();
                    guiMode = MENU_MODE;
                } else {
                    player.openMainMenu();
                    guiMode = MENU_MODE;
                }
            } else if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
                // All three containers are tested at the press point. The else-if order sets
                // priority: fire, jump, the stat bars, elevation, ammo text, map, context button,
                // page swap and mail all come before the generic ActionButton branch. mapBtn,
                // pageSwapBtn and mailBtn are ActionButton instances, so they must be matched
                // earlier or they would be treated as hotbar presses.
                ctrlHandlingComp = ctrlComps.rootHandleTouchPress(evt.getX(), evt.getY());
                hudHandlingComp = hudComps.rootHandleTouchPress(evt.getX(), evt.getY());
                actHandlingComp = actComps.rootHandleTouchPress(evt.getX(), evt.getY());
                if (ctrlHandlingComp == fireButton) {
                    doAction = true;
                } else if (ctrlHandlingComp == jumpButton) {
                    doJump = true;
                } else if (hudHandlingComp == statMenuBtn) {
                    player.openMainMenu();
                    guiMode = MENU_MODE;
                } else if (hudHandlingComp == elevation) {
                    player.showMap(false);
                } else if (hudHandlingComp == shotsLeft) {
                    player.status.inventory.reloadActiveFirearm();
                } else if (actHandlingComp == mapBtn) {
                    player.showMap(false);
                } else if (ctrlHandlingComp == targetCtxBtn) {
                    player.contextButtonPressed(gs);
                } else if (actHandlingComp == pageSwapBtn) {
                    swapActionButtonPage();
                } else if (hudHandlingComp == mailBtn) {
                    player.openMailMenu();
                    guiMode = MENU_MODE;
                } else if (actHandlingComp instanceof ActionButton) {
                    ActionButton actBtn = (ActionButton) actHandlingComp;
                    handleActionButtonPress(actBtn);
                }

                // This check is separate from the chain above, so a press that also triggered a
                // HUD or action control can still start a drag if the control container reports
                // the drag region. It also resets the player's incline adjust timer.
                if (ctrlHandlingComp == dragRegion) {
                    dragHorizAngle = player.info.getSpinAngle();
                    dragVertAngle = player.info.getLookAngle();
                    player.inclineAdjustTimer = 0;
                }
            }
        }

        boolean hasDragTouch = false;
        int touchCount = gs.getTouchCount();
        for (int i = 0; i < touchCount; i++) {
            ctrlHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));
            if (ctrlHandlingComp == dragRegion) {
                hasDragTouch = true;
            }
        }

        // With no finger in the drag region, the base angles follow the current view. A later drag
        // therefore starts from where the view is now, even if its press event was not seen.
        if (!hasDragTouch) {
            dragHorizAngle = player.info.getSpinAngle();
            dragVertAngle = player.info.getLookAngle();
        }

        // The turn flags are recomputed from the live touches on every call.
        leftPressed = false;
        rightPressed = false;
        for (int i = 0; i < touchCount; i++) {
            ctrlHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));
            if (ctrlHandlingComp == turnLeftBtn
                    || ctrlHandlingComp == turnRightBtn) {
                float xPct = 0;

                if (ctrlHandlingComp == turnLeftBtn) {
                    // The touch position is taken relative to the button. For the left button it
                    // is shifted down by 1 and halved, and for the right button it is shifted up
                    // by 1 and halved. A centre value of 0 gives -0.5 on the left button and +0.5
                    // on the right.
                    xPct = turnLeftBtn.xPct(gs.getX(i) - turnLeftBtn.getX());
                    xPct -= 1.0f;
                    xPct /= 2.0f;
                    leftPressed = true;
                } else if (ctrlHandlingComp == turnRightBtn) {
                    xPct = turnRightBtn.xPct(gs.getX(i) - turnRightBtn.getX());
                    xPct += 1.0f;
                    xPct /= 2.0f;
                    rightPressed = true;
                }
                // The value overwrites lookHoriz, so if several touches match, the last one in
                // touch order wins.
                lookHoriz = xPct;
            } else if (ctrlHandlingComp == anaLookButton) {
                // Horizontal offset is boosted by 1.5 and then scaled in three tiers. Vertical
                // input is zeroed, so this pad only turns the view. Example: xPct 0.4 becomes 0.6,
                // which falls in the 0.25 to 0.99 tier and becomes 0.24, then 0.192 after the
                // final 0.8, and that is divided by zoom.
                float xPct = anaLookButton.xPct(gs.getX(i) - anaLookButton.getX());
                float yPct = anaLookButton.yPct(gs.getY(i) - anaLookButton.getY());
                xPct *= 1.5f;
                yPct = 0.0f;
                float thres1 = 0.25f;
                float thres2 = 0.99f;
                float absPct = Math.abs(xPct);
                if (absPct >= 0.0f && absPct < thres1) {
                    xPct *= 0.1f;
                } else if (absPct >= thres1 && absPct < thres2) {
                    xPct *= 0.4f;
                } else {
                    xPct *= 0.8f;
                }
                absPct = Math.abs(yPct);
                if (absPct >= 0.0f && absPct < thres1) {
                    yPct *= 0.1f;
                } else if (absPct >= thres1 && absPct < thres2) {
                    yPct *= 0.4f;
                } else {
                    yPct *= 0.8f;
                }
                xPct *= 0.8f;
                yPct *= 0.2f;

                lookVert = -yPct / player.status.zoom;
                lookHoriz = xPct / player.status.zoom;
            } else if (ctrlHandlingComp == anaMoveButton) {
                float xPct = anaMoveButton.xPct(gs.getX(i) - anaMoveButton.getX());
                float yPct = anaMoveButton.yPct(gs.getY(i) - anaMoveButton.getY());
                // Each axis is clamped to [-1, 1], so a finger dragged beyond the pad's edge gives
                // full speed and no more.
                if (xPct > 1.0f) {
                    xPct = 1.0f;
                }
                if (xPct < -1.0f) {
                    xPct = -1.0f;
                }
                if (yPct > 1.0f) {
                    yPct = 1.0f;
                }
                if (yPct < -1.0f) {
                    yPct = -1.0f;
                }
                // move takes the negated vertical value and strafe takes the horizontal value.
                move = -yPct;
                strafe = xPct;
            } else if (ctrlHandlingComp == dragRegion) {
                // The same drag rotation as in the fishing handler, measured from the touch's
                // start position against the base angles.
                float xd = gs.getStartX(i) - gs.getX(i);
                float yd = gs.getStartY(i) - gs.getY(i);
                player.info.setSpinAngle(dragHorizAngle + xd * SENSITIVITY / player.status.zoom);
                player.info.setLookAngle(dragVertAngle - yd * SENSITIVITY / player.status.zoom);
            }

        }

    }

    private void handleActionButtonPress(ActionButton actBtn) {
        // Cleared first, so a press that is rejected, or that only switches the readied item, does
        // not fire this frame.
        doAction = false;
        ReadiedItem riCur = player.status.inventory.getActiveReadiedItem();
        // While the current item is still charging (curChargeTime at or below its chargeTime), the
        // press is ignored completely. Example: chargeTime 500, current 300, so the method returns
        // and the active item stays the same.
        if (riCur != null && riCur.item != null
                && riCur.curChargeTime <= riCur.item.info.getActionProps().chargeTime) {
            return;
        }
        prevChargeTime = 0;
        player.status.inventory.getActiveReadiedItem();
        // Converts the button's slot to a readied-item index, adding 6 on the potion page, and
        // makes that item active.
        int riIdx = getReadiedItemIdx(actBtn.getIndex());
        player.status.inventory.setActiveReadiedItem(riIdx);
        ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
        if (ri != null && ri.item != null) {
            GameItem itm = ri.item.info;
            if (player.getXperiaMode() == false) {
                doAction = true;
                returnToPrevReadiedItem = false;

                // repeatPress is true when the button pressed is the item that was already active,
                // matched by inventoryId.
                boolean repeatPress = false;
                if (riCur != null && riCur.item != null
                        && riCur.item.info != null) {
                    if (riCur.inventoryId == ri.inventoryId) {
                        repeatPress = true;
                    }
                    // Switching away from a two-handed firearm only readies the new item. Pressing
                    // the same button again is needed to act.
                    if (riCur.item.info.isCategory(GameItem.TWO_HANDED)
                            && riCur.item.info.isCategory(GameItem.FIREARM_CAT)) {
                        if (repeatPress == false) {
                            doAction = false;
                        }
                    }
                }

                // Selecting a firearm readies it without firing. A second press on it fires.
                if (itm.isCategory(GameItem.FIREARM_CAT)) {
                    if (repeatPress == false) {
                        doAction = false;
                    }
                }
                // Abilities and potions always fire at once and ask to return to the previous item
                // afterward, overriding the firearm checks above.
                if (itm.isCategory(GameItem.ABILITY) || itm.isCategory(GameItem.POTION_CAT)) {
                    doAction = true;
                    returnToPrevReadiedItem = true;
                    prevChargeTime = 10000;
                }
            } else {
                // In Xperia mode, only potions and one-time spells act, and only after a resource
                // check. Other items just become active without firing.
                if (itm.isCategory(GameItem.POTION_CAT) || itm.isCategory(GameItem.ONE_TIME_SPELL_CAT)) {
                    int result = player.status.checkResourcesForActiveReadiedItem();
                    if (result == EntityStatus.RESOURCES_AVAILABLE) {
                        doAction = true;
                        returnToPrevReadiedItem = true;
                        prevChargeTime = 10000;
                    } else {
                        if (result == EntityStatus.NOT_ENOUGH_MANA) {
                            player.addMessage("NOT ENOUGH MANA");
                        }
                        // The failed item goes back to the previous active item. prevChargeTime is
                        // 0 at this point (set above), so the failed item's charge is reset to
                        // zero.
                        player.status.inventory.setToPrevActiveReadiedItem();
                        ri.curChargeTime = prevChargeTime;
                    }
                }
            }
        }
    }

    public void handleInput_MAP(GE3DEnvironment gs) {
        DMeshComponent menuHelperHandlingComp;
        GE3DEvent evt = gs.getEvent();
        if (evt != null) {
            if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
                // Ids 2 and 100 close the map. In standard mode the same ids open it.
                if (evt.getActionId() == 2) {
                    guiMode = STD_MODE;
                } else if (evt.getActionId() == 100) {
                    guiMode = STD_MODE;
                }
            } else if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
                float mtx = evt.getX();
                float mty = evt.getY();
                menuHelperHandlingComp = menuHelperComps.rootHandleTouchPress(mtx, mty);
                // The close button takes priority over any map lookup at the same point.
                if (menuHelperHandlingComp == closeBtn) {
                    guiMode = STD_MODE;
                } else if (mapMode == GATESTONE_MAP_MODE) {
                    // Teleports to the nearest gatestone within touch range. The target is the
                    // stone's position moved 2000 units on wuy, with h set to 1000. A touch with
                    // no stone in range does nothing.
                    MappedTerrainFeature closestMtf = getNearestFeature(mtx, mty, MappedTerrainFeature.GATESTONE, false);
                    if (closestMtf != null) {
                        WorldVector3D gswv = new WorldVector3D();
                        gswv.wux = closestMtf.wux;
                        gswv.wuy = closestMtf.wuy - 2000;
                        gswv.h = 1000.0f;
                        guiMode = STD_MODE;
                        player.gatestoneTeleport(gswv);
                    }
                } else if (mapMode == WORLD_MAP_MODE) {
                    // Shows the name of the nearest dungeon, whether explored, completed or not.
                    // An empty touch clears the text, and in debug mode outside demo mode it
                    // teleports to the touched world point.
                    MappedTerrainFeature closestMtf = getNearestFeature(mtx, mty, MappedTerrainFeature.DUNGEON, false);
                    if (closestMtf != null) {
                        map.setText(closestMtf.name);
                    } else {
                        map.setText("");
                        if (DebugUtil.debugMode && !DebugUtil.demoMode) {
                            WorldVector3D twv = new WorldVector3D();
                            map.translateScreenToWorld(World.SECTOR_SIZE * 8, mtx, mty, twv);
                            twv.h = 1000.0f;
                            guiMode = STD_MODE;
                            player.gatestoneTeleport(twv);
                        }
                    }
                } else if (mapMode == DUNGEON_MAP_MODE) {
                    map.setText("");
                }
            } else if (evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED) {
                // From the map, menu id -1 goes back to the standard view, and id 1 opens the main
                // menu.
                if (evt.getActionId() == -1) {
                    guiMode = STD_MODE;
                } else if (evt.getActionId() == 1) {
                    player.openMainMenu();
                    guiMode = MENU_MODE;
                }
            }
        }
    }

    private MappedTerrainFeature getNearestFeature(float mtx, float mty, int mtfSearchType, boolean searchAll) {
        // td is the search radius the map reports for this scale. The touch point is converted to
        // world coordinates at the same scale, so distances compare in world units.
        float td = map.getTouchDistanceInMeters(World.SECTOR_SIZE * 8, 20.0f);
        // gswv is reused for every feature to avoid creating an object on each loop iteration.
        WorldVector3D gswv = new WorldVector3D();
        WorldVector3D twv = new WorldVector3D();
        map.translateScreenToWorld(World.SECTOR_SIZE * 8, mtx, mty, twv);
        float mtfDist, closestDist;
        closestDist = Float.MAX_VALUE;
        String closestMtfKey = null;
        String keyStr;
        MappedTerrainFeature mtf;
        HashMap<String, MappedTerrainFeature> features = player.terrainMapFeatures;
        Iterator<String> itr = features.keySet().iterator();
        while (itr.hasNext()) {
            keyStr = itr.next();
            mtf = features.get(keyStr);
            int mtfCurType = mtf.type;
            // Explored and completed dungeons are counted as DUNGEON, so a dungeon search matches
            // all three states.
            if (mtfCurType == MappedTerrainFeature.EXPLORED_DUNGEON
                    || mtfCurType == MappedTerrainFeature.COMPLETED_DUNGEON) {
                mtfCurType = MappedTerrainFeature.DUNGEON;
            }
            // searchAll skips the type filter, so every feature is considered.
            if (mtfCurType != mtfSearchType && searchAll == false) {
                continue;
            }
            gswv.wux = mtf.wux;
            gswv.wuy = mtf.wuy;
            mtfDist = gswv.calcDistance2D(twv);
            // A feature must be inside the touch radius and closer than the best so far. Example:
            // with td 40 and features at distances 30 and 50, the one at 30 is returned. Exact
            // ties depend on HashMap iteration order. The method returns null when nothing is in
            // range.
            if (mtfDist < td) {
                if (mtfDist < closestDist) {
                    closestDist = mtfDist;
                    closestMtfKey = keyStr;
                }
            }
        }

        if (closestMtfKey != null) {
            return features.get(closestMtfKey);
        }

        return null;
    }

    public void handleInput_MENU(GE3DEnvironment gs) {
        // Pixel look deltas are passed on without zoom scaling. All other input goes to the menu
        // manager.
        lookVertPx = gs.getLookVertPx();
        lookHorizPx = gs.getLookHorizPx();
        menuManager.handleInput(gs);
        // Closing the last menu returns the GUI to standard mode on the same call.
        if (menuManager.hasActiveMenu() == false) {
            guiMode = STD_MODE;
        }
    }

    public void draw(GE3DEnvironment gs) {
        float newScreenWidth = gs.getScreenWidth();
        float newScreenHeight = gs.getScreenHeight();
        // A resize runs init again, which rebuilds every component, replaces the map and resets
        // guiMode to STD_MODE, so an open map or menu closes.
        if (guiInit == false || screenWidth != newScreenWidth || screenHeight != newScreenHeight) {
            init(gs, newScreenWidth, newScreenHeight);
        }

        // Only containers marked dirty are re-rendered into their meshes. The meshes themselves
        // are drawn later, depending on state and mode.
        if (actComps.isRedrawRequired()) {
            actComps.draw(actDMesh);
        }
        if (hudComps.isRedrawRequired()) {
            hudComps.draw(hudDMesh);
        }
        if (ctrlComps.isRedrawRequired()) {
            ctrlComps.draw(ctrlDMesh);
        }
        if (fishComps.isRedrawRequired()) {
            fishComps.draw(fishDMesh);
        }
        if (menuHelperComps.isRedrawRequired()) {
            menuHelperComps.draw(menuHelperDMesh);
        }

        // Full-screen overlays are drawn before the player's 2D elements and the HUD.
        if (player.status.scopeActive) {
            gs.drawMesh(scopeMesh, null, null, 1.0f);
        }
        if (player.status.magicMailleActive) {
            // Types 2, 3 and 4 select the fire, ice and lightning textures. Any other type keeps
            // whatever texture was set last, which starts as fire.
            if (player.status.magicMailleType == 2) {
                mailleMesh.setTextureId(fireMailleTexId);
            } else if (player.status.magicMailleType == 3) {
                mailleMesh.setTextureId(iceMailleTexId);
            } else if (player.status.magicMailleType == 4) {
                mailleMesh.setTextureId(litMailleTexId);
            }
            gs.drawMesh(mailleMesh, null, null, 1.0f);
        }

        GUI2DElement elem;
        // Only elements with active set are drawn, in list order.
        int guiElemSize = player.guiElem.size();
        if (guiElemSize > 0) {
            for (int i = 0; i < guiElemSize; i++) {
                elem = player.guiElem.get(i);
                if (elem.active) {
                    elem.draw2D(gs);
                }
            }
        }

        if (player.playerState == ROFPlayer.NORMAL_STATE) {
            if (guiMode == STD_MODE) {
                gs.drawMesh(actDMesh.mesh, null, null, 1.0f);
                gs.drawMesh(hudDMesh.mesh, null, null, 1.0f);
                gs.drawMesh(ctrlDMesh.mesh, null, null, 1.0f);
            } else if (guiMode == MAP_MODE) {
                // The map is rendered to a bitmap again when the map mode has changed since the
                // last draw or when a redraw was requested.
                if (map.lastDrawMode != mapMode) {
                    map.redrawMap = true;
                }
                if (map.redrawMap) {
                    System.out.println(":::::::::::::::::::::::::::::::::::::" + " MAP REDRAW");
                    player.drawMapToBmp();
                }
                map.draw(gs);
                gs.drawMesh(menuHelperDMesh.mesh, null, null, 1.0f);
            } else if (guiMode == MENU_MODE) {
                menuManager.draw(gs);
                gs.drawMesh(menuHelperDMesh.mesh, null, null, 1.0f);
            }
        } else if (player.playerState == ROFPlayer.FISHING_STATE) {
            // Fishing shows the fishing controls and the HUD, but not the hotbar or movement
            // controls.
            gs.drawMesh(fishDMesh.mesh, null, null, 1.0f);
            gs.drawMesh(hudDMesh.mesh, null, null, 1.0f);
        } else if (player.playerState == ROFPlayer.DYING_STATE) {
            // While dying, only the fade overlay is drawn on top. updateDeathFade drives its
            // texture coordinates.
            gs.drawMesh(deathfadeMesh, null, null, 1.0f);
        }
    }

    public void init(GE3DEnvironment gs, float newScreenWidth, float newScreenHeight) {
        screenWidth = newScreenWidth;
        screenHeight = newScreenHeight;
        // Containers are emptied first, so running init again on resize does not add the
        // components twice.
        actComps.clearComponents();
        hudComps.clearComponents();
        ctrlComps.clearComponents();
        fishComps.clearComponents();
        menuHelperComps.clearComponents();

        guiMode = STD_MODE;
        map = new Map();
        map.resize(gs, screenWidth, screenHeight);

        scopeTexId = gs.createTexture("sniper64.png", false);
        scopeMesh = MeshUtil.createRectangle(gs, 0, 0, screenWidth, screenHeight, scopeTexId);
        fireMailleTexId = gs.createTexture("firemaille.png", false);
        iceMailleTexId = gs.createTexture("icemaille.png", false);
        litMailleTexId = gs.createTexture("litmaille.png", false);
        mailleMesh = MeshUtil.createRectangle(gs, 0, 0, screenWidth, screenHeight, fireMailleTexId);
        crossTexId = gs.createTexture("crosshair.png", false);
        // The crosshair square is centred horizontally and is one tenth of the screen height in
        // size. Example at 1920x1080: x = 960 - 54 = 906, y = 486, size 108.
        crossMesh = MeshUtil.createRectangle(gs, screenWidth * 0.5f - screenHeight * 0.05f, screenHeight * 0.45f,
                screenHeight * 0.1f, screenHeight * 0.1f, crossTexId);
        deathfadeTexId = gs.createTexture("deathfade.png", false);
        deathfadeMesh = MeshUtil.createRectangle(gs, 0, 0, screenWidth, screenHeight, deathfadeTexId);

        float barY;

        // Worked sizes at 1920x1080: square buttons 129.6, padding 21.6, stat bar 388 x 28
        // (truncated to whole pixels), bar padding 11, bars starting at (21, 21).
        scrSpn = new Vector2D(screenWidth, screenHeight);
        scrCtr = new Vector2D(scrSpn.x / 2, scrSpn.y / 2);
        btnSpn = new Vector2D((scrSpn.x * 0.10f), (scrSpn.y * 0.080f));
        btnHspn = new Vector2D(btnSpn.x / 2, btnSpn.y / 2);
        hbtnSpn = new Vector2D((scrSpn.y * 0.120f), (scrSpn.y * 0.120f));
        hbtnHspn = new Vector2D(hbtnSpn.x / 2, hbtnSpn.y / 2);
        scrPad = new Vector2D((scrSpn.y * 0.020f), (scrSpn.y * 0.020f));
        bargPos = new Vector2D((int) scrPad.x, (int) scrPad.y);
        barSpn = new Vector2D((int) ((scrSpn.y * 0.360f)), (int) ((scrSpn.y * 0.026f)));
        barPad = new Vector2D((int) (barSpn.y * 0.400f), (int) (barSpn.y * 0.400f));
        btmrowY = scrSpn.y - (scrPad.y + btnHspn.y);
        hbrowSpnY = scrSpn.y * 0.30f;
        lrowPos = new Vector2D(scrPad.x + hbtnHspn.x, scrSpn.y * 0.45f);
        rrowPos = new Vector2D(scrSpn.x - (scrPad.x + hbtnHspn.x), scrSpn.y * 0.45f);
        powderBarPos = new Vector2D(bargPos.x + barSpn.x + barPad.x, bargPos.y);
        powderBarSpn = new Vector2D(barSpn.y, barSpn.y * 3.0f + barPad.y * 2.0f);
        breathBarPos = new Vector2D(powderBarPos.x + powderBarSpn.x + barPad.x, bargPos.y);
        breathBarSpn = new Vector2D(barSpn.y, barSpn.y * 3.0f + barPad.y * 2.0f);
        eotPos = new Vector2D(bargPos.x, bargPos.y + barSpn.y * 3.0f + barPad.y * 3.0f);

        // Both analog pads sit at 85% of the screen height: the look pad mirrored from the right
        // edge, the move pad offset from the left.
        anaLookButton = new RoundAnalogButton(
                scrSpn.x - scrSpn.y * 0.35f,
                scrSpn.y * 0.85f,
                scrSpn.y * 0.15f,
                scrSpn.y * 0.15f * 0.5f);
        anaMoveButton = new RoundAnalogButton(
                scrSpn.y * 0.35f, scrSpn.y * 0.85f,
                scrSpn.y * 0.15f, scrSpn.y * 0.15f);

        // Xperia mode leaves out the move pad and turn buttons and lays the hotbar out as a bottom
        // row.
        if (player.getXperiaMode() == false) {
            ctrlComps.addComponent(anaMoveButton);
        }

        // The context button position is just right of the move pad. In Xperia mode it moves to
        // the horizontal centre and up by one button height.
        ctxBtnPos = new Vector2D(anaMoveButton.getX() + anaMoveButton.getWidth() + hbtnHspn.x * 2,
                anaMoveButton.getY() + anaMoveButton.getWidth() / 2 - hbtnHspn.y);

        if (player.getXperiaMode()) {
            ctxBtnPos.x = scrSpn.x / 2;
            ctxBtnPos.y -= hbtnSpn.y;
        }

        // The line-pull button shares the context button's position.
        linePullBtn = new ContextButton(0, 0, hbtnSpn.x, hbtnSpn.y, HUDTiles.tiles[HUDTiles.HOOK]);
        linePullBtn.center(ctxBtnPos.x, ctxBtnPos.y);
        fishComps.addComponent(linePullBtn);

        // The close button sits to the right of centre at mid-height. It is used by the map and
        // menu screens through the menu-helper mesh.
        closeBtn = new ContextButton(scrSpn.x / 2 + scrSpn.y * 0.55f,
                scrSpn.y / 2 - hbtnSpn.y / 2, hbtnSpn.x, hbtnSpn.y,
                new TexTile(4, 0, 0));
        menuHelperComps.addComponent(closeBtn);

        // The jump button is centred 6.7 button widths from the right edge, and the fire button
        // three widths further right, both at 86% height.
        float actBtnW = scrSpn.y * 0.090f;
        float actBtnH = actBtnW * 0.60f;
        float actBtnX = scrSpn.x - actBtnW * 6.7f;
        float actBtnY = scrSpn.y * 0.86f;
        jumpButton = new JumpButton();
        jumpButton.setCtrHspn(actBtnX, actBtnY, actBtnW, actBtnH);

        fireButton = new FireButton();
        fireButton.setCtrHspn(actBtnX + actBtnW * 3.0f, actBtnY, actBtnW, actBtnH);

        // The turn buttons use the same width as the action buttons. Left is 5.5 widths from the
        // right edge, and right is two widths further.
        float turnBtnW = scrSpn.y * 0.090f;
        float turnBtnH = actBtnW * 0.60f;
        float turnBtnX = scrSpn.x - actBtnW * 5.5f;
        float turnBtnY = scrSpn.y * 0.86f;
        turnLeftBtn = new MoveButton();
        turnLeftBtn.setCtrHspn(turnBtnX, turnBtnY, turnBtnW, turnBtnH);
        if (player.getXperiaMode() == false) {
            ctrlComps.addComponent(turnLeftBtn);
        }
        turnRightBtn = new MoveButton();
        turnRightBtn.setCtrHspn(turnBtnX + turnBtnW * 2.0f, turnBtnY, turnBtnW, turnBtnH);
        if (player.getXperiaMode() == false) {
            ctrlComps.addComponent(turnRightBtn);
        }

        if (player.getXperiaMode() == false) {
            // Hotbar slots 0 to 2 form the left column and 3 to 5 the right. Each step down is
            // hbrowSpnY / 2, which is 15% of height. At 1080 px the centres are at y 486, 648 and
            // 810.
            for (int i = 0; i < 3; i++) {
                hotBarBtn[i] = new ActionButton(i,
                        (lrowPos.x - hbtnHspn.x),
                        (lrowPos.y + hbrowSpnY * (i / 2.0f) - hbtnHspn.y),
                        hbtnSpn.x, hbtnSpn.y,
                        8
                );
                actComps.addComponent(hotBarBtn[i]);
                updateActionButton(i);
            }
            for (int i = 3; i < 6; i++) {
                hotBarBtn[i] = new ActionButton(i,
                        (rrowPos.x - hbtnHspn.x),
                        (rrowPos.y + hbrowSpnY * ((i - 3) / 2.0f) - hbtnHspn.y),
                        hbtnSpn.x, hbtnSpn.y,
                        8
                );
                actComps.addComponent(hotBarBtn[i]);
                updateActionButton(i);
            }

            // The page and map buttons are smaller squares placed above the right and left
            // columns.
            float pageBtnSize = hbtnSpn.x / 1.4f;
            pageSwapBtn = new ActionButton(6,
                    (rrowPos.x - pageBtnSize / 2.0f), (rrowPos.y - hbtnSpn.y * 1.5f),
                    pageBtnSize, pageBtnSize,
                    HUDTiles.PAGE1_TILE
            );
            actComps.addComponent(pageSwapBtn);
            mapBtn = new ActionButton(0,
                    (lrowPos.x - pageBtnSize / 2.0f), (lrowPos.y - hbtnSpn.y * 1.5f),
                    pageBtnSize, pageBtnSize,
                    HUDTiles.MAP
            );
            actComps.addComponent(mapBtn);
        } else {
            // Six buttons centred along the bottom with gaps of three quarters of a half-button.
            // At 1920x1080: gap 48.6, row span 178.2 * 6 - 48.6 = 1020.6, start 960 - 510.3 =
            // 449.7.
            float botrowY = screenHeight - hbtnSpn.y - scrPad.y;
            float btnSpace = hbtnHspn.x * 0.75f;
            float rowSpan = (btnSpace + hbtnSpn.x) * 6 - btnSpace;
            float rowStart = screenWidth / 2 - rowSpan / 2;
            for (int i = 0; i < 6; i++) {
                hotBarBtn[i] = new ActionButton(i,
                        rowStart + (btnSpace + hbtnSpn.x) * i,
                        botrowY,
                        hbtnSpn.x, hbtnSpn.y,
                        8
                );
                actComps.addComponent(hotBarBtn[i]);
                updateActionButton(i);
            }

            // In Xperia mode, the page and map buttons also sit on the bottom row, one button
            // width in from the side columns.
            pageSwapBtn = new ActionButton(6,
                    -hbtnSpn.x + rrowPos.x - hbtnSpn.x / 2.0f, botrowY, hbtnSpn.x, hbtnSpn.y,
                    HUDTiles.PAGE1_TILE
            );
            actComps.addComponent(pageSwapBtn);
            mapBtn = new ActionButton(0,
                     hbtnSpn.x + lrowPos.x - hbtnSpn.x / 2.0f, botrowY, hbtnSpn.x, hbtnSpn.y,
                    HUDTiles.MAP
            );
            actComps.addComponent(mapBtn);
        }

        // Health, magic and stamina bars are stacked downward, each one a bar height plus padding
        // below the last.
        barY = bargPos.y;
        healthBar = new HStatBar(bargPos.x, barY, barSpn.x, barSpn.y, 2.0f, 0.0f, HUDTiles.tiles[0]);
        healthBar.setPct(0.0f, 0.0f);
        hudComps.addComponent(healthBar);
        barY += barSpn.y + barPad.y;

        magicBar = new HStatBar(bargPos.x, barY, barSpn.x, barSpn.y, 2.0f, 0.0f, HUDTiles.tiles[2]);
        magicBar.setPct(0.0f, 0.0f);
        hudComps.addComponent(magicBar);
        barY += barSpn.y + barPad.y;

        staminaBar = new HStatBar(bargPos.x, barY, barSpn.x, barSpn.y, 2.0f, 0.0f, HUDTiles.tiles[1]);
        staminaBar.setPct(0.0f, 0.0f);
        hudComps.addComponent(staminaBar);

        // An invisible button covers the three stacked bars, so tapping the stats opens the main
        // menu.
        statMenuBtn = new HiddenButton(bargPos.x, bargPos.y, barSpn.x, (barSpn.y + barPad.y) * 3.0f);
        hudComps.addComponent(statMenuBtn);

        powderBar = new VStatBar(powderBarPos.x, powderBarPos.y,
                powderBarSpn.x, powderBarSpn.y, 2.0f, HUDTiles.tiles[3], HUDTiles.tiles[7]);

        // The breath bar is added at its own position. updateStatBars moves it off screen when the
        // player is not underwater.
        breathBar = new VStatBar(breathBarPos.x, breathBarPos.y,
                breathBarSpn.x, breathBarSpn.y, 2.0f, HUDTiles.tiles[HUDTiles.LIGHT_BLUE]);
        hudComps.addComponent(breathBar);

        crossHair = new CrossHair(scrCtr.x, scrCtr.y, btnSpn.x * 0.5f, btnSpn.x * 0.020f);
        crossHair.setPct(0.5f);
        hudComps.addComponent(crossHair);

        // topCmpsH equals the height of the stat-bar block. The mail button is a square of that
        // size in the top-right corner.
        float topCmpsH = (barSpn.y + barPad.y) * 3.0f;
        mailBtn = new ActionButton(0,
                scrSpn.x - (scrPad.x + topCmpsH), scrPad.y,
                topCmpsH, topCmpsH,
                HUDTiles.MAIL
        );
        hudComps.addComponent(mailBtn);
        
        elevation = new HUDElevation(topCmpsH);
        elevation.setElevation(0, 0);
        elevation.right(scrSpn.x - scrPad.x, scrPad.y);

        // These text lines start at the origin and are positioned later by updateElevation,
        // updateMsgBox and updateTargetInfo.
        shotsLeft = new TextLineThickTouch(0.0f, 0.0f, 20, topCmpsH / 3, topCmpsH / 3.0f);
        shotsLeft.setText("");
        hudComps.addComponent(shotsLeft);

        compass = new TextLine(0.0f, 0.0f, 20, topCmpsH / 2, topCmpsH / 2.0f);
        compass.setText("");
        hudComps.addComponent(compass);

        eotDisplay = new TextLine(eotPos.x, eotPos.y, 20, topCmpsH / 3, topCmpsH / 3.0f);
        eotDisplay.setText("");
        hudComps.addComponent(eotDisplay);

        msgBox = new TextLine(0.0f, 0.0f, 35, topCmpsH / 3, topCmpsH / 3.0f);
        msgBox.setText("");
        hudComps.addComponent(msgBox);

        // Target widgets are hidden by placing them just below the screen. updateTargetInfo moves
        // them into view.
        targetHealthBar = new HStatBar(0.0f, screenHeight + 1,
                barSpn.x / 2.0f, barSpn.y,
                2.0f, 0.0f, HUDTiles.tiles[0]
        );
        targetHealthBar.setPct(0.0f, 0.0f);
        ctrlComps.addComponent(targetHealthBar);

        targetName = new TextLine(0.0f, 0.0f, 30, topCmpsH / 3, topCmpsH / 3.0f);
        targetName.setText("");
        ctrlComps.addComponent(targetName);

        targetCtxBtn = new ContextButton(0, screenHeight, hbtnSpn.x, hbtnSpn.y,
                HUDTiles.tiles[10]);
        ctrlComps.addComponent(targetCtxBtn);
        targetCtxHBtn = new HiddenButton(0, screenHeight, hbtnSpn.x, hbtnSpn.y);
        ctrlComps.addComponent(targetCtxHBtn);

        if (!player.getXperiaMode()) {
            // The drag region spans the full height between the two hotbar columns. In Xperia mode
            // it stops 1.5 button widths above the bottom to leave room for the bottom hotbar row.
            dragRegion = new HiddenButton(lrowPos.x + hbtnHspn.x, 0, scrSpn.x - (lrowPos.x + hbtnHspn.x) * 2, scrSpn.y);
            ctrlComps.addComponent(dragRegion);
        } else {
            dragRegion = new HiddenButton(lrowPos.x + hbtnHspn.x, 0, scrSpn.x - (lrowPos.x + hbtnHspn.x) * 2, scrSpn.y - hbtnSpn.x * 1.5f);
            ctrlComps.addComponent(dragRegion);
        }

        // The menu manager is created on every init. updateMsgBox writes into its message box.
        menuManager = new MenuManager(this);
        menuManager.init(gs, scrSpn.x, scrSpn.y);

        // Each mesh is built over its container and drawn once right away, so the first frame
        // shows content before any dirty flag is set.
        actDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png", false), actComps);
        actComps.draw(actDMesh);

        hudDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), hudComps);
        hudComps.draw(hudDMesh);

        ctrlDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), ctrlComps);
        ctrlComps.draw(ctrlDMesh);

        fishDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), fishComps);
        fishComps.draw(fishDMesh);

        menuHelperDMesh = new DMesh(gs, AssetManager.getTexId(gs, "menuhelper.png"), menuHelperComps);
        menuHelperComps.draw(menuHelperDMesh);

        // Set only after every component and mesh exists, so handleInput cannot run against a
        // half-built layout.
        guiInit = true;

    }

    public void updateStatBars() {
        // Each bar gets current divided by maximum. Example: health 50 of 200 gives 0.25. The
        // stamina bar's second value is GameValues.getSPLow() as a fraction of maximum stamina.
        healthBar.setPct(player.status.health / player.status.getMaxHealth(), 0.0f);
        magicBar.setPct(player.status.mana / player.status.getMaxMana(), 0.0f);
        staminaBar.setPct(player.status.stamina / player.status.getMaxStamina(),
                GameValues.getSPLow() / player.status.getMaxStamina());

        boolean powderBarVisible = false;

        if (player.isUnderwater) {
            // The bar shows breath used, not breath left. Example: 30 of 120 remaining gives 1 -
            // 0.25 = 0.75.
            float pct = player.status.breath / player.status.getAttrib(AttributeEnum.BREATH_MAX);
            breathBar.setPct(1.0f - pct);
            // powderBarVisible is false here, so the breath bar takes the powder bar's position.
            if (powderBarVisible == true) {
                breathBar.setXY(breathBarPos.x, breathBarPos.y);
            } else {
                breathBar.setXY(powderBarPos.x, powderBarPos.y);
            }
        } else {
            // Out of water, the bar is moved just past the bottom-right corner of the screen to
            // hide it.
            breathBar.setXY(scrSpn.x + 1, scrSpn.y + 1);
        }
    }

    public void updateCrossHairs() {
        // The crosshair fill shows how far the active item has charged, clamped to 1. Example: 250
        // of 500 gives 0.5. Items with no charge time, and an empty slot, show 0.
        ReadiedItem hbi = player.status.inventory.getActiveReadiedItem();
        if (hbi != null && hbi.item != null) {
            ActionProps actItm = hbi.item.info.getActionProps();
            float pct = 0.0f;
            if (actItm.chargeTime > 0) {
                pct = ((float) hbi.curChargeTime) / actItm.chargeTime;
                if (pct > 1.0f) {
                    pct = 1.0f;
                }
            }
            crossHair.setPct(pct);
        } else {
            crossHair.setPct(0.0f);
        }
    }

    public void updateEOTDisplay() {
        // The icons of each active effect are joined with single spaces.
        String displayString = "";
        ActiveEOT aeot;
        int eotSize = player.status.eotList.size();
        for (int i = 0; i < eotSize; i++) {
            aeot = player.status.eotList.get(i);
            displayString += aeot.getDisplayIcons();
            if (i != eotSize - 1) {
                displayString += " ";
            }
        }
        // The encumbered and damaged-armour glyphs are added to the front, damaged last so it ends
        // up first. trim removes the trailing space left when no effects are active.
        if (player.status.isEncumbered) {
            displayString = ("Ò ") + displayString;
            displayString = displayString.trim();
        }
        if (player.status.hasDamagedArmor) {
            displayString = ("áf ") + displayString;
            displayString = displayString.trim();
        }

        eotDisplay.setText(displayString);
    }

    public void updateTargetInfo(String name, float healthPct, TexTile icon) {
        // A null name hides the name, health bar and context button.
        if (name != null) {
            targetName.setText(name);
            targetName.center(screenWidth / 2.0f, scrPad.y);

            // With no icon, a non-negative healthPct shows the health bar centred under the name,
            // and a negative value hides it. With an icon, the context button shows that icon
            // instead of the bar. In every branch the hidden context hit area stays at the context
            // position.
            if (icon == null) {
                if (healthPct >= 0.0f) {
                    targetHealthBar.setPct(healthPct, 0.0f);
                    targetHealthBar.center(screenWidth / 2.0f, targetName.getY() + targetName.getHeight() + scrPad.y);
                } else {
                    targetHealthBar.center(0.0f, screenHeight + 1);
                }

                targetCtxBtn.center(0.0f, screenHeight + 1);
                targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
            } else {
                targetCtxBtn.setIcon(icon);
                targetCtxBtn.center(ctxBtnPos.x, ctxBtnPos.y);
                targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
                targetHealthBar.center(0.0f, screenHeight + 1);
            }
        } else {
            targetName.setText("");
            targetHealthBar.center(0.0f, screenHeight + 1);
            targetCtxBtn.center(0.0f, screenHeight + 1);
            targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
        }

    }

    /**
     * Blink state for the mail button. mailBlinkTimer is public and is not advanced in this class.
     */
    boolean mailBlinkOn = true;
    int mailBlinkOnTime = 500;
    int mailBlinkOffTime = 500;
    public int mailBlinkTimer = 0;

    public void updateElevation(int newElevation, int newDegrees) {
        String shotsStr = "";
        ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
        if (ri != null && ri.item != null && ri.item.info != null && ri.item.info.isCategory(GameItem.FIREARM_CAT)) {
            // Shots left is the black powder divided by the cost per bullet, truncated. Example:
            // 45 powder at cost 10 shows 4. Non-firearms show an empty string.
            int shots = (int) (player.status.blackPowder / ri.item.info.getActionProps().powderCostPerBullet);
            shotsStr = "Æ" + shots;
        }

        // The blink state flips once the timer passes the current phase's length (500 for each
        // phase), and the timer resets.
        if (mailBlinkOn) {
            if (mailBlinkTimer > mailBlinkOnTime) {
                mailBlinkOn = false;
                mailBlinkTimer = 0;
            }
        } else {
            if (mailBlinkTimer > mailBlinkOffTime) {
                mailBlinkOn = true;
                mailBlinkTimer = 0;
            }
        }

        // With mail waiting, the compass and ammo text move left by the mail button's width and
        // the button alternates between plain states 4 and 3. With no mail, the button is moved
        // off screen.
        if (player.mailQueue.size() > 0) {
            compass.setText(HUDElevation.getElevationStr(newElevation, newDegrees));
            compass.setXY(scrSpn.x - (scrPad.x + mailBtn.getWidth() + compass.getWidth() + barPad.x), scrPad.y);
            shotsLeft.setText(shotsStr);
            shotsLeft.setXY(scrSpn.x - (scrPad.x + mailBtn.getWidth() + shotsLeft.getWidth() + barPad.x), scrPad.y + compass.getHeight() + barPad.y);

            if (mailBlinkOn) {
                mailBtn.setXY(scrSpn.x - (scrPad.x + elevation.getHeight()), scrPad.y);
                mailBtn.setPlainState(4);
            } else {
                mailBtn.setXY(scrSpn.x - (scrPad.x + elevation.getHeight()), scrPad.y);
                mailBtn.setPlainState(3);
            }
        } else {
            compass.setText(HUDElevation.getElevationStr(newElevation, newDegrees));
            compass.setXY(scrSpn.x - (scrPad.x + compass.getWidth() + barPad.x), scrPad.y);
            shotsLeft.setText(shotsStr);
            shotsLeft.setXY(scrSpn.x - (scrPad.x + shotsLeft.getWidth() + barPad.x), scrPad.y + compass.getHeight() + barPad.y);
            mailBtn.setXY(scrSpn.x + 100, scrSpn.y + 100);
        }
    }

    /**
     * This only flips the page. The buttons show the new page after updateActionButtons runs.
     */
    public void swapActionButtonPage() {
        onPotionPage = !onPotionPage;
    }

    /**
     * Example: button 2 maps to readied item 8 on the potion page, or to item 2 otherwise.
     */
    public int getReadiedItemIdx(int actionButtonIdx) {
        if (onPotionPage) {
            return actionButtonIdx + 6;
        }
        return actionButtonIdx;
    }

    public void updateActionButtons() {
        for (int i = 0; i < hotBarBtn.length; i++) {
            updateActionButton(i);
        }
        // The page button shows the tile of the page it would switch to.
        if (onPotionPage) {
            pageSwapBtn.setState(HUDTiles.PAGE1_TILE, ' ', ' ', false, 1.0f, -1, ActionButton.SWORD_LAYOUT);
        } else {
            pageSwapBtn.setState(HUDTiles.PAGE2_TILE, ' ', ' ', false, 1.0f, -1, ActionButton.SWORD_LAYOUT);
        }
    }

    public void updateActionButton(int abIdx) {
        int riIdx = getReadiedItemIdx(abIdx);
        ReadiedItem hbi = player.status.inventory.getReadiedItem(riIdx);
        boolean slotActive = player.status.inventory.isSlotAvailable(riIdx);
        // An unavailable slot shows an X icon with no fill, whether or not it holds an item.
        if (slotActive == false) {
            hotBarBtn[abIdx].setState(HUDTiles.X_ICON, ' ', ' ', false, 0.0f, -1, ActionButton.SWORD_LAYOUT);
        } else if (hbi.item != null) {
            ActionProps actItm = hbi.item.info.getActionProps();

            float pct = 0.0f;
            // The fill is the current cooldown divided by the required cooldown. Example: 300 of
            // 600 gives 0.5. Items without a cooldown show full.
            if (actItm.coolDownTime > 0) {
                pct = ((float) player.status.getCurCoolDown(hbi)) / player.status.getReqCoolDown(hbi);
            } else {
                pct = 1.0f;
            }

            int itemCount = -1;
            int layout = ActionButton.SWORD_LAYOUT;
            // Consumed items show their quantity. Firearms show loaded bullets and switch to the
            // potion layout. Other items show no count (-1).
            if (actItm.consumed) {
                itemCount = hbi.item.info.getQuantity();
            } else if (hbi.item.info.isCategory(GameItem.FIREARM_CAT)) {
                Firearm firearm = (Firearm) hbi.item.info;
                itemCount = firearm.getBullets();
                layout = ActionButton.POTION_LAYOUT;
            }
            char modIcon = actItm.modIcon2;
            // Modifier icon priority: poisoned overrides broken, and a ready magic bullet
            // overrides both on firearms.
            if (hbi.item.info.isBroken()) {
                modIcon = CharRect.DAMAGED;
            }
            if (hbi.item.info.isPoisoned()) {
                modIcon = CharRect.POISONED_SWORD;
            }

            if (hbi.item.info.isCategory(GameItem.FIREARM_CAT) == true) {
                if (player.status.perkman.isMagicBulletReady()) {
                    modIcon = (char) 206;
                }
            }
            hotBarBtn[abIdx].setState(actItm.icon, actItm.modIcon1, modIcon,
                    player.status.inventory.isActiveReadiedItem(riIdx),
                    pct, itemCount, layout);
        } else {
            // An empty but available slot is drawn blank, still highlighted if it is the active
            // readied item.
            hotBarBtn[abIdx].setToEmpty(
                    player.status.inventory.isActiveReadiedItem(riIdx)
            );
        }
    }

    public void updateMsgBox(String msg) {
        // The message is mirrored into the menu manager's box so it stays visible while a menu is
        // open. The HUD copy is centred at 20% of the screen height. Null clears both.
        if (msg != null) {
            msgBox.setText(msg);
            msgBox.center(scrSpn.x / 2.0f, scrSpn.y * 0.2f);
            menuManager.msgBox.setText(msg);
            menuManager.msgBox.center(menuManager.msgBoxPos.x, menuManager.msgBoxPos.y - msgBox.getHeight() / 2.0f);
        } else {
            msgBox.setText("");
            menuManager.msgBox.setText("");
        }
    }

    public void updateDeathFade(float pct) {
        // All four corners get the same texture coordinate, so the whole screen shows the single
        // point of the fade texture at (pct, pct). Example: 0.5 samples its centre.
        deathfadeMesh.setTextureUV(0, pct, pct);
        deathfadeMesh.setTextureUV(1, pct, pct);
        deathfadeMesh.setTextureUV(2, pct, pct);
        deathfadeMesh.setTextureUV(3, pct, pct);
    }
}
