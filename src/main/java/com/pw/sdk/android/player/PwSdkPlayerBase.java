/*
 * Tracks one EGL rendering surface. Creating it derives an integer surface code from the Surface
 * and registers it with PwSdkPlayerManager, and size changes and destruction are passed on under
 * that code. A volatile flag reports whether the surface can be used.
 */
package com.pw.sdk.android.player;

import app.log.LogUtil;

import android.view.Surface;

/**
 * 视频播放的基类.
 */
public class PwSdkPlayerBase {
    private static final String TAG = "PwSdkPlayerBase";
    /**
     * Surface标志
     */
    protected int surfaceCode = 0;
    /**
     * 当前Surface是否可用
     */
    private volatile boolean available = false;

    /**
     * Surface被销毁后发生的操作
     */
    public void destroyEglSurface(Surface surface) {
        LogUtil.info("[PwSdkPlayerBase]surfaceDestroyed() holder = [" + surfaceCode + "]");
        // Cleared before the manager destroys the surface, so availability checks stop new native
        // calls for it.
        available = false;
        PwSdkPlayerManager.getInstance().destroyEglSurface(surfaceCode);
    }

    /**
     * Surface改变后的操作
     */
    public void changeEglSurface(Surface surface, int width, int height) {
        LogUtil.info("[PwSdkPlayerBase]surfaceChanged() holder = [" + surfaceCode + "]," + "w=" + width + ",h=" + height);
        PwSdkPlayerManager.getInstance().changeEglSurface(surfaceCode, width, height);
    }

    /**
     * Surface创建后的操作
     */
    public void createEglSurface(Surface surface) {
        available = true;
        surfaceCode = surface.hashCode();
        LogUtil.info("[PwSdkPlayerBase]createEglSurface() surfaceCode = [" + surfaceCode + "]");
        PwSdkPlayerManager.getInstance().createEglSurface(surfaceCode, surface);
    }

    /**
     * 返回Surface有效性. 有效指的是glSurface有效，这里的值不代表Surface真实是否渲染
     *
     * @return 返回当前Surface是否有效
     */
    public boolean isEglSurfaceAvailable() {
        return available;
    }

    /**
     * 返回当前Surface的SurfaceCode
     *
     * @return SurfaceCode
     */
    public int getSurfaceCode() {
        return surfaceCode;
    }
}
