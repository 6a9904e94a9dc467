/*
 * Integer codes 0 to 11 for context actions, from NONE through RESEARCH. They are non-final
 * statics, so they can be compared with == but cannot be used as switch labels.
 */
package com.qualavan.rofgame.gamemech;

public class ContextActions {

    public static int NONE = 0;
    public static int ITEMS_AVAILABLE = 1;
    public static int ITEMS_TAKEN = 2;
    public static int DUNGEON_NAME = 3;
    public static int NPC_TALK = 4;
    public static int GATESTONE_COLD = 5;
    public static int GATESTONE_ACTIVE = 6;
    public static int WORK = 7;
    public static int STORE = 8;
    public static int DISARM_TRAP = 9;
    public static int MINING = 10;
    public static int RESEARCH = 11;
}
