/*
 * Interface with no members.
 */
package com.qualavan.ge3d.api;

public interface GE3DTexture {
}
