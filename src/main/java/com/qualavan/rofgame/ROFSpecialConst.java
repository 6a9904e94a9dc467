/*
 * Holds no members; the class body is empty.
 */
package com.qualavan.rofgame;

public class ROFSpecialConst {
}
