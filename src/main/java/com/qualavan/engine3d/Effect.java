/*
 * An action object that states whether it acts on items, on entities, or both.
 */
package com.qualavan.engine3d;

public interface Effect extends ActionObject
{
	public boolean affectsItems();
	public boolean affectsEntities();
}
