/*
 * Runs a camera capture mode that merges two consecutive shots into one double-exposure JPEG. The
 * first picture callback keeps that shot's JPEG bytes and shows a downsampled copy at 30% alpha
 * over the preview, with a tip that hides after two seconds. The next picture callback composes
 * both JPEGs through ImageProcess into a new file, registers it with the media store and
 * broadcasts it. mCaptureCount toggles between 0 and 1 across picture callbacks and decides how
 * back-press, camera rotation, forced mode retention and the settings menu behave. Views are
 * inflated from this package's resources in onInitCameraMode, reset() drops a pending first shot,
 * and removeView() detaches everything.
 */
package com.oppo.camera.doubleexposure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ImageProcess;
import com.oppo.camera.capmode.CameraInterface;
import com.oppo.camera.capmode.CapModeBase;
import com.oppo.camera.ui.CameraUIInterface;

public class DoubleExposureCapMode extends CapModeBase {

    private static final String TAG = "DoubleExposureCapMode";
    private static final String PACKAGE_NAME = "com.oppo.camera.doubleexposure";
    /**
     * Mode key handed to the base class constructor.
     */
    private static final String CAPTURE_MODE_DOUBLEEXPOSURE = "doubleexposure";
    /**
     * Capture mode written to the parameters on MTK platforms only, in onBeforePreview.
     */
    private static final String CAPTURE_MODE_NAME = "normal";

    private static final String FLASH_MODE_OFF = "off";
    /**
     * Passed to composeDoubleExposureImage as the opacity for the first (top) and second (bottom)
     * image respectively.
     */
    private static final int TOP_OPACITY = 10;
    private static final int BOTTOM_OPACITY = 255;

    private static final int MSG_HIDE_CAPTURE_INDICATOR = 0;

    private View mTranslucentCoverView;
    private TextView mCaptureTip;
    private FrameLayout mTranslucentCover;
    private RelativeLayout mFrameLayout;

    /**
     * Set when onBeforeShutterCallbackProcess has already restarted the preview, so the picture
     * callback does not start it a second time; cleared in onBeforeSnapping.
     */
    private boolean mCapturePreviewStarted = false;

    private int mCaptureType = 0;
    /**
     * Shutter events seen in the current snap; 0 means the next shutter callback is the first one
     * and plays the sound.
     */
    private int mShutterCount = 0;
    /**
     * 1 while a first exposure is held and waiting for its partner, 0 otherwise.
     */
    private int mCaptureCount = 0;
    /**
     * Device orientation captured with the first shot, later given to the composer alongside the
     * second shot's orientation.
     */
    private int mTopOrientation = 0;

    private Handler mHandler = null;
    private ImageProcess mImageProcess;
    /**
     * JPEG bytes of the first shot, kept until the second shot is composed or reset() discards
     * them.
     */
    private byte[] mTopJpegData;

    public DoubleExposureCapMode(Activity activity, CameraInterface cameraInterface,
            CameraUIInterface cameraUIInterface) {
        super(CAPTURE_MODE_DOUBLEEXPOSURE, activity, cameraInterface, cameraUIInterface);
    }

    @Override
    protected void onInitCameraMode() {
        Log.v(TAG, "onInitCameraMode()");

        // The handler is created only once and survives later re-initialisations; it only hides
        // the capture tip.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_HIDE_CAPTURE_INDICATOR:
                            if (mCaptureTip != null) {
                                mCaptureTip.setVisibility(View.INVISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Layouts, ids, strings and dimens below are looked up by name in this package's resources
        // through this context.
        try {
            mPackageContext = mActivity.createPackageContext(PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        Log.v(TAG, "inflater= " + inflater + ", mPackageContext = " + mPackageContext);

        int layoutId = mPackageContext.getResources().getIdentifier("translucent_cover", "layout", PACKAGE_NAME);
        // Inflated with no parent and then attached to the camera's frame_layout, so the overlay
        // sits over the preview.
        mTranslucentCover = (FrameLayout) inflater.inflate(mPackageContext.getResources().getLayout(layoutId), null);
        int frameLayoutId = mActivity.getResources().getIdentifier("frame_layout", "id", "com.oppo.camera");
        mFrameLayout = mCameraRootView.findViewById(frameLayoutId);
        Log.v(TAG, "frameLayout= " + mFrameLayout);
        mFrameLayout.addView(mTranslucentCover);

        int translucentCoverId = mPackageContext.getResources().getIdentifier("translucent_cover_view", "id", PACKAGE_NAME);
        mTranslucentCoverView = mTranslucentCover.findViewById(translucentCoverId);
        int captureTipId = mPackageContext.getResources().getIdentifier("capture_tip_indicator", "id", PACKAGE_NAME);
        mCaptureTip = mTranslucentCover.findViewById(captureTipId);
        int captureTipStringId = mPackageContext.getResources().getIdentifier("capture_tip", "string", PACKAGE_NAME);
        mCaptureTip.setText(mPackageContext.getResources().getString(captureTipStringId));
        int captureTipMarginTopId = mPackageContext.getResources().getIdentifier("capture_tip_margin_top", "dimen", PACKAGE_NAME);
        int captureTipMargin = mPackageContext.getResources().getDimensionPixelSize(captureTipMarginTopId);
        // The tip is bottom-centred with a margin taken from a dimen resource.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.bottomMargin = captureTipMargin;
        mCaptureTip.setLayoutParams(layoutParams);
        // A view may have only one parent, so the tip must leave the cover before it can be added
        // to the root view.
        mTranslucentCover.removeView(mCaptureTip);
        mCameraRootView.addView(mCaptureTip);
        mImageProcess = new ImageProcess();
    }

    /**
     * Detaches both views and nulls the fields; reset() checks each for null, so it is harmless
     * after this runs.
     */
    private void removeView() {
        if (mCameraRootView != null) {
            mCameraRootView.removeView(mCaptureTip);
        }

        if (mFrameLayout != null) {
            mFrameLayout.removeView(mTranslucentCover);
        }

        mCaptureTip = null;
        mTranslucentCoverView = null;
        mFrameLayout = null;
        mTranslucentCover = null;
    }

    /**
     * Abandons any pending first exposure: count back to 0, overlay cleared and hidden, pending
     * hide message dropped, tip hidden, settings menu option re-enabled and the stored JPEG
     * released.
     */
    private void reset() {
        mCaptureCount = 0;

        if (mTranslucentCoverView != null) {
            mTranslucentCoverView.setBackground(null);
            mTranslucentCoverView.setVisibility(View.INVISIBLE);
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_CAPTURE_INDICATOR);
        }

        if (mCaptureTip != null) {
            mCaptureTip.setVisibility(View.INVISIBLE);
        }

        if (mCameraUIInterface != null) {
            mCameraUIInterface.enableCameraSettingMenuOption("pref_camera_setting_key", null);
        }

        mTopJpegData = null;
    }

    @Override
    protected void onDeInitCameraMode() {
        Log.v(TAG, "onDeInitCameraMode()");

        // reset() runs first so the views are still referenced when they are hidden.
        reset();
        removeView();
        mImageProcess = null;
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause()");
        reset();
    }

    @Override
    protected void onDestory() {
        removeView();
        mImageProcess = null;
    }

    @Override
    protected void onBeforePreview() {
        Log.v(TAG, "onBeforePreview()");

        // On MTK platforms forces the normal capture mode with a burst number of 0, so each
        // shutter press yields one picture.
        if (mCameraInterface.isMtkPlatform()) {
            mParameterManager.setCaptureMode(CAPTURE_MODE_NAME);
            mParameterManager.set("burst-num", "0");
        }
    }

    @Override
    protected boolean onBeforeSnapping() {
        Log.v(TAG, "onBeforeSnapping()");

        // Per-snap state: shutter counter, capture type and the preview-restart flag start fresh
        // for every shot.
        mShutterCount = 0;
        mCaptureType = mCameraInterface.getCameraCaptureType();
        mCapturePreviewStarted = false;

        return true;
    }

    @Override
    protected void onAfterRecording() {
    }

    @Override
    protected void onAfterStartPreview() {
    }

    @Override
    protected boolean onBackPressed() {
        Log.v(TAG, "onBackPressed()");

        // Back is consumed only while a first exposure is pending; it cancels that exposure
        // instead of leaving the mode.
        if (mCaptureCount == 0 || mTranslucentCoverView == null) {
            return false;
        }
        reset();
        return true;
    }

    @Override
    protected void onBeforeRecording() {
        // Starting a recording discards a pending first exposure.
        reset();
    }

    @Override
    protected boolean onAfterSnapping() {
        Log.v(TAG, "onAfterSnapping(), mCaptureType: " + mCaptureType);

        switch (mCaptureType) {
            // For this capture type, outside ZSL and when launched from the main menu, the sound
            // and animation happen here and the shutter count is bumped, so the later shutter
            // callback takes its else branch and restarts the preview.
            case CAMERA_CAPTURE_TYPE_ANIMATION_AFTER_SNAP:
                if(!mParameterManager.isZslMode() && mCameraInterface.isFromMainMenuApp()) {
                    mShutterCount++;
                    mCameraInterface.animateTakePicture();
                    mCameraInterface.playShutterSound();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected boolean onNeedCaptureAnimation() {
        return true;
    }

    @Override
    protected boolean onStopTakePicture() {
        return false;
    }

    @Override
    protected void onBeforeShutterCallbackProcess() {
        Log.v(TAG, "onBeforeShutterCallbackProcess(), mShutterCount: " + mShutterCount);

        // First shutter event of a snap plays the sound, and animates when launched from the main
        // menu.
        if (mShutterCount == 0) {
            mShutterCount++;
            mCameraInterface.playShutterSound();
            if(mCameraInterface.isFromMainMenuApp()) {
                mCameraInterface.animateTakePicture();
            }
        } else {
            // Later shutter event: outside ZSL from the main menu the preview is restarted now,
            // and the flag stops the picture callback from restarting it again.
            if(!mParameterManager.isZslMode() && mCameraInterface.isFromMainMenuApp()) {
                mCapturePreviewStarted = true;
                mCameraInterface.startPreview();
            }
        }
    }

    @Override
    protected void onShutterCallbackProcessBase() {
        Log.v(TAG, "onShutterCallbackProcessBase()");
    }

    @Override
    protected void onBeforePictureCallbackProcess(byte[] jpegData, Camera camera) {
        Log.i(TAG, "onBeforePictureCallbackProcess(), mCaptureCount = " + mCaptureCount);

        // Toggle: a callback at 0 makes this the first shot (count becomes 1), a callback at 1
        // makes it the second shot (count becomes 0).
        if (0 == mCaptureCount) {
            mCaptureCount++;
        } else {
            mCaptureCount = 0;
        }

        // Restarts the preview for the next shot unless the shutter step already did so or ZSL is
        // in use.
        if(!mCapturePreviewStarted && mCameraInterface.isFromMainMenuApp() && !mParameterManager.isZslMode()) {
            mCameraInterface.startPreview();
        }

        if (mCaptureCount == 1) {
            Camera.Size topSize = camera.getParameters().getPictureSize();
            mTopOrientation = mCameraInterface.getCurrentOrientation();
            // Multiples of 180 are kept; 90 and 270 swap, e.g. 90 gives (90+180)%360 = 270 and 270
            // gives 450%360 = 90, and the result is the rotation applied to the overlay bitmap.
            int orientation = mTopOrientation % 180 == 0 ? mTopOrientation : (mTopOrientation
                    + 180) % 360;
            Bitmap bitmap = jpegToBitmap(jpegData, topSize.width, topSize.height, orientation, false);
            mTranslucentCoverView.setBackground(new BitmapDrawable(bitmap));
            // The overlay is semi-transparent so the live preview stays visible for framing the
            // second shot; the tip hides after 2000 ms.
            mTranslucentCoverView.setAlpha(0.3f);
            mTranslucentCoverView.setVisibility(View.VISIBLE);
            mCaptureTip.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CAPTURE_INDICATOR, 2000);
            mTopJpegData = jpegData;
        } else {
            mTranslucentCoverView.setBackground(null);
            mTranslucentCoverView.setVisibility(View.INVISIBLE);
            mHandler.removeMessages(MSG_HIDE_CAPTURE_INDICATOR);
            mCaptureTip.setVisibility(View.INVISIBLE);

            // The composer writes the merged JPEG to this time-based file name, which is then
            // registered with the media store.
            String pathname = mCameraInterface.generateImageName(System.currentTimeMillis(),"jpg");
            Camera.Size bottomSize = camera.getParameters().getPictureSize();
            mImageProcess.composeDoubleExposureImage(mTopJpegData, TOP_OPACITY, mTopOrientation, jpegData, BOTTOM_OPACITY,
                    mCameraInterface.getCurrentOrientation(), pathname, 0);

            Log.v(TAG, "mTopOrientation = " + mTopOrientation + ", mCameraInterface.getCurrentOrientation() = " + mCameraInterface.getCurrentOrientation());

            Uri uri = null;
            // At 0 or 180 degrees (orientation/90 even) height and width are passed in swapped
            // order; at 90 or 270 (e.g. 90/90 = 1, odd) they are passed as width, height.
            if(mCameraInterface.getCurrentOrientation() / 90 % 2 == 0) {
                uri = mCameraInterface.addExistImageToMediaStore(pathname, System.currentTimeMillis(),
                        bottomSize.height, bottomSize.width);
            } else {
                uri = mCameraInterface.addExistImageToMediaStore(pathname, System.currentTimeMillis(),
                        bottomSize.width, bottomSize.height);
            }
            // Apps are notified only when the media store insert returned a uri.
            if (uri != null) {
                broadcastNewPicture(mPackageContext, uri);
            }
            mTopJpegData = null;
        }
    }

    /**
     * Decodes with inSampleSize 4, a quarter of each dimension, which is enough for the overlay;
     * the width and height arguments are only logged, and a decode failure yields null, which
     * rotateAndMirror returns unchanged.
     */
    public Bitmap jpegToBitmap(byte[] jpegData, int pictureWidth, int pictureHeight,
            int degrees, boolean mirror) {
        Log.v(TAG, "jpegToBitmap(), width: " + pictureWidth + ", height: " + pictureHeight
                + ", orientation: " + degrees);

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 4;
            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, opt);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        if (degrees != 0 || mirror) {
            bitmap = rotateAndMirror(bitmap, degrees, mirror);
        }
        return bitmap;
    }

    /**
     * Builds one matrix: an optional horizontal flip shifted back into view, then a rotation about
     * the bitmap centre; the new bitmap replaces and recycles the input, and on OutOfMemoryError
     * the input is returned as is.
     */
    public Bitmap rotateAndMirror(Bitmap b, int degrees, boolean mirror) {
        if ((degrees != 0 || mirror) && b != null) {
            Matrix m = new Matrix();
            if (mirror) {
                m.postScale(-1, 1);
                // Degrees are normalised only on the mirror path; values that are not a multiple
                // of 90 throw here.
                degrees = (degrees + 360) % 360;
                switch (degrees) {
                    case 0:
                    case 180:
                        // After the -1 x-scale the image lies at negative x, so it is shifted
                        // right by its width, or by its height when the rotation is 90 or 270.
                        m.postTranslate(b.getWidth(), 0);
                        break;
                    case 90:
                    case 270:
                        m.postTranslate(b.getHeight(), 0);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid degrees=" + degrees);
                }
            }
            if (degrees != 0) {
                m.postRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            }

            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
            }
        }

        return b;
    }

    @Override
    protected void onAfterPictureCallbackProcess(byte[] jpegData, Camera camera) {
        Log.v(TAG, "onAfterPictureCallbackProcess");

        // After every picture face detection and the views come back, and the settings menu option
        // stays disabled while a first exposure is pending.
        mCameraInterface.startFaceDetection();
        mCameraUIInterface.enableAllCameraView(true, false);
        if (mCaptureCount == 1) {
            mCameraUIInterface.disableCameraSettingMenuOption("pref_camera_setting_key", null);
        } else {
            mCameraUIInterface.enableCameraSettingMenuOption("pref_camera_setting_key", null);
        }
    }

    @Override
    protected boolean onStartRotateCamera() {
        // Switching cameras is refused while a first exposure is waiting for its partner.
        return mCaptureCount != 1;
    }

    @Override
    protected ShutterCallback getShutterCallback() {
        return new ShutterCallback();
    }

    @Override
    protected final Camera.PictureCallback getRawCallback() {
        return null;
    }

    @Override
    protected final Camera.PictureCallback getPostViewCallback() {
        return null;
    }

    @Override
    public boolean getForceRetainModeEnable() {
        // Asks to keep this mode while a first exposure is pending.
        return mCaptureCount == 1;
    }

    @Override
    protected final Camera.PictureCallback getJpegCallback() {
        // The location argument is ignored by this callback.
        return new JpegPictureCallback(null);
    }

    private final class JpegPictureCallback implements Camera.PictureCallback {
        public JpegPictureCallback(Location loc) {
        }

        @Override
        public void onPictureTaken(byte[] jpegData, Camera camera) {
            Log.v(TAG, "onPictureTaken()");
            // Each JPEG runs the base before-processing step and then the after-processing step,
            // in that order.
            beforePictureCallbackProcessBase(jpegData, camera);
            afterPictureCallbackProcessBase(jpegData, camera);
        }
    }

    private final class ShutterCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
            Log.v(TAG, "onShutter()");
            beforeShutterCallbackProcessBase();
            shutterCallbackProcessBase();
            afterShutterCallbackProcessBase();
        }
    }

    /**
     * Sends two broadcasts carrying the image uri: the platform new-picture action and the string
     * action "com.android.camera.NEW_PICTURE".
     */
    public static void broadcastNewPicture(Context context, Uri uri) {
        context.sendBroadcast(new Intent(android.hardware.Camera.ACTION_NEW_PICTURE, uri));
        context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
    }
}
