/*
 * Estimates server time from one recorded sample: the server time, the wall-clock time and
 * elapsedRealtime at the moment the sample was taken. A read adds the wall-clock change since the
 * sample, as long as it still matches the change in elapsedRealtime. Otherwise the read fetches a
 * fresh server time through PwSdk and stores it. The sample lives in the static timePair array
 * under a read-write lock. Every update is also written to AppStorage as a comma-separated record,
 * which init reloads on a later start; nothing is persisted until init has received a Context.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.os.SystemClock;

import app.datetime.CalendarUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.storage.AppStorage;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 定制化时间服务。
 *
 * 记录一次服务器时间与当时的本地时间、开机时长，之后据此推算当前服务器时间；本地时间被调整时重新从服务器获取。
 */
public class BizTime {
    //region 数据管理
    // 一个数据由多个属性字段组成
    public static final int PAIR_VERSION = 0;
    public static final int PAIR_SOURCE = 1;
    public static final int PAIR_ELAPSED = 2;
    public static final int PAIR_LOCAL = 3;
    public static final int PAIR_SERVER = 4;
    /**
     * timePair and the stored string both hold exactly this many values, indexed by the PAIR_
     * constants.
     */
    public static final int PAIR_LENGTH = 5;

    /**
     * init ignores any stored record whose first value differs from this version.
     */
    public static final int CURRENT_VERSION = 1;

    // 时间存储字段,注意，如果独占写锁就不要独占读锁了
    private static final ReentrantReadWriteLock timeLock = new ReentrantReadWriteLock();
    private static final long[] timePair = new long[5];
    private static boolean inited = false;
    private static AppStorage storage = null;
    //endregion

    //region 设置时间源
    public final static int SOURCE_NTP = 0x01;//NTP时间源
    public final static int SOURCE_SVR = 0x02;//通过通信服务器获取的时间
    //endregion


    //region 外部协议
    // 获取：
    public static long getServerTimeDefaultZero() {
        // 直接读时间数据
        timeLock.readLock().lock();
        long localNow = System.currentTimeMillis();
        long elapsedNow = SystemClock.elapsedRealtime();
        long localThen = timePair[BizTime.PAIR_LOCAL];
        long elapsedThen = timePair[BizTime.PAIR_ELAPSED];
        long serverThen = timePair[BizTime.PAIR_SERVER];
        timeLock.readLock().unlock();
        //1.计算与先前时间点的差值
        long localDif = localNow - localThen;
        // The sample is used only if it has been set and the wall-clock and elapsed changes agree
        // within 1 second. Example: if local time moved from 1,000,000 to 1,060,000 ms and elapsed
        // time moved 60,000 ms, the result is serverThen + 60,000. If the user set the clock an
        // hour ahead, the two changes differ by 3,600,000 and a refetch follows.
        if (serverThen > 0 && Math.abs((elapsedNow - elapsedThen) - localDif) < 1000) {
            //3.服务器时间点加上相对时间点的差值
            return serverThen + localDif;
        } else {
            // 需要刷新时间
            long serverTime = PwSdk.PwModuleSystem.getLongUtcTime() * 1000;
            updateServerTime(SOURCE_SVR, serverTime);
            return serverTime;
        }
    }

    /**
     * 取当前服务器时间.
     *
     * @return <font color='red'>毫秒</font>，没有取到时返回本地时间.
     */
    public static long getServerTime() {
        long serverTime = getServerTimeDefaultZero();
        // Falls back to the device clock when no server time can be obtained.
        if(serverTime == 0) {
            serverTime = System.currentTimeMillis();
        }
        return serverTime;
    }

    public static void init(Context context) {
        // Only the first call with a non-null context has any effect.
        if (context == null || inited) {
            return;
        }
        inited = true;
        sContext = context.getApplicationContext();
        storage = new AppStorage(sContext);
        // A server time set earlier in this process is persisted now, because save returned
        // without writing while storage was null.
        if (timePair[PAIR_SERVER] > 0) {
            // 先前运行已经有时间了
            timeLock.readLock().lock();
            long[] tempPair = Arrays.copyOf(timePair, timePair.length);
            timeLock.readLock().unlock();
            save(tempPair);
        } else {
            String stringTimePair = storage.getMobileRemoteTimeRecord();
            //region 解析读取的内容
            if (stringTimePair != null) {
                String[] keys = stringTimePair.split(",");
                // A record is accepted only with exactly five fields and a matching version. Any
                // unparsable field ends loading and leaves timePair untouched. elapsedRealtime
                // restarts at boot, so after a reboot the reloaded elapsed value no longer matches
                // and the first read refetches.
                if (keys.length == PAIR_LENGTH && (String.valueOf(BizTime.CURRENT_VERSION).equals(keys[BizTime.PAIR_VERSION]))) {
                    long[] longPair = new long[BizTime.PAIR_LENGTH];
                    for (int i = 0; i < BizTime.PAIR_LENGTH; i++) {
                        try {
                            longPair[i] = Long.parseLong(keys[i]);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                    timeLock.writeLock().lock();
                    for (int i = 0; i < BizTime.PAIR_LENGTH; i++) {
                        timePair[i] = longPair[i];
                    }
                    timeLock.writeLock().unlock();
                    Logger3.info("[BizTime]init() context = [" + context + "]");
                }
            }
            //endregion
        }
    }

    private static void save(long[] tempPair) {
        if (storage == null || tempPair == null) {
            return;
        }
        // Values are joined with commas in PAIR_ index order, which is the format init parses.
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = tempPair.length; i < size; i++) {
            sb.append(tempPair[i]);
            if (i < size - 1) {
                sb.append(",");
            }
        }
        String valueString = sb.toString();
        Logger3.info("[BizTime]save() [" + valueString + "]");
        storage.setMobileRemoteTimeRecord(valueString);
    }

    // 更新
    public static void updateServerTime(int source, long serverTime) {
        // A server time of 0 means the fetch failed; it is dropped so the existing sample is kept.
        if (serverTime == 0) {
            return;
        }
        long localNow = System.currentTimeMillis();
        long elapsedNow = SystemClock.elapsedRealtime();
        // The fields and the persisted copy are written under the write lock, so readers never see
        // a half-updated sample and saves happen in update order.
        timeLock.writeLock().lock();
        // 写入版本号，保证保存的记录在init时能被读取
        timePair[PAIR_VERSION] = CURRENT_VERSION;
        timePair[PAIR_SOURCE] = source;
        timePair[PAIR_ELAPSED] = elapsedNow;
        timePair[PAIR_LOCAL] = localNow;
        timePair[PAIR_SERVER] = serverTime;
        long[] tempPair = Arrays.copyOf(timePair, timePair.length);
        save(tempPair);
        timeLock.writeLock().unlock();
    }

    private static Context sContext;

    /** 异步跟新服务器的时间。 */
    public static void updateSvrTimeAsync() {
        Logger3.info("[BizTime]updateSvrTimeAsync() called");
        ThreadExecUtil.executeBackground("updateSvrTime", new Runnable() {
            @Override
            public void run() {
                long spuTime = SystemClock.elapsedRealtime();

                long serverTime = PwSdk.PwModuleSystem.getLongUtcTime() * 1000;

                // The fetch is retried once if the first call returns 0. If both return 0, nothing
                // is stored and the log shows 0 formatted as a date.
                if (0 == serverTime){
                    serverTime = PwSdk.PwModuleSystem.getLongUtcTime() * 1000;
                }

                if (0 != serverTime) {
                    BizTime.updateServerTime(BizTime.SOURCE_SVR, serverTime);
                }

                long endTime = SystemClock.elapsedRealtime();

                Logger3.info("[BizTime]updateSvrTimeAsync() to [" + CalendarUtils.formatDateTime(serverTime) + "], spend=[" + (endTime - spuTime) + "]ms");

            }
        });
    }

    //endregion
}
