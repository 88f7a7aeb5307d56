/*
 * Declares a surface texture wrapper's contract: setting its size, acquiring or releasing it, and
 * drawing or copying it through a GLCanvas.
 */
package com.oppo.camera.gl;

public interface SurfaceTextureInterface {

    public void setSize(int width, int height);

    public void acquireSurfaceTexture();
    public void acquireSurfaceTexture(GLCanvas canvas);
    public void release();

    public boolean draw(GLCanvas canvas, int x, int y, int width, int height);
    public boolean copyTexture(GLCanvas canvas, RawTexture texture);
}
