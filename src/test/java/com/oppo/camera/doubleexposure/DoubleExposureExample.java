/*
 * Runs the enter, two-capture and leave sequence of DoubleExposureCapModeTest on user-supplied
 * files with a plain CameraHost. It then reads back the file the host recorded and decodes only
 * its header to print the path and dimensions. Without -Dfirst or -Dsecond, Paths.get receives
 * null and the run fails.
 */
package com.oppo.camera.doubleexposure;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the camera app: enters the double-exposure mode and takes the two pictures given by
 * -Dfirst and -Dsecond, then prints the path and size of the picture the mode composed in -Dout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureExample {

    @Test
    public void takeTwoPictures() throws Exception {
        // Defaults to target/out under the working directory; mkdirs creates any missing parents.
        File outDir = new File(System.getProperty("out", "target/out"));
        outDir.mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraHost host = new CameraHost(activity, outDir);

        DoubleExposureCapMode mode = new DoubleExposureCapMode(activity, host, host);
        mode.updateParameterManager(host);
        mode.initCameraMode();
        mode.resume();
        host.mNextPicture = Files.readAllBytes(Paths.get(System.getProperty("first")));
        mode.capture();
        host.mNextPicture = Files.readAllBytes(Paths.get(System.getProperty("second")));
        mode.capture();
        // The composed file is already written during the second capture; the remaining calls only
        // leave the mode.
        mode.pause();
        mode.deInitCameraMode();
        mode.destory();

        // The host set mSavedPath when the mode stored the composed picture.
        byte[] composed = Files.readAllBytes(Paths.get(host.mSavedPath));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(composed, 0, composed.length, bounds);
        System.out.println("double exposure: " + new File(host.mSavedPath).getAbsolutePath()
                + " " + bounds.outWidth + "x" + bounds.outHeight);
    }
}
