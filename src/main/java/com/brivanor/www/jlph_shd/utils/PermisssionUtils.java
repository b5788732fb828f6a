/*
 * Tests camera access by opening the default camera and writing its own parameters back. Any
 * exception means the camera cannot be used, and a camera that did open is released.
 */
package com.brivanor.www.jlph_shd.utils;

import android.hardware.Camera;

/**
 * 权限判断
 */
public class PermisssionUtils {

    /**
     * 尝试打开摄像头，能打开说明有拍照权限
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera. getParameters then
            // throws, and the result is false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (camera != null) {
            camera.release();
        }
        return canUse;
    }
}
