package com.qualavan.rofgame.playergui;

/**
 * Creates a button that sits in the context bar, showing an icon.
 *
 */
public class ContextButton extends DMeshContainer
{
    DMRectangle borderRect;
    DMRectangle bgRect; 
    DMRectangle iconRect;
    boolean isSelected;
    
    float pct = 0;
    
    static int BORDER = 2;
    static int PAD = 2;
    
    public ContextButton( float x, float y, float width, float height, TexTile texTile )
    {
        this.setXY( x, y );
        this.width = width;
        this.height = height;
        
        
        borderRect = new DMRectangle( 0, 0, width, height,
                HUDTiles.tiles[HUDTiles.BLACK] );
        this.addComponent( borderRect );
        
        
        // The background is inset by BORDER on every side so the border tile shows as a frame,
        // e.g. a 40 wide button gets a 36 wide background.
        bgRect = new DMRectangle( BORDER, BORDER, 
                        width-BORDER*2, height-BORDER*2,
                        HUDTiles.tiles[3] );
        this.addComponent( bgRect );
        
        
        // The icon is inset by BORDER+PAD and drawn with UVs rather than as a solid colour so the
        // texture image shows.
        iconRect = new DMRectangle( BORDER+PAD, BORDER+PAD,
                        width-(BORDER*2+PAD*2), height-(BORDER*2+PAD*2),
                        texTile, false );
        this.addComponent( iconRect );
    }
    
    
    public DMeshComponent handleTouchPress(float x, float y) 
    {
        // Coordinates are local to the button; touches exactly on an edge do not count as hits.
        if ( x > 0 && x < width && y > 0 && y < height )
        {
            return this;
        }
        return null;
    }
    
    void setIcon( TexTile icon )
    {
        iconRect.setTile( icon );
        this.redraw();
    }
    
    /**
     * Centers this button horizontally on the given x; y is used as given.
     * @param x center x
     * @param y y pos
     */
    public void center( float x, float y )
    {
        x = x-(width/2);
        this.setXY(x, y);
    }
}
