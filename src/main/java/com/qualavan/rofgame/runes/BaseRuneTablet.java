/*
 * Shared base for consumable, self-targeted rune items that stack by class and level. A subclass
 * fills in name, description and mod icons in init. init runs from create and again after load,
 * because only level and value are saved. Using a tablet runs the subclass's self effect. Weight,
 * sell value and display name come from the level, value and quantity held here.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;

public abstract class BaseRuneTablet extends GameItem {
	protected abstract void init();

	@Override
	public boolean isDroppable() {
		return true;
	}

	/**
	 * These are defaults every rune shares: self target, consumed on use, and no mana, stamina or
	 * cooldown cost. The subclasses shown change only the mod icons in init.
	 */
	public BaseRuneTablet() {
		actionProps.targetingType = ActionProps.SELF;
		actionProps.chargeTime = 1;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = 0;
		actionProps.staminaCost = 0;
		actionProps.consumed = true;
		actionProps.icon = 42;
	}

	public BaseRuneTablet create(int level, int value) {
		this.level = level;
		this.value = value;

		init();

		return this;
	}

	// picks the icon by the zone of the next level
	protected void setLevelIcon() {
		// Zones 1 to 4 map to icons 21 down to 18. Any other zone leaves the current icon, which
		// is 42 from the constructor unless it was changed.
		int zone = GameValues.getZoneForLevel(level + 1);

		if (zone == 1) {
			actionProps.icon = 21;
		} else if (zone == 2) {
			actionProps.icon = 20;
		} else if (zone == 3) {
			actionProps.icon = 19;
		} else if (zone == 4) {
			actionProps.icon = 18;
		}
	}

	public float getWeight() {
		// Weight scales with stack size, so ten tablets weigh 1.0.
		return 0.1f * quantity;
	}

	@Override
	public int getLevelRequirement() {
		return level;
	}

	@Override
	public boolean isCategory(int cat) {
		// Category 0 matches every rune. Other categories defer to the parent.
		if (cat == 0)
			return true;

		return super.isCategory(cat);
	}

	@Override
	public int getMenuSortGroup() {
		return 2;
	}

	@Override
	public int getType() {
		return 1;
	}

	// menu and hud
	@Override
	public String getDisplayName() {
		return "\u00E3" + GUIUtil.formatLevel(level) + "\u00C8" + " " + name;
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
		return value;
	}

	@Override
	public int getSellValue() {
		return getValue();
	}

	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}

	@Override
	public boolean isStackable() {
		return true;
	}

	@Override
	public boolean isStackableWith(GameItem item) {
		// Stacks only with the same rune class at the same level. The class check guarantees the
		// cast succeeds.
		if (getType() == item.getType() && getClass() == item.getClass()
				&& level == ((BaseRuneTablet) item).level) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void stack(GameItem item) {
		// Merging adds the other stack's quantity. This tablet keeps its own level and value.
		addQuantity(item.getQuantity());
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		// Must read in the order store writes. init then restores name, description and icons,
		// which are not saved.
		level = is.readInt();
		value = is.readInt();
		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeInt(level);
		os.writeInt(value);
	}

	/**
	 * Numeric ids for the six rune kinds.
	 */
	public static final int GATESTONE_RUNE = 0;
	public static final int MAGIC_CHEST_RUNE = 1;
	public static final int COMBAT_RUNE = 2;
	public static final int ARCANE_RUNE = 3;
	public static final int REPAIR_RUNE = 4;
	public static final int ARMOR_RUNE = 5;
	ActionProps actionProps = new ActionProps();

	String name;
	String desc;
	int level;
	int value;
}
