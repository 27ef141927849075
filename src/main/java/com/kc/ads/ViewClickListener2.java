package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ViewClickListener2 implements View.OnClickListener {
    public final ActionListener listener;

    public ViewClickListener2(ActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public final void onClick(View view) {
        // 通知点击事件
        if (listener != null) {
            // 点击
            ((AdActionHandler.Listener) listener).handler.handleAction(5);
        }
    }
}
