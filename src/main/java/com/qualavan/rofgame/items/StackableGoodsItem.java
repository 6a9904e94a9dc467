/*
 * Base class for goods that pile into one stack. An instance is built, sized through create, and
 * merged with another only when both share the type code and the exact class, which adds their
 * quantities.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public abstract class StackableGoodsItem extends GameItem
{
    protected String name;
    protected int value = 1;

    public StackableGoodsItem()
    {

    }

    /**
     * Overwrites the inherited quantity and returns the same object, so building and sizing chain
     * in one expression.
     */
    public StackableGoodsItem create( int quantity )
    {
        this.quantity = quantity;
        return this;
    }

    //big override list
    public int     getType()                                 { return 4;                             }
    public String  getDescription()                          { return name;                          }
    public String  getDisplayName()                          { return "u " + name;                   }
    public int     getValue()                                { return value;                         }
    public boolean isIngredientCompatible( GameItem item )   { return getType() == item.getType() && getClass() == item.getClass();    }
    public boolean isStackable()                             { return true;                          }
    /**
     * The exact class check keeps goods subclasses apart even though each reports type 4.
     */
    public boolean isStackableWith( GameItem item )          { return getType() == item.getType() && getClass() == item.getClass();   }
    public void    stack( GameItem item )                    { addQuantity( item.getQuantity() );    }

}
