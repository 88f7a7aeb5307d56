/*
 * Declares what a camera preview screen-nail exposes: its external GL texture and SurfaceTexture,
 * a frame-drawing switch, and a SurfaceTextureInterface hook.
 */
package com.oppo.camera.ui.preview;

import android.graphics.SurfaceTexture;

import com.oppo.camera.gl.ExtTexture;
import com.oppo.camera.gl.SurfaceTextureInterface;

public interface CameraScreenNailInterface {
    ExtTexture getExtTexture();
    
    SurfaceTexture getSurfaceTexture();
    
    void setDrawFrame(boolean drawFrame);
    
    void setSurfaceTextureInterface(SurfaceTextureInterface surfaceTextureInterface);
}
