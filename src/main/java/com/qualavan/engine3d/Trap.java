/*
 * Contract for a trap that offers only disarm and activate.
 */
package com.qualavan.engine3d;

public interface Trap {
	public void disarm();
	public void activate();
}
