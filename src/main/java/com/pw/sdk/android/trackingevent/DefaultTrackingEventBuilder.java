/*
 * Presets the common attributes every event carries, all added once in the constructor through the
 * inherited put methods: app version, code and name, user id and account region when known, time
 * zone, phone and app language, device model and brand, OS type and version, and a stored device
 * id. Because these are read at construction, a builder kept alive keeps the old values; a later
 * login or language change needs a new builder.
 */
package com.pw.sdk.android.trackingevent;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.R;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.util.Locale;

/**
 * 事件数据默认添加字段
 */
public class DefaultTrackingEventBuilder extends TrackingEventBuilder{

    public DefaultTrackingEventBuilder(@NonNull Context context) {
        super(context);

        // App版本号
        putString(TrackingEventAttrs.Common.APP_VERSION, AppUtils.getAppVersionName());

        // App编号 应用内部编号
        putInteger(TrackingEventAttrs.Common.APP_ID, GlobalBuildConfig.getAppVersionCode());

        // App名称
        putString(TrackingEventAttrs.Common.APP_NAME, context.getString(R.string.app_name));

        // 用户id
        int userId = G1Storage.getInstance().getCurrentUserId();
        // A user id of 0 means there is no current user, so the key is left out instead of being
        // sent as 0.
        if (0 != userId) {
            putInteger(TrackingEventAttrs.Common.USER_ID, userId);
        }

        // 账号注册地址
        String accountCountry = AppClient.getInstance().getLoginRegionCode();
        // Null or empty region codes are skipped, leaving the key absent.
        if (!TextUtils.isEmpty(accountCountry)) {
            putString(TrackingEventAttrs.Common.ACCOUNT_COUNTRY, accountCountry);
        }

        // 时区
        // 单位s
        putString(TrackingEventAttrs.Common.TIME_ZONE, String.valueOf(TimeZoneUtil.getCurrTimeZoneOffSet() / 1000));

        // 手机语言 如:zh, en, ja, de
        putString(TrackingEventAttrs.Common.PHONE_LANGUAGE, Locale.getDefault().getLanguage());

        // App当前语言
        putString(TrackingEventAttrs.Common.APP_LANGUAGE, getAppLanguage(context));

        // 手机型号
        putString(TrackingEventAttrs.Common.PHONE_TYPE, Build.MODEL);

        // 手机品牌
        putString(TrackingEventAttrs.Common.PHONE_BRAND, Build.BRAND);

        // 系统类型
        putString(TrackingEventAttrs.Common.SYS_TYPE, "Android");

        // 系统版本号
        putString(TrackingEventAttrs.Common.SYS_VERSION, Build.VERSION.RELEASE);

        // CAID
        AppStorage appStorage = new AppStorage(context);
        // putString drops a null value, so without a stored id the key is absent.
        putString(TrackingEventAttrs.Common.CAID, appStorage.getCustomAndroidDeviceId());
    }

    /**
     * 获取当前App语言
     * @param context context
     * @return 例如zh
     */
    public String getAppLanguage(@NonNull Context context) {
        // Takes the first locale of the app's resource configuration, whereas the phone language
        // above comes from Locale.getDefault().
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        Locale locale = localeList.get(0);
        // LocaleList.get returns null when the list is empty, so the default locale is used then.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        return locale.getLanguage();
    }
}
