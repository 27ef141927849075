/*
 * Keeps, per signed-in user id, a small record of how often and when the home-page ad was shown.
 * The record is persisted as JSON through PwMkvUtil under "key_homePageAdAppRule_" plus the id.
 * The static getters parse the stored string with Gson and the setters serialize the record back,
 * so a caller reads the record, updates its counters and writes it again for the change to last.
 * The instance checks compare the stored millisecond timestamps with the current clock to cap
 * shows at five per calendar day and to space them at least 60 seconds apart.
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

public class ModHomePageAdAppRule implements Serializable {
    static final String TAG = "ModHomePageAdAppRule";

    /**
     * static
     */
    static public ModHomePageAdAppRule getModHomePageAdAppRule(String adRuleJsonStr) {
        AppLog.log(TAG + " [AdHomeOpenScreen] getModHomePageAdAppRule - AdRuleJsonStr: " + adRuleJsonStr);
        // Null or empty text gives null without calling Gson. Malformed JSON also gives null,
        // because the exception is only logged and the initial null is returned, so callers must
        // handle null either way.
        if (TextUtils.isEmpty(adRuleJsonStr)) {
            return null;
        }
        ModHomePageAdAppRule homePageAdAppRule = null;
        try {
            Gson gson = new Gson();
            homePageAdAppRule = gson.fromJson(adRuleJsonStr, ModHomePageAdAppRule.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(TAG + " [AdHomeOpenScreen] getModHomePageAdAppRule - JsonSyntaxException: " + e);
        }
        return homePageAdAppRule;
    }

    static public ModHomePageAdAppRule getStoreHomePageAdAppRule(int userId) {
        // Ids of zero or below have no stored record and give null. The setter has the same guard,
        // so such ids are never written.
        if (userId <= 0) {
            return null;
        }
        String keyName = "key_homePageAdAppRule_" + userId;
        String adRuleJsonStr = PwMkvUtil.getString(keyName);

        ModHomePageAdAppRule adAppRule = ModHomePageAdAppRule.getModHomePageAdAppRule(adRuleJsonStr);

        AppLog.log(TAG + " [AdHomeOpenScreen] getStoreHomePageAdAppRule - userId: " + userId +
                " adAppRule: " + adAppRule);
        return adAppRule;
    }

    static public String modHomePageAdAppRuleToJson(ModHomePageAdAppRule homePageAdAppRule) {
        AppLog.log(TAG + " [AdHomeOpenScreen] modHomePageAdAppRuleToJson - homePageAdAppRule: " + homePageAdAppRule);
        // A null rule serializes to the empty string, so storing null writes "" and a later read
        // of that key returns null.
        if (homePageAdAppRule == null) {
            return "";
        }
        String adAppRuleJsonStr = "";
        try {
            Gson gson = new Gson();
            adAppRuleJsonStr = gson.toJson(homePageAdAppRule);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(TAG + " [AdHomeOpenScreen] modHomePageAdAppRuleToJson - JsonSyntaxException: " + e);
        }
        return adAppRuleJsonStr;
    }

    static public void setStoreHomePageAdAppRule(int userId, ModHomePageAdAppRule homePageAdAppRule) {
        AppLog.log(TAG + " [AdHomeOpenScreen] setStoreHomePageAdAppRule - userId: " + userId +
                " adAppRule: " + homePageAdAppRule);
        if (userId <= 0) {
            return;
        }
        String keyName = "key_homePageAdAppRule_" + userId;
        // The whole stored record is replaced, not merged, so any field the passed object lacks is
        // lost.
        PwMkvUtil.setString(keyName, modHomePageAdAppRuleToJson(homePageAdAppRule));
    }

    /**
     * common
     */
    public int dayShowCount;
    /**
     * Epoch milliseconds, where 0 means no show has been recorded.
     */
    public long dayFirstShowTime = 0L;
    public long dayLastShowTime = 0L;

    // at most 5 shows per day
    public boolean isReachDayMaxCount() {
        // With no first-show time the day cannot be checked, so the count alone decides.
        if (dayFirstShowTime <= 0L) {
            return dayShowCount >= 5;
        }

        long curT = System.currentTimeMillis();
        boolean today = CalendarUtils.isSameDay(dayFirstShowTime, curT);
        AppLog.log(TAG + " [AdHomeOpenScreen] isReachDayMaxCount - isSameDay: " + today
                + " dayShowCount: " + dayShowCount
                + " curT: " + (TimeUtils.millis2String(curT))
                + " dayFirstShowTime: " + (TimeUtils.millis2String(dayFirstShowTime)));
        // A first show on an earlier day means the count belongs to that day and does not block.
        // This method leaves dayShowCount unchanged.
        if (!today) {
            return false;
        }

        return dayShowCount >= 5;
    }

    // at least 60 seconds since the last show
    public boolean isReachIntervalMin() {
        if (dayLastShowTime <= 0L) {
            return true;
        }
        long curT = System.currentTimeMillis();
        // Whole seconds since the last show, truncated. Example: a last show 45 s ago gives difS
        // 45 and difMinS -15, so the result is false, while 90 s ago gives 30, so it is true.
        // Math.abs makes a last-show time in the future count by its distance too.
        long difS = (curT - dayLastShowTime) / 1000L;
        long difMinS = Math.abs(difS) - 60L;

        AppLog.log(TAG + " [AdHomeOpenScreen] isReachIntervalMin - " +
                "difS: " + difS +
                " difMinS: " + difMinS +
                " curT: " + TimeUtils.millis2String(curT) +
                " dayLastShowTime: " + TimeUtils.millis2String(dayLastShowTime));
        return difMinS >= 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModHomePageAdAppRule{" +
                "dayShowCount=" + dayShowCount +
                ", dayShowCount=" + dayShowCount +
                ", dayFirstShowTime=" + dayFirstShowTime +
                " " + (TimeUtils.millis2String(dayFirstShowTime)) +
                ", dayLastShowTime=" + dayLastShowTime +
                " " + (TimeUtils.millis2String(dayLastShowTime)) +
                '}';
    }
}
