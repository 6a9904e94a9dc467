/*
 * Declares SkillBonus as an empty class with no fields, methods or explicit constructors.
 */
package com.qualavan.rofgame.gamemech;

public class SkillBonus {

}
