/*
 * Tracks how often and when an ad group was shown, persisted as JSON through PwMkvUtil under
 * "key_homePageAdRule_" plus the group id string. The static methods convert between the stored
 * string and this object with Gson. Callers pass the limits into the instance checks, such as a
 * daily count, an interval in minutes and a total count. Those checks compare the stored counters
 * and millisecond timestamps with the current clock and never update the counters, so a caller
 * records a show and writes the record back itself.
 */
package com.pw.app.ipcpro.model.ad;

import app.log2.AppLog;

import app.datetime.CalendarUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.mkv.PwMkvUtil;

import java.io.Serializable;

public class ModHomePageAdRule implements Serializable {
    static final String TAG = "ModHomePageAdRule";

    /**
     * static
     */
    static public ModHomePageAdRule getModHomePageAdRule(String adRuleJsonStr) {
        AppLog.log(TAG + " [AdHomeOpenScreen] getModHomePageAdRule - adRuleJsonStr: " + adRuleJsonStr);
        // Null or empty text gives null, and so does malformed JSON, after the exception is
        // logged.
        if (TextUtils.isEmpty(adRuleJsonStr)) {
            return null;
        }
        ModHomePageAdRule homePageAdRule = null;
        try {
            Gson gson = new Gson();
            homePageAdRule = gson.fromJson(adRuleJsonStr, ModHomePageAdRule.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(TAG + " [AdHomeOpenScreen] getModHomePageAdRule - JsonSyntaxException: " + e);
        }
        return homePageAdRule;
    }

    static public ModHomePageAdRule getStoreHomePageAdRule(String gid) {
        // A null or empty gid has no record. The setter ignores it the same way, so nothing is
        // ever stored for it.
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        String keyName = "key_homePageAdRule_" + gid;
        String adRuleJsonStr = PwMkvUtil.getString(keyName);

        ModHomePageAdRule adRule = ModHomePageAdRule.getModHomePageAdRule(adRuleJsonStr);

        AppLog.log(TAG + " [AdHomeOpenScreen] getStoreHomePageAdRule - gid: " + gid +
                " adRule: " + adRule);
        return adRule;
    }

    static public String modHomePageAdRuleToJson(ModHomePageAdRule homePageAdRule) {
        AppLog.log(TAG + " [AdHomeOpenScreen] modHomePageAdRuleToJson - adRule: " + homePageAdRule);
        if (homePageAdRule == null) {
            return "";
        }
        String adRuleJsonStr = "";
        try {
            Gson gson = new Gson();
            adRuleJsonStr = gson.toJson(homePageAdRule);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(TAG + " [AdHomeOpenScreen] modHomePageAdRuleToJson - JsonSyntaxException: " + e);
        }
        return adRuleJsonStr;
    }

    static public void setStoreHomePageAdRule(String gid, ModHomePageAdRule homePageAdRule) {
        AppLog.log(TAG + " [AdHomeOpenScreen] setStoreHomePageAdRule - gid: " + gid +
                " homePageAdRule: " + homePageAdRule);
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        String keyName = "key_homePageAdRule_" + gid;
        // A null rule is stored as "", which reads back as null.
        PwMkvUtil.setString(keyName, modHomePageAdRuleToJson(homePageAdRule));
    }

    /**
     * common
     */
    public int showCount;
    /**
     * Epoch milliseconds of the latest show, used by the interval check, where 0 or less means
     * never shown.
     */
    public long lastShowTime;
    public int dayShowCount;
    /**
     * Epoch milliseconds that mark which calendar day dayShowCount belongs to.
     */
    public long dayShowTime;

    public boolean isReachDayMaxCount(int dayMaxCount) {
        long curT = System.currentTimeMillis();
        boolean today = CalendarUtils.isSameDay(dayShowTime, curT);
        AppLog.log(TAG + " [AdHomeOpenScreen] isReachDayMaxCount - dayMaxCount: " + dayMaxCount +
                " dayShowCount: " + dayShowCount +
                " isSameDay: " + today +
                " curT: " + (TimeUtils.millis2String(curT)) +
                " dayShowTime: " + (TimeUtils.millis2String(dayShowTime)));
        // A count kept from another day does not block, and this method leaves dayShowCount
        // unchanged.
        if (!today) {
            return false;
        }

        return dayShowCount >= dayMaxCount;
    }

    public boolean isReachIntervalMin(int intervalMinutes) {
        if (lastShowTime <= 0L) {
            return true;
        }
        long curT = System.currentTimeMillis();
        long difS = (curT - lastShowTime) / 1000L;
        // Whole minutes, truncated after Math.abs. Example: 119 s since the last show gives 1
        // minute, so with intervalMinutes 2 the result is false, and at 120 s it is true. An
        // interval of 0 or below is always reached.
        long difMin = Math.abs(difS) / 60L;

        AppLog.log(TAG + " [AdHomeOpenScreen] isReachIntervalMin - " +
                "difS: " + difS +
                " difMin: " + difMin +
                " intervalMinutes: " + intervalMinutes +
                " curT: " + TimeUtils.millis2String(curT) +
                " lastShowTime: " + TimeUtils.millis2String(lastShowTime));
        return difMin >= intervalMinutes;
    }

    public boolean isReachMaxCount(int maxCount) {
        AppLog.log(TAG + " [AdHomeOpenScreen] isReachMaxCount - maxCount: " +
                maxCount + " showCount: " + showCount);
        // Compares the lifetime showCount, which has no daily reset. A maxCount of 0 counts as
        // reached for any non-negative count.
        return showCount >= maxCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModHomePageAdRule{" +
                "showCount=" + showCount +
                ", lastShowTime=" + lastShowTime +
                " " + (TimeUtils.millis2String(lastShowTime)) +
                ", dayShowCount=" + dayShowCount +
                ", dayShowTime=" + dayShowTime +
                " " + (TimeUtils.millis2String(dayShowTime)) +
                '}';
    }
}
