package com.pw.sdk.android;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.api.PwNativeApi;
import com.un.componentax.utils.AppContext;

@SuppressWarnings("unused")
public class PwNativeApiAdapter {

    private static final String TAG = "PwLog";

    /**
     * 信令发送接口
     *
     * @param cmd           指令字符串
     * @param reqDeviceId   设备id
     * @param destServer    服务器类型
     * @param subDeviceType 子设备类型
     * @param subDeviceCtx  子设备上下文
     * @return long 序列号; G2服务器时返回0
     */
    public static long SendNotification(String cmd, int reqDeviceId, int destServer, int subDeviceType, int subDeviceCtx) {
        // Destination 207 never reaches the native layer. The returned 0 is not a sequence number
        // and must not be used as one.
        if (shouldUseG2Server(destServer)) {
            return 0L;
        }
        return PwNativeApi.nSendNotification(cmd, reqDeviceId, destServer, subDeviceType, subDeviceCtx);
    }


    /**
     * Only the exact value 207 matches; every other destination, negatives included, goes to the
     * native call.
     */
    public static boolean shouldUseG2Server(int destServer) {
        // 207 is the G2 server type
        return destServer == 207;
    }

    /**
     * 获取Application Context
     *
     * @return Context 应用上下文
     * @throws NullPointerException 如果App Context为空
     */
    @NonNull
    public static Context getAppContext() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            // Fails fast so the @NonNull return never yields null.
            throw new NullPointerException("[" + TAG + "]PwSdk getAppContext must ApplicationUtil.setContext first.");
        }
        return context;
    }

}
