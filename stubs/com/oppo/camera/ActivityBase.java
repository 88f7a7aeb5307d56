package com.oppo.camera;

/**
 * Stand-in for the camera app's activity (the host), which loads the capture modes:
 * only the member that the modes read.
 */
public class ActivityBase {
    public static boolean mRotateCameraAuto = false;
}
