/*
 * Holds the settings, counters and timestamps that decide whether a dialog may be shown and
 * whether a cloud RCA API query is due. All timestamps are epoch milliseconds, and all intervals
 * are in minutes, turned into milliseconds by multiplying by 60 * 1000. The count, show time and
 * limit time are set from outside through setters, and checkDlgShowCountReachLimit stamps
 * reachLimitTime once the count hits the limit. isDlgShowEnable and isNeedQueryCloudRcaApi apply
 * the same limit-reset window and show-interval gates, but only isDlgShowEnable changes state: it
 * resets the count when the window has passed.
 */
package com.pw.sdk.android.net.cloud;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import app.datetime.CalendarUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.repo.DataRepoDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataCloudRcaConsume implements Serializable {
    static final String TAG = "DataCloudRcaConsume: ";
    /**
     * When true, every show check and every query check returns false at once.
     */
    private boolean hadSubs;
    /**
     * Consulted only while dlgEnable is false; a value of 0 or less never enables a query.
     */
    private long nextQueryTime;
    private boolean dlgEnable;
    /**
     * A value of 0 or less turns off the count limit in isDlgShowEnable and
     * isNeedQueryCloudRcaApi.
     */
    private int dlgUpLimit;
    /**
     * Also selects the image, because getDlgImgIndex rotates through dlgImgList by this count.
     */
    private int dlgShowCount;
    @NonNull
    private final List<String> dlgImgList = new ArrayList<>();
    /**
     * When true, each entry must be the path of an existing local file.
     */
    private boolean dlgImgUseFile = false;
    private long dlgShowInterval;
    private long dlgShowIntervalMin;
    /**
     * Time of the last show; a value of 0 or less skips the interval gate.
     */
    private long dlgShowTime;
    /**
     * The reset window starts from this moment.
     */
    private long reachLimitTime;
    /**
     * For example, 30 gives a reset window of 1,800,000 ms after reachLimitTime.
     */
    private long resetCountIntervalMin;

    boolean isAfterBindDev;
    /**
     * Each call made at or above the limit restamps reachLimitTime with the current time, which
     * moves the reset window later. With dlgUpLimit at 0, any non-negative count counts as
     * reaching the limit.
     */
    public void checkDlgShowCountReachLimit() {
        if (this.dlgShowCount >= this.dlgUpLimit) {
            setReachLimitTime(System.currentTimeMillis());
        }
    }

    @Nullable
    public String geDlgImg() {
        // Despite @Nullable, an empty list returns an empty string, not null.
        if (dlgImgList.isEmpty()) {
            return "";
        }
        // 防止超出范围的异常片段
        int index = getDlgImgIndex();
        String msg = TAG + "[cloudRca]isDlgShowEnable - index=" + index + ", dlgShowCount=" + dlgShowCount + ", list.size=" + dlgImgList.size();
        Logger3.info(msg);
        // The modulo index can fall out of range only when dlgShowCount is negative (for example
        // -1 % 3 = -1); in that case the first image is used.
        if (index < 0 || index >= dlgImgList.size()) {
            return dlgImgList.get(0);
        }
        return dlgImgList.get(index);
    }

    /**
     * Cycles through the images by show count. A count of 5 with 3 images gives index 2, and an
     * empty list gives 0.
     */
    public int getDlgImgIndex() {
        if (dlgImgList.isEmpty()) {
            return 0;
        }
        return dlgShowCount % dlgImgList.size();
    }

    @NonNull
    public List<String> getDlgImgList() {
        return dlgImgList;
    }

    public int getDlgShowCount() {
        return dlgShowCount;
    }

    public long getDlgShowInterval() {
        return dlgShowInterval;
    }

    public long getDlgShowIntervalMin() {
        return dlgShowIntervalMin;
    }

    public long getDlgShowTime() {
        return dlgShowTime;
    }

    public int getDlgUpLimit() {
        return dlgUpLimit;
    }

    public long getNextQueryTime() {
        return nextQueryTime;
    }

    public long getReachLimitTime() {
        return reachLimitTime;
    }

    public long getResetCountIntervalMin() {
        return resetCountIntervalMin;
    }

    public boolean isAfterBindDev() {
        return isAfterBindDev;
    }

    public boolean isDlgEnable() {
        return dlgEnable;
    }

    public boolean isDlgImgAvailable() {
        if (dlgImgList.isEmpty()) {
            return false;
        }
        for (String item : dlgImgList) {
            // The first entry that fails makes the whole set unavailable.
            if (TextUtils.isEmpty(item) || (dlgImgUseFile && !FileUtils.isFileExists(item))) {
                String msg = TAG + "[cloudRca]isDlgImgAvailable - false, dlgImgUseFile=" + dlgImgUseFile + "\n" + ", item=" + item;
                Logger3.debug(msg);
                return false;
            }
        }
        return true;
    }

    public boolean isDlgImgUseFile() {
        return dlgImgUseFile;
    }

    public boolean isDlgShowEnable() {
        // Gates run in this order: already subscribed, dialog disabled, count limit with its reset
        // window, show interval, then devices eligible for cloud subscription.
        if (hadSubs) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - isHadSubs true";
            Logger3.debug(msg);
            return false;
        }
        if (!dlgEnable) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - dlgEnable false";
            Logger3.debug(msg);
            return false;
        }
        // 达到限制
        if (dlgUpLimit > 0 && dlgShowCount >= dlgUpLimit) {
            // 检测是否满足重置
            long resetTime = reachLimitTime + (resetCountIntervalMin * 60 * 1000L);
            // For example, if the limit was hit at time T and the interval is 30 minutes,
            // resetTime is T + 1,800,000, and diffTime stays non-negative from then on.
            long diffTime = System.currentTimeMillis() - resetTime;
            String msg = TAG + "[cloudRca]isDlgShowEnable - check resetTime"
                    + ", diffTime=" + diffTime + "\n, resetTime=" + resetTime + " " + CalendarUtils.formatDateTime(resetTime)
                    + "\n dlgShowCount=" + dlgShowCount + ", dlgUpLimit=" + dlgUpLimit
                    + "\n resetCountIntervalMin=" + resetCountIntervalMin;
            Logger3.info(msg);
            // A check with side effects: the count drops to 0 and the object is handed to
            // PwMkvHelper.setUserCloudRcaConsume, while reachLimitTime is left as it was.
            // Returning true here skips the interval gate and the device gate.
            if (diffTime >= 0) {
                msg = TAG + "[cloudRca]isDlgShowEnable - reach resetCountTime, reset show count";
                Logger3.info(msg);
                dlgShowCount = 0;
                PwMkvHelper.setUserCloudRcaConsume(this);
                return true;
            } else {
                msg = TAG + "[cloudRca]isDlgShowEnable - not reach resetTime";
                Logger3.debug(msg);
                return false;
            }
        }

        // A count of 0 means nothing has been shown in the current window, so the interval gate is
        // skipped.
        if (dlgShowCount != 0 && dlgShowTime > 0) {
            // 弹窗时间间隔
            long canShowTime = dlgShowTime + (dlgShowIntervalMin * 60 * 1000L);
            if (System.currentTimeMillis() < canShowTime) {
                // 大于 dlgShowInterval 才可再弹。
                String msg = TAG + "[cloudRca]isDlgShowEnable - dlgShowInterval not reach, canShowTime=" + CalendarUtils.formatDateTime(canShowTime);
                Logger3.debug(msg);
                return false;
            }
        }

        // The full device list only feeds the log message; the decision depends on
        // BizCloud.getCloudSubsDevices.
        List<?> deviceList = DataRepoDevice.getInstance().getDeviceList();
        if (BizCloud.getCloudSubsDevices().isEmpty()) {
            String msg = TAG + "isDlgShowEnable - DeviceList().isEmpty, all deviceList size=[" + ListUtils.sizeOrZero(deviceList) + "].";
            Logger3.debug(msg);
            return false;
        }
        return true;
    }

    /**
     * 不考虑时间间隔的显示条件
     */
    public boolean isDlgShowEnableWithNoneTime() {
        // Uses the same gates as isDlgShowEnable but without the reset window, the interval or any
        // side effect. The limit test here is strictly greater-than, so a count equal to
        // dlgUpLimit still passes.
        if (hadSubs) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - isHadSubs true";
            Logger3.debug(msg);
            return false;
        }
        if (!dlgEnable) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - dlgEnable false";
            Logger3.debug(msg);
            return false;
        }
        if (dlgShowCount > dlgUpLimit) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - dlgShowCount > dlgUpLimit";
            Logger3.debug(msg);
            return false;
        }

        if (BizCloud.getCloudSubsDevices().isEmpty()) {
            String msg = TAG + "[cloudRca]isDlgShowEnable - DeviceList().isEmpty";
            Logger3.debug(msg);
            return false;
        }
        return true;
    }

    public boolean isHadSubs() {
        return hadSubs;
    }

    /**
     * 判断是否需要查询 cloudRca api
     */
    public boolean isNeedQueryCloudRcaApi() {
        // A user who already has a subscription never triggers a query.
        if (isHadSubs()) {
            return false;
        }
        String msg;
        // In dialog mode, a query follows the show gates: first the reset window once the limit is
        // hit, otherwise the show interval.
        if (dlgEnable) {
            // 限制了次数
            if (dlgUpLimit > 0 && dlgShowCount >= dlgUpLimit) {
                // 检测是否满足重置
                long resetTime = reachLimitTime + (resetCountIntervalMin * 60 * 1000L);
                // Same reset test as isDlgShowEnable, but the count is left untouched here.
                if (System.currentTimeMillis() - resetTime >= 0) {
                    msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - reach resetCountTime, query api";
                    Logger3.info(msg);
                    return true;
                } else {
                    msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - not reach resetTime";
                    Logger3.debug(msg);
                    return false;
                }
            } else if (dlgShowTime > 0) {
                long canShowTime = dlgShowTime + (dlgShowIntervalMin * 60 * 1000L);
                if (System.currentTimeMillis() >= canShowTime) {
                    msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - reach dlgShowTime, query api";
                    Logger3.info(msg);
                    return true;
                } else {
                    msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - not reach dlgShowTime"
                            + ", canShowTime=" + CalendarUtils.formatDateTime(canShowTime);
                    Logger3.debug(msg);
                    return false;
                }
            }
        } else {
            // Outside dialog mode, a query waits until nextQueryTime has passed.
            if (!isQueryTimeEnable()) {
                msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - isQueryTimeEnable false";
                Logger3.debug(msg);
                return false;
            }
        }
        // Reached in dialog mode when no limit is active and no show time is recorded, or outside
        // dialog mode once nextQueryTime has passed.
        msg = TAG + "[cloudRca]isNeedQueryCloudRcaApi - end, query api";
        Logger3.info(msg);
        return true;
    }

    /**
     * Needs a positive nextQueryTime that has already passed; for example, 0 never enables a
     * query.
     */
    public boolean isQueryTimeEnable() {
        // 非弹窗状态
        return !dlgEnable && nextQueryTime > 0 && System.currentTimeMillis() >= nextQueryTime;
    }

    public void setAfterBindDev(boolean afterBindDev) {
        isAfterBindDev = afterBindDev;
    }

    public void setDlgEnable(boolean dlgEnable) {
        this.dlgEnable = dlgEnable;
    }

    public void setDlgImgUseFile(boolean dlgImgUseFile) {
        this.dlgImgUseFile = dlgImgUseFile;
    }

    public void setDlgShowCount(int dlgShowCount) {
        this.dlgShowCount = dlgShowCount;
    }

    public void setDlgShowInterval(long dlgShowInterval) {
        this.dlgShowInterval = dlgShowInterval;
    }

    public void setDlgShowIntervalMin(long dlgShowIntervalMin) {
        this.dlgShowIntervalMin = dlgShowIntervalMin;
    }

    public void setDlgShowTime(long dlgShowTime) {
        this.dlgShowTime = dlgShowTime;
    }

    public void setDlgUpLimit(int dlgUpLimit) {
        this.dlgUpLimit = dlgUpLimit;
    }

    public void setHadSubs(boolean hadSubs) {
        this.hadSubs = hadSubs;
    }

    public void setNextQueryTime(long nextQueryTime) {
        this.nextQueryTime = nextQueryTime;
    }

    public void setReachLimitTime(long reachLimitTime) {
        this.reachLimitTime = reachLimitTime;
    }

    public void setResetCountIntervalMin(long resetCountIntervalMin) {
        this.resetCountIntervalMin = resetCountIntervalMin;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the image list only as its size, and leaves out dlgEnable and dlgShowInterval.
        return "DataCloudRcaConsume{" +
                "hadSubs=" + hadSubs +
                "\n, nextQueryTime=" + nextQueryTime + " " + CalendarUtils.formatDateTime(nextQueryTime) +
                "\n, dlgUpLimit=" + dlgUpLimit +
                ", dlgShowCount=" + dlgShowCount +
                ", dlgImgUseFile=" + dlgImgUseFile +
                "\n, dlgImgList=" + dlgImgList.size() +
                ", dlgShowIntervalMin=" + dlgShowIntervalMin +
                "\n, dlgShowTime=" + dlgShowTime + " " + CalendarUtils.formatDateTime(dlgShowTime) +
                "\n, reachLimitTime=" + reachLimitTime + " " + CalendarUtils.formatDateTime(reachLimitTime) +
                "\n, resetCountIntervalMin=" + resetCountIntervalMin +
                "\n, isAfterBindDev=" + isAfterBindDev +
                "}";
    }

}
