/*
 * Reads text files bundled in the app's assets. It first confirms a file exists by listing the
 * asset root, then reads it as UTF-8. readAssetJson prefers a variant whose name has a qd_ prefix
 * and falls back to the plain name.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@Keep
public final class AssetUtils {
    /**
     * 检查指定文件是否在Assets中
     *
     * @param pContext  上下文
     * @param pFileName 文件名（包括扩展名）
     * @return true存在false不存在
     */
    public static boolean assetExists(Context pContext, String pFileName) {
        try {
            // Only the top-level asset directory is listed, so a name containing a subfolder path
            // never matches, and any exception yields false.
            String[] assetFiles = pContext.getAssets().list("");
            if (assetFiles != null && assetFiles.length > 0) {
                for (String file : assetFiles) {
                    if (file.equals(pFileName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获得Assets目录下文件的内容，优先读取带"qd_"前缀的文件
     *
     * @param pContext  上下文
     * @param pFileName 文件名（包括扩展名）
     * @return String
     */
    public static String readAssetJson(Context pContext, String pFileName) {
        if (assetExists(pContext, "qd_" + pFileName)) {
            // The recursive call checks a qd_qd_ name first and then the qd_ name. An empty result
            // falls through to the plain file.
            String json = readAssetJson(pContext, "qd_" + pFileName);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        if (!assetExists(pContext, pFileName)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(pContext.getAssets().open(pFileName), StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line breaks and none are added back, so multi-line content is
                // joined into a single line.
                sb.append(line);
            }
        } catch (Exception e) {
            AnalyticsLog.logDebug("AssentUtils", "getJsonFromAssent Exception " + e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ignored) {
            }
        }
        return sb.toString();
    }
}
