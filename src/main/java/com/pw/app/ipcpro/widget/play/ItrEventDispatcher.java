package com.pw.app.ipcpro.widget.play;

import android.view.View;

public interface ItrEventDispatcher {
    /**
     * 添加事件监听
     *
     * @param eventType
     * @param listener
     */
    void addViewListener(int eventType, ItrPlaybackViewListener listener);

    /**
     * Delivers eventData to the listeners registered for eventType, with view as the source.
     */
    void callbackEvent(View view, int eventType, Object eventData);

    /**
     * 移除事件监听
     *
     * @param eventType
     * @param listener
     */
    void removeViewListener(int eventType, ItrPlaybackViewListener listener);
}
