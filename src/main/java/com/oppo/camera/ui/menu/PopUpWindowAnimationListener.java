package com.oppo.camera.ui.menu;

public interface PopUpWindowAnimationListener {
    public void showPopUpWindowBegin(String name);
    public void showPopUpWindowEnd(String name);
    public void hidePopUpWindowBegin(String name);
    public void hidePopUpWindowEnd(String name);

}
