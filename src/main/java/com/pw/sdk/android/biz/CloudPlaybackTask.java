/*
 * Plays back cloud recordings one segment at a time for a single device. run() hands the native
 * player a segment file for the current search time: a locally cached file if there is one,
 * otherwise a file downloaded after looking the time up in that day's alarm index. On success it
 * records the playing time and, in periodic mode, moves the search time ahead so the next run()
 * fetches the following segment. downloadNext() pre-downloads the segment ten seconds past the
 * search time without changing it. Both methods share the cached alarm index, the parser and the
 * running flag, and finish() clears that flag to stop a retry loop.
 */
package com.pw.sdk.android.biz;

import app.datetime.CalendarUtils;
import app.device.FilePathUtil;
import app.log2.Logger3;

import threading.ThreadExecUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class CloudPlaybackTask {
    /**
     * Each download loop makes at most this many attempts; a null response or a failed result also
     * uses up an attempt.
     */
    public static final int DOWNLOAD_RETRY_COUNT = 3;
    private static final String TAG = "CloudPlaybackTask";
    private CloudIndexParser mParser;
    private int deviceId = 0;
    /**
     * The time the next run() or downloadNext() searches from; it starts equal to the start time
     * and only updateTime() advances it.
     */
    private PwModPwTime mStSearchTime = null;
    private PwModPwTime mStStartTime = null;
    /**
     * Null until run() first succeeds; after that it holds the start of the segment last passed to
     * the native player.
     */
    private PwModPwTime mPlayingPwTime;
    private long mInitNano = 0L;
    private boolean period = true;
    /**
     * Volatile because finish() may be called from another thread to end a retry loop in run() or
     * downloadNext().
     */
    private volatile boolean running = false;

    private boolean mIndexLoaded = false;
    /**
     * Index for a single calendar day, reused across calls until the search moves to another day
     * or the day is today.
     */
    private PwModAlarmIndex alarmIndex = null;

    public CloudPlaybackTask(int deviceId, @NonNull PwModPwTime stTime,boolean period) {
        Objects.requireNonNull(stTime, "CloudPlaybackTask stTime must not null.");
        this.deviceId = deviceId;
        mStStartTime = stTime;
        this.mStSearchTime = mStStartTime;
        // Recorded at construction and not read by any code shown here.
        mInitNano = System.nanoTime();
        this.period = period;

        mParser = new CloudIndexParser();
        mPlayingPwTime = null;
    }

    @NonNull
    private static PwModPwTime getUpdatedPwTime(PwModPwTime stTime, int secPerRcd) {

        // 将时间参数加上 secPerRcd 秒
        Calendar calendar = Calendar.getInstance();
        // PwModPwTime months are 1-based and Calendar months are 0-based, hence the minus one here
        // and the plus one on the way back.
        calendar.set(stTime.getYear(), stTime.getMonth()-1, stTime.getDay(), stTime.getHour(), stTime.getMinute(), stTime.getSecond());
        calendar.set(Calendar.MILLISECOND, 0);
        // 每段文件的时长
        calendar.add(Calendar.SECOND, secPerRcd);
        calendar.getTimeInMillis();

        // 构造PwModPwTime
        PwModPwTime cloudFileTime = new PwModPwTime();
        cloudFileTime.setYear(calendar.get(Calendar.YEAR));
        cloudFileTime.setMonth(calendar.get(Calendar.MONTH)+1);
        cloudFileTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        cloudFileTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        cloudFileTime.setMinute(calendar.get(Calendar.MINUTE));
        cloudFileTime.setSecond(calendar.get(Calendar.SECOND));
        return cloudFileTime;
    }

    /**
     * The cached index can be reused only if it is non-null and covers the same year, month and
     * day as stTime.
     */
    private boolean isAlarmIndexValid(PwModPwTime stTime, PwModAlarmIndex alarmIndex){
        if (stTime == null) {
            return false;
        }
        return alarmIndex != null && stTime.getYear() == alarmIndex.getYear() &&
                stTime.getMonth() == alarmIndex.getMonth() &&
                stTime.getDay() == alarmIndex.getDay();
    }

    private void updateTime(PwModPwTime stTime, int secPerRcd) {
        // When period is false the search time is never moved, so each later run() searches the
        // same time again.
        if (period) {
            mStSearchTime = getUpdatedPwTime(stTime, secPerRcd);
        }
    }

    /**
     * Prefetch: looks for the segment starting ten seconds after the search time and downloads it
     * if it is not cached, leaving the search and playing times unchanged and playing nothing.
     */
    public void downloadNext() {
        Logger3.debug("[%s]downloadNext called.", TAG);
        running = true;

        PwModPwTime stTime = mStSearchTime;
        int secPerRcd = 10;

        // A fixed ten-second step is used here, not the record length that the parser reports.
        PwModPwTime cloudFileTime = getUpdatedPwTime(stTime, secPerRcd);
        Logger3.debug("[%s]downloadNext download searchTime=%s", TAG, cloudFileTime);

        String localPath = PwSdkManager.getInstance().load264(deviceId, cloudFileTime, 10);
        if(FilePathUtil.isValidFile(localPath)){
            Logger3.debug("[%s]downloadNext download isValid264File=%s", TAG, localPath);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // 获取需要查询的时间
        long timeInMillis = PwModPwTime.toTimeInMillis(cloudFileTime, TimeZone.getDefault());
        // 查询索引
        if (!isAlarmIndexValid(cloudFileTime, alarmIndex) || CalendarUtils.isSameDay(currentTimeMillis, timeInMillis)){
            alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(
                    deviceId, timeInMillis);
        }
        if (alarmIndex != null){
            // 解析索引表
            mParser.parseIndexFile(alarmIndex.getPath(), cloudFileTime, true);
            PwModPwTime stTimeCloud = mParser.getCloudFileTime();
            int secPerRecordCloud = mParser.getCloudSecPerRcd();
            if (stTimeCloud != null){

                int retryCount = 0;
                String localPathCloud = null;
                // The loop stops when a path comes back, when finish() clears running, after
                // DOWNLOAD_RETRY_COUNT attempts, or at once on result code -4.
                while (running && localPathCloud == null) {
                    if (retryCount >= DOWNLOAD_RETRY_COUNT) {
                        Logger3.debug("[%s]downloadNext downCloud264 timeout, retry=%d", TAG, retryCount);
                        return;
                    }
                    ResponseObject resAny = PwSdkManager.getInstance().download264(deviceId, stTimeCloud, secPerRecordCloud);
                    if (resAny!=null) {
                        if (resAny.isSuc()){
                            localPathCloud = (String)resAny.getResponseObject0();
                        }else{
                            if (resAny.getResCode() == -4){
                                return;
                            }
                        }
                    }
                    retryCount++;
                    ThreadExecUtil.sleep(20L);
                }
            }
        }
    }

    public void finish() {
        running = false;
    }

    public PwModPwTime getPwTime() {
        return mPlayingPwTime;
    }

    /**
     * Returns 0 when a file was handed to the native player, -2 when the download returned code -4
     * (the search time still moves past that segment), and -1 when there is no index, no matching
     * segment, the retries ran out, or finish() was called first.
     */
    public int run() {
        running = true;
        Logger3.debug("[%s]run searchTime=%s", TAG, mStSearchTime);
        String localPath = PwSdkManager.getInstance().load264(deviceId, mStSearchTime, 10);
        if (FilePathUtil.isValidFile(localPath)) {

            Logger3.debug("[%s]run nSetCloudPlaybackFile cache file=[%s], len=[%d].", TAG,
                    localPath, new File(localPath).length());
            PwNativeApi.nSetCloudPlaybackFile(deviceId, localPath);

            // Cached file path: the index is only fetched when missing or for another day, and the
            // search time moves by a fixed 10 seconds instead of the parsed record length.
            PwModPwTime stTime = mStSearchTime;
            mPlayingPwTime = stTime;
            if (!isAlarmIndexValid(stTime, alarmIndex)) {
                long timeInMillis = PwModPwTime.toTimeInMillis(stTime, TimeZone.getDefault());
                alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(
                        deviceId, timeInMillis);
            }
            updateTime(stTime, 10);
            Logger3.debug("[%s]run local file valid=%s, return 0.", TAG, localPath);
            return 0;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // 获取需要查询的时间
        long timeInMillis = PwModPwTime.toTimeInMillis(mStSearchTime, TimeZone.getDefault());
        // 查询索引
        if (!isAlarmIndexValid(mStSearchTime, alarmIndex) || CalendarUtils.isSameDay(currentTimeMillis, timeInMillis)){
            alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(
                    deviceId, timeInMillis);
        }
        if (alarmIndex == null){
            Logger3.debug("[%s]run alarmIndex is null. stTime=%s", TAG, mStSearchTime);
            return -1;
        }

        // 解析索引表，更新stTime时间点后的一个(循环)录像文件
        mParser.parseIndexFile(alarmIndex.getPath(), mStSearchTime, true);
        PwModPwTime stTime = mParser.getCloudFileTime();
        int secPerRecord = mParser.getCloudSecPerRcd();

        if (stTime == null){
            Logger3.debug("[%s]run stTime is null. stTime=%s", TAG, stTime);
                    return -1;
        }
        int retryCount = 0;
        String localPathCloud = null;
        // A path is checked before the retry limit, so a download that succeeds on the last
        // attempt is still played; if finish() runs between a successful download and the next
        // pass, the loop ends and -1 is returned.
        while (running) {
            if (localPathCloud != null) {
                Logger3.debug("[%s]run nSetCloudPlaybackFile:path=%s,file length=%d bytes,deviceId=%d", TAG,
                        localPathCloud, new File(localPathCloud).length(), deviceId);
                PwNativeApi.nSetCloudPlaybackFile(deviceId, localPathCloud);
                mPlayingPwTime = stTime;
                // The next search starts at the end of the segment just played, e.g. a segment at
                // 10:00:00 with 10 seconds per record moves the search time to 10:00:10.
                updateTime(stTime, secPerRecord);
                return 0;
            }

            if (retryCount >= DOWNLOAD_RETRY_COUNT) {
                Logger3.debug("[%s]run downCloud264 timeout, retry=%d", TAG, retryCount);
                break;
            }
            ResponseObject resAny = PwSdkManager.getInstance().download264(deviceId, stTime, secPerRecord);
            if (resAny!=null) {
                if (resAny.isSuc()){
                    localPathCloud = (String)resAny.getResponseObject0();
                }else{
                    if (resAny.getResCode() == -4){
                        updateTime(stTime, secPerRecord);
                        return -2;
                    }
                }
            }
            retryCount++;
            ThreadExecUtil.sleep(20L);
        }
        Logger3.debug("[%s]run finish with fail. stTime=%s", TAG, stTime);
        return -1;
    }

}
