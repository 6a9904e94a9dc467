/*
 * Reuses ZombieClaw's setup, then multiplies hit damage by 1.2, giving 0.48 of creature weapon
 * damage.
 */
package com.qualavan.rofgame.items;

public class ZombieBigClaw extends ZombieClaw{
	protected void init(){
		super.init();
		actionEffectProps.def1.amount *= 1.2f;
	}
}
