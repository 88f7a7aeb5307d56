/*
 * Declares an empty menu option type with no fields or methods.
 */
package com.oppo.camera.ui.menu;

public class CameraMenuOptionInfo {
}
