/*
 * Holds the user's configurable country code in one process-wide instance and answers whether that
 * code is China ("cn") or Russia ("ru"). load() fills the in-memory value only while it is empty,
 * reading PwMkvSdkHelper first and then the BizSpConfig preferences, and copies a preferences
 * value back into the helper. save() writes only to the helper, post() only updates the observed
 * value, and savePost() does both. The static methods read the stored code directly and never look
 * at the in-memory value.
 */
package com.pw.sdk.android.repo;

import app.convert.CollectUtil;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 数据仓库 - 区域码设置
 */
public class DataRepoCountryCode {
    /**
     * 用户可配置的国家码
     */
    private final LiveDataSetDirect<String> configServer = new LiveDataSetDirect<>();

    static final String TAG = "DataRepoCountryCode";


    /**
     * 单例
     */
    private volatile static DataRepoCountryCode sInstance;
    /**
     * 单例-唯一实例
     */
    public static DataRepoCountryCode getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock on the first check.
        if (sInstance == null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCountryCode();
                }
            }
        }
        return sInstance;
    }

    /**
     * A later getInstance() builds a new instance with an empty value, so load() has to run again;
     * code still holding the old instance keeps its value and observers.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private DataRepoCountryCode() {
    }


    /**
     * Gives "" rather than null before any load or post, so callers can compare without a null
     * check.
     */
    public String get() {
        String value = configServer.getValue();
        return value == null ? "" : value;
    }

    /**
     * @return true=中国
     */
    public boolean isCnRegion() {
        String regionStr = get();
        // An empty code, as before load(), never counts as a region.
        if (TextUtils.isEmpty(regionStr)) {
            return false;
        }
        return CollectUtil.equalsIgnoreCaseNonNull("cn", regionStr);
    }

    /**
     * @return true=俄罗斯
     */
    public boolean isRuRegion() {
        String regionStr = get();
        if (TextUtils.isEmpty(regionStr)) {
            return false;
        }
        return CollectUtil.equalsIgnoreCaseNonNull("ru", regionStr);
    }


    public void load(Context context) {
        // Only an empty value is filled, so load() does not overwrite a code already set through
        // post().
        String countyCode = configServer.getValue();
        Logger3.debug("DataRepoCountryCode[accountOperate]load - LD data: " + countyCode);
        if (TextUtils.isEmpty(countyCode)) {
            countyCode = PwMkvSdkHelper.getCountryCode();
            if (TextUtils.isEmpty(countyCode)) {
                // Falls back to preferences and copies a found value into the helper, so the next
                // read is answered by the helper directly.
                countyCode = BizSpConfig.getSpCountryCode(context);
                if (!TextUtils.isEmpty(countyCode)) {
                    PwMkvSdkHelper.setCountryCode(countyCode);
                }
            }
            Logger3.debug("DataRepoCountryCode[accountOperate]load - local data: " + countyCode);
            // Set even when both stores are empty, leaving the value "".
            configServer.setValue(countyCode);
        }
    }

    public void save(String countryCode) {
        // Leaves the in-memory value alone: get() keeps the old code until post(), and load() will
        // not refresh it because the value is non-empty.
        PwMkvSdkHelper.setCountryCode(countryCode);
    }

    public void post(String countryCode) {
        configServer.postValue(countryCode);
    }

    /**
     * 保存并发送通知
     */
    public void savePost(String countryCode) {
        save(countryCode);
        post(countryCode);
    }


    public void observe(@NonNull final LifecycleOwner owner, @Nullable final Observer<? super String> observer) {
        if (observer == null) {
            return;
        }
        configServer.observe(owner, observer);
    }

    //region 静态方法
    @NonNull
    public static String getCountyCode(Context context) {
        String res = PwMkvSdkHelper.getCountryCode();
        // A null context skips the preferences fallback.
        if (TextUtils.isEmpty(res) && context != null) {
            res = BizSpConfig.getSpCountryCode(context);
            if (!TextUtils.isEmpty(res)) {
                PwMkvSdkHelper.setCountryCode(res);
            }
        }
        Logger3.debug("DataRepoCountryCode[accountOperate]getCountyCode - local data: " + res);
        return res;
    }

    /**
     * A stored code always wins and the default is used only when none is stored; with "ru" stored
     * and default "CN" the result is false, and with nothing stored it is true.
     */
    public static boolean isCnCode(Context context, String countryCodeDefault) {
        String countryCode = getCountyCode(context);
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeDefault = countryCode;
        }
        return CollectUtil.equalsIgnoreCaseNonNull(countryCodeDefault, "CN");
    }

    /**
     * Treats "no stored code" as China.
     */
    public static boolean isCnCodeWithDefaultCn(Context context) {
        return DataRepoCountryCode.isCnCode(context, "CN");
    }

    //endregion

}
