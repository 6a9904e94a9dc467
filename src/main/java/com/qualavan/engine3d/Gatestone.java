/*
 * Declares a single operation, activate, for gatestone objects.
 */
package com.qualavan.engine3d;

public interface Gatestone {
	public void activate();
}
