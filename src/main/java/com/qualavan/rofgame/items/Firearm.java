/*
 * Models a pistol or rifle item whose combat stats are rebuilt by init from level, rarity, firearm
 * type and perks; the rest of the class reads those rebuilt ActionProps and ActionEffectProps.
 * Both create and load end in init. Each upgrade in performUpgrade changes the stored counters or
 * perks and then calls init again, so the derived stats come from a fresh rebuild. Firing goes
 * through generateAimedEffect, which copies the stats, adds the holder's perk bonuses and spawns
 * the effect. Bullets and durability are the mutable state: firing spends them, and reloadBullets
 * and fix restore them.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FirearmEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;
import java.util.ArrayList;

public class Firearm extends CombatItem
{
    /**
     * Values for firearmType. Any value other than PISTOL keeps the rifle stats that init writes
     * first.
     */
    public static int PISTOL = 0;
    public static int RIFLE = 1;

    /**
     * init replaces these with new objects on every call, so references taken earlier through
     * getActionProps keep the old stats.
     */
    ActionProps actionProps;
    ActionEffectProps actionEffectProps;
    float weight;

    // calculated data
    String name;
    /**
     * Used in the display name and as the sort key; init sets it from firearmType.
     */
    String typeName;
    String desc;
    /**
     * Perk lines collected by init and appended to the description under BONUSES.
     */
    String propDesc;
    boolean textChanged = true;

    // serializable data
    int firearmType;
    /**
     * Loaded rounds, from zero up to actionProps.bulletCapacity; useBullet keeps it at zero or
     * above.
     */
    int bullets;

    /**
     * Shortcut for a firearm with no perks. The empty array keeps init's perk loop valid, since
     * that loop reads perks.length.
     */
    public Firearm create( int _level, int _rarity, int _firearmType )
    {
        return create( _level, _rarity, _firearmType, new ItemPerk[0] );
    }

    /**
     * Resets this instance and returns it, so creation can be chained. init must run before
     * durability is set, because the maximum comes from the ActionProps that init builds. Bullets
     * start at zero, so a new firearm must be reloaded before it can fire.
     */
    public Firearm create( int _level, int _rarity, int _firearmType, ItemPerk[] _perks )
    {
        level = _level;
        rarity = _rarity;
        firearmType = _firearmType;
        perks = _perks;

        bullets = 0;

        init();

        durability = actionProps.maxDurability;

        textChanged = true;

        return this;
    }

    /**
     * Rebuilds all derived stats from level, rarity, firearmType and perks. Rifle values are
     * written first and the pistol branch overrides some of them, so a pistol ends with 40 range,
     * 1.0 zoom, 3 bullets and 0.4 of the rifle damage; for example, 50 becomes 20.
     */
    protected void init()
    {
        actionProps = new ActionProps();
        actionEffectProps = new ActionEffectProps();

        // defaults
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.modIcon1 = ' ';
        actionProps.bulletCapacity = 1;
        // A rifle shot costs a third more powder than a pistol shot at the same level, so a pistol
        // cost of 3 gives 4 here.
        actionProps.powderCostPerBullet = GameValues.getPistolPowderPerShot( level ) * 1.3333334f;
        actionProps.activeCoolDown = true;
        actionProps.zoom = 1.1f;

        // for rifle
        typeName = "RIFLE";
        weight = 9;
        actionProps.icon = 17;
        actionProps.chargeTime = 500;
        actionProps.coolDownTime = 0;
        actionProps.coolDownTime = 20000;
        actionProps.range = 110;

        actionEffectProps.critical = GameValues.getFirearmCritical( level, rarity );
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.def1.amount = GameValues.getFirearmDMG( level, rarity );
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.speedFactor = 10;
        actionEffectProps.soundId = ActionEffectProps.GUN_SOUND;
        actionEffectProps.eotPct = 100;

        // for pistol
        if( firearmType == PISTOL )
        {
            weight = 3.5f;
            actionProps.icon = 16;
            typeName = "PISTOL";
            actionProps.chargeTime = 500;
            actionProps.coolDownTime = 0;
            actionProps.coolDownTime = 5000;
            actionProps.range = 40;
            actionProps.zoom = 1.0f;
            actionEffectProps.maxRange = actionProps.range;
            actionEffectProps.def1.amount *= 0.4f;
            actionProps.bulletCapacity = 3;
            actionProps.powderCostPerBullet = GameValues.getPistolPowderPerShot( level );
        }

        // perks
        boolean hasScope = false;
        // Cleared first so that repeated init calls, one per upgrade, don't append the same perk
        // lines twice.
        propDesc = "";
        int perksSize = perks.length;
        for( int i = 0; i < perksSize; i++ )
        {
            ItemPerk itemPerk = perks[i];
            // Perk types not listed here add neither a stat nor a description line.
            switch( itemPerk.type )
            {
                // Each type 0 perk overwrites def2's amount and type but increments def2Mult, and
                // the description multiplies the amount by that count.
                case 0:
                    {
                        float amnt = GameValues.getPerkDMG( level, rarity );
                        propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + itemPerk.getName() + " " + GUIUtil.formatNum( amnt, 1 )
                                + " \n ";
                        actionEffectProps.def2.amount = amnt;
                        actionEffectProps.def2.type = itemPerk.subType;
                        actionEffectProps.def2Mult++;
                        actionProps.modIcon1 = itemPerk.getPic();
                    }
                    break;
                case 3:
                    // Each type 3 perk adds one to zoom: a rifle with one goes from 1.1 to 2.1,
                    // which is shown as 2X.
                    actionProps.zoom += 1.0f;
                    propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + itemPerk.getName() + " +1X \n ";
                    hasScope = true;
                    break;
                case 4:
                    propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + itemPerk.getName() + " +10% \n ";
                    // Applies once per perk and compounds: 20000 becomes 18000 with one perk and
                    // 16200 with two.
                    actionProps.coolDownTime *= 0.9f;
                    break;
                case 6:
                    propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + itemPerk.getName() + " +20% \n ";
                    actionEffectProps.critical += 20.0f;
                    break;
                case 7:
                    propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + "WGT -25% \n ";
                    // A rifle of weight 9 drops to 6.75.
                    weight *= 0.75;
                    break;
                case 9:
                    actionProps.bulletCapacity += 1;
                    propDesc = propDesc + "\u00cf\u00cf" + itemPerk.getPic() + " " + itemPerk.getName() + " +1 \n ";
                    break;
            }
        }

        // When a scope is present, the icon an element perk put in modIcon1 moves to modIcon2
        // before modIcon1 is replaced.
        if( hasScope )
        {
            actionProps.modIcon2 = actionProps.modIcon1;
            actionProps.modIcon1 = 193;
        }

        textChanged = false;
    }

    /**
     * An identified firearm's name shows level, rarity symbol, a marker character when broken,
     * type, upgrade symbol and each perk symbol. An unidentified one shows only level, a question
     * mark and type, which hides rarity and perks.
     */
    private void formatName()
    {
        if( identified )
        {
            name = "e" + GUIUtil.formatLevel( level ) + RarityEnum.getPic( rarity );
            if( isBroken() )
                name += (char) 225;
            name += " " + typeName;
            name += " " + getUpgradesChar();
            if( perks.length > 0 )
                for( int i = 0; i < perks.length; i++ )
                    name += perks[i].getPic();
        }
        else
        {
            name = "e" + GUIUtil.formatLevel( level ) + "?";
            name += " " + typeName;
        }
    }

    /**
     * Needs a non-null status. Values in parentheses are the item's own; the leading values
     * include the holder's perk bonuses, so a 25 percent firearm damage bonus turns 40 into 50.
     */
    private void formatDesc( EntityStatus _status )
    {
        float dmgBase = actionEffectProps.def1.amount;
        float dmgMod = dmgBase;
        float critBase = actionEffectProps.critical;
        float critMod = critBase;

        // check for perk bonuses
        if( _status.perkman != null )
        {
            dmgMod *= (1 + _status.perkman.getFirearmDamage() / 100.0f);
            critMod += _status.perkman.getFirearmCritical();
        }

        desc = "";
        desc += "LEVEL: " + GUIUtil.formatLevel( level ) + " \n ";
        desc += "LEVEL UPGRADES LEFT: " + getUpgradesChar() + " " + upgradesLeft() + " \n ";
        desc += "QUALITY: " + RarityEnum.getPic( rarity ) + " " + RarityEnum.getName( rarity ) + " \n ";
        desc += "WEIGHT: " + GUIUtil.formatNum( getWeight(), 1 ) + " \n ";
        if( identified )
        {
            // A broken firearm shows the boosted damage times BROKEN_WEAPON_MULT, the same factor
            // generateAimedEffect applies to a broken weapon's shot.
            if( !isBroken() )
                desc += "ATTACK RATING: \n \u00cfr" + GUIUtil.formatNum( dmgMod, 1 ) + "(" + GUIUtil.formatNum(
                        dmgBase, 1 ) + ")";
            else
                desc += "ATTACK RATING: \n \u00cf\u00e1r" + GUIUtil.formatNum( dmgMod * GameValues.BROKEN_WEAPON_MULT,
                        1 ) + "(" + GUIUtil.formatNum( dmgBase, 1 ) + ")";

            // Shown only when def2.type is non-zero; init sets it from a type 0 perk's subType.
            if( actionEffectProps.def2.type != 0 )
                desc += ", " + actionEffectProps.def2.getPic() + GUIUtil.formatNum( actionEffectProps.def2.amount * actionEffectProps.def2Mult, 1 );
            desc += " \n ";
            desc += "RANGE: " + GUIUtil.formatNum( actionEffectProps.maxRange, 1 ) + "x" + " \n ";
            // Times are kept in milliseconds and shown in seconds, so 500 becomes 0.5.
            desc += "SPEED: " + GUIUtil.formatNum( actionProps.chargeTime / 1000.0f, 1 ) + "y" + " \n ";
            desc += "RELOAD: " + GUIUtil.formatNum( actionProps.coolDownTime / 1000.0f, 1 ) + "y" + " \n ";
            desc += "POWDER PER BULLET: " + GUIUtil.formatNum( actionProps.powderCostPerBullet, 1 ) + " \n ";
            desc += "POWDER PER RELOAD: " + GUIUtil.formatNum( actionProps.getCostPerReload(), 1 ) + " \n ";
            desc += "BULLET CAPACITY: " + actionProps.bulletCapacity + " \n ";
            desc += "HEADSHOT: +" + GUIUtil.formatNum( critMod, 1 ) + "% (" + GUIUtil.formatNum( critBase, 1 ) + "%)\n ";
            // Zoom is truncated for display, so 2.1 shows as 2X.
            desc += "ZOOM: " + (int) actionProps.zoom + "X" + " \n ";
            desc += "DURABILITY: " + durability + "/" + actionProps.maxDurability + " \n ";
            desc += "BONUSES: ";
            if( perks.length > 0 )
                desc += " \n " + propDesc;
            else
                desc += "NA";
        }
        else
            desc += " \n UNIDENTIFIED";
    }

    // inherited item methods
    public int getLevelRequirement()
    {
        return level;
    }

    /**
     * Every firearm matches FIREARM_CAT, and only a rifle also counts as TWO_HANDED. Other
     * categories are answered by the superclass.
     */
    public boolean isCategory( int cat )
    {
        if( cat == FIREARM_CAT )
            return true;
        else if( cat == TWO_HANDED && firearmType == RIFLE )
            return true;
        else
            return super.isCategory( cat );
    }

    public int getMenuSortGroup()
    {
        return 0;
    }

    public int getType()
    {
        return 1;
    }

    public String getDisplayName()
    {
        formatName();
        return name;
    }

    public String getSortName()
    {
        return typeName;
    }

    public String getDescription( EntityStatus _status )
    {
        formatDesc( _status );
        return desc;
    }

    public String getDescription()
    {
        // This form returns a placeholder; the real text comes from the overload that takes the
        // holder's status.
        return "(ERROR)";
    }

    public ActionProps getActionProps()
    {
        return actionProps;
    }

    public int getValue()
    {
        return getValue( level );
    }

    /**
     * Takes an explicit level so upgrade offers can price the next level. An unidentified firearm
     * is valued as rarity 1, whatever its real rarity.
     */
    public int getValue( int _level )
    {
        float val = GameValues.getFirearmValue( _level, rarity, firearmType );
        if( !identified )
            val = GameValues.getFirearmValue( _level, 1, firearmType );
        return (int) val;
    }

    /**
     * Props are copied into modProps, so perk bonuses and the broken penalty don't alter the
     * stored stats. A ready magic bullet is used up even when the shot is blocked underwater, and
     * durability drops by one in either case, stopping at zero.
     */
    public void generateAimedEffect( GameEnvironment _env, EntityStatus _status, int _sourceId, WorldVector3D _pos, Vector3D _dir )
    {
        ActionEffectProps modProps = new ActionEffectProps();

        float dmgBonus = 0.0f;
        float critBonus = 0.0f;
        float magicBulletBonus = 0.0f;

        // if this job has related perks, use them
        if( _status.perkman != null )
        {
            if( _status.perkman.isMagicBulletReady() )
            {
                magicBulletBonus = _status.perkman.getMagicBulletBonus();
                _status.perkman.useMagicBullet();
            }
            dmgBonus = _status.perkman.getFirearmDamage();
            critBonus = _status.perkman.getFirearmCritical();
        }

        // adjust properties if needed
        modProps.setTo( actionEffectProps );
        // A firearm damage bonus of 25 raises 40 to 50, while critical bonuses are added as flat
        // values.
        modProps.def1.amount *= 1 + (dmgBonus / 100.0f);
        modProps.critical += critBonus + magicBulletBonus;

        // reduce output if broken
        if( durability <= 0 )
            modProps.def1.amount *= GameValues.BROKEN_WEAPON_MULT;

        // can not use if underwater
        if( _status.isUnderWater )
        {
            // Only an object of type 0 is cast to Player and told why nothing fired.
            ActionObject obj = _env.getObjectById( _sourceId );
            if( obj != null )
                if( obj.getType() == 0 )
                    ((Player) obj).addMessage( "DOES NOT WORK UNDERWATER" );
        }
        else
            _env.addObject( new FirearmEffect().create( _sourceId, _pos, _dir, modProps ) );

        // reduce durability
        durability--;
        if( durability < 0 )
            durability = 0;
        textChanged = true;
    }

    public float getWeight()
    {
        return (weight);
    }

    static int MAX_LIGHTEN_PERKS = 1;
    static int MAX_RELOAD_PERKS = 2;
    static int MAX_ELEM_PERKS = 1;

    static int LEVEL_UPGRADE = 0;
    static int SCOPE_UPGRADE = 1;
    static int LIGHTEN_UPGRADE = 2;
    static int RELOAD_UPGRADE = 3;
    static int ELEM_FIRE_UPGRADE = 4;
    static int ELEM_ICE_UPGRADE = 5;
    static int ELEM_LIT_UPGRADE = 6;

    /**
     * Each offer carries an id that performUpgrade matches. reducePrice lowers the listed prices
     * for the given holder.
     */
    public ArrayList<ItemUpgrade> getUpgrades( EntityStatus _status )
    {
        ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();

        // add scope upgrade
        if( countPerks( 3 ) < 2 )
            if( firearmType == RIFLE )
            {
                // Rifles only, up to two scope perks. The first offer is a 2X scope priced at half
                // the value, so 100 for a value of 200; the second is a 3X scope at three quarters
                // of the value.
                int newScopeLevel = countPerks( 3 ) + 2;
                upgrades.add( new ItemUpgrade( "ADD " + newScopeLevel + "X SCOPE(" + '\u00c1' + ")", (int) (newScopeLevel
                        * getValue( level ) * 0.25f), SCOPE_UPGRADE ) );
            }

        // add level upgrades available
        for( int i = levelUpgrades; i < MAX_LEVEL_UPGRADES; i++ )
            upgrades.add( new ItemUpgrade( "LEVEL (+1)", getValue( level + 1 ), LEVEL_UPGRADE ) );

        // add lightness upgrades available
        int curLighterPerks = countPerks( 7 );
        // One entry is added per unused upgrade slot, and all entries share one price, 0.4 of the
        // value for a first lighten. The level loop above works the same way: one identical LEVEL
        // entry per unused level upgrade, each priced at the next level's value.
        for( int i = lighterUpgrades; i < MAX_LIGHTEN_PERKS; i++ )
            upgrades.add( new ItemUpgrade( "LIGHTER (\u00c0)", (int) ((curLighterPerks + 1) * getValue( level ) * 0.4f),
                    LIGHTEN_UPGRADE ) );

        // add reload speed upgrades available
        int curReloadPerks = countPerks( 4 );
        // Both remaining entries share one price: 0.3 of the value with no reload perk yet, and
        // 0.6 with one.
        for( int i = speedUpgrades; i < MAX_RELOAD_PERKS; i++ )
            upgrades.add( new ItemUpgrade( "RELOAD SPEED (\u00c2)", (int) ((curReloadPerks + 1) * getValue( level )
                    * 0.30f), RELOAD_UPGRADE ) );

        // Elemental enchanting is offered once, and only while the holder's perkman has enchanting
        // active.
        if( elementalUpgrades == 0 )
            if( _status.perkman != null )
                if( _status.perkman.isEnchantingActive() )
                {
                    // add elemental upgrades available
                    boolean existingElemPerk = false;
                    int existingElemPerkType = 0;
                    // If an element perk already exists, only the offer with its matching subType
                    // stays, so the element can't be switched. Subtypes 2, 3 and 4 are the ones
                    // performUpgrade adds for fire, ice and electric.
                    for( int i = 0; i < perks.length; i++ )
                        if( perks[i].type == 0 )
                        {
                            existingElemPerk = true;
                            existingElemPerkType = perks[i].subType;
                        }

                    if( !existingElemPerk || existingElemPerkType == 2 )
                        upgrades.add( new ItemUpgrade( "FIRE (j)", (int) (getValue( level ) * 0.75f),
                                ELEM_FIRE_UPGRADE ) );

                    if( !existingElemPerk || existingElemPerkType == 3 )
                        upgrades.add( new ItemUpgrade( "ICE (i)", (int) (getValue( level ) * 0.75f), ELEM_ICE_UPGRADE ) );

                    if( !existingElemPerk || existingElemPerkType == 4 )
                        upgrades.add( new ItemUpgrade( "ELECTRIC (l)", (int) (getValue( level ) * 0.75f),
                                ELEM_LIT_UPGRADE ) );
                }

        reducePrice( upgrades, _status );

        return upgrades;
    }

    /**
     * Each branch bumps the matching counter, adds a perk and reruns init so the stats reflect the
     * change. An unknown id yields null.
     */
    public ItemUpgradeResult performUpgrade( ItemUpgrade _upgrade, int _playerLevel )
    {
        // determine which upgrade was made
        if( _upgrade.id == LEVEL_UPGRADE )
        {
            // The item's level must stay below the player's, so a level 5 player can raise a level
            // 4 firearm to 5 but no further.
            if( level >= _playerLevel )
                return new ItemUpgradeResult( false, "YOU ARE NOT HIGH ENOUGH LEVEL." );
            else if( levelUpgrades >= MAX_LEVEL_UPGRADES )
                return new ItemUpgradeResult( false, "THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER." );
            else
            {
                // Durability is restored first; then the level rises and init rebuilds the stats
                // at the new level.
                fix();
                levelUpgrades++;
                level++;
                init();

                return new ItemUpgradeResult( true, "IMPROVED TO LEVEL " + level + "." );
            }
        }
        else if( _upgrade.id == SCOPE_UPGRADE )
        {
            addPerk( 3, 0 );
            init();
            return new ItemUpgradeResult( true, "SCOPE ADDED." );
        }
        else if( _upgrade.id == LIGHTEN_UPGRADE )
        {
            lighterUpgrades++;
            addPerk( 7, 0 );
            init();
            return new ItemUpgradeResult( true, "FIREARM IS NOW LIGHTER." );
        }
        else if( _upgrade.id == RELOAD_UPGRADE )
        {
            speedUpgrades++;
            addPerk( 4, 0 );
            init();
            return new ItemUpgradeResult( true, "FIREARM NOW RELOADS FASTER." );
        }
        else if( _upgrade.id == ELEM_FIRE_UPGRADE )
        {
            elementalUpgrades++;
            addPerk( 0, 2 );
            init();
            return new ItemUpgradeResult( true, "ENCHANTED WITH FIRE DAMAGE." );
        }
        else if( _upgrade.id == ELEM_ICE_UPGRADE )
        {
            elementalUpgrades++;
            addPerk( 0, 3 );
            init();
            return new ItemUpgradeResult( true, "ENCHANTED WITH ICE DAMAGE." );
        }
        else if( _upgrade.id == ELEM_LIT_UPGRADE )
        {
            elementalUpgrades++;
            addPerk( 0, 4 );
            init();
            return new ItemUpgradeResult( true, "ENCHANTED WITH ELECTRIC DAMAGE." );
        }

        return null;
    }

    public boolean upgradeable()
    {
        return true;
    }

    public boolean isBroken()
    {
        if( durability <= 0 )
            return true;
        return false;
    }

    public boolean isDamaged()
    {
        if( durability < actionProps.maxDurability )
            return true;
        return false;
    }

    public int getRepairCost( EntityStatus _status )
    {
        // Fraction of durability lost. With a max of 100 and 40 left, the ratio is 0.6. Without a
        // perkman no price reduction applies.
        float repairRatio = (float) (actionProps.maxDurability - durability) / (float) actionProps.maxDurability;
        float priceReduce = _status.perkman != null ? _status.perkman.getUpgradePriceReduction() : 0;
        // A 20 percent reduction gives a factor of 0.8. With a value of 200 and a ratio of 0.6,
        // the cost is 200 × 0.25 × 0.8 × 0.6 = 24.
        priceReduce = 1.0f - (priceReduce / 100.0f);
        return (int) ((float) getValue() * 0.25f * priceReduce * repairRatio);
    }

    public void fix()
    {
        durability = actionProps.maxDurability;
        textChanged = true;
    }

    public int getBullets()
    {
        return (bullets);
    }

    /**
     * Firing with no rounds leaves the count at zero instead of going negative.
     */
    public void useBullet()
    {
        bullets--;
        if( bullets < 0 )
            bullets = 0;
    }

    public void emptyBullets()
    {
        bullets = 0;
    }

    public int getEmptyChambers()
    {
        return (actionProps.bulletCapacity - bullets);
    }

    /**
     * Loads as many rounds as both the empty chambers and the powder allow, and returns the powder
     * spent so the caller can deduct it. With capacity 3, 1 loaded, a cost of 2 and 5 powder, 2
     * rounds are loaded and 4 is returned; with 3 powder, only 1 round is loaded and 2 is
     * returned, because partial rounds are truncated.
     */
    public float reloadBullets( float powderAvailable )
    {
        int emptyChambers = actionProps.bulletCapacity - bullets;
        int chambersAbleToFill = (int) (powderAvailable / actionProps.powderCostPerBullet);

        // fill and return cost
        if( chambersAbleToFill >= emptyChambers )
        {
            // fill
            bullets += emptyChambers;

            // return
            return (actionProps.powderCostPerBullet * emptyChambers);
        }
        // fill and return cost
        else
        {
            // fill
            bullets += chambersAbleToFill;

            // return
            return (actionProps.powderCostPerBullet * chambersAbleToFill);
        }
    }

    /**
     * Returns null when the holder may equip the firearm, otherwise the refusal message.
     */
    public String verifyItemRequirements( EntityStatus _status )
    {
        if( _status.level < getLevelRequirement() )
            return "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement() + " TO EQUIP THIS ITEM.";
        return null;
    }

    /**
     * Reads in the order store writes: superclass data, then type and bullets. init then rebuilds
     * the derived stats, which are never stored, and it does not touch durability.
     */
    public void load( GE3DInputStream is ) throws IOException
    {
        super.load( is );
        firearmType = is.readInt();
        bullets = is.readInt();
        init(); // rebuild properties from loaded data
    }

    public void store( GE3DOutputStream os ) throws IOException
    {
        super.store( os );
        os.writeInt( firearmType );
        os.writeInt( bullets );
    }
}
