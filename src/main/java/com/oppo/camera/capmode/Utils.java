/*
 * Checks JPEG callback data, returning false and logging an error when the array is null, empty or
 * shorter than three bytes.
 */
package com.oppo.camera.capmode;

import android.util.Log;

public class Utils {
    private static final String TAG = "Utils";
    public static boolean checkData(byte[] data) {
        boolean ret = true;
        if (data == null || data.length < 0 || data.length == 0) {
            ret = false;
            Log.e(TAG, "jpeg call back data is null");
        } else if (data != null && data.length < 3) {
            ret = false;
            Log.e(TAG, "jpeg data not null, but length < 3");
        }
        return ret;
    }
}
