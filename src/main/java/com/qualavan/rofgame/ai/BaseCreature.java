/*
 * Holds per-behaviour animation slots and a display name for a creature; the constructor sets
 * nothing.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;

public class BaseCreature extends ROFCreature
{
	public Animation walkAnim;
	public Animation runAnim;
	
	public Animation idleAnim;
	
	public Animation meleeAnim;
	public Animation rangedAnim;
	
	public Animation lurkAnim;
	public Animation lurkActivateAnim;
	
	public Animation dyingAnim;
	public Animation deadAnim;
	
	public String name;
	
	public BaseCreature()
	{
	}
}
