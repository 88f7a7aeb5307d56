/*
 * Declares the operations a camera parameter holder must supply for an android.hardware.Camera.
 * These cover focus, flash, exposure lock, scene, white balance, preview and picture sizes, zoom
 * and ZSL. It also has untyped get and set by string key, plus calls to apply or reset the
 * settings.
 */
package com.oppo.camera;

import android.hardware.Camera;

import java.util.List;

public interface ParameterManagerInterface {
	
	public void setFocusMode(String focusMode);

	public String getFocusMode();

	public List<String> getSupportedFocusModes();

	public boolean getFocusAreaSupported();

	/**
	 * Camera.Area rectangles use the Android camera coordinate space, -1000 to 1000 on each axis,
	 * with weights from 1 to 1000.
	 */
	public void setFocusParameters(
			List<Camera.Area> focusAreas, List<Camera.Area> meteringAreas);


    public String getFlashMode();

    public void setFlashMode(String flashMode);

    public List<String> getSupportedFlashModes();

	public void setAutoExposureLock(boolean lock);

	public boolean getAeAwLockSupported();

    public String getSceneMode();

    public void setSceneMode(String sceneMode);

    public List<String> getSupportedSceneModes();


	public int getInt(String key);

	public String get(String key);

	/**
	 * Java picks between the int and String overloads by the static type of the argument, so an
	 * int expression always reaches this version.
	 */
	public void set(String key, int value);

	public void set(String key, String value);

	public void setPreviewSize(int width, int height);

	public void setPictureSize(int width, int height);

	public Camera.Size getPreviewSize();

	public Camera.Size getPictureSize();

	public void setJpegQuality(int quality);

	public boolean isZslMode();

	public void setCameraParameters(int updateParam);

	public void updateParametersToFrameWork();

	public List<Camera.Size> getSupportedPreviewSizes();

	public List<Camera.Size> getSupportedPictureSizes();

	public void setZSLMode(String indexParam);

	public void resetCameraParmater();

	public List<String> getSupportedWhiteBalance();


	public void setCameraMode(int mode);

    public void setCaptureMode(String oppoCaptureMode);

    public void setZoom(int zoomLevel);

    public int getMaxZoom();

    public List<Integer> getZoomRatios();

    public void setMeteringAreas(List<Camera.Area> meteringAreas);

    public Camera getCamera();

    public List<String> getTotalCameraId();

}
