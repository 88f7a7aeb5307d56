/*
 * Callbacks that bracket a named popup window's show and hide animations at their start and end.
 */
package com.oppo.camera.ui.menu;

public interface PopUpWindowAnimationListener {
    public void onShowBeginAnimation(String name);
    public void onShowEndAnimation(String name);
    public void onHideBeginAnimation(String name);
    public void onHideEndAnimation(String name);

}
