/*
 * Fakes the camera app as one object that implements the camera, UI and parameter-manager
 * interfaces, so a mode can be handed it for all three. The constructor registers a package record
 * whose source dir is the plug-in APK path with Robolectric's package manager. It then builds a
 * root layout holding one child with id frame_layout, sets that root as the activity content, and
 * opens a Camera whose Parameters hold the picture size. Before each capture a caller sets
 * mNextPicture. captureProcess writes that JPEG's dimensions into the camera parameters, so
 * getPictureSize reports them, and then calls the shutter and jpeg callbacks synchronously.
 * addExistImageToMediaStore records the stored path in mSavedPath for the caller to read back.
 */
package com.oppo.camera.doubleexposure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oppo.camera.ParameterManagerInterface;
import com.oppo.camera.R;
import com.oppo.camera.capmode.CameraInterface;
import com.oppo.camera.gl.GLRootView;
import com.oppo.camera.ui.CameraUIInterface;
import com.oppo.camera.ui.menu.CameraMenuOptionInfo;
import com.oppo.camera.ui.menu.CameraSharedPreferenceListener;
import com.oppo.camera.ui.menu.OptionItemInfo;
import com.oppo.camera.ui.menu.PopUpWindowAnimationListener;
import com.oppo.camera.ui.preview.CameraScreenNailInterface;

import java.io.File;
import java.util.List;

/**
 * The camera app's part, as far as the double-exposure plug-in uses it: installs the plug-in's
 * package, gives the Activity the camera's root view, opens Robolectric's Camera and, for each
 * capture, calls the shutter and jpeg callbacks with the bytes of the next picture.
 * What the plug-in never calls stays empty.
 */
public class CameraHost implements CameraInterface, CameraUIInterface, ParameterManagerInterface {
    /**
     * Log tag used by addExistImageToMediaStore.
     */
    private static final String TAG = "CameraHost";
    private static final String PLUGIN_PACKAGE = "com.oppo.camera.doubleexposure";
    /**
     * A relative path; getAbsolutePath resolves it against the working directory when the host is
     * built.
     */
    private static final String PLUGIN_APK = "target/doubleexposure.apk";

    /**
     * Source of the default SharedPreferences and the owner of the content view.
     */
    private final Activity mActivity;
    /**
     * Directory in which generateImageName places every image path.
     */
    private final File mOutDir;
    /**
     * Root returned by getCameraRootView; its first child is the frame_layout container.
     */
    private final RelativeLayout mCameraRootView;
    /**
     * Holds the picture size between captureProcess setting it and getPictureSize reading it.
     */
    private final Camera mCamera;

    /**
     * JPEG bytes the next captureProcess delivers; this must be set before each capture, because
     * its length is read at once.
     */
    byte[] mNextPicture = null;
    /**
     * Stays null until the mode stores a picture through addExistImageToMediaStore.
     */
    String mSavedPath = null;

    public CameraHost(Activity activity, File outDir) {
        mActivity = activity;
        mOutDir = outDir;

        // The record carries the package name and the absolute APK path in both source-dir fields;
        // installPackage makes the package manager return it for PLUGIN_PACKAGE.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = PLUGIN_PACKAGE;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = PLUGIN_PACKAGE;
        plugin.applicationInfo.sourceDir = new File(PLUGIN_APK).getAbsolutePath();
        plugin.applicationInfo.publicSourceDir = plugin.applicationInfo.sourceDir;
        shadowOf(activity.getPackageManager()).installPackage(plugin);

        // The inner layout gets the frame_layout id, so callers can find it with findViewById and
        // add their own views into it.
        mCameraRootView = new RelativeLayout(activity);
        RelativeLayout frameLayout = new RelativeLayout(activity);
        frameLayout.setId(R.id.frame_layout);
        mCameraRootView.addView(frameLayout);
        // Attaches the root to the activity window so that views added under it are laid out.
        activity.setContentView(mCameraRootView);

        // Opens Robolectric's camera, which starts with default parameters until a capture changes
        // the picture size.
        mCamera = Camera.open();
    }

    // CameraInterface
    public Uri addExistImageToMediaStore(String oppoDataPath, long date, int width, int height) {
        // Records the path the mode wrote and returns a file Uri for it; a spying test can stub
        // the return to null.
        Log.v(TAG, "addExistImageToMediaStore() " + oppoDataPath + ", " + width + "x" + height);
        mSavedPath = oppoDataPath;
        return Uri.fromFile(new File(oppoDataPath));
    }

    public boolean beforeCaptureProcess() {
        // Allows every capture; tests stub it through a spy to refuse one.
        return true;
    }

    public String generateImageName(long time, String extension) {
        // For example, time 1000 and extension "jpg" give <outDir>/IMG_1000.jpg.
        return new File(mOutDir, "IMG_" + time + "." + extension).getPath();
    }

    public SharedPreferences getSharedPreferences() {
        // The activity's default preferences file, so settings a test writes before building the
        // mode are what the mode reads.
        return PreferenceManager.getDefaultSharedPreferences(mActivity);
    }

    public int getCurrentOrientation() {
        // Reports orientation 0 unless a test stubs it.
        return 0;
    }

    public boolean isFromMainMenuApp() {
        return true;
    }

    public void captureProcess(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        // inJustDecodeBounds reads only the JPEG header: outWidth and outHeight are filled in and
        // no pixels are decoded.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(mNextPicture, 0, mNextPicture.length, bounds);
        // Changing the Parameters object alone does nothing until it is set back on the camera, so
        // getPictureSize would keep reporting the old size.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureSize(bounds.outWidth, bounds.outHeight);
        mCamera.setParameters(parameters);

        // Shutter is called before jpeg, both on the caller's thread before this method returns;
        // the raw and postview callbacks are not called.
        shutter.onShutter();
        // The same array the test set is passed on, and the camera whose parameters now carry its
        // size is passed with it.
        jpeg.onPictureTaken(mNextPicture, mCamera);
    }

    /**
     * The remaining CameraInterface methods do nothing and return 0, false or null; spying tests
     * verify calls to several of them.
     */
    public void afterCaptureProcess() { }
    public long getAvailableStorage() { return 0; }
    public void storeImagePictureTakenDone(byte[] data, String oppoDataPath, int type) { }
    public int getCameraState() { return 0; }
    public void keepScreenOn() { }
    public void keepScreenOnAwhile() { }
    public void startFaceDetection() { }
    public void stopFaceDetection() { }
    public void playShutterSound() { }
    public void onUserFocus(int x, int y) { }
    public void startVoiceRec() { }
    public void stopVoiceRec() { }
    public void startPreview() { }
    public void stopPreview() { }
    public boolean isQualPlatform() { return false; }
    public boolean isMtkPlatform() { return false; }
    public void setPreviewCallback(boolean preview, Camera.PreviewCallback callback) { }
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) { }
    public String getProjectName() { return null; }
    public void setBurstCaptureEnable(boolean enable) { }
    public void startRotateCamera() { }
    public SharedPreferences getGlobalSharedPreferences() { return null; }
    public void popupToClearBgProcess() { }
    public void enableVoiceRecTipsDisplay(boolean enable) { }
    public boolean isRotateCamera() { return false; }
    public int getBatteryLevel() { return 0; }
    public boolean insertAmrToJpg(String path) { return false; }
    public void setShowTips(boolean showTips) { }
    public void shutterCallbackProcess() { }
    public void pictureCallbackProcess(byte[] data, Camera camera) { }
    public void animateTakePicture() { }
    public int getCameraCaptureType() { return 0; }
    public void beforeShutterCallbackProcess() { }
    public void afterShutterCallbackProcess() { }
    public void beforePictureCallbackProcess(byte[] data, Camera camera) { }
    public void afterPictureCallbackProcess(byte[] data, Camera camera) { }

    // CameraUIInterface
    public ViewGroup getCameraRootView() {
        return mCameraRootView;
    }

    /**
     * These UI methods do nothing; spying tests verify calls to menu, rotation and shutter methods
     * here without needing any effect.
     */
    public CameraScreenNailInterface getCameraScreenNail() { return null; }
    public GLRootView getGLRootView() { return null; }
    public RelativeLayout getPreviewFrameLayout() { return null; }
    public void updateLastThumbNailView() { }
    public void playCaptureAnimation(float angle) { }
    public void setZoomLayoutVisibility(int visiblity) { }
    public void setThumbViewVisibility(int visiblity) { }
    public void setCameraShutterButtonVisibility(int visiblity) { }
    public void setVideoShutterButtonVisibility(int visiblity) { }
    public void resetShutterButton() { }
    public String getFocusMode() { return null; }
    public void showVoiceShutterHintView() { }
    public void hideVoiceShutterHintView() { }
    public void cancelCameraAutoFocus() { }
    public void registerCameraSharedPreferenceListener(CameraSharedPreferenceListener listener) { }
    public void unRegisterCameraSharedPreferenceListener(CameraSharedPreferenceListener listener) { }
    public void setCameraModeMenuVisibility(int visibility) { }
    public void addNewCameraMode(OptionItemInfo item) { }
    public void addNewCameraMode(OptionItemInfo item, int index) { }
    public void removeCameraMode(String modeName) { }
    public void enableCameraModeMenuOptions(String[] optionArray) { }
    public void disableCameraModeMenuOptions(String[] optionArray) { }
    public void setCameraSettingMenuVisibility(int visibility) { }
    public void addNewOptionToSettingMenu(CameraMenuOptionInfo option) { }
    public void addNewOptionToSettingMenu(CameraMenuOptionInfo option, int settingIndex) { }
    public void enableCameraSettingMenuOption(String optionKey, String itemValueName) { }
    public void disableCameraSettingMenuOption(String optionKey, String itemValueName) { }
    public void removeCameraSettingMenuOption(String optionKey) { }
    public void addNewOptionToMenuPanel(CameraMenuOptionInfo option) { }
    public void addNewOptionToMenuPanel(CameraMenuOptionInfo option, int index) { }
    public void enableCameraSettingMenuOptionItems(String optionKey, String[] optionItemArray) { }
    public void disableCameraSettingMenuOptionItems(String optionKey, String[] optionItemArray) { }
    public void removeCameraSettingMenuOptionItems(String optionKey, String... optionItemArray) { }
    public void addCameraSettingMenuOptionItems(String optionKey, String... optionItemArray) { }
    public void reloadAllCameraSettingMenu() { }
    public void reloadSingleCameraSettingMenu(String optionKey) { }
    public void reloadCameraModeMenu() { }
    public void addContainCameraSettingMenuOption(String optionKey) { }
    public void setShutterButtonImageAndListener(Drawable drawable, View.OnClickListener listerner) { }
    public void setKeyGlobal(String key) { }
    public int getDisplayOrientation() { return 0; }
    public int getPreviewFrameWidth() { return 0; }
    public int getPreviewFrameHeight() { return 0; }
    public void clearFaceView() { }
    public void resetTouchFocus() { }
    public void enableCameraModeMenu(boolean isEnabled, boolean isMyTurn) { }
    public void enableCameraSettingMenu(boolean isEnabled, boolean isMyTurn) { }
    public boolean isModeMenuPopUp() { return false; }
    public void hideCameraPopupWindow() { }
    public boolean getCameraPopupState() { return false; }
    public boolean getSwitchingCameraState() { return false; }
    public void enableCameraShutterButton(boolean isEnabled, boolean isMyTurn) { }
    public void registerPopUpAnimationListener(PopUpWindowAnimationListener listener) { }
    public void unRegisterPopUpAnimationListener(PopUpWindowAnimationListener listener) { }
    public void enableAllCameraView(boolean isEnabled, boolean isMyTurn) { }
    public void enableVideoShutterButton(boolean isEnabled, boolean isMyTurn) { }
    public void enableThumbView(boolean isEnabled, boolean isMyTurn) { }
    public void showBurstPicNum(int number) { }
    public void hideBurstPicNum() { }

    // ParameterManagerInterface
    public Camera.Size getPictureSize() {
        // Before any capture this is the camera's default size; after one it is the size of the
        // last delivered JPEG.
        return mCamera.getParameters().getPictureSize();
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * The remaining parameter methods do nothing; isZslMode returns false, so the mode runs as
     * non-ZSL against this host.
     */
    public void setFocusMode(String focusMode) { }
    public List<String> getSupportedFocusModes() { return null; }
    public boolean getFocusAreaSupported() { return false; }
    public void setFocusParameters(List<Camera.Area> focusAreas, List<Camera.Area> meteringAreas) { }
    public String getFlashMode() { return null; }
    public void setFlashMode(String flashMode) { }
    public List<String> getSupportedFlashModes() { return null; }
    public void setAutoExposureLock(boolean lock) { }
    public boolean getAeAwLockSupported() { return false; }
    public String getSceneMode() { return null; }
    public void setSceneMode(String sceneMode) { }
    public List<String> getSupportedSceneModes() { return null; }
    public int getInt(String key) { return 0; }
    public String get(String key) { return null; }
    public void set(String key, int value) { }
    public void set(String key, String value) { }
    public void setPreviewSize(int width, int height) { }
    public void setPictureSize(int width, int height) { }
    public Camera.Size getPreviewSize() { return null; }
    public void setJpegQuality(int quality) { }
    public boolean isZslMode() { return false; }
    public void setCameraParameters(int updateParam) { }
    public void updateParametersToFrameWork() { }
    public List<Camera.Size> getSupportedPreviewSizes() { return null; }
    public List<Camera.Size> getSupportedPictureSizes() { return null; }
    public void setZSLMode(String indexParam) { }
    public void resetCameraParmater() { }
    public List<String> getSupportedWhiteBalance() { return null; }
    public void setCameraMode(int mode) { }
    public void setCaptureMode(String oppoCaptureMode) { }
    public void setZoom(int zoomLevel) { }
    public int getMaxZoom() { return 0; }
    public List<Integer> getZoomRatios() { return null; }
    public void setMeteringAreas(List<Camera.Area> meteringAreas) { }
    public List<String> getTotalCameraId() { return null; }
}
