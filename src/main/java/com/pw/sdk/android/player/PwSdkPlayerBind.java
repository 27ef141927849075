/*
 * Adapts SurfaceView holder callbacks and TextureView texture callbacks to the player's create,
 * change and destroy steps, and records the latest width and height. On the TextureView path it
 * wraps the SurfaceTexture in its own Surface, which it owns and releases. On the SurfaceView path
 * the holder's Surface is used and left to the holder.
 */
package com.pw.sdk.android.player;

import app.log.LogUtil;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * 视频播放的绑定类.
 * 把SurfaceView和TextureView的Surface回调转给播放器.
 */
public class PwSdkPlayerBind extends PwSdkPlayer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = "PwSdkPlayerBind";
    private Surface mSurface;
    /** 宽度 */
    private int mWidth;
    /** 高度 */
    private int mHeight;

    public PwSdkPlayerBind() {
        super();
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        LogUtil.info("[PwSdkPlayerBind]onSurfaceTextureAvailable() surface = [" + surfaceTexture + "], width = [" + width + "], height = [" + height + "]");
        // This Surface is created here, so onSurfaceTextureDestroyed must release it; its hash
        // becomes the surface code.
        mSurface = new Surface(surfaceTexture);
        mWidth = width;
        mHeight = height;
        // These super calls reach PwSdkPlayer's overrides, so creation also binds the stored
        // device and sends rotation and scale again. The size is passed at once because this
        // callback already carries it.
        super.createEglSurface(mSurface);
        super.changeEglSurface(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        LogUtil.info("[PwSdkPlayerBind]onSurfaceTextureDestroyed() surface = [" + surfaceTexture + "], surfaceCode=[" + surfaceCode + "].");
        // The null check skips the destroy step when no Surface was created or it was already
        // released.
        if (mSurface != null) {
            super.destroyEglSurface(mSurface);
            mSurface.release();
            mSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        LogUtil.info("[PwSdkPlayerBind]onSurfaceTextureSizeChanged() surface = [" + surfaceTexture + "], width = [" + width + "], height = [" + height + "]");
        mWidth = width;
        mHeight = height;
        // Before a Surface exists, a new size is only stored.
        if (mSurface != null) {
            super.changeEglSurface(mSurface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        LogUtil.info("[PwSdkPlayerBind]createdEGLSurface() holder = [" + surfaceHolder + "]");
        // The holder's Surface is not released here, because the holder owns it.
        super.createEglSurface(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        LogUtil.info("[PwSdkPlayerBind]surfaceChanged() holder = [" + surfaceHolder + "], format = [" + format + "], width = [" + width + "], height = [" + height + "]");
        mWidth = width;
        mHeight = height;
        super.changeEglSurface(surfaceHolder.getSurface(), width, height);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        LogUtil.info("[PwSdkPlayerBind]surfaceDestroyed() holder = [" + surfaceHolder + "]");
        super.destroyEglSurface(surfaceHolder.getSurface());
    }
}
