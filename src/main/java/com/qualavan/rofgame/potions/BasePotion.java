/*
 * Shared base for all potions and their formula forms: one class serves both, switched by
 * isFormula. create clamps the rank, derives levelEquiv from it and calls the subclass init, which
 * fills actionProps and actionEffectProps. stdMod copies those effect props and scales them by the
 * healer perk bonus; the family subclasses use it for both their descriptions and
 * generateSelfEffect. Formulas weigh nothing, do not stack, cannot be sold or dropped, and can be
 * turned into a potion with getFormulaResult. load must rebuild the same state that create would,
 * since only the rank and isFormula are stored.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BasePotion extends GameItem {
	
	FormulaProps formulaProps;
	
	ActionProps actionProps = new ActionProps();
	ActionEffectProps actionEffectProps = new ActionEffectProps();
	
	String name;
	String desc;
	
	/**
	 * Multiplier on the potion's shop value; subclasses raise it, for example 1.8 for combat skill
	 * potions.
	 */
	float valueMod = 1f;
	
	public static int HEALER_SPHERE = 0;
	public static int POISONER_SPHERE = 1;
	
	/**
	 * Decides which perk rank verifyItemRequirements checks against.
	 */
	public int alcSphere = HEALER_SPHERE;
	
	/**
	 * These flags choose which parts of the effect stdMod scales; healerBonus gates the other
	 * three.
	 */
	boolean healerBonus = false;
	boolean def1Bonus = false;
	boolean eotEffectAmntBonus = false;
	boolean eotDurationBonus = false;
	
	/**
	 * create clamps the rank into minRank..maxRank, which is also the range getAllKnowledgeRanks
	 * starts from.
	 */
	int minRank = 0;
	int maxRank = 3;
	
	int levelEquiv;
	
	int rank;
	
	boolean isFormula;
	
	
	public BasePotion() {
		actionProps.targetingType = ActionProps.SELF;
		actionProps.chargeTime = 1;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = 0;
		actionProps.staminaCost = 0;
		actionProps.consumed = true;
		
		actionEffectProps.soundId = 8;
	}
	
	@Override
	public boolean isDroppable() {
		if (isFormula) return false;
		return true;
	}
	
	public int getLevelEquiv() {
		// Rank 0 maps to level 1, and rank 3 maps to level 13.
		return rank * 4 + 1;
	}
	
	/**
	 * Rank 5 with minRank 1 becomes 3; init runs only after rank and levelEquiv are set, because
	 * the subclasses read levelEquiv there.
	 */
	public BasePotion create(int rank, boolean isFormula) {
		
		this.rank = rank;
		if (this.rank < minRank) this.rank = minRank;
		if (this.rank > maxRank) this.rank = maxRank;
				
		levelEquiv = getLevelEquiv();
		this.isFormula = isFormula;
				
		init();
		
		// Runs again after init so the rank icon holds even if a subclass's init changed it.
		setLevelIcon();
		
		return this;
	}
	
	protected abstract void init();
	
	protected void setLevelIcon() {
		if (rank == 0) {
			actionProps.icon = 21;
		} else if (rank == 1) {
			actionProps.icon = 20;
		} else if (rank == 2) {
			actionProps.icon = 19;
		} else if (rank == 3) {
			actionProps.icon = 18;
		}		
	}
		
	@Override
	public float getModWeight(EntityStatus status) {
		float weightMod = 1f;
		if (status.perkman != null) {
			// A 10% potion weight reduction gives 0.9 times the stack weight.
			weightMod = 1.0f - status.perkman.getPotionWeightReduction() /100f;			
		}
		return getWeight() * weightMod;
	}
	
	@Override
	public float getWeight() {
		// Each potion in a stack weighs 1, so 5 potions weigh 5; formulas weigh 0.
		if (!isFormula)
			return 1f*quantity;
		return 0f;
	}

	@Override
	public int getLevelRequirement() {
		return levelEquiv;
	}
	
	@Override
	public boolean isCategory(int cat) {
		// formulas belong to category 7, potions to category 0
		if (isFormula) {
			if (cat == 7) return true;
		} else {
			if (cat == 0) return true;
		}
		return super.isCategory(cat);
	}
	
	@Override
	public int getMenuSortGroup() {
		if (isFormula)
			return 3;
		return 2;
	}
	
	@Override
	public int getType() {
		if (isFormula)
			return 3;
		return 1;
	}

	@Override
	public String getDisplayName() {
		// Formulas and potions differ only in the leading character before the rarity picture,
		// which is looked up with rank+1.
		if (isFormula)
			return "t"+RarityEnum.getPic(rank+1)+" "+name;
		return "c"+ RarityEnum.getPic(rank+1)+" "+name;
	}
	
	@Override
	public String getSortName() {
		return name;
	}

	@Override
	public String getDescription() {
		return desc;
	}

	@Override
	public int getValue() {
		// A potion is worth 0.6*4 = 2.4 times the base, times valueMod; with valueMod 1.8, a base
		// of 100 gives 432. A formula is worth the base itself.
		float baseValue = GameValues.getSwordValue(levelEquiv, 1) * 1.25f;
		if (isFormula) return (int)baseValue;
		return (int)((baseValue*.6f*valueMod*4f));
	}
	
	@Override
	public int getSellValue() {
		if (isFormula)
			return 0;
		return (int)(getValue()/4f);
	}
	
	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}
	
	@Override
	public boolean isStackable() {
		return (!isFormula);
	}
	
	@Override
	public boolean isStackableWith(GameItem item) {
		if (getType() == item.getType()) {
			if (!isFormula) {
				// Stacking needs the exact same subclass and the same rank, so rank 1 and rank 2
				// of one potion stay in separate stacks.
				if (getClass() == item.getClass()) {
					if (rank == ((BasePotion)item).rank)
						return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void stack(GameItem item) {
		addQuantity(item.getQuantity());
	}
	
	/**
	 * Works on a copy, so the stored base values stay intact for the bracketed figures. A healer
	 * bonus of 25 gives a factor of 1.25, so an amount of 4 becomes 5. With no perk manager the
	 * copy is returned unchanged.
	 */
	protected ActionEffectProps stdMod(EntityStatus status) {
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		
		if (status.perkman != null) {
			if (healerBonus) {
				float bonusMod = 1f + status.perkman.getHealerBonus() / 100f;
				if (def1Bonus)
					modProps.def1.amount *= bonusMod;
				if (eotEffectAmntBonus)
					modProps.eot.effectAmnt *= bonusMod;
				if (eotDurationBonus)
					modProps.eot.duration *= bonusMod;
			}
		}
		
		return modProps;
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		ActionEffectProps modProps = stdMod(status);		
		
		// Both direct effects are processed before the over-time effect is attached to self and
		// the sound plays.
		status.processEffect(modProps.def1);
		status.processEffect(modProps.def2);
		
		if (modProps.eot != null)
			self.addEOT(modProps.eot);
		
		env.playSound(modProps.getSoundName(), pos);
		
	}
	
	@Override
	public FormulaProps getFormulaProps() {
		return formulaProps;
	}
	
	@Override
	public GameItem getFormulaResult(EntityStatus status) {	
		// Builds the potion from a deep copy of this formula, made through cloneGE3D, then clears
		// isFormula on the copy only.
		InventoryItem srcItem = new InventoryItem(this);
		InventoryItem destItem = new InventoryItem();
		GE3DUtil.cloneGE3D(srcItem, destItem);
		((BasePotion)destItem.info).isFormula = false;
		return destItem.info;
	}
	
	@Override
	public boolean isSameKnowledgeItem(GameItem item) {
		if (getClass() != item.getClass()) return false;
		
		BasePotion potion = (BasePotion)item;
		if (isFormula) {
			if (potion.isFormula) {
				// Both must be formulas of the same class and rank; plain potions never count as
				// the same knowledge.
				if (rank == ((BasePotion)item).rank) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int getRank() {
		return rank;
	}
	
	@Override
	public boolean isSameKnowledgeRegardlessOfRank(GameItem item) {
		if (getClass() != item.getClass()) return false;
		
		BasePotion potion = (BasePotion)item;
		if (isFormula) {
			if (potion.isFormula) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String verifyItemRequirements(EntityStatus status) {
		if (isFormula) {
			if (status.perkman != null) {
				
				// If the sphere matches neither constant, MAX_VALUE lets the check pass. A null
				// return means the requirement is met.
				int playerRank = Integer.MAX_VALUE;
				String sphereName = "(ERROR)";
				
				if (alcSphere == HEALER_SPHERE) {
					playerRank = status.perkman.getHealerRank();
					sphereName = "HEALER";
				} else if (alcSphere == POISONER_SPHERE) {
					playerRank = status.perkman.getPoisonerRank();
					sphereName = "POISONER";
				}
				if (playerRank < rank) {
					return "YOU NEED AT LEAST A RANK OF "+rank+" IN THE "+sphereName+" PERK.";
				}
			}
		}
		return null;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		
		// Field order must match store: rank, then isFormula. The rank is not clamped here, and
		// levelEquiv is derived before init, which reads it.
		rank = is.readInt();
		levelEquiv = getLevelEquiv();
		isFormula = is.readBoolean();
		
		init();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeInt(rank);
		os.writeBoolean(isFormula);
	}
		
	@Override
	public ArrayList<GameItem> getAllKnowledgeRanks() {
		ArrayList<GameItem> allRanks = new ArrayList<GameItem>();
		
		// Yields one copy for each rank from minRank up to this rank; rank 3 with minRank 1 gives
		// three items, each re-created at its own rank.
		for (int rankIdx = minRank; rankIdx <= rank; rankIdx++) {
			InventoryItem srcItem = new InventoryItem(this);
			InventoryItem destItem = new InventoryItem();
			GE3DUtil.cloneGE3D(srcItem, destItem);
			((BasePotion)destItem.info).create(rankIdx, isFormula);
			allRanks.add(destItem.info);
		}
		
		return allRanks;
	}

	@Override
	public String toString() {
		return   getDisplayName() + " rank="+rank+" level="+levelEquiv;
	}
	
}
