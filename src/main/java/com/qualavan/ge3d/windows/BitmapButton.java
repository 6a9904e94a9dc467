/*
 * Draws an image loaded from disk at a position and reports whether a model-space point falls
 * inside an enlarged hit rectangle around it. Every change of size or position recomputes that
 * rectangle (x1..x2, y1..y2), so draw and handleTouch stay consistent. Calling blink hides the
 * image and repaints; a new thread then restores it after 200 ms and repaints again.
 */
package com.qualavan.ge3d.windows;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

class BitmapButton implements Runnable
{
	
	JComponent view;

	BufferedImage bmp;
	boolean visible = true;
	boolean active = true;
	boolean blink = false;
	float x;
	float y;
	float x1; // left
	float y1; // top
	float x2; // right
	float y2; // bottom
	int width;
	int height;

	String dbLabel;

	BitmapButton(JComponent view, String bmpFileName)
	{
		this.view = view;
		
        try
        {
        	// WARNING - WINDOWS ONLY FEATURE!
        	bmp = ImageIO.read(new File(
					ROFSysInfo.RESOURCES_FOLDER + 
					"res/drawable-ldpi/" + bmpFileName));
        	width = bmp.getWidth();
        	height = bmp.getHeight();
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        }
        
        System.out.println(bmpFileName + " " + width + height);
        
        // If reading failed, width and height stay 0, so the region shrinks to the point (x, y)
        // and handleTouch never matches.
        calcTouchRegion();
	}
	
	void scale(float ratio)
	{
		// Casts truncate, e.g. 40x20 at ratio 1.5 becomes 60x30.
		this.resize((int)(this.width * ratio), (int)(this.height * ratio));
		calcTouchRegion();
	}
	
	void resize(int width, int height)
	{
		this.width = width;
		this.height = height;
		calcTouchRegion();
	}
	
	void resizeWidth(int width)
	{
		// Keeps the aspect ratio: a 40x20 button given width 60 gets height 60 * 20 / 40 = 30.
		int temp = (int)(width * ( ((float)height) / this.width ));
		
		this.width = width;
		this.height = temp;
		calcTouchRegion();
	}

	void resizeHeight(int height)
	{
		int temp = (int) (height * ( ((float)width) / this.height ));

		this.width = temp;
		this.height = height;
		calcTouchRegion();
	}
	
	// touch area extends the button by half its height on every side
	private void calcTouchRegion()
	{
        // Example: at x=100, y=50 with size 40x20 the margin is 10, giving x 90..150 and y 40..80.
        float touchMargin = height * 0.5F;
        
        x1 = x - touchMargin; // left
        x2 = x + width + touchMargin; // right

        y1 = y - touchMargin; // top
        y2 = y + height + touchMargin; // bottom
	}
	
	boolean handleTouch(float modelX, float modelY) {
		
		if(visible == false) return false;
		if(active == false) return false;
		
		// Comparisons are strict, so a point exactly on an edge is a miss.
		if( modelX > x1 && modelX < x2 && modelY > y1 && modelY < y2) {
			return true;
		}
		else {
			return false;
		}
	}

	void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		calcTouchRegion();
	}

	void draw(Graphics2D g2)
	{
		if(visible && !blink) g2.drawImage(bmp, (int)x, (int)y, width, height, view);
	}

	void blink()
	{
		blink = true;
		view.repaint();
		// Each call starts its own thread, so overlapping blinks each clear the flag after their
		// own delay.
		new Thread(this).start();
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(200);
			blink = false;
			view.repaint();
		}
		catch(Exception e)
		{
			// interruption is ignored
		}
	}
}
