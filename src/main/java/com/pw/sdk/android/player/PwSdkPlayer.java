/*
 * Ties a drawing surface to one device channel's live stream, and sends display settings and zoom
 * gestures to the native player, keyed by the surface code. bindDevice stores the device and
 * channel under a lock and binds at once only when the EGL surface is up. Otherwise
 * createEglSurface binds later, so the stored ids outlive a lost surface. Scale type and rotation
 * are cached and sent again on each surface creation. Zoom and pan calls are dropped while no
 * surface is available, and the zoom getters then return 0.
 */
package com.pw.sdk.android.player;

import app.log.LogUtil;

import app.log2.Logger3;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.player.ParamFingerZoomConfig;
import com.pw.sdk.pwsdkmodel.param.player.ParamPlayerConfig;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;

/**
 * 视频播放的Surface类.
 * 特点是把Surface本身的状态（配置，播放内容）与设备实时流绑定在一起。
 * 增加被销毁后的处理以安全删除引用。
 */
public class PwSdkPlayer extends PwSdkPlayerBase {
    private static final String TAG = "PwSdkPlayer";
    /**
     * Scale mode values sent to the native player through ParamPlayerConfig.forScaleType;
     * CENTER_CROP is also the starting value of mScaleType.
     */
    public static final int CENTER_CROP = 0;
    public static final int FIT_CENTER = 1;
    /**
     * 绑定信息
     */
    private int deviceId = 0;       // 绑定的UDID，默认值0未绑定
    private int channelId = 0;      // 绑定的通道号
    private int rotation = 0;       // 渲染角度
    /**
     * Kept while no surface exists and sent again by createEglSurface, so a mode set early still
     * takes effect.
     */
    private volatile int mScaleType = CENTER_CROP;      // 渲染模式, 裁剪或是完整显示
    /**
     * Guards the device and channel pair so bindDevice and unbindDevice change both fields
     * together; the other methods here read the fields without taking it.
     */
    private final Object mIdLock = new Object();

    /**
     * 获取绑定信息
     *
     * @return 绑定信息对象
     */
    @NonNull
    public PlayerBindInfo getBindInfo() {
        // Returns a new snapshot each call; its setters change only the snapshot, not this
        // player's binding. A result of 0, 0 means nothing is bound.
        final PlayerBindInfo info = new PlayerBindInfo(deviceId, channelId);
        LogUtil.debug(TAG + ": getBindInfo() returned " + info);
        return info;
    }

    public int getScaleType() {
        return mScaleType;
    }

    /**
     * 绑定设备
     *
     * @param deviceId 设备编号
     * @param channelId 通道编号
     */
    public void bindDevice(int deviceId, int channelId) {
        // The ids are stored even without a surface so createEglSurface can bind them once it
        // arrives. Example: bindDevice(5, 1) before the view is shown only stores 5 and 1, and the
        // later surface creation calls bindPlayer(5, 1, surfaceCode).
        synchronized (mIdLock) {
            this.deviceId = deviceId;
            this.channelId = channelId;
            if (isEglSurfaceAvailable()) {
                Logger3.log("[PwSdkPlayer]bindDevice() SurfaceAvailable is true, deviceId = [" + deviceId + "], channelId = [" + channelId + "].");
                PwSdkPlayerManager.getInstance().bindPlayer(this.deviceId, this.channelId, surfaceCode);
            } else {
                Logger3.log("[PwSdkPlayer]bindDevice() SurfaceAvailable is false, deviceId = [" + deviceId + "], channelId = [" + channelId + "].");
            }
        }
    }

    /**
     * 绑定对应通道的视频预览流
     *
     * @param deviceId 设备编号
     */
    public void bindDevice(int deviceId) {
        // Channel 0 is used when no channel is given.
        bindDevice(deviceId, 0);
    }

    /**
     * 解绑已经绑定的设备
     */
    public void unbindDevice(int deviceId) {
        synchronized (mIdLock) {
            // Unbinds the given device id with the current channel and surface code, then sets
            // both fields to 0 so a later surface creation binds nothing.
            PwSdkPlayerManager.getInstance().unbindPlayer(deviceId, channelId, surfaceCode);
            this.deviceId = 0;
            this.channelId = 0;
        }
    }

    /**
     * 重新绑定播放已绑定的设备播放流
     */
    public void rebindDevice() {
        // A local copy keeps the zero check and the call on the same value. Nothing happens when
        // no device is bound, and without a surface the call only stores the same ids again.
        int deviceId = this.deviceId;
        if (deviceId != 0) {
            bindDevice(deviceId, channelId);
        }
    }

    public void switchVideoModel() {
        // Sends the current ids as they are, including 0 when nothing is bound.
        PwSdk.PwModuleMedia.switchVideoModel(deviceId, channelId);
    }

    public void touchEventPattern(int pattern, int[] data1, int[] data2, int[] data3, int[] data4, int length) {
        PwSdk.PwModuleMedia.touchEventPattern(deviceId, channelId, pattern, data1, data2, data3, data4, length);
    }

    /**
     * 设置视频显示的缩放模式.
     *
     * @param scaleType 缩放模式值
     */
    public void setScaleType(int scaleType) {
        // Stored before the availability check so the mode is kept until the next surface creation
        // if no surface is up now.
        mScaleType = scaleType;
        if (isEglSurfaceAvailable()) {
            final ParamPlayerConfig param = ParamPlayerConfig.forScaleType(surfaceCode, mScaleType);
            LogUtil.infoFormat("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d)", deviceId, channelId, surfaceCode, mScaleType);
            PwNativeApi.nSetScaleType(param);
        }
    }

    public void setRotation(int angle) {
        // Kept like the scale type and sent again in createEglSurface.
        rotation = angle;
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetPlayerRotate(ParamPlayerConfig.forRotation(surfaceCode, rotation));
        }
    }

    @Override
    public void createEglSurface(Surface surface) {
        // super must run first: it sets surfaceCode from the new surface and marks it available,
        // and the bind and settings below depend on that code.
        super.createEglSurface(surface);
        if (deviceId != 0) {
            PwSdkPlayerManager.getInstance().bindPlayer(deviceId, channelId, surfaceCode);
        }
        // Rotation and scale type are sent for every new surface because each request carries the
        // surface code, and a new Surface can yield a new code.
        PwNativeApi.nSetPlayerRotate(ParamPlayerConfig.forRotation(surfaceCode, rotation));
        ParamPlayerConfig param = ParamPlayerConfig.forScaleType(surfaceCode, mScaleType);
        LogUtil.infoFormat("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d) onCreatedSurface.", deviceId, channelId, surfaceCode, mScaleType);
        PwNativeApi.nSetScaleType(param);
    }

    @Override
    public void destroyEglSurface(Surface surface) {
        LogUtil.info(TAG + ": surfaceDestroyed: deviceId=" + deviceId);
        // super clears the available flag and destroys the EGL surface first. The ids are then
        // unbound but kept, so a recreated surface binds the same stream again.
        super.destroyEglSurface(surface);
        PwSdkPlayerManager.getInstance().unbindPlayer(deviceId, channelId, surfaceCode);
    }

    /**
     * 获取当前界面的Surface的缩放值.
     *
     * @return 绑定的SurfaceCode的返回值
     */
    public float getZoomTimes() {
        if (isEglSurfaceAvailable()) {
            // 0.0 is returned instead while no surface is available.
            return PwNativeApi.nGetZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode));
        }
        return 0.0f;
    }

    public float getMaxZoomTimes() {
        if (isEglSurfaceAvailable()) {
            return PwNativeApi.nGetMaxZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode));
        }
        return 0.0f;
    }

    /**
     * 设置当前SurfaceCode的缩放请求
     *
     * @param deltaZoom 缩放差
     */
    public void setDeltaZoom(int deltaZoom, int deltaX, int deltaY) {
        if (isEglSurfaceAvailable()) {
            // Zoom and pan requests are dropped, not queued, when no surface is available.
            PwNativeApi.nSetDeltaZoom(ParamPlayerConfig.forDeltaZoom(surfaceCode, deltaZoom, deltaX, deltaY));
        }
    }

    public void setDeltaX(int deltaX) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetDeltaX(ParamPlayerConfig.forDeltaX(surfaceCode, deltaX));
        }
    }

    public void setDeltaY(int deltaY) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetDeltaY(ParamPlayerConfig.forDeltaY(surfaceCode, deltaY));
        }
    }

    /**
     * 设置当前SurfaceCode的缩放
     *
     * @param zoom 设置绝对值的缩放.
     */
    public void setZoomTimes(float zoom) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode, zoom));
        }
    }

    /**
     * 重置缩放
     */
    public void resetZoom() {
        if (isEglSurfaceAvailable()) {
            // A zero zoom delta and zero offsets, with the surface code, form the reset request.
            final ParamPlayerConfig param = ParamPlayerConfig.forDeltaZoom(surfaceCode, 0, 0, 0);
            Logger3.log("[PwSdkPlayer]resetZoom() dev=[" + deviceId + "], chn=[" + channelId + "], surface=[" + surfaceCode + "].");
            PwNativeApi.nResetZoom(param);
        }
    }

    /**
     * 使用手指来放大
     *
     * @param index   位置
     * @param x       X坐标(相对坐标)
     * @param y       Y坐标(相对坐标)
     */
    public void setFingerZoom(float index, float x, float y) {
        if (isEglSurfaceAvailable()) {
            ParamFingerZoomConfig param = ParamFingerZoomConfig.forDeltaZoom(surfaceCode, index, x, y);
            PwNativeApi.nSetFingerZoom(param);
        }
    }

    /**
     * 设置当前SurfaceCode的缩放等级
     *
     * @param position 播放位置
     * @param zoomGrade 缩放等级索引值
     */
    public void setZoomGrade(int position, int zoomGrade) {
        if (isEglSurfaceAvailable()) {
            // This form sends the device id and position along with the grade for this surface.
            final ParamPlayerConfig param = ParamPlayerConfig.forZoomGrade(surfaceCode, zoomGrade, deviceId, position);
            LogUtil.infoFormat("[PwSdkPlayer]setZoomGrade surfaceCode: %d, deviceId: %d, zoomGrade:%d", surfaceCode, deviceId, position);
            PwNativeApi.nSetSurfaceZoomGrade(param);
        }
    }

    /**
     * 设置当前SurfaceCode的缩放等级
     *
     * @param position 播放位置
     * @param zoomGrade 缩放等级索引值
     * @param zoomType 缩放类型
     */
    public void setZoomGrade(int position, int zoomGrade, int zoomType) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetSurfaceZoomGrade(ParamPlayerConfig.forZoomGrade(position, zoomGrade, surfaceCode, deviceId, zoomType));
        }
    }

    /**
     * 设置当前SurfaceCode制定区域的缩放等级
     *
     * @param position 播放的位置
     * @param zoomGrade 缩放等级索引值
     * @param zoomType 缩放类型
     * @param zoomLeft 左边缩放比例
     * @param zoomTop 上边缩放比例
     * @param zoomRight 右边缩放比例
     */
    public void setZoomGrade(int position, int zoomGrade, int zoomType, float zoomLeft, float zoomTop, float zoomRight) {
        if (isEglSurfaceAvailable()) {
            // The left, top and right ratios limit the zoom to a region of the picture.
            final ParamPlayerConfig param = ParamPlayerConfig.forZoomGrade(deviceId, position, zoomGrade, surfaceCode, zoomType, zoomLeft, zoomTop, zoomRight);
            PwNativeApi.nSetSurfaceZoomGrade(param);
        }
    }

    /**
     * 获取视频视口
     *
     * @return 当前的视口
     */
    @NonNull
    public PlayerDisplay getSurfaceDisplay() {
        // Never returns null: an empty PlayerDisplay is returned both when no surface exists and
        // when the native call gives null.
        PlayerDisplay display = null;
        if (isEglSurfaceAvailable()) {
            display = PwNativeApi.nGetPlayerDisplay(surfaceCode);
        }
        if (display == null) {
            return new PlayerDisplay();
        }
        return display;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwSdkPlayer{" +
                "hash='0x" + Integer.hashCode(hashCode()) + '\'' +
                ", surfaceCode=" + surfaceCode +
                ", deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", available=" + isEglSurfaceAvailable() +
                '}';
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Value holder for a device and channel pair; its setters change only this object.
     */
    public static class PlayerBindInfo {
        private int deviceId;
        private int channelId;

        public PlayerBindInfo(int deviceId, int channelId) {
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        @Override
        @NonNull
        public String toString() {
            return "PlayerBindInfo{" +
                    "deviceId=" + deviceId +
                    ", channelId=" + channelId +
                    '}';
        }
    }
}
