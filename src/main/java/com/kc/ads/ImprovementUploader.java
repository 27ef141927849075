/*
 * Reads the whole private app file "yo_log_tc_O00o0o" as UTF-8 text, parses it as a JSON object
 * and sends it through TrackReporter.sendTrack, with UploadCallback handling the result. A missing
 * context, missing file or empty content only logs that there is nothing to upload.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 改进信息上传器
 * <p>
 * 从本地文件读取保存的 improvement 信息并上传。
 * </p>
 */
@Keep
public final class ImprovementUploader implements Runnable {

    /**
     * 执行上传
     */
    @Override
    public final void run() {
        // Without a context the file is not read and the empty branch runs.
        Context context = ContextUtil.getContext();
        String content = null;
        
        // 读取本地文件内容
        if (context != null && !TextUtils.isEmpty("yo_log_tc_O00o0o")) {
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                // A missing file throws here, the error is swallowed and content stays null.
                fis = context.openFileInput("yo_log_tc_O00o0o");
                reader = new InputStreamReader(fis, "UTF-8");
                br = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                // The file is read in 8192-char chunks until read returns -1.
                char[] buffer = new char[8192];
                while (true) {
                    int read = br.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                content = builder.toString();
            } catch (Throwable ignored) {
            } finally {
                // Closed outermost first; each close ignores errors.
                EventStorage.closeQuietly(br);
                EventStorage.closeQuietly(reader);
                EventStorage.closeQuietly(fis);
            }
        }
        
        // 检查内容是否为空
        if (!TextUtils.isEmpty(content)) {
            Logger3.log(new Object[]{"improvement信息上传"});
            try {
                // Content that is not a valid JSON object is dropped silently and nothing is sent.
                JSONObject json = new JSONObject(content);
                TrackReporter.sendTrack(json, new UploadCallback());
            } catch (Throwable ignored) {
            }
        } else {
            Logger3.log(new Object[]{"improvement信息为空"});
        }
    }
}
