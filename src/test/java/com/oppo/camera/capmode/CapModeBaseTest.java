/*
 * Tests the settings and capture behaviour of DoubleExposureCapMode under Robolectric, with a
 * mocked CameraInterface and ParameterManagerInterface. setUp backs the camera interface with a
 * real SharedPreferences file named "camera0" and makes the parameter manager report a 1280x960
 * picture size. It then builds an anonymous subclass that counts onCameraIdChanged calls and lets
 * a test veto snapping. Each test edits those preferences or restubs the mocks, then checks
 * preference reading, preview restart decisions, camera switching, the capturing state and
 * Utils.checkData.
 */
package com.oppo.camera.capmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.oppo.camera.ActivityBase;
import com.oppo.camera.ParameterManagerInterface;
import com.oppo.camera.doubleexposure.DoubleExposureCapMode;
import com.oppo.camera.ui.CameraUIInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapModeBaseTest {
    private Activity mActivity;
    private SharedPreferences mPreferences;
    private CameraInterface mCameraInterface;
    private ParameterManagerInterface mParameterManager;
    private DoubleExposureCapMode mMode;
    /**
     * Raised by the overridden onCameraIdChanged, so a test can tell whether the mode ran that
     * hook.
     */
    private int mCameraIdChangedCount = 0;
    /**
     * When true, onBeforeSnapping returns false without calling the superclass.
     */
    private boolean mRefuseSnapping = false;

    @Before
    public void setUp() {
        // A real Activity supplies both the SharedPreferences files and the mode's context.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mPreferences = mActivity.getSharedPreferences("camera0", Context.MODE_PRIVATE);
        mCameraInterface = mock(CameraInterface.class);
        // The mode reads its settings through this answer; the camera-switch test replaces it with
        // the "camera1" file.
        when(mCameraInterface.getSharedPreferences()).thenReturn(mPreferences);
        // Camera.Size is an inner class, so a Camera instance is needed to build one.
        Camera camera = Camera.open();
        mParameterManager = mock(ParameterManagerInterface.class);
        // thenAnswer builds a new 1280x960 Size on every call; tests compare preferred sizes
        // against it.
        when(mParameterManager.getPictureSize()).thenAnswer(invocation -> camera.new Size(1280, 960));
        mMode = new DoubleExposureCapMode(mActivity, mCameraInterface, mock(CameraUIInterface.class)) {
            @Override
            protected void onCameraIdChanged() {
                mCameraIdChangedCount++;
            }

            @Override
            protected boolean onBeforeSnapping() {
                // Short-circuit: while the veto is on, the superclass check is never reached.
                return !mRefuseSnapping && super.onBeforeSnapping();
            }
        };
        // Later tests restub isZslMode on this same mock and expect the mode to see the change.
        mMode.updateParameterManager(mParameterManager);
    }

    @After
    public void tearDown() {
        // The rotate flag is static and would otherwise carry over into the next test.
        ActivityBase.mRotateCameraAuto = false;
    }

    @Test
    public void settingsComeFromThePreferencesElseTheDefaults() {
        // With an empty preferences file, the mode falls back to "auto" for flash, scene and white
        // balance, turns ZSL off and has no preferred picture size.
        assertEquals("auto", mMode.getFlashMode());
        assertEquals("auto", mMode.getSceneMode());
        assertEquals("auto", mMode.getWhiteBalance());
        assertFalse(mMode.getZSLMode());
        assertNull(mMode.getPreferPictureSize(mParameterManager));

        // commit writes synchronously, so the reads below see the new values; "1600x1200" comes
        // back as width 1600 and height 1200.
        mPreferences.edit().putString("pref_camera_flashmode_key", "on")
                .putString("pref_camera_scenemode_key", "night")
                .putString("pref_camera_whitebalance_key", "daylight")
                .putString("pref_camera_zsl_key", "on")
                .putString("pref_camera_picturesize_key", "1600x1200").commit();
        assertEquals("on", mMode.getFlashMode());
        assertEquals("night", mMode.getSceneMode());
        assertEquals("daylight", mMode.getWhiteBalance());
        assertTrue(mMode.getZSLMode());
        Camera.Size size = mMode.getPreferPictureSize(mParameterManager);
        assertEquals(1600, size.width);
        assertEquals(1200, size.height);
    }

    @Test
    public void previewRestartsWhenPictureSizeOrZslDiffers() {
        // An unstubbed isZslMode returns false and no picture size is preferred, so nothing
        // differs from the current setup.
        assertFalse(mMode.checkNeedRestartPreview(mParameterManager));
        // A ZSL mismatch alone is enough to require a restart; the stub is reset afterwards so the
        // size checks below run without it.
        when(mParameterManager.isZslMode()).thenReturn(true);
        assertTrue(mMode.checkNeedRestartPreview(mParameterManager));
        when(mParameterManager.isZslMode()).thenReturn(false);

        // 1280x960 matches the mocked current size, so no restart is needed; 1600x1200 differs and
        // needs one.
        mPreferences.edit().putString("pref_camera_picturesize_key", "1280x960").commit();
        assertFalse(mMode.checkNeedRestartPreview(mParameterManager));
        mPreferences.edit().putString("pref_camera_picturesize_key", "1600x1200").commit();
        assertTrue(mMode.checkNeedRestartPreview(mParameterManager));
    }

    @Test
    public void cameraIdChangeReadsTheCameraPreferencesAndHonoursRotateCameraAuto() {
        // The second camera's settings live in a separate "camera1" file.
        SharedPreferences front = mActivity.getSharedPreferences("camera1", Context.MODE_PRIVATE);
        front.edit().putString("pref_camera_flashmode_key", "off").commit();
        when(mCameraInterface.getSharedPreferences()).thenReturn(front);
        // Switching to id 1 re-reads the settings from the new file (flash "off") and runs the
        // hook once.
        mMode.cameraIdChanged(1);
        assertEquals("off", mMode.getFlashMode());
        assertEquals(1, mCameraIdChangedCount);

        // With automatic rotation on, switching back does not run the hook, so the count stays at
        // 1.
        ActivityBase.mRotateCameraAuto = true;
        mMode.cameraIdChanged(0);
        assertEquals(1, mCameraIdChangedCount);
    }

    @Test
    public void disableBurstShotEndsTheCaptureOnlyInZsl() {
        // An unstubbed mock would return false, and the capture would then be refused.
        when(mCameraInterface.beforeCaptureProcess()).thenReturn(true);
        assertTrue(mMode.capture());
        // In non-ZSL mode, disableBurstShot leaves the capture running.
        mMode.disableBurstShot();
        assertTrue(mMode.getIsCapturingState());

        when(mParameterManager.isZslMode()).thenReturn(true);
        mMode.disableBurstShot();
        assertFalse(mMode.getIsCapturingState());
    }

    @Test
    public void captureRefusedByTheModeIsNotLeftCapturing() {
        when(mCameraInterface.beforeCaptureProcess()).thenReturn(true);
        // The veto comes before snapping, so capture returns false, the capturing state is cleared
        // and the host is never asked to take a picture.
        mRefuseSnapping = true;
        assertFalse(mMode.capture());
        assertFalse(mMode.getIsCapturingState());
        verify(mCameraInterface, never()).captureProcess(any(), any(), any(), any());
    }

    @Test
    public void checkDataRefusesNullEmptyAndShortJpegData() {
        // Null, empty and two-byte arrays are refused; the accepted array differs from the last
        // refused one only by a third byte.
        assertFalse(Utils.checkData(null));
        assertFalse(Utils.checkData(new byte[0]));
        assertFalse(Utils.checkData(new byte[] {(byte) 0xFF, (byte) 0xD8}));
        assertTrue(Utils.checkData(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}));
    }
}
