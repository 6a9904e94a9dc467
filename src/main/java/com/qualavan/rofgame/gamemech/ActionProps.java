package com.qualavan.rofgame.gamemech;

/**
 * Tuning values for an action: targeting, timing, resource costs and ammo.
 */
public class ActionProps {
    // cooldowns are either unique or shared with other actions
    // if shared with other actions such as spells, the large cooldown reflects this
    public static int UNIQUE_COOLDOWN = 0;
    public static int POWER_COOLDOWN = 1;
    /**
     * Large value used for cooldowns shared with other actions, as the note above says.
     */
    public static int REQ_POWER_COOLDOWN = 10000;
    
    // targeting
    public static int AIMED = 0;
    public static int SEEKING = 1;
    public static int SELF = 2;
    public static int ITEM = 3;
    public int targetingType;
    
    public int chargeTime;
    public int coolDownTime;
    
    // cost for resources
    public float manaCost;
        
    public float staminaCost;

    // ranged weapons only - gun powder used per bullet
    public float powderCostPerBullet;
    // how many times the weapon can fire per reload
    public int bulletCapacity;
    
    public float zoom=1.0f;
    
    // consumed (potions)
    public boolean consumed;
    // has two handed modifier
    public boolean twoHanded;

    public boolean activeCoolDown;
    
    public float range;
    
    public int cooldownType = UNIQUE_COOLDOWN;
        
    public int maxDurability = 100;
    
    // info
    public int icon;
    // modification icons
    public char modIcon1 = ' ';    
    public char modIcon2 = ' ';

    /**
     * Powder used for a full reload, e.g. 0.5 per bullet with 6 bullets gives 3.0.
     */
    public float getCostPerReload() {
        return powderCostPerBullet*bulletCapacity;
    }
}
