/*
 * Checks the transform RotateZoomView applies when it draws. The test calls onDraw on a canvas
 * over a 100x40 bitmap and compares the canvas matrix left afterwards with one built by hand.
 */
package com.oppo.camera.ui.preview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateZoomViewTest {

    @Test
    public void textIsShiftedByHalfTheLengthAndTurnedAboutItsCentre() {
        RotateZoomView view = new RotateZoomView(RuntimeEnvironment.getApplication(), null);
        view.setText("2.0x");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 40);
        // A length of 20 gives the 10-pixel shift expected below.
        view.setLength(20);

        // At 90 degrees the text is shifted 10 along x, then turned by -90 about the centre (50,
        // 20) of the 100x40 view.
        view.setDegree(90);
        Matrix expected = new Matrix();
        expected.preTranslate(10, 0);
        expected.preRotate(-90, 50, 20);
        assertEquals(expected, drawnMatrix(view));

        // At 0 degrees it is shifted 10 along y with no rotation.
        view.setDegree(0);
        expected.reset();
        expected.preTranslate(0, 10);
        assertEquals(expected, drawnMatrix(view));
    }

    private Matrix drawnMatrix(RotateZoomView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        // onDraw is called directly, so the canvas matrix afterwards is exactly the transform it
        // left behind.
        view.onDraw(canvas);
        return canvas.getMatrix();
    }
}
