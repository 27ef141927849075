/*
 * Holds one home-page ad's settings, such as its state, time window, display limits, image and
 * redirect target, and answers the eligibility questions a caller asks before showing it. Each
 * check reads only the fields plus the current clock or a random draw, so the checks can run in
 * any order and none of them changes the object.
 */
package com.pw.app.ipcpro.model.ad;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

public class ModHomePageAdInfo implements Serializable {
    static final String TAG = "ModHomePageAdInfo";

    public String aid;
    public String adDes;

    public int gid;
    public String state;//”enable”:启用，”disable”
    @Deprecated
    public long adStartTime;
    @Deprecated
    public long adEndTime;
    public boolean testUserEnable;

    public int maxCount;//广告的回复场景下的总的数量
    public float probability;//广告随机出现的概率
    public int dailyCount;//广告每天在一台用户的手机上出现次数
    public int intervalMinute;//每次广告弹出的间隔分钟数

    public String image;//图片地址
    public String redirect; //跳转目的地址
    public long updateTime; //图片上次跟新时间

    public String imageFilePath; //本地缓存后的文件路径

    /**
     * 是否可用
     */
    public boolean isAdEnable() {
        // The ad counts as enabled when either its state is "enable" or the test-user flag is set.
        // Only both being off disables it.
        if (!isStateEnable() && !isTestUserEnable()) {
            AppLog.log(TAG + " [AdHomeOpenScreen] isAdEnable - state or test user not enable");
            return false;
        }
        return true;
    }

    /**
     * 广告有效期内
     */
    public boolean isInEffectiveTime() {
        long curT = System.currentTimeMillis();
        AppLog.log(TAG + " [AdHomeOpenScreen] isInEffectiveTime - cutT: " + TimeUtils.millis2String(curT)
                + " adStartTime: " + adStartTime
                + " " + (TimeUtils.millis2String(adStartTime * 1000L))
                + " adEndTime: " + adEndTime
                + " " + (TimeUtils.millis2String(adEndTime * 1000L)));


        // adStartTime and adEndTime are in seconds, so the current milliseconds are divided by
        // 1000, and both ends are inclusive. Example: with start 1000, end 2000 and now 2000500
        // ms, the division gives 2000, which is still inside, so the result is true.
        boolean isOut = (curT / 1000L >= adStartTime) && (curT / 1000L <= adEndTime);

        AppLog.log(TAG + " [AdHomeOpenScreen] isInEffectiveTime - isOut: " + isOut);
        return isOut;
    }

    public boolean isProbability() {
        // random is 0 to 99. probability is a fraction: 0.3 gives 30, and the draw passes for
        // random 0 to 29, i.e. 30 of 100 values. A probability of 0 or below never passes.
        int random = (int) (Math.random() * 100);
        // The cast truncates, so a probability below 0.01 becomes 0 and never passes.
        int probabilityInt = (int) (probability * 100);
        AppLog.log(TAG + " [AdHomeOpenScreen] isProbability - random: " + random +
                " probability: " + probability +
                " probabilityInt: " + probabilityInt);
        return probabilityInt > 0 && random < probabilityInt;
    }

    public boolean isStateEnable() {
        // Only an exact, case-sensitive match counts, and a null state is not enabled.
        boolean enable = TextUtils.equals("enable", state);
        AppLog.log(TAG + " [AdHomeOpenScreen] isStateEnable - state: " + state
                + " enable: " + enable);
        return enable;
    }

    public boolean isTestUserEnable() {
        return testUserEnable;
    }

    @NonNull
    @Override
    public String toString() {
        // The start and end seconds are multiplied by 1000 only for the readable dates, since
        // TimeUtils.millis2String takes milliseconds.
        return "\n ModHomePageAdInfo{" +
                "aid='" + aid + '\'' +
                ", adDes='" + adDes + '\'' +
                ", gid=" + gid +
                ", state='" + state + '\'' +
                "\n, adStartTime=" + adStartTime +
                " " + (TimeUtils.millis2String(adStartTime * 1000L)) +
                ", adEndTime=" + adEndTime +
                " " + (TimeUtils.millis2String(adEndTime * 1000L)) +
                "\n, testUserEnable=" + testUserEnable +
                ", maxCount=" + maxCount +
                ", probability=" + probability +
                ", dailyCount=" + dailyCount +
                ", intervalMinute=" + intervalMinute +
                "\n, image='" + image + '\'' +
                ", redirect='" + redirect + '\'' +
                ", updateTime=" + updateTime +
                "\n, imageFilePath='" + imageFilePath + '\'' +
                '}';
    }
}
