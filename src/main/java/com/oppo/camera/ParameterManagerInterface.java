package com.oppo.camera;

import android.hardware.Camera;

import java.util.List;

public interface ParameterManagerInterface {
	
	public void setFocusMode(String paramString);

	public String getFocusMode();

	public List<String> getSupportedFocusModes();

	public boolean getFocusAreaSupported();

	public void setFocusParameters(
			List<Camera.Area> paramList1, List<Camera.Area> paramList2);


    public String getFlashMode();

    public void setFlashMode(String paramString);

    public List<String> getSupportedFlashModes();

	public void setAutoExposureLock(boolean paramBoolean);

	public boolean getAeAwLockSupported();

    public String getSceneMode();

    public void setSceneMode(String paramString);

    public List<String> getSupportedSceneModes();


	public int getInt(String paramString);

	public String get(String paramString);

	public void set(String paramString, int paramInt);

	public void set(String paramString1, String paramString2);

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
