/*
 * Callback that reports either a created image's path or a failure.
 */
package com.calviza.lib_common_base.base.net.purchase;

@Deprecated
public interface ImageCreatedCallBack {
    void onSuccess(String path);

    void onError();
}
