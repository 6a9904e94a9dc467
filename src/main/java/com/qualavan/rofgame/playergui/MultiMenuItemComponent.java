/*
 * Draws one menu row as two lines of plain text, as a bordered button with one label, or as a
 * borderless section header, and reuses the same five children for every kind. The constructor
 * derives all paddings, font sizes and positions from the row height once. updateState then only
 * swaps texts, the background tile and rectangle sizes, and hides unused parts by blanking text or
 * collapsing rectangles to zero size. handleTouchPress tests the press against 0..width and
 * 0..height, so it expects coordinates relative to this row.
 */
package com.qualavan.rofgame.playergui;

public class MultiMenuItemComponent extends DMeshContainer {
	int pos;

	MenuItemText txtLine1;
	MenuItemText txtLine2;
	MenuItemText btnLine;
	
	float TXTPAD, BTNPAD, IBTNPAD, DRAW_BORDER, SCALE_BORDER, txtCharSize, btnCharSize;
	final static int TXT_MAX_CHARS = 28;
	final static int BTN_MAX_CHARS = 25;
	float btnX, btnY, txt1X, txt1Y, txt2X, txt2Y, borderX,  borderY, borderW, borderH, bgX, bgY, bgW, bgH;
	
	DMRectangle borderRect;
	DMRectangle bgRect;
	
	public MultiMenuItemComponent(float x, float y, float width, float height, int pos) {
		this.setXY(x,y);
		this.pos = pos;
		this.width = width;
		this.height = height;

		// For height 100: TXTPAD 10, BTNPAD 15, IBTNPAD 13.5, SCALE_BORDER 5, txtCharSize
		// (100-40)*0.5 = 30, and btnCharSize 100-((5+13.5)*2+30) = 33.
		TXTPAD = height*0.10f;
		BTNPAD = height*0.15f;
		IBTNPAD = height*0.135f;
		SCALE_BORDER = height*0.05f;
		DRAW_BORDER = 2;
		txtCharSize = (height - (TXTPAD * 4.0f))*0.5f;
		btnCharSize = (height - (((SCALE_BORDER + IBTNPAD) * 2.0f) + (BTNPAD * 2.0f)));

		// The button label sits inside the outer margin, the drawn border and an inner pad, so it
		// starts inside the background rectangle.
		btnX = BTNPAD + DRAW_BORDER + IBTNPAD;
		btnY = BTNPAD + DRAW_BORDER + IBTNPAD;
		txt1X = TXTPAD;
		txt1Y = TXTPAD;
		txt2X = TXTPAD;
		// Line two starts below line one plus two paddings; with height 100 that is 30+30 = 60, so
		// it ends at 90 and leaves 10 below.
		txt2Y = txtCharSize + (TXTPAD * 3.0f);
		
		borderX = BTNPAD;
		borderY = BTNPAD;
		borderW = width - (BTNPAD * 2.0f);
		borderH = height - (BTNPAD * 2.0f);
		// The background is inset by DRAW_BORDER on every side of the border rectangle, so only a
		// thin frame of the black rectangle shows; width 400 and height 100 give a 370x70 border
		// and a 366x66 background.
		bgX = BTNPAD + DRAW_BORDER;
		bgY = BTNPAD + DRAW_BORDER;
		bgW = width - ((BTNPAD * 2.0f) + (DRAW_BORDER * 2.0f));
		bgH = height - ((BTNPAD * 2.0f) + (DRAW_BORDER * 2.0f));
	
		// Both rectangles start with zero size, so nothing is drawn behind the text until
		// updateState shows a button.
		borderRect = new DMRectangle(borderX, borderY, 0,0, HUDTiles.tiles[HUDTiles.BLACK]);
		this.addComponent(borderRect);
		
		bgRect = new DMRectangle(bgX, bgY, 0, 0, HUDTiles.tiles[3]);
		this.addComponent(bgRect);

		txtLine1 = new MenuItemText(txt1X, txt1Y, txtCharSize, TXT_MAX_CHARS);
		addComponent(txtLine1);
		
		txtLine2 = new MenuItemText(txt2X, txt2Y, txtCharSize, TXT_MAX_CHARS);
		addComponent(txtLine2);
		
		btnLine = new MenuItemText(btnX, btnY, btnCharSize, BTN_MAX_CHARS);
		addComponent(btnLine);

		System.out.println("RATIO " + (width / height) + "  " + (btnCharSize/width));
		
	}
	
	/**
	 * A null item blanks every child, so an empty slot shows nothing; a type that matches no
	 * branch leaves the previous state on screen.
	 */
	public void updateState(MultiMenuItem menuItem) {
		if (menuItem != null) {
			if (menuItem.type == MultiMenuItem.TEXT) {
				txtLine1.setText(menuItem.text1);
				txtLine2.setText(menuItem.text2);
				btnLine.setText("");
				borderRect.setBounds(0, 0);
				bgRect.setBounds(0, 0);
			}
			else if (menuItem.type == MultiMenuItem.BUTTON) {
				txtLine1.setText("");
				txtLine2.setText("");
				btnLine.setText(menuItem.text1);
				borderRect.setBounds(borderW, borderH);
				bgRect.setBounds(bgW, bgH);
				// Tile 7 is used while the button is pressed and tile 3 otherwise.
				if (menuItem.pressed == false) {
					bgRect.setTile(HUDTiles.tiles[3]);
				}
				else {
					bgRect.setTile(HUDTiles.tiles[7]);
				}
				
			}
			else if (menuItem.type == MultiMenuItem.SEC_HEADER) {
				txtLine1.setText("");
				txtLine2.setText("");
				// A section header uses the larger button-line font but hides the border and
				// background.
				btnLine.setText(menuItem.text1);
				borderRect.setBounds(0,0);
				bgRect.setBounds(0,0);
			}
		}
		else {
			txtLine1.setText("");
			txtLine2.setText("");
			btnLine.setText("");
			borderRect.setBounds(0,0);
			bgRect.setBounds(0,0);
		}
	}
	
	// Returns this component if the press lies inside its bounds, otherwise null
	@Override
	public DMeshComponent handleTouchPress(float x, float y) {
		if ((x > 0) && (x < width) && (y > 0) && (y < height)) {
			return this;
		}
		return null;
	}	
}
