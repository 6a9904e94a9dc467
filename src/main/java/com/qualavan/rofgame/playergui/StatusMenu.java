/*
 * Builds a read-only player status screen. The constructor reads the player's EntityStatus and its
 * perk manager once, joins every stat into one string and passes it to addTextArea, so the screen
 * is a snapshot taken when the menu is built. Rows run from level and resources, through vitals,
 * resistances and regeneration, to each skill with its perk bonuses, then any boons. Each row ends
 * with " \n ", and groups are split by " \n \n "; new rows should keep that pattern.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

class StatusMenu extends MultiMenu {

  public StatusMenu(GameEnvironment gameEnv_) {
    super(gameEnv_);
    EntityStatus status = player.status;
    // Total XP adds the threshold of every completed level, then the progress into the current
    // one. For example, at level 3 the loop runs for i=0 and 1, adding getXPToNextLevel(1) and
    // getXPToNextLevel(2), and then status.exp. At level 1 or below the loop never runs, so the
    // total is just status.exp.
    int totalXp = 0;
    for (int i=0; i < status.level-1; i++) {
      totalXp += GameValues.getXPToNextLevel(i+1);
    }
    totalXp += status.exp;
    setHeaderText("STATUS");
    String txt = "";
    txt += "LEVEL: "+status.level+" \n ";
    txt += "TOTAL XP:"+'Ï'+""+totalXp+" \n ";
    // Shows progress within the current level against the threshold for the next level, while
    // TOTAL XP shows the whole sum.
    txt += "NEXT LEVEL XP:"+'Ï'+""+status.exp+"/"+status.expForNextLevel()+" \n ";
    txt += "GOLD: "+status.gold+" \n ";
    txt += "METAL ORE: "+status.ore+" \n ";
    txt += "BLACK POWDER: "+GUIUtil.formatNum(status.blackPowder, 1)+" \n ";
    // Weight is the summed inventory weight over the WEIGHT_CAP attribute; both are shown to one
    // decimal place, like most numeric rows here.
    txt += "WEIGHT: "+GUIUtil.formatNum(player.status.inventory.calculateWeight(), 1)+"/"+GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1);
    txt += " \n \n ";

    txt += "HEALTH: "+GUIUtil.formatNum(status.health,1)+"/"+GUIUtil.formatNum(status.getMaxHealth(),1)+" \n ";
    txt += "MANA: "+GUIUtil.formatNum(status.mana,1)+"/"+GUIUtil.formatNum(status.getMaxMana(),1)+" \n ";
    txt += "STAMINA: "+GUIUtil.formatNum(status.stamina,1)+"/"+GUIUtil.formatNum(status.getMaxStamina(),1)+" \n ";
    // The attribute is cast to int, so any fraction is dropped rather than rounded, unlike the
    // formatNum rows.
    txt += "BREATH HOLD: "+((int)status.getAttrib(AttributeEnum.BREATH_MAX))+'y'+" \n \n ";
    txt += "DEFENSE RATING: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.DEFENSE_RATING), 1)+" \n ";
    txt += "FIRE RESIST: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.FIRE_RESIST), 1)+"% \n ";
    txt += "ICE RESIST: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.ICE_RESIST), 1)+"% \n ";
    txt += "SHOCK RESIST: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.LIT_RESIST), 1)+"% \n ";
    txt += "POISON RESIST: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.POISON_RESIST), 1)+"% \n ";
    txt += "DRAIN LIFE RESIST: "+GUIUtil.formatNum(status.getAttrib(AttributeEnum.DRAIN_RESIST), 1)+"% \n \n ";

    txt += "HEALTH REGEN: +"+GUIUtil.formatNum(status.getAttrib(AttributeEnum.HEALTH_REGEN), 1)+"% \n ";
    txt += "MANA REGEN: +"+GUIUtil.formatNum(status.getAttrib(AttributeEnum.MANA_REGEN), 1)+"% \n ";
    txt += "STAMINA REGEN: +"+GUIUtil.formatNum(status.getAttrib(AttributeEnum.STAMINA_REGEN), 1)+"% \n \n ";

    // Each skill header shows the current skill value, then the base value in parentheses, so a
    // difference shows the effect of modifiers.
    txt += "SWORD SKILL: "+player.status.getSwordSkill()+" ("+player.status.getBaseSwordSkill()+") \n ";
    txt += "SWORD DMG: +"+GUIUtil.formatNum(status.perkman.getSwordDamage(), 1)+"% \n ";
    txt += "CRITICAL PCT: +"+GUIUtil.formatNum(status.perkman.getSwordCritical(), 1)+"% \n ";
    txt += "BACKSTAB: +"+GUIUtil.formatNum(status.perkman.getBackStabMultiplier(), 1)+"X \n ";
    txt += "SNEAK CHANCE: +"+GUIUtil.formatNum(status.perkman.getStealthSkill(), 1)+"% \n \n ";

    txt += "SPELL SKILL: "+player.status.getSpellSkill()+" ("+player.status.getBaseSpellSkill()+") \n ";
    txt += "SPELL DMG: +"+GUIUtil.formatNum(status.perkman.getSpellDamage(), 1)+"% \n ";
    txt += "FIRE SPELL DMG: +"+GUIUtil.formatNum(status.perkman.getFireSpellBonus(), 1)+"% \n ";
    txt += "ICE SPELL DMG: +"+GUIUtil.formatNum(status.perkman.getIceSpellBonus(), 1)+"% \n ";
    txt += "STORM SPELL DMG: +"+GUIUtil.formatNum(status.perkman.getStormSpellBonus(), 1)+"% \n \n ";

    txt += "FIREARM SKILL: "+player.status.getFirearmSkill()+" ("+player.status.getBaseFirearmSkill()+") \n ";
    txt += "FIREARM DMG: +"+GUIUtil.formatNum(status.perkman.getFirearmDamage(), 1)+"% \n ";
    txt += "HEADSHOT DMG: +"+GUIUtil.formatNum(status.perkman.getFirearmCritical(), 1)+"% \n \n ";

    txt += "ALCHEMY SKILL: "+player.status.getAlchemySkill()+" ("+player.status.getBaseAlchemySkill()+") \n ";
    txt += "HEALING POTIONS: +"+GUIUtil.formatNum(status.perkman.getHealerBonus(), 1)+"% \n ";
    txt += "POISON POTIONS: +"+GUIUtil.formatNum(status.perkman.getPoisonerBonus(), 1)+"% \n ";
    txt += "DOUBLE BATCH PCT: "+GUIUtil.formatNum(status.perkman.getDoubleBatchPct(), 1)+"% \n \n ";

    txt += "ARCHAEOLOGY SKILL: "+player.status.getArchaeologySkill()+" ("+player.status.getBaseArchaeologySkill()+") \n ";
    txt += "ARTIFACT VALUE: +"+GUIUtil.formatNum(status.perkman.getExcavateBonus(), 1)+"% \n ";
    txt += "DISARM TRAP PCT: "+GUIUtil.formatNum(status.perkman.getDisarmTrapsPct(), 1)+"% \n ";
    txt += "IDENTIFY ITEM PCT: "+GUIUtil.formatNum(status.perkman.getIdentifyItemPct(), 1)+"% \n \n ";

    txt += "SMITHING SKILL: "+player.status.getSmithingSkill()+" ("+player.status.getBaseSmithingSkill()+") \n ";
    txt += "UPGRADE COST: -"+GUIUtil.formatNum(status.perkman.getUpgradePriceReduction(), 1)+"% \n ";
    txt += "REPAIR COST: -"+GUIUtil.formatNum(status.perkman.getUpgradePriceReduction(), 1)+"% \n \n ";

    txt += "GAMEKEEPING SKILL: "+player.status.getGamekeepingSkill()+" ("+player.status.getBaseGamekeepingSkill()+") \n ";
    txt += "PELT VALUE: +"+GUIUtil.formatNum(status.perkman.getSkinningBonus(), 1)+"% \n ";
    txt += "FISH WEIGHT: +"+GUIUtil.formatNum(status.perkman.getFishWeightBonus(), 1)+"% \n ";

    // With boons, a header and one line per boon in list order are added and the text ends with a
    // blank line; with none, two line breaks are added instead.
    int boonListSize = status.perkman.boonList.size();
    if (boonListSize > 0) {
      txt += " \n ";
      txt += "BOONS: \n ";
      for (int i=0; i < boonListSize; i++) {
        Boon b = status.perkman.boonList.get(i);
        txt += ""+'Ï'+""+b.getDisplayName()+" \n ";
      }
      txt += " \n ";
    }
    else {
      txt += " \n \n ";
    }
    
    addTextArea(txt);
    // The footer is set to empty because this screen has no actions to hint at.
    setFooterText("");
  }

  
}
