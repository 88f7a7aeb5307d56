/*
 * Drives DoubleExposureCapMode end to end against a spied CameraHost, with native graphics so that
 * JPEGs are really encoded, decoded and composed. setUp sets the stored mode to "common" and
 * builds the mode with the host as all three interfaces, capturing the keys passed to
 * onShowPopUpWindowBegin. It then calls updateParameterManager, initCameraMode and resume in that
 * order. Each test feeds solid-colour JPEGs through mHost.mNextPicture and checks the mode's
 * views, the host calls, the written file and the broadcasts. cover() and tip() find the mode's
 * views by their position in the view tree.
 */
package com.oppo.camera.doubleexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.camera.R;
import com.oppo.camera.ui.menu.PopUpWindowAnimationListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureCapModeTest {
    /**
     * Each test gets a fresh directory, which the host uses for generated image paths.
     */
    @Rule
    public TemporaryFolder mOutDir = new TemporaryFolder();

    private Activity mActivity;
    private CameraHost mHost;
    private DoubleExposureCapMode mMode;
    private ViewGroup mCameraRootView;
    private ViewGroup mFrameLayout;
    /**
     * Keys that reach the overridden popup hook, in order.
     */
    private final List<String> mShownPopUps = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The spy runs the fake's real behaviour while tests stub and verify individual host
        // methods.
        mHost = spy(new CameraHost(mActivity, mOutDir.getRoot()));
        // Starting from "common" lets the first test see the mode switch the stored value to
        // "doubleexposure".
        mHost.getSharedPreferences().edit().putString("pref_camera_mode_key", "common").commit();
        mMode = new DoubleExposureCapMode(mActivity, mHost, mHost) {
            @Override
            protected void onShowPopUpWindowBegin(String key) {
                mShownPopUps.add(key);
            }
        };
        mMode.updateParameterManager(mHost);
        // The mode is initialised and resumed only after it has been given the parameter manager.
        mMode.initCameraMode();
        mMode.resume();
        mCameraRootView = mHost.getCameraRootView();
        mFrameLayout = mCameraRootView.findViewById(R.id.frame_layout);
    }

    @Test
    public void enteringPutsTheCoverAndTheTipIntoTheCameraViewsAndForcesTheModeOnce() {
        // Entering adds exactly one child to the frame layout; the cover inside it stays hidden
        // until a first exposure exists.
        assertEquals(1, mFrameLayout.getChildCount());
        assertEquals(View.INVISIBLE, cover().getVisibility());
        TextView tip = tip();
        assertEquals("Take the second picture", tip.getText().toString());
        assertEquals(View.INVISIBLE, tip.getVisibility());
        // The tip sits 120 pixels above the bottom of the root view.
        assertEquals(120, ((RelativeLayout.LayoutParams) tip.getLayoutParams()).bottomMargin);

        assertEquals("doubleexposure", mHost.getSharedPreferences().getString("pref_camera_mode_key", null));
        // A second resume does not reload the mode menu again, so the total stays at one call.
        mMode.resume();
        verify(mHost, times(1)).reloadCameraModeMenu();

        ArgumentCaptor<PopUpWindowAnimationListener> listener = ArgumentCaptor.forClass(PopUpWindowAnimationListener.class);
        // getValue takes the last of the three registered listeners; only the mode key passes
        // through to the hook, and the flash key does not.
        verify(mHost, times(3)).registerPopUpAnimationListener(listener.capture());
        listener.getValue().onShowBeginAnimation("pref_camera_flashmode_key");
        listener.getValue().onShowBeginAnimation("pref_camera_mode_key");
        assertEquals(List.of("pref_camera_mode_key"), mShownPopUps);
    }

    @Test
    public void firstExposureShowsFaintOnTheCoverAndKeepsTheMode() {
        // The first picture is taken at orientation 90.
        doReturn(90).when(mHost).getCurrentOrientation();
        mHost.mNextPicture = jpeg(Color.BLUE, 400, 300);
        assertTrue(mMode.capture());

        verify(mHost).playShutterSound();
        verify(mHost).animateTakePicture();
        assertEquals(View.VISIBLE, cover().getVisibility());
        // The cover shows the first picture at alpha 0.3; the 400x300 JPEG, turned upright for
        // orientation 90, is 300x400 and is shown at a quarter size, 75x100.
        assertEquals(0.3f, cover().getAlpha(), 0.001f);
        Bitmap shown = ((BitmapDrawable) cover().getBackground()).getBitmap();
        assertEquals(75, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(View.VISIBLE, tip().getVisibility());
        // Idling the main looper for two seconds runs the tip's delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, tip().getVisibility());
        // While the first exposure is held, the settings option is disabled, camera rotation is
        // not started and the mode is forced to stay.
        verify(mHost).disableCameraSettingMenuOption("pref_camera_setting_key", null);
        verify(mHost, never()).startRotateCamera();
        assertTrue(mMode.getForceRetainModeEnable());
    }

    @Test
    public void refusedCaptureTakesNothing() {
        // The spy stub refuses before anything is captured.
        doReturn(false).when(mHost).beforeCaptureProcess();
        assertFalse(mMode.capture());
        verify(mHost, never()).captureProcess(any(), any(), any(), any());
        assertFalse(mMode.getIsCapturingState());
    }

    @Test
    public void secondExposureComposesBothPicturesIntoTheHostsFile() throws Exception {
        // The first capture uses the default orientation 0 and the second uses 90.
        mHost.mNextPicture = jpeg(Color.BLUE, 400, 300);
        mMode.capture();
        doReturn(90).when(mHost).getCurrentOrientation();
        mHost.mNextPicture = jpeg(Color.RED, 400, 300);
        mMode.capture();

        ArgumentCaptor<String> path = ArgumentCaptor.forClass(String.class);
        // With these orientations, the media store receives 400 by 300 while the decoded file
        // below is 300 wide and 400 tall.
        verify(mHost).addExistImageToMediaStore(path.capture(), anyLong(), eq(400), eq(300));
        assertEquals(mOutDir.getRoot(), new File(path.getValue()).getParentFile());
        byte[] file = Files.readAllBytes(new File(path.getValue()).toPath());
        Bitmap composed = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The composed image is upright for the second capture's orientation 90: 300 wide, 400
        // high.
        assertEquals(300, composed.getWidth());
        assertEquals(400, composed.getHeight());
        // The centre pixel is about red 245 and blue 10, within 4 either way: mostly the second,
        // red picture with a small share of the first, blue one.
        int pixel = composed.getPixel(150, 200);
        assertEquals(245, Color.red(pixel), 4);
        assertEquals(10, Color.blue(pixel), 4);

        // Two broadcasts in order: Camera.ACTION_NEW_PICTURE, then the string action carrying the
        // stored file's Uri as its data.
        List<Intent> broadcasts = shadowOf(mActivity.getApplication()).getBroadcastIntents();
        assertEquals(2, broadcasts.size());
        assertEquals(Camera.ACTION_NEW_PICTURE, broadcasts.get(0).getAction());
        assertEquals("com.android.camera.NEW_PICTURE", broadcasts.get(1).getAction());
        assertEquals(Uri.fromFile(new File(path.getValue())), broadcasts.get(1).getData());

        // After the second exposure the cover is hidden and its bitmap dropped, settings are
        // re-enabled, rotation starts and the mode is no longer retained.
        assertEquals(View.INVISIBLE, cover().getVisibility());
        assertNull(cover().getBackground());
        assertEquals(View.INVISIBLE, tip().getVisibility());
        verify(mHost).enableCameraSettingMenuOption("pref_camera_setting_key", null);
        verify(mHost).startRotateCamera();
        assertFalse(mMode.getForceRetainModeEnable());
    }

    @Test
    public void uprightPictureIsStoredWithSizesSwappedAndNoUriSendsNoBroadcast() {
        // Both captures happen at orientation 0 with the same blue picture; the stub makes the
        // store return no Uri, so nothing is broadcast.
        doReturn(null).when(mHost).addExistImageToMediaStore(anyString(), anyLong(), anyInt(), anyInt());
        mHost.mNextPicture = jpeg(Color.BLUE, 400, 300);
        mMode.capture();
        mMode.capture();
        // At orientation 0 the store receives 300 by 400 for the 400x300 pictures.
        verify(mHost).addExistImageToMediaStore(anyString(), anyLong(), eq(300), eq(400));
        assertTrue(shadowOf(mActivity.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backDropsTheFirstExposureOnlyWhenThereIsOne() {
        // With nothing held, back returns false and is left to the caller.
        assertFalse(mMode.backPressed());
        mHost.mNextPicture = jpeg(Color.BLUE, 400, 300);
        mMode.capture();
        assertTrue(mMode.backPressed());
        assertEquals(View.INVISIBLE, cover().getVisibility());
        assertNull(cover().getBackground());
        verify(mHost).enableCameraSettingMenuOption("pref_camera_setting_key", null);
        assertFalse(mMode.getForceRetainModeEnable());
    }

    @Test
    public void pauseAndRecordingDropTheFirstExposureAndLeavingRemovesTheViews() {
        mHost.mNextPicture = jpeg(Color.BLUE, 400, 300);
        mMode.capture();
        // pause drops the held exposure; the next capture is then a new first exposure, which
        // beforeRecording drops as well.
        mMode.pause();
        assertFalse(mMode.getForceRetainModeEnable());
        mMode.capture();
        mMode.beforeRecording();
        assertFalse(mMode.getForceRetainModeEnable());
        assertEquals(View.INVISIBLE, cover().getVisibility());

        // deInitCameraMode followed by destory removes the mode's container from the frame layout
        // and the tip from the root, leaving only the frame layout there.
        mMode.deInitCameraMode();
        mMode.destory();
        assertEquals(0, mFrameLayout.getChildCount());
        assertEquals(1, mCameraRootView.getChildCount());
    }

    @Test
    public void beforePreviewSetsTheCaptureModeOnlyOnMtk() {
        // The host reports a non-MTK platform, so neither the capture mode nor burst-num is set.
        mMode.beforePreview();
        verify(mHost, never()).setCaptureMode(anyString());
        verify(mHost, never()).set(anyString(), anyString());

        // On MTK the mode sets capture mode "normal" and burst-num "0".
        doReturn(true).when(mHost).isMtkPlatform();
        mMode.beforePreview();
        verify(mHost).setCaptureMode("normal");
        verify(mHost).set("burst-num", "0");
    }

    private View cover() {
        // The cover is the first child of the container that the mode added as the frame layout's
        // first child.
        return ((ViewGroup) mFrameLayout.getChildAt(0)).getChildAt(0);
    }

    private TextView tip() {
        // The tip is the root's second child, after the frame layout.
        return (TextView) mCameraRootView.getChildAt(1);
    }

    private static byte[] jpeg(int color, int width, int height) {
        // A single-colour bitmap compressed at JPEG quality 95 gives the bytes the host hands to
        // the jpeg callback.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
