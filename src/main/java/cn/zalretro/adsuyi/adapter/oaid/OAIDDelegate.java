/*
 * Asks the MSA identifier SDK through MdidSdkHelper.InitSdk for the device's OAID, VAID and AAID,
 * and passes them to the registered OnGetIdCallback when the SDK answers. reportInitError starts
 * that request and turns the synchronous return code into a readable log line. The listener reads
 * the callback field only when the SDK calls back, so setCallback should run before
 * reportInitError for the ids to reach anyone.
 */
package cn.zalretro.adsuyi.adapter.oaid;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.adapter.oaid.listener.OnGetIdCallback;
import cn.zalretro.adsuyi.adapter.oaid.util.OAIDLogUtil;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * OAID 信息获取
 */
class OAIDDelegate {
    private Context appContext;
    private OnGetIdCallback callback;

    OAIDDelegate(Context context) {
        // Keeps the application context rather than the passed one, so the delegate does not hold
        // on to an activity.
        this.appContext = context.getApplicationContext();
    }

    private int initOaidSdk(Context context) {
        // Stays 0 if InitSdk throws, and 0 matches none of the codes below, so nothing is logged
        // in that case.
        int result = 0;
        try {
            result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // The isSupport flag is ignored: any non-null supplier is forwarded, and a
                    // throw from the callback is swallowed so it cannot escape into the SDK.
                    if (idSupplier != null) {
                        if (callback != null) {
                            try {
                                callback.onIdGetSuccess(idSupplier.getOAID(),idSupplier.getVAID(),idSupplier.getAAID());
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                }
            });
        } catch (Throwable ignore) {
        }
        return result;
    }

    void setCallback(OnGetIdCallback callback) {
        this.callback = callback;
    }

    void reportInitError() {
        try {
            // 返回码 1008611：不支持的设备厂商
            // 返回码 1008612：不支持的设备
            // 返回码 1008613：加载配置文件出错
            // 返回码 1008614：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
            // 返回码 1008615：反射调用出错
            int result = initOaidSdk(appContext);
            // Codes other than the five listed leave this empty, so the isEmpty check below logs
            // nothing for them. Code 1008614 is logged with the same failure prefix even though
            // the ids may still arrive later through the listener.
            String errorMsg = "";
            if (result == 1008612) {
                errorMsg = "不支持的设备";
            } else if (result == 1008613) {
                errorMsg = "加载配置文件出错";
            } else if (result == 1008611) {
                errorMsg = "不支持的设备厂商";
            } else if (result == 1008614) {
                errorMsg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            } else if (result == 1008615) {
                errorMsg = "反射调用出错";
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                OAIDLogUtil.d("Oaid同步获取失败 : " + errorMsg);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
