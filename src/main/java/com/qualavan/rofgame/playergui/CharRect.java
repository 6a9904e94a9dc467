package com.qualavan.rofgame.playergui;

/**
 * A special DMRectangle that represents a single character in the font set.
 *
 */
public class CharRect extends DMRectangle
{
    /** The character in this sprite. */
    char c;

    /** The special characters available in the font set. */
    public static final char 
        E_ACCENT = 126, //'~'
        ELIPSES = 97, //'a'
        CHECK = 98, //'b'
        POTION = 99, //'c'
        SWORD = 100, //'d'
        GUN = 101, //'e'
        SHIELD = 102, //'f'
        SPELL = 103, //'g'
        TROPHY = 104, //'h'
        ICE = 105, //'i'
        FIRE = 106, //'j'
        POISON = 107, //'k'
        LIT = 108, //'l'
        HOLY = 109, //'m'
        DEATH = 110, //'n'
        HEALTH = 111, //'o'
        MANA = 112, //'p'
        STAMINA = 113, //'q'
        PHYSICAL = 114, //'r'
        TRINKET = 115, //'s'
        SCROLL = 116, //'t'
        INGREDIENT = 117, //'u'
        MOD_UP = 118, //'v'
        MOD_DOWN = 119, //'w'
        METERS = 120, //'x'
        SECONDS = 121, //'y'
        HGLASS1 = 122, //'z'
        HGLASS2 = 36, //'$'
        HGLASS3 = 35, //'#'
        HGLASS4 = 64, //'@'
        HGLASS5 = 95, //'_'
        AIR = 123, //'{'
        TENT = 125, //'}'
        NO_MOD = 32, //' '
        FEATHER = 192,
        SCOPE = 193,
        FAST = 194,
        DIFF1 = 195,
        DIFF2 = 196,
        DIFF3 = 197,
        DIFF4 = 198,
        RARE1 = 199,
        RARE2 = 200,
        RARE3 = 201,
        RARE4 = 202,
        RARE5 = 203, 
        RARE6 = 204,
        TOUGHNESS = 205,
        CRITICAL = 206,
        INDENT = 207,
        TROPHY_EMPTY = 208,
        TALK_BUBBLE = 209,
        WEIGHT = 210,
        UPGRADE3 = 211,
        UPGRADE2 = 212,
        UPGRADE1 = 213,
        UPGRADE0 = 214,
        GAME_SKILL = 215,
        SMITH_SKILL = 216,
        ARC_SKILL = 217,
        INFO = 218,
        DOLLAR = 219,
        PURCHASE = 220,
        TRAP = 221,
        MONSTER = 222,
        ABILITY = 223,
        POISONED_SWORD = 224,
        DAMAGED = 225,
        MISC_ITEM = 226,
        RUNE = 227
        ;
    
    
    /**
     * Leaves the tile and bounds unset; callers must call setBounds, setXY and setChar before
     * drawing.
     */
    public CharRect()
    {
        
    }
    
    /**
     * Creates a character rect sprite at the given x, y, and size.  The default
     * character is BLANK.
     * @param x x pos
     * @param y y pos
     * @param width width
     * @param height height
     */
    public CharRect( float x, float y, float width, float height )
    {
        this.setBounds( width, height );
        this.setXY( x, y );
        // Starts blank so the rectangle always has valid UVs before the first setChar.
        this.setChar( ' ' );
    }
    
    /**
     * Sets the character that should be displayed at this font spot.
     * @param c the character to display
     */
    public void setChar( char c )
    {
        this.c = c;
        setDMRectangleForChar( c, this );
        // Glyphs are drawn with UV mapping across the cell; a solid rectangle would paint one flat
        // texel colour instead.
        solid = false;
    }
    
    /**
     * Assigns the given DMRectangle's UV coordinates to the character contained
     * within the font set image.
     * @param c the character whose UV location will be set
     * @param rect the rect that will be updated with the UV location
     */
    public static void setDMRectangleForChar( char c, DMRectangle rect )
    {
        //the characters are not stored in ASCII order in the image, so each
        //one is mapped to its position explicitly
        int charNum = 0;
        // Digits start at cell 48, so '7' maps to 55, column 7 of row 3.
        int numStart = 48;
        // Punctuation runs from cell 28; 'x' and 'y' sit just before it at 26 and 27.
        int signStart = 28;
        //uppercase letters come first in the image
        if ( (c >= 'A') && (c <= 'Z') )
        {
            charNum = (c - 'A');
        }
        else if ( (c >= '0') && (c <= '9') )
        {
            charNum = (c - '0') + numStart;
        }
        else
        {
            // Characters not listed here fall through with charNum still 0, so they draw as 'A'.
            switch ( c )
            {
                case '+':  charNum = signStart + 9; break;
                case '-':  charNum = signStart + 10; break;
                case '/':  charNum = signStart + 4; break;
                case '?':  charNum = signStart + 7; break;
                case '(':  charNum = signStart + 2; break;
                case ')':  charNum = signStart + 3; break;
                case '.':  charNum = signStart + 0; break;
                case ',':  charNum = signStart + 1; break;
                case '\"': charNum = signStart + 11; break;
                case '!':  charNum = signStart + 8; break;
                // Space and INDENT (207) share cell 47, so both draw as a blank cell.
                case ' ':  charNum = 47; break;
                case ':':  charNum = signStart + 5; break;
                case '&':  charNum = signStart + 15; break;
                case '%':  charNum = signStart + 16; break;
                case '@':  charNum = 83; break;
                case '_':  charNum = 84; break;
                case '~':  charNum = signStart + 14; break;
                case '#':  charNum = 82; break;
                case '$':  charNum = 81; break;
                case 'x':  charNum = signStart - 2; break;
                case 'y':  charNum = signStart - 1; break;
                case 'a':  charNum = signStart + 12; break;
                case '\'':  charNum = signStart + 6; break;
                case 'b':  charNum = signStart + 13; break;
                case 'c':  charNum = 58; break;
                case 'd':  charNum = 59; break;
                case 'e':  charNum = 60; break;
                case 'f':  charNum = 61; break;
                case 'g':  charNum = 62; break;
                case 'h':  charNum = 63; break;
                case 'j':  charNum = 65; break;
                case 'i':  charNum = 64; break;
                case 'k':  charNum = 66; break;
                case 'l':  charNum = 67; break;
                case 'm':  charNum = 68; break;
                
                case 'n':  charNum = 69; break;
                case 'o':  charNum = 70; break;
                case 'p':  charNum = 71; break;
                case 'q':  charNum = 72; break;
                case 'r':  charNum = 73; break;
                case 's':  charNum = 74; break;
                case 't':  charNum = 75; break;
                case 'u':  charNum = 76; break;
                case 'v':  charNum = 77; break;
                case 'w':  charNum = 78; break;
                case 'z':  charNum = 80; break;
                case '{':  charNum = 85; break;
                case '}':  charNum = 86; break;
                case 192:  charNum = 87; break;
                case 193:  charNum = 88; break;
                case 194:  charNum = 89; break;
                case 195:  charNum = 90; break;
                case 196:  charNum = 91; break;
                case 197:  charNum = 92; break;
                case 198:  charNum = 93; break;
                case 199:  charNum = 94; break;
                case 200:  charNum = 95; break;
                case 201:  charNum = 96; break;
                case 202:  charNum = 97; break;
                case 203:  charNum = 98; break;
                case 204:  charNum = 99; break;
                case 205:  charNum = 100; break;
                case 206:  charNum = 101; break;
                case 207:  charNum = 47; break;
                case 208:  charNum = 102; break;
                case 209:  charNum = 103; break;
                case 210:  charNum = 104; break;
                case 211:  charNum = 105; break;
                case 212:  charNum = 106; break;
                case 213:  charNum = 107; break;
                case 214:  charNum = 112; break;
                case 215:  charNum = 113; break;
                case 216:  charNum = 114; break;
                case 217:  charNum = 115; break;
                case 218:  charNum = 116; break;
                case 219:  charNum = 117; break;
                case 220:  charNum = 118; break;
                case 221:  charNum = 121; break;
                case 222:  charNum = 120; break;
                // PURCHASE (220) and ABILITY (223) share cell 118 and draw the same glyph.
                case 223:  charNum = 118; break;
                case 224:  charNum = 119; break;
                case 225:  charNum = 122; break;
                case 226:  charNum = 123; break;
                case 227:  charNum = 79; break;
            }
        }
        
        // The font image is a 16 by 16 grid read row by row, so charNum 39 lands at column 7, row
        // 2.
        rect.setTile( 16, charNum%16, charNum/16 );
    }
}
