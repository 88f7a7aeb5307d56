package com.oppo.camera.ui.menu;

import android.content.SharedPreferences;

public interface CameraSharedPreferenceListener {

    /** 
     * Called when a camera shared preference has changed.
     */
    public boolean onSharedPreferenceChanged(SharedPreferences pref, String key);
    
}
