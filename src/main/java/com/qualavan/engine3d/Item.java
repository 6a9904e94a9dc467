/*
 * Marker type that adds no members to ActionObject.
 */
package com.qualavan.engine3d;

public interface Item extends ActionObject {
}
