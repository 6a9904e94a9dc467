/*
 * Abstract base for every item a character can carry: subclasses must give a kind code, a display
 * name and a description, and override the rest, which here answer with neutral defaults (false,
 * zero, null, empty lists or no-ops). Overloads that take an EntityStatus fall back to their
 * status-free forms unless overridden. The only state kept here is quantity, which load and store
 * read and write as a single int, so subclasses with more data must keep their own load and store
 * in matching order.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;
import java.util.ArrayList;

public abstract class GameItem implements GE3DSerializable {
    public static final int NA = -1;

    /**
     * Kind codes numbered 0 to 10 without gaps.
     */
    public static final int EQUIPABLE_ITEM = 0;
    public static final int ACTION_ITEM = 1;
    public static final int INGREDIENT = 2;
    public static final int FORMULA = 3;
    public static final int GOODS = 4;
    public static final int GOLD = 5;
    public static final int POWDER = 6;
    public static final int PART = 7;
    public static final int BAIT = 8;
    public static final int POISON = 9;
    public static final int ORE = 10;

    /**
     * Category codes 0 to 17 tested through isCategory; the base isCategory answers false for each
     * of them, so only subclasses can claim a category.
     */
    public static final int POTION_CAT = 0;
    public static final int FIREARM_CAT = 1;
    public static final int FISH_MEAT_CAT = 2;
    public static final int BOOK_OF_ANCIENT_LIES_CAT = 3;
    public static final int CREATE_WIGHT_FORMULA_CAT = 4;
    public static final int SPELL_CAT = 5;
    public static final int TWO_HANDED = 6;
    public static final int KNOWLEGDE_CAT = 7;
    public static final int DEER_SKIN_CAT = 8;
    public static final int DAGGER_CAT = 9;
    public static final int POISONABLE_BLADE_CAT = 10;
    public static final int EDIBLE_FLOWER_CAT = 11;
    public static final int POISON_CAT = 12;
    public static final int SEXTANT_CAT = 13;
    public static final int TABLET_CAT = 14;
    public static final int ARTIFACT_CAT = 15;
    public static final int ONE_TIME_SPELL_CAT = 16;
    public static final int ABILITY = 17;


    /**
     * Menu sort groups 0 to 8; getMenuSortGroup puts any item that does not override it in
     * MISC_SG.
     */
    public static final int WEAPON_SG = 0;
    public static final int SPELL_SG = 1;
    public static final int POTION_SG = 2;
    public static final int FORMULA_SG = 3;
    public static final int INGREDIENT_SG = 4;
    public static final int ARMOR_SG = 5;
    public static final int BULLET_SG = 6;
    public static final int MISC_SG = 7;
    public static final int ORE_SG = 8;


    /**
     * Starts at one so a newly built item counts as a single unit; zero marks it as empty.
     */
    protected int quantity = 1;

    public GameItem() {

    }

    public String getDisplayName(EntityStatus status) {
        return getDisplayName();
    }

    // name used when sorting items in menus
    public String getSortName() {
        return getDisplayName();
    }

    public String getDescription(EntityStatus status) {
        return getDescription();
    }

    public abstract int getType();

    public abstract String getDisplayName();

    public abstract String getDescription();

    /**
     * Builds a new list on each call holding only this item, so the base answer always has exactly
     * one entry.
     */
    public ArrayList<GameItem> getAllKnowledgeRanks() {
        ArrayList<GameItem> allRanks = new ArrayList<GameItem>();
        allRanks.add(this);

        return allRanks;
    }

    public boolean isPoisoned() {
        return false;
    }

    public void applyPoison(int type, float effectiveness) {

    }

    public boolean isDamaged() {
        return false;
    }

    public boolean isBroken() {
        return false;
    }

    public int getRepairCost(EntityStatus status) {
        return 0;
    }

    public void fix() {

    }

    public void takeDmg(DirectEffect def) {

    }

    public boolean isDroppable() {
        return true;
    }

    public boolean isCategory(int cat) {
        return false;
    }

    public boolean isMagical() {
        return false;
    }

    public int getMenuSortGroup() {
        return MISC_SG;
    }

    public int getLevelRequirement() {
        return 0;
    }

    /**
     * Returns null when the item may be used and an error message otherwise; a requirement of 5
     * with status level 3 gives the level-5 message, while the base requirement of 0 lets any
     * level of 0 or above pass. The status is read directly, so it must not be null.
     */
    public String verifyItemRequirements(EntityStatus status) {
        if (status.level<getLevelRequirement()) {
            return "YOU MUST BE AT LEAST LEVEL "
                    +getLevelRequirement()+" TO USE THIS ITEM.";
        }

        return null;
    }

    public int getSkillLevelRequirement(int skillId) {
        return 0;
    }

    public float getModWeight(EntityStatus status) {
        return getWeight();
    }

    public float getWeight() {
        return 0;
    }

    public int getValue() {
        return 0;
    }

    /** how much players can sell the item for at shops */
    public int getSellValue() {
        // Truncates 80 percent of the value but never goes below one: a value of 10 sells for 8,
        // while values of 0 or 1 both sell for 1.
        return Math.max(1, (int)((float)getValue()*0.8f));
    }

    /**
     * Uses the full value, so buying from a merchant costs more than the 80 percent a player gets
     * for selling the same item.
     */
    public int getMerchantValue() {
        return getValue();
    }

    public boolean upgradeable() {
        return false;
    }

    public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status) {
        ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();
        return upgrades;
    }

    public ItemUpgradeResult performUpgrade(
            ItemUpgrade upgrade, int playerLevel
    ) {
        return null;
    }

    /**
     * The props getters below all return null in the base, so callers must check for null before
     * use.
     */
    public ActionProps getActionProps() {
        return null;
    }

    /**
     * The effect generators do nothing in the base, so using an item that overrides none of them
     * changes nothing in the world.
     */
    public void generateAimedEffect(
            GameEnvironment env, EntityStatus status, int sourceId,
            WorldVector3D pos, Vector3D dir
    ) {

    }

    public void generateSeekingEffect(
            GameEnvironment env, EntityStatus status, int sourceId,
            WorldVector3D pos, Vector3D dir, int targetId
    ) {

    }

    public void generateSelfEffect(
            GameEnvironment env, EntityStatus status, int sourceId,
            WorldVector3D pos, Vector3D dir, Entity self
    ) {

    }

    public void generateItemEffect(
            GameEnvironment env, EntityStatus status, int sourceId,
            WorldVector3D pos, Vector3D dir, int itemId
    ) {

    }

    public EquipableProps getEquipableProps() {
        return null;
    }

    public FormulaProps getFormulaProps() {
        return null;
    }

    public boolean hasPassiveProps() {
        return false;
    }

    public PassiveProps getPassiveProps() {
        return null;
    }

    /**
     * Base items never stack: isStackableWith answers false and stack does nothing.
     */
    public boolean isStackable() {
        return false;
    }

    public boolean isStackableWith(GameItem itm) {
        return false;
    }

    public void stack(GameItem itm) {

    }

    public void resetLevel() {

    }

    public boolean isSameKnowledgeItem(GameItem itm) {
        return false;
    }

    public boolean isSameKnowledgeRegardlessOfRank(GameItem itm) {
        return false;
    }

    public int getRank() {
        return 0;
    }

    public boolean isIngredientCompatible(GameItem itm) {
        return false;
    }

    public GameItem getFormulaResult(EntityStatus status) {
        return null;
    }

    public int getBulletType() {
        return 0;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Has no upper bound and, unlike subQuantity, no clamping, so pass only non-negative counts to
     * keep quantity from going below zero.
     */
    public void addQuantity(int count) {
        quantity += count;
    }

    public void subQuantity(int count) {
        // Clamps at zero: a quantity of 1 minus 3 ends at 0 rather than -2, so isEmpty then
        // reports true.
        quantity -= count;
        if (quantity<0) {
            quantity=0;
        }
    }

    public void zeroQuantity() {
        quantity=0;
    }

    public boolean isEmpty() {
        if (quantity==0) {
            return true;
        }

        return false;
    }

    public boolean isIdentified() {
        return true;
    }

    public boolean identifyAttempted() {
        return false;
    }

    public void identifyItem(float pctChance) {

    }

    public void makeUnidentified() {

    }

    public void load(GE3DInputStream is)
            throws IOException
    {
        // Reads back the one int that store writes; the two methods must stay in step or every
        // later field in the stream is read out of position.
        quantity = is.readInt();
    }

    public void store(GE3DOutputStream os)
            throws IOException
    {
        os.writeInt(quantity);
    }
}
