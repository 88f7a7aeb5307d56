package com.oppo.camera.gl;

import android.graphics.Matrix;

/**
 * An interface which the {@link GLView} hierarchy could use to access the GL
 * environment.
 */
public interface GLRoot
{
    /**
     * Set the content pane's measurements and arrangements in the GL
     * environment.
     */
    void requestLayoutContentPane();

    /**
     * Set the content view. The View should be an instance of
     * <code>GLView</code>.
     */
    public void setContentPane(GLView content);

    /**
     * Request to render a frame.
     */
    public void requestRender();

    /**
     * Add a <code>OnGLIdleListner</code> to notify when the GLThread is about
     * to wait.
     */
    public void addOnGLIdleListener(OnGLIdleListener listener);

    /**
     * Freeze the GL content until unfreeze() is called.
     */
    public void freeze();

    /**
     * Unfreeze the GL content.
     */
    public void unfreeze();

    /* Set the lights-out mode */
    public void setLightsOutMode(boolean enabled);

    public int getDisplayRotation();

    public int getCompensation();

    public Matrix getCompensationMatrix();

    public void registerLaunchedAnimation(CanvasAnimation animation);

    public void lockRenderThread();

    public void unlockRenderThread();

    /**
     * Called when the GLThread is about to wait.
     * 
     * @param canvas is the object which should be used to draw the frame.
     * @param renderRequested indicates whether a new frame has been requested.
     * @return true if we want to render another frame immediately.
     */
    public static interface OnGLIdleListener {
        boolean onGLIdle(GLCanvas canvas, boolean renderRequested);
    }
}
