package com.oppo.camera.ui;

public interface Rotatable {
    /**
     * Sets the orientation and does the rotation.
     *
     * @param orientation the target orientation.
     * @param animation true if enables animation.
     */
    public void setOrientation(int orientation, boolean animation);
}
