/*
 * Lays out a menu panel: a border and background, a header row, MENU_ITEMS_VISIBLE item rows, a
 * footer row, and a scroll slider down the right side. The height is split into equal rows, two
 * more than the visible item count. updateState copies a MultiMenu's header, footer, visible items
 * and scroll position into these components each frame.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class MultiMenuComponent extends DMeshContainer {
	
	public static int MENU_ITEMS_VISIBLE = 6;
	public static float BORDER = 2f;
	public static int HEADER_MAX_CHARS = 20;
	
	float compHeight;
	
	DMRectangle borderRect;
	DMRectangle bgRect;
	
	DMRectangle sliderBorderRect;
	DMRectangle sliderBgRect;
	DMRectangle sliderRect;
	
	Header headerItemComp;
	Header footerItemComp;
	ArrayList<MultiMenuItemComponent> menuItemComps = new ArrayList<MultiMenuItemComponent>();
	
	public MultiMenuComponent(float x, float y, float width, float height) {
		setXY(x,y);
		
		float curY = 0f;
		
		//background for all components
		borderRect  = new DMRectangle(0f, 0f, 0f, 0f, HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);
		borderRect.setBounds(width, height);
		
		bgRect = new DMRectangle(BORDER, BORDER, 0f, 0f, HUDTiles.tiles[3]);
		addComponent(bgRect);
		bgRect.setBounds(width - 2*BORDER, height - 2*BORDER);
		
		float sliderBorderWidth  = width * 0.03f;
		
		// Six item rows plus header and footer: a height of 691.2 gives rows of 86.4.
		compHeight = height / (MENU_ITEMS_VISIBLE + 2);
		
		headerItemComp = new Header(0f, curY, width, compHeight, true);
		addComponent(headerItemComp);
		curY += compHeight;
		
		for (int i=0; i < MENU_ITEMS_VISIBLE; i++) {
			// Rows leave room for the slider, and i is the row number that MenuManager adds to the
			// cursor.
			MultiMenuItemComponent newItem = new MultiMenuItemComponent(0f, curY, width - sliderBorderWidth, compHeight, i);
			addComponent(newItem);
			menuItemComps.add(newItem);
			curY += compHeight;
		}
		
		footerItemComp = new Header(0f, curY, width, compHeight, false);
		addComponent(footerItemComp);
		
		// The slider column spans only the item rows, between header and footer.
		float sliderBorderHeight = height - compHeight * 2f;
		sliderBorderRect  = new DMRectangle(width - sliderBorderWidth, compHeight, 0f, 0f, HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(sliderBorderRect);
		sliderBorderRect.setBounds(sliderBorderWidth, sliderBorderHeight);
		
		sliderBgX = sliderBorderRect.getX() + BORDER;
		sliderBgY = sliderBorderRect.getY();
		sliderBgWidth = sliderBorderWidth - 2 * BORDER;
		sliderBgHeight = sliderBorderHeight;
		sliderBgRect = new DMRectangle(sliderBgX, sliderBgY, 0f, 0f, HUDTiles.tiles[6]);
		addComponent(sliderBgRect);
		sliderBgRect.setBounds(sliderBgWidth, sliderBgHeight);
		
		sliderRect = new DMRectangle(0f, 0f, 0f, 0f, HUDTiles.tiles[4]);
		addComponent(sliderRect);
	}
	
	float sliderBgX;
	float sliderBgY;
	float sliderBgWidth;
	float sliderBgHeight;
	public void updateState(MultiMenu menu) {
		headerItemComp.setText(menu.headerText);
		
		footerItemComp.setText(menu.footerText);
		
		int itemsSize = menu.items.size();
		
		// Row i shows item i+cursor; rows past the end of the list get null and show blank.
		if (!menu.fixedTopButton) {
			for (int i=0; i < MENU_ITEMS_VISIBLE; i++) {
				int itemIdx = i + menu.cursorPosition;
				if (itemIdx < itemsSize) {
					menuItemComps.get(i).updateState(menu.items.get(itemIdx));
				} else {
					menuItemComps.get(i).updateState(null);
				}
			}
		} else { //do a fixed button at top and the rest of buttons under that change
			// Row 0 always shows item 0, so a fixed-top menu needs at least one item; the other
			// rows show i+cursor.
			menuItemComps.get(0).updateState(menu.items.get(0));
			for (int i=1; i < MENU_ITEMS_VISIBLE; i++) {
				int itemIdx = i + menu.cursorPosition;
				if (itemIdx < itemsSize) {
					menuItemComps.get(i).updateState(menu.items.get(itemIdx));
				} else {
					menuItemComps.get(i).updateState(null);
				}
			}
		}
		
		// The slider length is the visible share of the items, capped at 1; its position is the
		// cursor, kept between 0 and items-6. With 12 items, a 518.4 track and cursor 10: pos 6,
		// offset 259.2, length 259.2, ending at the bottom.
		float sliderSizePct = (float)MENU_ITEMS_VISIBLE / (float)itemsSize;
		if (sliderSizePct > 1f) sliderSizePct = 1f;
		int pos = menu.cursorPosition;
		
		if (pos > itemsSize - MENU_ITEMS_VISIBLE) {
			pos = itemsSize - MENU_ITEMS_VISIBLE;
		}
			
		if (pos < 0) pos = 0;
		
		float sliderYOffset = (sliderBgHeight / (float)itemsSize) * pos;
		
		sliderRect.setBounds(sliderBgWidth, sliderBgHeight * sliderSizePct);
		sliderRect.setXY(sliderBgX, sliderBgY + sliderYOffset);
		
		// The info button shows only when the menu supplies info text.
		headerItemComp.showInfo(menu.getInfo() != null);
	}
	
	public float getItemHeight() {
		return compHeight;
	}
	
}
