/*
 * Abstract frame view for playback screens that holds the creating context, a preview-mode value
 * and its own event dispatcher. Every ItrEventDispatcher call is forwarded to a per-instance
 * ViewEventDispatcher, so listeners added to one play view never receive events raised by another.
 * The scale type and picture-in-picture hooks do nothing here and are left for subclasses to
 * override.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseIpcPlayView extends FrameLayout
        implements ItrIpcPlayView, ItrEventDispatcher {

    /**
     * Created in the two-argument constructor; the one-argument constructor reaches it through
     * this(context, null).
     */
    public final ItrEventDispatcher eventDispatcher;
    public final Context hostContext;

    /**
     * Only stored here; subclasses read it through getPreviewMode or override the setter to react
     * to changes.
     */
    public int previewMode;

    public BaseIpcPlayView(@NonNull Context context) {
        this(context, null);
    }

    public BaseIpcPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        eventDispatcher = new ViewEventDispatcher();
    }

    /**
     * 设置大小适应模式
     *
     * @param scaleType 缩放模式
     */
    public void setScaleType(int scaleType) {
        // default nothing
    }

    public void setPipEnabled(boolean enable) {
        // default nothing
    }

    public void setPreviewMode(int mode) {
        this.previewMode = mode;
    }

    public int getPreviewMode() {
        return previewMode;
    }


    /**
     * 视图第一帧画面回调
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    public abstract void onFirstVideoFrame(int videoWidth, int videoHeight);

    @Override
    public void addViewListener(int eventType, ItrPlaybackViewListener listener) {
        eventDispatcher.addViewListener(eventType, listener);
    }

    @Override
    public void callbackEvent(View view, int eventType, Object data) {
        // Reaches only the listeners registered for eventType on this view's own dispatcher.
        eventDispatcher.callbackEvent(view, eventType, data);
    }

    @Override
    public void removeViewListener(int eventType, ItrPlaybackViewListener listener) {
        eventDispatcher.removeViewListener(eventType, listener);
    }
}
