/*
 * Holds one menu option item: its value and display name, normal and highlighted icons, shutter
 * icons, and three flags. Getters and setters store and return the field references as given, and
 * release() frees the two item icon bitmaps and clears both strings.
 */
package com.oppo.camera.ui.menu;

import android.graphics.Bitmap;

public class OptionItemInfo {
    private Bitmap mItemIcon = null;
    private Bitmap mItemLightIcon = null;
    private String mItemValue = null;
    private String mItemValueName = null;
    /**
     * The flags default to locally set, no network location permission, and supported.
     * setSupported and getSupported read and write mIsSupportedFrontCamera despite their shorter
     * names.
     */
    private boolean mIsLocalSetted = true;
    private boolean mNetLocationPermission = false;
    private boolean mIsSupportedFrontCamera = true;
    private Bitmap mShutterNormalIcon = null;
    private Bitmap mShutterPressIcon = null;

    public Bitmap getItemIcon() {
        return mItemIcon;
    }

    public void setItemIcon(Bitmap itemIcon) {
        this.mItemIcon = itemIcon;
    }
    
    public Bitmap getItemLightIcon() {
        return mItemLightIcon;
    }
    
    public void setItemLightIcon(Bitmap itemLightIcon) {
        this.mItemLightIcon = itemLightIcon;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public void setItemValue(String itemValue) {
        this.mItemValue = itemValue;
    }

    public String getItemValueName() {
        return mItemValueName;
    }

    public void setItemValueName(String itemValueName) {
        this.mItemValueName = itemValueName;
    }
    
    public void setLocalSetted(boolean isLocalSetted) {
        this.mIsLocalSetted = isLocalSetted;
    }

    public boolean getIsLocalSetted() {
        return mIsLocalSetted;
    }

    public void setNetLocationPermission(boolean value) {
        this.mNetLocationPermission = value;
    }

    public boolean getNetLocationPermission() {
        return mNetLocationPermission;
    }

    public void setSupported(boolean value) {
        this.mIsSupportedFrontCamera = value;
    }

    public boolean getSupported() {
        return mIsSupportedFrontCamera;
    }
    
    public void setShutterNormalIcon(Bitmap shutterNormalIcon) {
        this.mShutterNormalIcon = shutterNormalIcon;
    }
    
    public Bitmap getShutterNormalIcon() {
        return mShutterNormalIcon;
    }
    
    public void setShutterPressIcon(Bitmap shutterPressIcon) {
        this.mShutterPressIcon = shutterPressIcon;
    }
    
    public Bitmap getShutterPressIcon() {
        return mShutterPressIcon;
    }
    
    /**
     * Only mItemIcon and mItemLightIcon are recycled, so the shutter icons and flags are not
     * changed here. Each field is nulled after recycling, so getters then return null rather than
     * a recycled bitmap, and a second call does nothing.
     */
    public void release() {
        if (mItemIcon != null) {
            mItemIcon.recycle();
            mItemIcon = null;
        }
        if (mItemLightIcon != null) {
            mItemLightIcon.recycle();
            mItemLightIcon = null;
        }
        mItemValue = null;
        mItemValueName = null;
    }

}
