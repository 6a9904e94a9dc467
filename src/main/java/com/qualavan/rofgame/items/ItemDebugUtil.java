/*
 * Debug helper holding three static item lists; printPotionInfo writes each formula in allPotions
 * and its ingredient amounts to standard output.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;

import java.util.ArrayList;

public class ItemDebugUtil {




    /**
     * Start empty; with no entries, printPotionInfo prints nothing.
     */
    public static ArrayList<GameItem> allPotions = new ArrayList<GameItem>();
    public static ArrayList<GameItem> allSpells = new ArrayList<GameItem>();
    public static ArrayList<GameItem> specialItems = new ArrayList<GameItem>();


    static
    {



        int spellLevel = 1;



    }

    public static void printPotionInfo()
    {
        for ( int i = 0 ; i < allPotions.size(); i ++ )
        {
            GameItem formula = allPotions.get( i );
            FormulaProps fprops = formula.getFormulaProps();
            System.out.println( "formula=" + formula.getDisplayName() );
            // amount is indexed by ingredient position, so each formula's amount array must be at
            // least as long as its ingredient array.
            for ( int j = 0; j < fprops.ingredient.length; j ++ )
            {
                GameItem ing = fprops.ingredient[ j ];
                System.out.println( "   " + fprops.amount[ j ] + " " + ing.getDisplayName() );
            }
        }
    }

}
