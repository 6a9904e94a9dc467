/*
 * Backs the GE3DBitmap interface with a fixed-size ARGB BufferedImage; setPixel silently drops
 * coordinates outside the bitmap, and clear fills every pixel with one color.
 */
package com.qualavan.ge3d.windows;

import com.qualavan.ge3d.api.GE3DBitmap;

import java.awt.image.BufferedImage;

public class GE3DBitmapImpl implements GE3DBitmap
{
	int w;
	int h;
	BufferedImage bmp;
	
	GE3DBitmapImpl(int width, int height)
	{
		this.w = width;
		this.h = height;
		
		bmp = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public void setPixel(int x, int y, int color)
	{
		// For a 10x10 bitmap, setPixel(10, 3, c) does nothing.
		if(x < w && y < h && x >=0 && y >= 0) bmp.setRGB(x, y, color);
				
	}
	
	public int getHeight()
	{
		return bmp.getHeight();
	}
	
	public int getWidth()
	{
		return bmp.getWidth();
	}
	
	public void clear(int colorARGB)
	{
		for(int x = 0; x < getWidth(); x++)
			for(int y = 0; y < getHeight(); y++)
				bmp.setRGB(x, y, colorARGB);
	}
}
