/*
 * A single quad for a DMesh that keeps four corner vectors relative to its own origin, a
 * separately stored x/y position, a tile reference into a tiled texture, and two dirty flags.
 * Setters that change size, position or tile return early when nothing changes; otherwise they
 * mark this rectangle dirty and propagate redrawRequired up through parentComp. draw then writes
 * four vertices, either as a flat tile colour or as UVs, rewrites positions and the two triangles
 * only when fullRedraw is set, and finally clears both flags.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

/**
 * A rectangular component that can be added to a DMesh container.  Only contains
 * four vertices.
 *
 */
public class DMRectangle implements DMeshComponent
{
    boolean redrawRequired = true;
    /**
     * fullRedraw gates writing positions and triangles in draw, while redrawRequired marks that
     * the rectangle must be drawn again. Both start true, so the first draw writes everything.
     */
    boolean fullRedraw = true;
    DMeshContainer parentComp;
    
    /**
     * p1 is always 0,0 and p3 holds width and height, which is where getWidth and getHeight read
     * them.
     */
    Vector2D p1 = new Vector2D(); //0, 0
    Vector2D p2 = new Vector2D(); //1, 0
    Vector2D p3 = new Vector2D(); //1, 1
    Vector2D p4 = new Vector2D(); //0, 1
    
    TexTile t = new TexTile();
    /**
     * When solid, draw writes the tile as a flat colour on each vertex; otherwise it maps UVs 0 to
     * 1 across the tile.
     */
    boolean solid;
    
    private float _x;
    private float _y;
    
    public DMRectangle()
    {
        
    }
    
    public DMRectangle( float x, float y, float width, float height,
            TexTile texTile )
    {
        // The tile's int fields are copied into this rectangle's own TexTile, and solid defaults
        // to true.
        this( x, y, width, height, texTile.tiles, texTile.tileX, texTile.tileY,
                true );
    }
    
    
    public DMRectangle( float x, float y, float width, float height,
            TexTile texTile, boolean solid )
    {
        this( x, y, width, height, texTile.tiles, texTile.tileX, texTile.tileY,
                solid );
    }
    
    public DMRectangle( float x, float y, float width, float height,
                            int tiles, int tileX, int tileY, boolean solid )
    {
        this.t.tiles = tiles;
        this.t.tileX = tileX;
        this.t.tileY = tileY;
        
        this.solid = solid;
        
        this.setBounds( width, height );
        
        this.setXY( x, y );
    }
    
    /**
     * Sets the size of this component to the given width and height.
     * @param width
     * @param height 
     */
    public void setBounds( float width, float height )
    {
        // A new rectangle has p3 at 0,0, so setBounds(0, 0) returns here, but the flags are
        // already true from their initial values.
        if ( p3.x == width && p3.y == height )
        {
            return;
        }
        
        p1.setTo( 0, 0 );
        p2.setTo( width, 0 );
        p3.setTo( width, height );
        p4.setTo( 0, height );
        
        this.redraw();
    }
    
    /**
     * Sets the texture tile that will be displayed on this rectangle.
     * @param tile 
     */
    public void setTile( TexTile tile )
    {
        // Fields are compared rather than references, so passing a different TexTile with equal
        // fields does nothing.
        if ( t.tiles == tile.tiles &&
            t.tileX == tile.tileX &&
            t.tileY == tile.tileY )
        {
            return;
        }
        
        t.tiles = tile.tiles;
        t.tileX = tile.tileX;
        t.tileY = tile.tileY;
        
        // Only the texture changed, but texOnlyRedraw still marks a full redraw, so positions and
        // triangles are rewritten too.
        texOnlyRedraw();
    }
    
    /**
     * Sets the texture tiles for this DMRectangle.  All the vertices will
     * be set to the given tile information.
     * @param tiles
     * @param tileX
     * @param tileY 
     */
    public void setTile( int tiles, int tileX, int tileY )
    {
        if ( t.tiles == tiles &&
            t.tileX == tileX &&
            t.tileY == tileY )
        {
            return;
        }
        
        t.tiles = tiles;
        t.tileX = tileX;
        t.tileY = tileY;
        
        texOnlyRedraw();
    }
    
    
    public void draw(DMesh m) 
    {
        // Vertex slots 0 to 3 and triangle slots 0 and 1 are written into m, matching the counts
        // of 4 and 2 that getVCount and getTCount report.
        if ( fullRedraw )
        {
            m.setPosition( 0, p1.x, p1.y );
            m.setPosition( 1, p2.x, p2.y );
            m.setPosition( 2, p3.x, p3.y );
            m.setPosition( 3, p4.x, p4.y );
        }
        
        
        if ( solid )
        {
            m.setTextureColor( 0, t.tiles, t.tileX, t.tileY );
            m.setTextureColor( 1, t.tiles, t.tileX, t.tileY );
            m.setTextureColor( 2, t.tiles, t.tileX, t.tileY );
            m.setTextureColor( 3, t.tiles, t.tileX, t.tileY );
        }
        else
        {
            m.setTextureUV( 0, t.tiles, t.tileX, t.tileY, 0, 0 );
            m.setTextureUV( 1, t.tiles, t.tileX, t.tileY, 1, 0 );
            m.setTextureUV( 2, t.tiles, t.tileX, t.tileY, 1, 1 );
            m.setTextureUV( 3, t.tiles, t.tileX, t.tileY, 0, 1 );
        }

        if ( fullRedraw )
        {
            // Triangles (2,1,0) and (3,2,0) split the quad along the p1 to p3 diagonal, and both
            // use vertex 0.
            m.setTriangle( 0, 2, 1, 0 );
            m.setTriangle( 1, 3, 2, 0 );
        }
        
        // After this, a later draw repeats work only once a setter or a redraw call marks the
        // rectangle dirty again.
        redrawRequired = false;
        fullRedraw = false;
    }
    
    
    public int getTCount() 
    {
        return 2;
    }
    
    public int getVCount() 
    {
        return 4;
    }
    
    
    /**
     * A rectangle has no children, so adding and clearing do nothing and getComponent always
     * returns null.
     */
    public void addComponent(DMeshComponent c) 
    {
        
    }
    
    public void clearComponents() 
    {
        
    }

    /**
     * Sets both flags here, then childRedraw sets them again, and parentRedraw walks up the parent
     * chain so each container also reports that a redraw is needed.
     */
    public void redraw() 
    {
        fullRedraw = true;
        redrawRequired = true;
        
        this.childRedraw();
        this.parentRedraw();
    }
    
    public void texOnlyRedraw()
    {
        redrawRequired = true;
        
        this.childRedraw();
        this.parentRedraw();
    }
    
    public void childRedraw() 
    {
        fullRedraw = true;
        redrawRequired = true;
    }
    
    public void parentRedraw() 
    {
        // Only redrawRequired is set on the way up, and the walk stops at the first component with
        // no parent.
        redrawRequired = true;
        
        if ( parentComp != null )
        {
            parentComp.parentRedraw();
        }
    }

    public boolean isRedrawRequired() 
    {
        return redrawRequired;
    }

    public void setParent(DMeshContainer parentComp) 
    {
        this.parentComp = parentComp;
    }
    
    public DMeshComponent getComponent(int i) 
    {
        return null;
    }

    public DMeshComponent handleTouchPress(float x, float y) 
    {
        // Returns null for every point, so a plain rectangle never claims a touch.
        return null;
    }
    
    public float getX() 
    {
        return this._x;
    }
    
    public float getY() 
    {
        return this._y;
    }
    
    public void setXY(float newX, float newY) 
    {
        // When the position is unchanged this returns without a redraw; otherwise it stores the
        // new position and requests a full redraw, even though the corner vectors stay the same.
        if ( newX == _x && newY == _y )
        {
            return;
        }
        
        this._x = newX;
        this._y = newY;
        
        this.redraw();
    }
    
    public float getWidth() 
    {
        return p3.x;
    }
    
    public float getHeight()
    {
        return p3.y;
    }
}
