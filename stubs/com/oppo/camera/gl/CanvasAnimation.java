package com.oppo.camera.gl;

/**
 * Stand-in for the camera's GL renderer type CanvasAnimation, named only as a type by the capture-mode API.
 */
public class CanvasAnimation {
}
