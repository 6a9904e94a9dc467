/*
 * Defines a level 15 mini-boss named CAPTAIN BLYTHE, built on the guardian model with a sword,
 * that fights with a weak ghost blade, ball lightning and a summon spell. Its status uses 60% of
 * normal creature health, with full physical and poison resistance and the ability to breathe
 * water. Killing it records the sextant achievement, sets the SEXTANT_FOUND world state and gives
 * the player a SextantOfCirestia. Looting the body adds a full GhostBlade to the base contents.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GhostBlade;
import com.qualavan.rofgame.items.GhostBladeWeak;
import com.qualavan.rofgame.items.SextantOfCirestia;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.SummonGarSpell;

import java.util.ArrayList;

public class CaptainCutler extends BaseEnemy {

    public CaptainCutler() {
        super();

        name = "CAPTAIN BLYTHE";
        level = 15;

        GuardianAnim.setDimensions(this);

        GuardianAnim.setAnim(this);
        setModel(GuardianAnim.MODEL, GuardianAnim.CAPTAIN_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.SWORD_TEX);
        
        isMiniBoss = true;
        
        maxWaterDepth = 100;
        
        notifyOfHeadshotKill = false;
    }

    @Override
    protected void createWeapons() {

        // Spells are built below the creature's level: at level 15, ball lightning is level 13 and
        // the summon is level 12.
        basicCreateWeapons(new GhostBladeWeak().create(), false,
                new BallLightningSpell().create(level - 2), true,
                new SummonGarSpell().create(level - 3), true,
                BUF_ABILITY);

    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);

        // Set after basicInitializeStatus so it replaces the base maximum, at 0.6 times getCreHP
        // for the status level.
        status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * .60f);
        status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
        status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
        status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
        status.setBaseAttrib(AttributeEnum.LIT_RESIST, -10);

        status.isWaterBreathing = true;
    }

    @Override
    protected void onDeath(Player player) {
        // The sextant goes straight to the player on death, apart from the items returned by
        // takeContents.
        player.processAchievement(AchievementId.SEXTANT_FOUND);
        gameEnv.setWorldState(QuestWorldStateId.SEXTANT_FOUND, "true");
        ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
        items.add(new InventoryItem(new SextantOfCirestia()));
        player.receiveItems(items);
    }
    
    @Override
    public ArrayList<InventoryItem> takeContents() {
        // Keeps the base contents and appends the GhostBlade.
        ArrayList<InventoryItem> items = super.takeContents();
        items.add(new InventoryItem(new GhostBlade().create()));
        return items;
    }
    
    @Override
    public boolean isTransparent() {
        return true;
    }

}
