/*
 * Result handler for the upload of saved improvement info. Failure only logs, so the local file
 * stays in place; success clears the saved info through EventStorage.clear and then deletes the
 * file "yo_log_tc_O00o0o".
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传回调
 * <p>
 * 处理改进信息上传的回调，成功后清理本地文件。
 * </p>
 */
@Keep
public final class UploadCallback implements Callback2 {

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public final void onFailure(int code, String msg) {
        Logger3.log(new Object[]{"improvement信息上传失败"});
    }

    /**
     * 请求成功
     * <p>
     * 上传成功后清空已保存的改进信息并删除本地文件。
     * </p>
     *
     * @param result 响应数据（JSONObject）
     */
    @Override
    public final void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        Logger3.log(new Object[]{"improvement信息上传成功"});
        
        // 清空已保存的改进信息
        EventStorage.clear(ContextUtil.getContext(), "");
        
        // 删除本地文件
        Context context = ContextUtil.getContext();
        if (!TextUtils.isEmpty("yo_log_tc_O00o0o")) {
            try {
                if (context != null) {
                    // deleteFile removes the file from the app's private files directory; any
                    // error here is swallowed.
                    context.deleteFile("yo_log_tc_O00o0o");
                } else {
                    File file = new File(context.getFilesDir(), "yo_log_tc_O00o0o");
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
