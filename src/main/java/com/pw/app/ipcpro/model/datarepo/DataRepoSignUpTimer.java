/*
 * Runs one process-wide countdown and publishes the remaining whole seconds through liveDataCount,
 * ending with 0. The lazily created singleton uses double-checked locking. Its CountDownTimer is
 * built once in the constructor, so start and stop work on that same timer until clearInstance
 * drops the instance. The class is marked deprecated.
 */
package com.pw.app.ipcpro.model.datarepo;

import android.os.CountDownTimer;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 计时业务，单例模式
 */
@Deprecated
public class DataRepoSignUpTimer {
    private static volatile DataRepoSignUpTimer sInstance;
    public LiveDataSetDirect<Integer> liveDataCount = new LiveDataSetDirect<>();
    private CountDownTimer timer = null;
    private final int seconds;

    private DataRepoSignUpTimer() {
        // The length in seconds comes from GlobalBuildConfig.appVersionCode, and a value of zero
        // or less falls back to 60.
        int millis = GlobalBuildConfig.appVersionCode;
        if(millis <= 0) {
            millis = 60;
        }
        seconds = millis;

        // Ticks every 500 ms, and each tick posts the remaining time floored to whole seconds, so
        // 1499 ms left posts 1.
        timer = new CountDownTimer(millis * 1000L, 500) {
            @Override
            public void onFinish() {
                // Posts 0 at the end, since the last tick may still have posted a higher value.
                liveDataCount.postValue(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                liveDataCount.postValue((int)(millisUntilFinished / 1000));
            }
        };
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance != null) {
                    // This only drops the reference. A started timer is not cancelled and keeps
                    // posting to the old instance's liveDataCount.
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoSignUpTimer getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSignUpTimer();
                }
            }
        }

        return sInstance;
    }

    /**
     * 开始计时
     */
    public void start() {
        // Posts the full length first, before the first tick arrives.
        liveDataCount.postValue(seconds);
        timer.start();
    }

    /**
     * 停止计时
     */
    public void stop() {
        // cancel does not call onFinish, so the last posted count stays as it was.
        timer.cancel();
    }
}
