package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;

/**
 * 下载文件结束的回调
 */
@Keep
public interface FileCompleteCallback {
    /**
     * @param file   下载的文件
     * @param status 结果状态
     */
    void onFileDone(File file, int status);
}
