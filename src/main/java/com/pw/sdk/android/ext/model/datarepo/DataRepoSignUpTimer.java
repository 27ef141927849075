/*
 * Runs one process-wide countdown for the sign-up verification code and posts the seconds left
 * through liveDataCount. The period is fixed once, when getInstance first builds the object. start
 * posts the full period and starts the Android CountDownTimer, which posts the seconds left on
 * each 500 ms tick and 0 when it finishes. stop cancels the timer.
 */
package com.pw.sdk.android.ext.model.datarepo;

import android.os.CountDownTimer;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 注册的一个验证码倒计时。
 * <br/> 通过 {@link #liveDataCount} 监听倒计时。
 *
 */
@Deprecated
public class DataRepoSignUpTimer {

    private static volatile DataRepoSignUpTimer sInstance;

    private DataRepoSignUpTimer() {
        final int period;
        // A zero or negative configured duration falls back to 60 seconds.
        if (GlobalBuildConfig.signup_verify_code_duration <= 0) {
            period = 60;
        } else {
            period = GlobalBuildConfig.signup_verify_code_duration;
        }
        periodSeconds = period;

        // The long literal makes the milliseconds a long, so 60 becomes 60000L; ticks fire every
        // 500 ms.
        timer = new CountDownTimer(period*1000L, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 59600 ms left posts 59, and two ticks in a row
                // can post the same second.
                liveDataCount.postValue((int) (millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {

                liveDataCount.postValue(0);
            }
        };
    }

    /**
     *
     * 全有或全无。即销毁所有内存。
     * <br/>实现为：置 null，交由 gc 回收所有内存占用。
     */
    public static void clearInstance() {

        if (sInstance != null) {
            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance != null) {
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

    public LiveDataSetDirect<Integer> liveDataCount = new LiveDataSetDirect<>();


    private CountDownTimer timer = null;

    private final int periodSeconds;

    public void start() {
        // Posts the full period at once, so observers show it before the first tick.
        liveDataCount.postValue(periodSeconds);
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }
}
