/*
 * Base for camera capture modes, built as a template: public final methods do shared work through
 * CameraInterface and CameraUIInterface, then call a protected on... hook that each subclass fills
 * in. The host drives the lifecycle through initCameraMode, resume, pause, stop, deInitCameraMode
 * and destory, and drives a shot through capture followed by the shutter and picture callback
 * steps. mIsInCapturing is the shared capture flag: it is set when a shot starts and cleared on a
 * failed start, after the last picture callback, on pause, or by disableBurstShot in ZSL mode. A
 * private listener forwards mode-menu pop-up animations to the pop-up hooks.
 */
package com.oppo.camera.capmode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.oppo.camera.ActivityBase;
import com.oppo.camera.CameraConstant;
import com.oppo.camera.ParameterManagerInterface;
import com.oppo.camera.R;
import com.oppo.camera.ui.CameraUIInterface;
import com.oppo.camera.ui.menu.PopUpWindowAnimationListener;

public abstract class CapModeBase {
    private static final String TAG = "CapModeBase";

    public static final int PREVIEW_STOPPED = 0;
    public static final int PREVIEW_STARTED = 1;
    public static final int SNAPSHOT_IN_PROGRESS = 3;
    public static final int SWITCHING_CAMERA = 4;

    public static final int CAMERA_CAPTURE_TYPE_ANIMATION_NORMAL = 0;
    public static final int CAMERA_CAPTURE_TYPE_ANIMATION_AFTER_SNAP = 1;
    public static final int CAMERA_CAPTURE_TYPE_ANIMATION_AFTER_FIRST_SHUTTER = 2;

    /**
     * Identifier of this mode, which setForceMode stores under pref_camera_mode_key and getPrefix
     * returns.
     */
    private String mPrefix;
    protected int mOrientation = 0;
    protected int mCameraId = CameraConstant.REAR_CAMERA;


    /**
     * True from the start of a shot until afterPictureCallbackProcessBase, a failed start, pause
     * or disableBurstShot (in ZSL mode) clears it.
     */
    protected boolean mIsInCapturing;
    protected boolean mIsInBurstCapture = false;

    protected boolean mPaused = false;

    protected CameraInterface mCameraInterface;
    protected CameraUIInterface mCameraUIInterface;

    protected ParameterManagerInterface mParameterManager;

    protected Activity mActivity;
    protected SharedPreferences mPreferences = null;
    protected ViewGroup mCameraRootView = null;
    protected Context mPackageContext = null;
    protected GestureDetector.OnGestureListener mGestureListener = null;
    protected ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = null;

    private PopUpWindowAnimationListener mPopUpWindowAnimationListener = null;

    /**
     * cameraInterface and uiInterface are used at once, so neither may be null; the listener is
     * created here but only registered by initCameraMode, resume and afterRecording.
     */
    public CapModeBase(String prefix, Activity act, CameraInterface cameraInterface, CameraUIInterface uiInterface) {
        Log.v(TAG, "CapModeBase construct prefix: " + prefix + ", uiInterface: " + uiInterface);
        mPrefix = prefix;
        mActivity = act;
        mCameraInterface = cameraInterface;

        mCameraUIInterface = uiInterface;
        mPreferences = mCameraInterface.getSharedPreferences();
        mCameraRootView = mCameraUIInterface.getCameraRootView();

        mPopUpWindowAnimationListener = new PopUpWindowAnimationListenerImpl();
    }

    public void zoomValueChanged(int value) {
        onZoomValueChanged(value);
    }

    public boolean needChangeRotateCamera() {
        return onNeedChangeRotateCamera();
    }

    /**
     * Preferences are fetched again because they may differ after the camera switch; the subclass
     * hook is skipped while ActivityBase.mRotateCameraAuto is set.
     */
    public void cameraIdChanged(int id) {
        mCameraId = id;
        mPreferences = mCameraInterface.getSharedPreferences();
        if (!ActivityBase.mRotateCameraAuto) {
            onCameraIdChanged();
        }
    }

    public final String getPrefix() {
        return mPrefix;
    }

    /**
     * setForceMode runs before the subclass hook, so the stored mode key already equals this
     * mode's prefix when onResume runs.
     */
    public final void resume() {
        mPaused = false;
        setForceMode();
        mCameraUIInterface.registerPopUpAnimationListener(mPopUpWindowAnimationListener);
        onResume();
    }

    /**
     * Clears the capture flag here because a shot interrupted by pause never reaches
     * afterPictureCallbackProcessBase.
     */
    public final void pause() {
        mPaused = true;
        mIsInCapturing = false;
        mCameraUIInterface.unRegisterPopUpAnimationListener(mPopUpWindowAnimationListener);
        onPause();
    }

    public final void stop() {
        onStop();
    }

    /**
     * The subclass hook runs first, while the fields it may still need are set; after this the
     * object can no longer run any method that uses them.
     */
    public final void destory() {
        onDestory();
        mPreferences = null;
        mPackageContext = null;
        mCameraRootView = null;
        mActivity = null;
        mCameraInterface = null;
        mPopUpWindowAnimationListener = null;

        mParameterManager = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public boolean onCameraMetaData (byte[] data, Camera camera) {
        return false;
    }

    public final boolean backPressed() {
        return onBackPressed();
    }

    public void onTouchEvent(MotionEvent event) {

    }

    public void onPreviewOk() {

    }

    /**
     * Writes this mode's prefix as the current mode only when it differs, so the menu reload
     * happens once per real change; with "common" stored and prefix "common", nothing is written.
     */
    public void setForceMode() {
        mPreferences = mCameraInterface.getSharedPreferences();
        String capMode = mPreferences.getString("pref_camera_mode_key", "common");
        Log.v(TAG, "setForceMode() capMode: " + capMode + " mPrefix: " + mPrefix);
        if(!capMode.equals(mPrefix)) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("pref_camera_mode_key", mPrefix);
            editor.apply();

            // update
            mCameraUIInterface.reloadCameraModeMenu();
        }
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void updateParameterManager(ParameterManagerInterface paraManager) {
        Log.v(TAG, "updateParameterManager()");
        mParameterManager = paraManager;
    }

    /**
     * Gets the root view mCameraRootView, registers the pop-up animation
     * callback and lets the subclass initialise the mode.
     */
    public final void initCameraMode() {
        Log.v(TAG, "initCameraMode()");

        // The root view is fetched again because deInitCameraMode clears it.
        mCameraRootView = mCameraUIInterface.getCameraRootView();

        // register callback
        mCameraUIInterface.registerPopUpAnimationListener(mPopUpWindowAnimationListener);

        mPreferences = mCameraInterface.getSharedPreferences();

        onInitCameraMode();

        // If the mode menu was already shown before this listener was registered, the show-begin
        // hook is called by hand so the mode still sees it.
        if (mCameraUIInterface.isModeMenuPopUp()) {
            showPopUpWindowBegin("pref_camera_mode_key");
        }
    }

    /**
     * Unregisters the listener after the subclass hook, so pop-up callbacks can still reach the
     * mode while it tears down.
     */
    public final void deInitCameraMode() {
        Log.i(TAG, "deInitCameraMode");
        onDeInitCameraMode();

        // unregister callback
        mCameraUIInterface.unRegisterPopUpAnimationListener(mPopUpWindowAnimationListener);

        mCameraRootView = null;
    }

    public final void beforePreview() {
        onBeforePreview();
    }

    public final void afterStartPreview() {
        onAfterStartPreview();
    }

    /**
     * Sets the flag before asking CameraInterface, and clears it again if either CameraInterface
     * or the subclass refuses; face detection stops only when both allow the shot.
     */
    private final boolean beforeSnapping() {
        boolean success = true;
        mIsInCapturing = true;
        if (mCameraInterface.beforeCaptureProcess()) {
            success = onBeforeSnapping();
            if (success) {
                mCameraInterface.stopFaceDetection();
            } else {
                mIsInCapturing = false;
            }
        } else {
            success = false;
            mIsInCapturing = false;
        }
        return success;
    }

    /**
     * The result of onAfterSnapping is ignored, so this method always reports success.
     */
    private final boolean afterSnapping() {
        mCameraInterface.afterCaptureProcess();
        onAfterSnapping();
        return true;
    }

    protected void onBeforeShutterCallbackProcess() {
    }

    /**
     * Each of the shutter and picture steps below runs the shared CameraInterface step first, then
     * the subclass hook.
     */
    public final void beforeShutterCallbackProcessBase() {
        mCameraInterface.beforeShutterCallbackProcess();
        onBeforeShutterCallbackProcess();
    }

    protected void onShutterCallbackProcessBase() {
    }

    public final void shutterCallbackProcessBase() {
        mCameraInterface.shutterCallbackProcess();
        onShutterCallbackProcessBase();
    }

    protected void onAfterShutterCallbackProcess() {
    }

    public final void afterShutterCallbackProcessBase() {
        mCameraInterface.afterShutterCallbackProcess();
        onAfterShutterCallbackProcess();
    }

    protected void onBeforePictureCallbackProcess(byte[] data, Camera camera) {
    }

    public final void beforePictureCallbackProcessBase(byte[] data, Camera camera) {
        mCameraInterface.beforePictureCallbackProcess(data, camera);
        onBeforePictureCallbackProcess(data, camera);
    }

    protected void onPictureCallbackProcess(byte[] data, Camera camera) {
    }

    public final void pictureCallbackProcessBase(byte[] data, Camera camera) {
        mCameraInterface.pictureCallbackProcess(data, camera);
        onPictureCallbackProcess(data, camera);
    }

    protected abstract void onAfterPictureCallbackProcess(byte[] data, Camera camera);

    /**
     * The capture flag is cleared only after both the shared and the subclass after-picture steps;
     * the camera then rotates unless onStartRotateCamera returns false (default true).
     */
    public final void afterPictureCallbackProcessBase(byte[] data, Camera camera) {
        mCameraInterface.afterPictureCallbackProcess(data, camera);
        onAfterPictureCallbackProcess(data, camera);
        mIsInCapturing = false;

        if (startRotateCamera()) {
            mCameraInterface.startRotateCamera();
        }
    }

    public final boolean startRotateCamera() {
        return onStartRotateCamera();
    }

    protected boolean onStartRotateCamera() {
        return true;
    }

    public final void burstShotCapture() {
        onBurstShotCapture();
    }

    protected void onBurstShotCapture() {

    }

    /**
     * Takes a picture with this mode's callbacks.
     * @return false if the capture could not be started
     */
    public final boolean capture() {
        boolean success = beforeSnapping();
        if(!success) {
            return false;
        }

        // take picture and call after save picture
        mCameraInterface.captureProcess(getShutterCallback(), getRawCallback(), getPostViewCallback(), getJpegCallback());

        // Runs as soon as captureProcess returns; the picture itself is finished through the
        // callback steps that later clear mIsInCapturing.
        afterSnapping();
        return true;
    }

    /**
     * The pop-up listener stays unregistered from here until afterRecording, so mode-menu
     * animations are not forwarded during recording.
     */
    public final void beforeRecording() {
        onBeforeRecording();
        mCameraUIInterface.unRegisterPopUpAnimationListener(mPopUpWindowAnimationListener);
    }

    public final void afterRecording() {
        onAfterRecording();
        mCameraUIInterface.registerPopUpAnimationListener(mPopUpWindowAnimationListener);
    }

    public final boolean needCaptureAnimation() {
        return onNeedCaptureAnimation();
    }

    public final boolean stopTakePicture() {
        return onStopTakePicture();
    }

    public boolean beforeInitMode() {
        return onBeforeInitMode();
    }

    // ------------------------------------------------------------------
    // ----------------------abstract Functions--------------------------
    // ------------------------------------------------------------------
    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onDestory();

    protected abstract boolean onBackPressed();

    protected void onZoomValueChanged(int value) {
    }

    protected boolean onNeedChangeRotateCamera() {
        return true;
    }

    protected void onCameraIdChanged() {
    }

    //the abstract function will be overwrite in subClass.
    protected abstract void onInitCameraMode();

    protected abstract void onDeInitCameraMode();

    protected abstract void onBeforePreview();

    protected abstract void onAfterStartPreview();

    protected abstract boolean onBeforeSnapping();

    protected abstract boolean onAfterSnapping();

    protected abstract boolean onNeedCaptureAnimation();

    protected abstract boolean onStopTakePicture();

    protected abstract Camera.ShutterCallback getShutterCallback();

    protected abstract Camera.PictureCallback getRawCallback();

    protected abstract Camera.PictureCallback getPostViewCallback();

    protected abstract Camera.PictureCallback getJpegCallback();

    protected abstract void onBeforeRecording();

    protected abstract void onAfterRecording();

    protected boolean onBeforeInitMode() {
        return false;
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public boolean getSupportZoomChange() {
        return true;
    }

    public boolean getSupportTimerShot() {
        return true;
    }

    public boolean getSupportFaceDetection() {
        return true;
    }

    public boolean getSupportTouchFocus() {
        return true;
    }

    public boolean getSupportBurstShot() {
        return false;
    }

    public boolean getSupportObjectTrack() {
        return false;
    }

    public boolean getSupportAssistantLine() {
        return true;
    }

    public boolean getMenuOptionEnable(String type) {
        return true;
    }

    public boolean getForceRetainModeEnable() {
        return false;
    }

    public Camera.Size getPreferPreviewSize(ParameterManagerInterface paraManager) {
        return null;
    }

    /**
     * Parses the saved "WxH" string and writes the numbers into the Size returned by
     * paraManager.getPictureSize(); for example "4160x3120" gives width 4160 and height 3120. The
     * saved string must contain "x". Returns null when no size is saved.
     */
    public Camera.Size getPreferPictureSize(ParameterManagerInterface paraManager) {
        String sizeStr = getPictureSize();
        Camera.Size size = paraManager.getPictureSize();
        if (sizeStr != null) {
            int pos = sizeStr.indexOf("x");
            size.width = Integer.parseInt(sizeStr.substring(0, pos));
            size.height = Integer.parseInt(sizeStr.substring(pos + 1));
        } else {
            size = null;
        }
        return size;
    }

    /**
     * Only the exact value "on" gives true; "off" or any other value gives false.
     */
    public boolean getZSLMode() {
        boolean zsl = false;
        String zslStr = mPreferences.getString("pref_camera_zsl_key", mActivity.getString(R.string.pref_camera_zsl_default));
        if(zslStr != null) {
            if(zslStr.equals("on")) {
                zsl = true;
            } else if(zslStr.equals("off")) {
                zsl = false;
            }
        }
        return zsl;
    }

    public String getFocusMode() {
        return mCameraUIInterface.getFocusMode();
    }

    public String getFlashMode() {
        return mPreferences.getString("pref_camera_flashmode_key", mActivity.getString(R.string.pref_camera_flashmode_default));
    }

    public String getSceneMode() {
        return mPreferences.getString("pref_camera_scenemode_key", mActivity.getString(R.string.pref_camera_scene_default));
    }

    public String getWhiteBalance() {
        return mPreferences.getString("pref_camera_whitebalance_key", mActivity.getString(R.string.pref_camera_whitebalance_default));
    }

    /**
     * Null when no size has been saved, which makes getPreferPictureSize return null.
     */
    public String getPictureSize() {
        return mPreferences.getString("pref_camera_picturesize_key", null);
    }

    /**
     * Returns true unless the preferred preview size, the preferred picture size and the ZSL
     * setting all match what paraManager has (a null preference counts as a match); when all
     * match, the subclass decides through onNeedReStartPreview, which returns false by default.
     */
    public final boolean checkNeedRestartPreview(ParameterManagerInterface paraManager) {
        boolean ret = true;
        Camera.Size currPreviewSize = paraManager.getPreviewSize();
        Camera.Size currPictureSize = paraManager.getPictureSize();

        // subClass can implements this method to check and restart preview itself!!!
        if ((getPreferPreviewSize(paraManager) == null ||
                getPreferPreviewSize(paraManager).equals(currPreviewSize))
                && (getPreferPictureSize(paraManager) == null
                || getPreferPictureSize(paraManager).equals(currPictureSize))
                && paraManager.isZslMode() == getZSLMode()) {
            ret = onNeedReStartPreview();
        }
        return ret;
    }

    protected boolean onNeedReStartPreview() {
        return false;
    }

    public boolean getIsCapturingState() {
        return mIsInCapturing;
    }

    public void setVoiceRecordResult(String result) {
        //not implemented
    }

    public boolean keepCameraModeVoiceIdentify() {
        return false;
    }

    protected void ondisableBurstShot() {

    }

    /**
     * Needs updateParameterManager to have been called first; in ZSL mode the capture flag is
     * cleared here, otherwise it stays set.
     */
    public final void disableBurstShot() {
        ondisableBurstShot();
        if (mParameterManager.isZslMode()) {
            mIsInCapturing = false;
        }
    }

    public void onUpdateCameraSettingMenu() {
    }

    protected void onHidePopUpWindowBegin(String key) {
    }

    public final void hidePopUpWindowBegin(String key) {
        onHidePopUpWindowBegin(key);
    }

    protected void onHidePopUpWindowEnd(String key) {
    }

    public final void hidePopUpWindowEnd(String key) {
        onHidePopUpWindowEnd(key);
    }

    protected void onShowPopUpWindowBegin(String key) {
    }

    public final void showPopUpWindowBegin(String key) {
        onShowPopUpWindowBegin(key);
    }

    protected void onShowPopUpWindowEnd(String key) {
    }

    public final void showPopUpWindowEnd(String key) {
        onShowPopUpWindowEnd(key);
    }

    protected void onShowPostCaptureAlert() {
    }

    public final void showPostCaptureAlert() {
        onShowPostCaptureAlert();
    }

    protected void onHidePostCaptureAlert() {
    }

    public final void hidePostCaptureAlert() {
        onHidePostCaptureAlert();
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return mGestureListener;
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleGestureListener() {
        return mScaleGestureListener;
    }

    protected boolean onSingleTapUp() {
        return false;
    }

    public void updatePreferences() {
        mPreferences = mCameraInterface.getSharedPreferences();
    }

    /**
     * Forwards animations only for the mode menu key and ignores other menus; the key must not be
     * null.
     */
    private class PopUpWindowAnimationListenerImpl implements PopUpWindowAnimationListener {
        @Override
        public void onHideBeginAnimation(String key) {
            if(key.equals("pref_camera_mode_key")) {
                hidePopUpWindowBegin(key);
            }
        }

        @Override
        public void onHideEndAnimation(String key) {
            if(key.equals("pref_camera_mode_key")) {
                hidePopUpWindowEnd(key);
            }
        }

        @Override
        public void onShowBeginAnimation(String key) {
            if(key.equals("pref_camera_mode_key")) {
                showPopUpWindowBegin(key);
            }
        }

        @Override
        public void onShowEndAnimation(String key) {
            if(key.equals("pref_camera_mode_key")) {
                showPopUpWindowEnd(key);
            }
        }
    }
}
