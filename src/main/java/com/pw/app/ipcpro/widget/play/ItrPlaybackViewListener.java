package com.pw.app.ipcpro.widget.play;

import android.view.View;

/**
 * Receives what callbackEvent passes: view first, then type, then data.
 */
public interface ItrPlaybackViewListener {
    /**
     * 事件回调
     *
     * @param type 类型
     * @param view 视图
     * @param e    事件
     */
    void onCallback(View view, int type, Object e);
}
