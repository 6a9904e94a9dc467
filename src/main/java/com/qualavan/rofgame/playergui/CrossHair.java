/*
 * Draws a four-armed crosshair centred on a point, each arm being a wide base bar with a narrower
 * fill bar on top. setPct resizes the four fill bars so they grow outward from the end nearest the
 * centre as a 0 to 1 value rises, and switches their tile once the value reaches 1. The bar arrays
 * and the geometry fields computed in the constructor are shared with setPct, which only moves and
 * resizes the existing rectangles.
 */
package com.qualavan.rofgame.playergui;

public class CrossHair extends DMeshContainer
{
    boolean redrawRequired = true;
    DMeshContainer parentComp;
    
    /**
     * Starts at 1 to match the fill bars, which the constructor builds at full arm length.
     */
    float pct = 1;
    
    float hwidth; //half width
    float thick;
    
    float pctThick;
    float barLen;
    float barShift;
    DMRectangle baseBar[] = new DMRectangle[4];
    DMRectangle pctBar[] = new DMRectangle[4];
    
    public CrossHair( float cx, float cy, float hwidth, float thick )
    {
        // The thickness is scaled before use: base bars end up 2*thick wide and fill bars half
        // that. Example: hwidth 20, thick 2 gives thick 5, base bars 10 wide, fill bars 5 wide,
        // arms 15 long starting 5 from the centre.
        thick *= 2.5f;
        
        this.hwidth = hwidth;
        this.thick = thick;
        
        width = hwidth*2;
        height = hwidth*2;
        // Placing the top-left corner at cx-hwidth, cy-hwidth makes (cx, cy) the centre of the
        // 2*hwidth square.
        this.setXY( cx-hwidth, cy-hwidth );
        
        
        pctThick = thick*0.5f;
        // barLen plus barShift equals hwidth, so each arm runs from barShift away from the centre
        // out to the edge of the box.
        barLen = hwidth*0.75f;
        barShift = hwidth*0.25f;
        
        //**************** top
        //base
        baseBar[0] = new DMRectangle( hwidth-thick, 0, thick*2, barLen,
                    HUDTiles.tiles[5]);
        this.addComponent( baseBar[0] );
        
        //pct
        pctBar[0] = new DMRectangle( hwidth-pctThick, 0, pctThick*2, barLen,
                    HUDTiles.tiles[4]);
        this.addComponent( pctBar[0] );
        
        
        //*************** right
        //base
        baseBar[1] = new DMRectangle( hwidth+barShift, hwidth-thick, barLen, thick*2, 
                    HUDTiles.tiles[5]);
        this.addComponent( baseBar[1] );
        
        //pct
        pctBar[1] = new DMRectangle( hwidth+barShift, hwidth-pctThick, barLen, pctThick*2,
                    HUDTiles.tiles[4]);
        this.addComponent( pctBar[1] );
        
        
        //**************** bottom
        //base
        baseBar[2] = new DMRectangle( hwidth-thick, hwidth+barShift, thick*2, barLen,
                    HUDTiles.tiles[5]);
        this.addComponent( baseBar[2] );
        
        //pct
        pctBar[2] = new DMRectangle( hwidth-pctThick, hwidth+barShift, pctThick*2, barLen,
                    HUDTiles.tiles[4]);
        this.addComponent( pctBar[2] );
        
        
        //**************** left
        //base
        baseBar[3] = new DMRectangle( 0, hwidth-thick, barLen, thick*2, 
                    HUDTiles.tiles[5]);
        this.addComponent( baseBar[3] );
        
        //pct
        pctBar[3] = new DMRectangle( 0, hwidth-pctThick, barLen, pctThick*2,
                    HUDTiles.tiles[4]);
        this.addComponent( pctBar[3] );
    }
    
    
    /**
     * Sets the percent to fill in the cross hair 0.0f - 1.0f.
     * @param newPct 
     */
    public void setPct( float newPct )
    {
        //check to make sure percents are not the same before and after scaling by 20
        if ( (int)(pct*20) == (int)(newPct*20) )
        {
            return;
        }
        
        pct = newPct;
        
        //top bar
        pctBar[0].setXY( hwidth-pctThick, barLen*(1-pct) );
        pctBar[0].setBounds( pctThick*2, barLen*pct );
        
        //right bar
        pctBar[1].setXY( hwidth+barShift, hwidth-pctThick );
        pctBar[1].setBounds( barLen*pct, pctThick*2 );
        
        //bot bar
        pctBar[2].setXY( hwidth-pctThick, hwidth+barShift );
        pctBar[2].setBounds( pctThick*2, barLen*pct );
        
        //left bar
        pctBar[3].setXY( barLen*(1-pct), hwidth-pctThick );
        pctBar[3].setBounds( barLen*pct, pctThick*2 );
        
        //switch the tile once full
        if ( pct >= 1.0f )
        {
            // From 1 upward the fill bars use tile 3, and any lower value restores tile 4; setTile
            // returns early when the tile is unchanged.
            pctBar[0].setTile( HUDTiles.tiles[3] );
            pctBar[1].setTile( HUDTiles.tiles[3] );
            pctBar[2].setTile( HUDTiles.tiles[3] );
            pctBar[3].setTile( HUDTiles.tiles[3] );
        }
        else
        {
            pctBar[0].setTile( HUDTiles.tiles[4] );
            pctBar[1].setTile( HUDTiles.tiles[4] );
            pctBar[2].setTile( HUDTiles.tiles[4] );
            pctBar[3].setTile( HUDTiles.tiles[4] );
        }
    }
}
