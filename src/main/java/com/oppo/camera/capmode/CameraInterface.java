/*
 * Declares the services that a capture mode calls back into on its host camera screen. These cover
 * image naming, storage space and media-store insertion, preview and face-detection control,
 * shutter sound, screen-on timing, preferences, platform and device queries, and the hooks around
 * shutter and picture callbacks.
 */
package com.oppo.camera.capmode;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;

public interface CameraInterface {
	Uri addExistImageToMediaStore(String oppoDataPath,long date, int width, int height);

	boolean beforeCaptureProcess();

	void afterCaptureProcess();

	String generateImageName(long time,String extension);

	/**
	 * Returns a long, the same type as the AVAILABLE_ constants in CameraConstant.
	 */
	long getAvailableStorage();

	void storeImagePictureTakenDone(byte[] data,String oppoDataPath, int type);

	int getCameraState();

	void keepScreenOn();

	void keepScreenOnAwhile();

	void startFaceDetection();

	void stopFaceDetection();

	void playShutterSound();

	void onUserFocus(int x, int y);

	void startVoiceRec();

	void stopVoiceRec();

	void startPreview();

	void stopPreview();

	boolean isQualPlatform();

	boolean isMtkPlatform();

	void setPreviewCallback(boolean preview,Camera.PreviewCallback callback);

	void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);

	String getProjectName();

	void setBurstCaptureEnable(boolean enable);

	void startRotateCamera();

    SharedPreferences getSharedPreferences();

    SharedPreferences getGlobalSharedPreferences();

    void popupToClearBgProcess();

    void enableVoiceRecTipsDisplay(boolean enable);

    boolean isRotateCamera();

    int getBatteryLevel();

    int getCurrentOrientation();

    boolean insertAmrToJpg(String path);

    void setShowTips(boolean showTips);

    void shutterCallbackProcess();

    /**
     * Has the same parameters as Camera.PictureCallback.onPictureTaken, so a picture callback can
     * forward its data and camera unchanged.
     */
    void pictureCallbackProcess(byte[] data, Camera camera);

    void animateTakePicture();

    boolean isFromMainMenuApp();

    int getCameraCaptureType();

    void beforeShutterCallbackProcess();

    void afterShutterCallbackProcess();

    void beforePictureCallbackProcess(byte[] data, Camera camera);

    void afterPictureCallbackProcess(byte[] data, Camera camera);

    /**
     * The four callbacks follow the parameter order of Camera.takePicture: shutter first, then
     * raw, postview and jpeg image data.
     */
    void captureProcess(Camera.ShutterCallback shutter,Camera.PictureCallback raw,Camera.PictureCallback postview,Camera.PictureCallback jpeg);
}
