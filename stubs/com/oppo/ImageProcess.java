package com.oppo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the maker's image library com.oppo.ImageProcess, which can't be had:
 * composes a double-exposure picture with android.graphics.
 */
public class ImageProcess {
    private static final String TAG = "ImageProcess";
    private static final int JPEG_QUALITY = 95;

    /**
     * Turns both JPEGs by their orientation (degrees), draws the bottom one at
     * bottomOpacity/255 and the top one, scaled to the bottom's size, over it at
     * topOpacity/255, and writes the result as a JPEG to path. The last argument is unused.
     */
    public void composeDoubleExposureImage(byte[] topJpeg, int topOpacity, int topOrientation,
            byte[] bottomJpeg, int bottomOpacity, int bottomOrientation, String path, int flag) {
        Bitmap bottom = decodeAndRotate(bottomJpeg, bottomOrientation);
        Bitmap top = decodeAndRotate(topJpeg, topOrientation);
        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(bottomOpacity);
        canvas.drawBitmap(bottom, 0, 0, paint);
        paint.setAlpha(topOpacity);
        canvas.drawBitmap(top, null, new Rect(0, 0, bottom.getWidth(), bottom.getHeight()), paint);

        try (FileOutputStream out = new FileOutputStream(path)) {
            result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.e(TAG, "composeDoubleExposureImage(), can't write " + path, e);
        }
        top.recycle();
        bottom.recycle();
        result.recycle();
    }

    private Bitmap decodeAndRotate(byte[] jpeg, int orientation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
