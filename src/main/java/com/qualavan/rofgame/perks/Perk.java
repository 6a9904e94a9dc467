/*
 * Base class for skill perks. Each subclass registers ordered ranks with addRank, and
 * pointsAllocated counts how many the player holds. allRequirementsMet gates the next rank on the
 * matching base skill level and on an unspent point in that skill's pool. modifyPlayer then raises
 * the count and the base skill and spends one pool point. Swords and spells draw on the combat1
 * pool, firearms and alchemy on combat2, and the rest on trade. Only pointsAllocated is saved;
 * ranks come from constructors.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.AttributeEnum;

import java.io.IOException;
import java.util.ArrayList;

public class Perk implements GE3DSerializable
{
	//Skill Enum
	public static int SWORDS = 0;
	public static int SPELLS = 1;
	public static int FIREARMS = 2;
	public static int ALCHEMY = 3;
	public static int ARCHAEOLOGY = 4;
	public static int SMITHING = 5;
	public static int GAMEKEEPING = 6;
	
	
	/**
	 * This also indexes ranks: the current rank is ranks.get(pointsAllocated-1) and the next is
	 * ranks.get(pointsAllocated).
	 */
	int pointsAllocated;

	String name;
	int skillType;
	/**
	 * The constructor sets exactly one of these, and it picks which pool allRequirementsMet and
	 * modifyPlayer use.
	 */
	boolean combat1Skill,combat2Skill,tradeSkill;
	/**
	 * This always equals ranks.size(), because addRank keeps the two in step.
	 */
	int maxPoints;
	/**
	 * When true, getName and getDesc return upper case; a subclass may clear it in its
	 * constructor.
	 */
	boolean convertToUpper = true;
	ArrayList<PerkRank> ranks = new ArrayList<PerkRank> ();
	
	public Perk(int skillType, String name)
	{
		this.skillType = skillType;
		this.name = name;		
		combat1Skill = combat2Skill = tradeSkill = false;
		// Any other skillType, including an unknown value, falls through to the trade pool.
		if(skillType==SWORDS || skillType==SPELLS) combat1Skill=true;
		else if(skillType==FIREARMS || skillType==ALCHEMY) combat2Skill=true;
		else tradeSkill = true;
	}

	public void addRank(int reqPoints, String desc)
	{
		// Ranks must be added lowest first, since list position plus one is the rank number.
		ranks.add(new PerkRank(desc,reqPoints));
		maxPoints++;
	}
	
	public String getName()
	{
		if(convertToUpper) return name.toUpperCase();
		return name;
	}

	public String getDesc()
	{
		String desc = "";
		// For example, with one of two points this shows rank 1's text, then the loop lists only
		// rank 2 as next.
		if(pointsAllocated>0)	desc += "CURRENT RANK ("+pointsAllocated+"): "+ranks.get(pointsAllocated-1).desc+" \n \n \n";
			
		for(int i=pointsAllocated;i<maxPoints;i++)
		{
			String reqText = "";
			// A requirement of 0 leaves out the REQUIRES line.
			if(ranks.get(i).reqPoints>0)
			{
				reqText = " \n REQUIRES: "+getNameForSkillType()+" ("+ranks.get(i).reqPoints+").";
			}
			desc+=	"NEXT RANK ("+(i+1)+"): "+ranks.get(i).desc+reqText+" \n \n \n";	
		}
		
		// The upper-casing covers the whole text, including the skill name and the rank texts.
		if(convertToUpper) return desc.toUpperCase();
		return desc;
	}

	public int getSkillType()
	{
		return skillType;
	}

	public int getRequiredPoints()
	{
		// This throws IndexOutOfBoundsException once every rank is taken; allRequirementsMet
		// returns before calling it in that case.
		return ranks.get(pointsAllocated).reqPoints;
	}

	public int getMaxPoints()
	{
		return maxPoints;
	}

	public int getPointsAllocated()
	{
		return pointsAllocated;
	}

	/**
	 * Returns the string "true" when the next rank may be taken; otherwise it returns a display
	 * message.
	 */
	public String allRequirementsMet(ROFPlayer player)
	{
		if(pointsAllocated>=maxPoints) return "PERK COMPLETED";
		
		boolean pointsToSpend = false;
		if(combat1Skill)
		{
			if(player.status.combat1SkillPoints>0) pointsToSpend = true;
		}
		else if(combat2Skill) 
		{
			if(player.status.combat2SkillPoints>0) pointsToSpend = true;
		}
		else 
		{
			if(player.status.tradeSkillPoints>0) pointsToSpend = true;
		}
		//test if we have the points, test if we have some left to spend
		if(getPointsForSkillType(player)>=getRequiredPoints())
		{
			if(pointsToSpend) return "true";
			return "NO POINTS TO SPEND";
		}
		else
		{
			return "REQUIREMENTS NOT MET";
		}
	}
		
	public int getPointsForSkillType(ROFPlayer player)
	{
		// Base skills are read, and each perk point taken raises them through modifyPlayer.
		if(skillType == SWORDS) return player.status.getBaseSwordSkill();
		if(skillType == FIREARMS) return player.status.getBaseFirearmSkill();
		if(skillType == SPELLS) return player.status.getBaseSpellSkill();
		if(skillType == ALCHEMY) return player.status.getBaseAlchemySkill();
		if(skillType == ARCHAEOLOGY) return player.status.getBaseArchaeologySkill();
		if(skillType == SMITHING) return player.status.getBaseSmithingSkill();
		if(skillType == GAMEKEEPING) return player.status.getBaseGamekeepingSkill();
		return 0;
	}

	public String getNameForSkillType()
	{
		if(skillType == SWORDS) return "SWORDS";
		if(skillType == FIREARMS) return "FIREARMS";
		if(skillType == SPELLS) return "SPELLS";
		if(skillType == ALCHEMY) return "ALCHEMY";
		if(skillType == ARCHAEOLOGY) return "ARCHAEOLOGY";
		if(skillType == SMITHING) return "SMITHING";
		if(skillType == GAMEKEEPING) return "GAMEKEEPING";
		// An unknown type yields null, which getDesc would print as "null".
		return null;
	}

	/**
	 * Subclasses may override this to use env.
	 */
	public void modifyPlayer(ROFPlayer player, GameEnvironment env)
	{
		//ignores the environment by default, override to do special stuff
		modifyPlayer(player);
	}
	
	/**
	 * No requirement is checked here; allRequirementsMet is the gate. Subclass overrides run their
	 * own work first, so they see the count from before this increment.
	 */
	public void modifyPlayer(ROFPlayer player)
	{
		//increase the number of points allocated
		pointsAllocated++;
		//raise the skill and take away a skill point
		if(skillType == SWORDS)
		{
			// The added base skill point counts toward the reqPoints of later ranks.
			player.status.addToBaseAttrib(AttributeEnum.SWD_SKILL_PTS,1);
			player.status.combat1SkillPoints-=1;
		}
		else if(skillType == SPELLS)
		{
			player.status.addToBaseAttrib(AttributeEnum.SPL_SKILL_PTS,1);
			player.status.combat1SkillPoints-=1;
		}
		else if(skillType == FIREARMS)
		{
			player.status.addToBaseAttrib(AttributeEnum.GUN_SKILL_PTS,1);
			player.status.combat2SkillPoints-=1;
		}
		else if(skillType == ALCHEMY)
		{
			player.status.addToBaseAttrib(AttributeEnum.ALC_SKILL_PTS,1);
			player.status.combat2SkillPoints-=1;
		}
		else if(skillType == ARCHAEOLOGY)
		{
			player.status.addToBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS,1);
			player.status.tradeSkillPoints-=1;
		}
		else if(skillType == SMITHING)
		{
			player.status.addToBaseAttrib(AttributeEnum.SMITHING_SKILL_PTS,1);
			player.status.tradeSkillPoints-=1;
		}
		else if(skillType == GAMEKEEPING)
		{
			player.status.addToBaseAttrib(AttributeEnum.GAMEKEEPING_SKILL_PTS,1);
			player.status.tradeSkillPoints-=1;
		}
		
		
		// Recalculation happens after the base attribute change so that derived stats reflect it.
		player.status.recalcAttribs();
		
		
		
	}

	/**
	 * This resets only the count; it does not give back skill levels or pool points.
	 */
	void clearPoints()
	{
		pointsAllocated = 0;
	}
	
	
	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Only the count is persisted, so load and store must read and write the same single int.
		pointsAllocated = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(pointsAllocated);
	}

}
