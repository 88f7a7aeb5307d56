/*
 * Text view that draws its text rotated by a stored degree and shifted by half of a stored length;
 * each setter stores its value and calls postInvalidate so onDraw reruns with it.
 */
package com.oppo.camera.ui.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateZoomView extends TextView {
    /**
     * -1 means no degree has been set, so onDraw takes the default branch and only shifts the text
     * down.
     */
    private int mDegree = -1;
    private int mLength = 0;

    public RotateZoomView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    public void setDegree(int degree) {
        mDegree = degree;
        postInvalidate();
    }
    
    public void setLength(int length) {
        // Only half is kept, so setLength(100) shifts the canvas by 50 pixels.
        mLength = length /2;
        postInvalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Only exactly 90, 180, 270 or 360 match; any other value, including 0 and -1, falls to
        // default.
        switch (mDegree) {
            case 90: {
                canvas.translate(mLength, 0);
                // Pivoting on the measured centre turns the text in place within the view's own
                // bounds.
                canvas.rotate(-90, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
                break;
            }
            case 180: {
                canvas.translate(0, -mLength); 
                canvas.rotate(180, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
                break;
            }
            case 270: {
                canvas.translate(-mLength, 0);
                canvas.rotate(90, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
                break;
            }
            case 360: {
                canvas.translate(0,  mLength);
                break;
            }
            default: {
                canvas.translate(0, mLength);
                break;
            }
        }
        // Set before super.onDraw so the text drawn by TextView gets anti-aliasing and bitmap
        // filtering.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);
    }
}
