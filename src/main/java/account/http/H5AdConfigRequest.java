/*
 * Fetches H5 ad unit configuration for one ad config type and reports tracking events around the
 * fetch. queryAdConfig first reports a query event. It then calls
 * OperationPlatformServerRequest.queryH5AdProcess with the stored body, which returns its result
 * directly. On success it resets the stored consumed-ad list for configType, reports a success
 * event and returns the ad units. On failure it reports the server code and message and returns
 * null.
 */
package account.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.model.http.H5AdUnitInfo;
import com.calviza.lib_common_base.base.net.OperationPlatformServerRequest;
import com.calviza.lib_common_base.base.net.h5ad.H5AdRequestBody;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.trackingevent.DefaultTrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class H5AdConfigRequest implements ItfHttpRequest<List<H5AdUnitInfo>> {
    /**
     * 广告配置类型
     */
    public final int configType;
    /**
     * http请求的参数
     */
    public final H5AdRequestBody requestBody;

    public H5AdConfigRequest(int configType, H5AdRequestBody requestBody) {
        this.configType = configType;
        this.requestBody = requestBody;
    }

    @Nullable
    public List<H5AdUnitInfo> queryAdConfig(@NonNull Context context) {
        // A null context is rejected before any event is built, since every tracking event here
        // needs the application context.
        Objects.requireNonNull(context);
        // 上报查询广告配置请求
        LogEventES logEvent = new DefaultTrackingEventBuilder(context.getApplicationContext())
                .build("pw_ad_getAdConfig", System.currentTimeMillis());
        TrackingEventManager.getInstance().reportEvent(logEvent.getEventType(), logEvent);

        PwNetDataBase<List<H5AdUnitInfo>> response = OperationPlatformServerRequest.queryH5AdProcess(requestBody);

        // Only a successful reply clears the consumed-ad list; on failure the old consumed list is
        // kept.
        if (response.isSuccess()) {
            // 请求成功，就获取了新的广告配置信息，就删除广告消耗信息
            AppMkvHelper.setConsumedAdInfo(configType, new ArrayList<>());

            // 上报查询广告配置请求 成功
            LogEventES resultEvent = new DefaultTrackingEventBuilder(context.getApplicationContext())
                    .putBoolean("pw_result", true)
                    .build("pw_ad_AdConfig", System.currentTimeMillis());
            TrackingEventManager.getInstance().reportEvent(resultEvent.getEventType(), resultEvent);
            // The data field is returned as the server sent it, without a null check.
            return response.data;
        } else {
            // 上报查询广告配置请求 不成功
            LogEventES resultEvent = new DefaultTrackingEventBuilder(context.getApplicationContext())
                    .putBoolean("pw_result", false)
                    .putInteger("pw_error_code", response.code)
                    .putString("pw_error_message", response.msg)
                    .build("pw_ad_AdConfig", System.currentTimeMillis());
            TrackingEventManager.getInstance().reportEvent(resultEvent.getEventType(), resultEvent);
            return null;
        }
    }
}
