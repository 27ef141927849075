package com.pw.sdk.android.ext.commonui.base;

/**
 * Fragment返回事件监听
 */
public interface IBackPressed {
    /**
     * 处理 fragment 返回事件监听
     */
    void onBackPressed();
}
