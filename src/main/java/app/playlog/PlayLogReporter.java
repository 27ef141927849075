/*
 * Reports playback statistics events. Each event builder passes through processBuilder, which adds
 * a first-frame decode delay computed from the builder's timestamps. When the event carries a
 * deviceId, processBuilder also enriches it with network details read from the SDK's cached device
 * data. report hands the builder to the base reporter and then also posts the built JSON over HTTP
 * to a path on the big-data server resolved from the current login server code. fillNetworkInfo
 * only writes keys that are still absent, so values the caller already put on the builder are
 * kept.
 */
package app.playlog;

import app.convert.JsonUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.android.statistic.StatisticReporterAbs;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;

public class PlayLogReporter extends StatisticReporterAbs {
    public PlayLogReporter(@NonNull Context context) {
        super(context, "savePlayLog");
    }

    /**
     * Fills "isWifiOrWired", "wifiStrength" and "networkOperator" without overwriting existing
     * keys, and returns with nothing added when the data source does not know the device id.
     */
    public final void fillNetworkInfo(int deviceId, PwStatisticReporter.EventBuilder builder) {
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            return;
        }
        // A 4G-capable device starts as "4g", but a cached net config with type 0 or 1 replaces
        // that with Wired or WiFi; any other type keeps the earlier value, which may be null.
        String networkType = null;
        if (device.isSupport4g()) {
            networkType = "4g";
        }
        if (builder.get("isWifiOrWired") == null) {
            PwModNetCfg netCfg = PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(deviceId);
            if (netCfg != null) {
                int nType = netCfg.getNetType();
                // 0 = wired, 1 = WiFi
                if (nType == 0) {
                    networkType = "Wired";
                } else if (nType == 1) {
                    networkType = "WiFi";
                }
            }
            if (networkType != null) {
                builder.put("isWifiOrWired", networkType);
            }
        }
        // Re-reads the key so that a value the caller supplied drives the branch below; a
        // non-String value skips both the signal and operator lookups.
        Object networkTypeAny = builder.get("isWifiOrWired");
        if (networkTypeAny instanceof String) {
            networkType = (String) networkTypeAny;
        } else {
            networkType = null;
        }
        // The comparison ignores case, so the "WiFi" written above matches "Wifi".
        if ("Wifi".equalsIgnoreCase(networkType)) {
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (wifiInfo != null) {
                if (builder.get("wifiStrength") == null) {
                    builder.put("wifiStrength", String.valueOf(wifiInfo.getWifiIntensity()));
                }
            }
        } else if ("4g".equalsIgnoreCase(networkType)) {
            PwMod4GDeviceParams params = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            if (params != null) {
                if (builder.get("wifiStrength") == null) {
                    // For 4G devices the RSSI is stored under the same "wifiStrength" key used for
                    // WiFi intensity.
                    builder.put("wifiStrength", String.valueOf(params.getRSSI()));
                }
                if (builder.get("networkOperator") == null) {
                    builder.put("networkOperator", String.valueOf(params.getOper()));
                }
            }
        }
    }

    @Nullable
    @Override
    public PwStatisticReporter.EventBuilder processBuilder(PwStatisticReporter.EventBuilder builder) {
        PwStatisticReporter.EventBuilder processedBuilder = super.processBuilder(builder);
        if (processedBuilder == null) {
            return null;
        }
        if (builder.get("decodeFirstFrameDelay") == null) {
            // The delay is complete time minus create time; for example, created at 1000 ms and
            // completed at 1350 ms gives 350.
            processedBuilder.put("decodeFirstFrameDelay", builder.getBootCompleteTimeMs() - builder.getBootCreateTimeMs());
        }
        // A deviceId that JsonUtil cannot convert yields null, and network enrichment is skipped.
        Integer integer = JsonUtil.toInteger(builder.get("deviceId"), null);
        if (integer != null) {
            fillNetworkInfo(integer, builder);
        }
        return processedBuilder;
    }

    @Override
    public void report(@NonNull PwStatisticReporter.EventBuilder builder) {
        // The base report runs first; the HTTP post is sent in addition to it.
        super.report(builder);
        String jsonData = builder.build().toString();
        String hostApiCode = AppClient.getInstance().getLoginServerCode();
        // The host is looked up by the login server code, so the endpoint follows the server the
        // user logged in to.
        String host = AppClient.getInstance().getWebBigdataServerIp(hostApiCode);
        String url = host + "/gateway/customer-service/bussiness/es/savePlayLog";
        reportByHttp(url, jsonData);
    }
}
