/*
 * Runs two-way voice talk with one device at a time. init checks the microphone permission and
 * sets up an XmVoiceRecord under a shared lock. startTalk starts recording and a TalkThread, and
 * stopTalk and release stop them. Commands reach the TalkThread through a volatile field that it
 * polls every 10 ms; it asks the device module to start or stop talk and, while talk is on, queues
 * each recorded chunk for sending and posts its amplitude to the main thread, from where it
 * reaches liveTalkAmplitude. While set up, a second init returns 0 without switching device until
 * release runs.
 */
package com.pw.sdk.android.device;

import app.device.FilePathUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.util.XmVoiceRecord;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceTalkManager {
    private static final String TAG = "DeviceTalkManager";
    private static final boolean DEBUG = false;

    /**
     * 录音对讲
     */
    public final LiveDataSetDirect<TalkAmplitude> liveTalkAmplitude;
    /**
     * Created by init and set to null by release or a failed init; every read and write of this
     * field in the manager happens inside mObjLock.
     */
    private XmVoiceRecord mVoiceRecord;
    /**
     * Checked once without the lock as a quick exit and again inside mObjLock, so a caller that
     * lost a race sees the state the winner left.
     */
    private boolean mInit;
    private final Object mObjLock = new Object();
    /**
     * Created by the first successful startTalk and kept across stopTalk, so later startTalk calls
     * only resend CMD_START_TALK; release joins it and sets it to null.
     */
    private TalkThread mTalkThread;
    /**
     * Device the recorder and thread were set up for; release puts it back to 0.
     */
    private int mDeviceId;

    /**
     * Carries each amplitude from the talk thread's main-thread handler back to the manager, which
     * posts it to liveTalkAmplitude.
     */
    public interface RecordCallback {
        void onRecordData(int deviceId, int amplitude);
    }


    /**
     * Value posted to liveTalkAmplitude: the device id the talk thread was built with and the
     * amplitude read after one recorded chunk.
     */
    public static class TalkAmplitude {
        private int deviceId;
        private int amplitude;

        public TalkAmplitude() {

        }

        public TalkAmplitude(int deviceId, int amplitude) {
            this.deviceId = deviceId;
            this.amplitude = amplitude;
        }

        public int getAmplitude() {
            return amplitude;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setAmplitude(int amplitude) {
            this.amplitude = amplitude;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @NonNull
        @Override
        public String toString() {

            return "TalkAmplitude{" +
                    "deviceId=" + deviceId +
                    ", amplitude=" + amplitude +
                    '}';
        }
    }

    private DeviceTalkManager() {
        liveTalkAmplitude = new LiveDataSetDirect<>();
    }

    public static class Singleton {
        private static final DeviceTalkManager INSTANCE = new DeviceTalkManager();

        private Singleton() {}
    }

    public static DeviceTalkManager getInstance() {
        return DeviceTalkManager.Singleton.INSTANCE;
    }

    /**
     * Returns 0 when already set up or on success, -1 when RECORD_AUDIO is not granted and -2 when
     * initRecord returns non-zero; debug is passed to setSavePCM with the PCM path.
     */
    public int init(Context context, int deviceId, boolean debug) {
        if (mInit) {
            return 0;
        }
        // The permission check runs before the lock, so a denied call never creates a recorder.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Logger3.info("[DeviceTalkManager]init() fail, permission DENIED, context = [" + context + "], deviceId = [" + deviceId + "]");
            return -1;
        }
        synchronized (mObjLock) {
            if (!mInit) {
                // mInit is set before initRecord runs and rolled back, with the recorder released
                // and dropped, if it fails.
                mInit = true;
                mVoiceRecord = new XmVoiceRecord();
                int init = mVoiceRecord.initRecord();
                if (init != 0) {
                    // 初始化录音对讲失败
                    Logger3.error("[DeviceTalkManager]init() fail, initRecord fail, init = [" + init + "]");
                    mVoiceRecord.releaseRecord();
                    mVoiceRecord = null;
                    mInit = false;
                    return -2;
                }
                mDeviceId = deviceId;
                liveTalkAmplitude.clear();
                String dir = FilePathUtil.getPcmRecordDir(AppContext.getAppContext());
                // The millisecond part keeps two inits in the same second from sharing a path; for
                // device 12 the file name is 12_ followed by the formatted local time and .pcm.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.getDefault());
                String time = formatter.format(new Date());
                String fileName = deviceId + "_" + time;
                String path = dir + "/" + fileName + ".pcm";
                mVoiceRecord.setSavePCM(path, debug);
                Logger3.info("[DeviceTalkManager]init() suc, context = [" + context + "], deviceId = [" + deviceId + "]"
                        + ", path=[" + path + "]"
                        + ", savePCM = [" + debug + "]");
                return 0;
            }
        }
        return 0;
    }

    /**
     * Clears mInit first, so startTalk and stopTalk fail from here on. The talk thread is asked to
     * stop the device session and is joined before the recorder is freed.
     */
    public void release() {
        // Quick exit without the lock; repeated inside because another caller may have released in
        // between.
        if (!mInit) {
            return;
        }
        synchronized (mObjLock) {
            if (!mInit) {
                return;
            }
            mInit = false;
            liveTalkAmplitude.clear();
            if (mTalkThread != null) {
                // The command is set before stopThread(true) so the safe stop sees a pending
                // command and lets the loop call the device stopTalk, up to two tries if it keeps
                // failing, before the thread exits.
                mTalkThread.setCmd(TalkThread.CMD_STOP_TALK);
                mTalkThread.stopThread(true);
                try {
                    // Joining while holding mObjLock keeps other manager calls waiting until the
                    // thread has left its loop and shut down its send executor, so the recorder
                    // freed below is no longer being read.
                    mTalkThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on with the rest of the cleanup.
                    Thread.currentThread().interrupt();
                }
                mTalkThread = null;
            }
            if (mVoiceRecord != null) {
                mVoiceRecord.releaseRecord();
                mVoiceRecord = null;
            }
            mDeviceId = 0;
        }
        Logger3.info("[DeviceTalkManager]release() suc.");
    }

    /**
     * Returns 0 on success and -1 when not set up or when startRecord fails; on failure no thread
     * is created or signalled.
     */
    public int startTalk() {
        if (!mInit) {
            Logger3.error("[DeviceTalkManager]startTalk() fail, not init.");
            return -1;
        }
        synchronized (mObjLock) {
            if (mInit) {
                int start = mVoiceRecord.startRecord();
                if (start != 0) {
                    Logger3.error("[DeviceTalkManager]startTalk() fail, startRecord fail, ret = [" + start + "].");
                    return -1;
                }
                // The thread is made once, named after the device, with a callback that wraps each
                // amplitude in a TalkAmplitude.
                if (mTalkThread == null) {
                    mTalkThread = new TalkThread("TalkThread-" + mDeviceId, mVoiceRecord, mDeviceId, new RecordCallback() {
                        @Override
                        public void onRecordData(int deviceId, int amplitude) {
                            liveTalkAmplitude.postValue(new TalkAmplitude(deviceId, amplitude));
                        }
                    });
                    // The command is set before start() so the first loop pass already asks the
                    // device to start talk.
                    mTalkThread.setCmd(TalkThread.CMD_START_TALK);
                    mTalkThread.start();
                } else {
                    mTalkThread.setCmd(TalkThread.CMD_START_TALK);
                }
                Logger3.info("[DeviceTalkManager]startTalk() suc, tid=[" + mTalkThread.getId() + "].");
                return 0;
            }
            Logger3.error("[DeviceTalkManager]startTalk() fail, not init.");
        }
        return -1;
    }


    /**
     * Stops the recorder first, then asks the thread to stop device talk; the thread stays alive
     * so a later startTalk reuses it.
     */
    public void stopTalk() {
        if (!mInit) {
            Logger3.error("[DeviceTalkManager]stopTalk() fail, not init.");
            return;
        }
        synchronized (mObjLock) {
            if (mInit) {
                mVoiceRecord.stopRecord();
                if (mTalkThread != null) {
                    mTalkThread.setCmd(TalkThread.CMD_STOP_TALK);
                }
                Logger3.info("[DeviceTalkManager]stopTalk() suc.");
            } else {
                Logger3.error("[DeviceTalkManager]stopTalk() fail, not init.");
            }
        }
    }


    /**
     * Polling worker that turns one-shot commands into device start and stop calls and, while talk
     * is on, moves recorder chunks to the device.
     */
    public static class TalkThread extends Thread {
        /**
         * Single-thread executor, so chunks are sent one at a time in the order read; created on
         * start talk and shut down on stop talk or exit.
         */
        private ExecutorService mSendExecutor;
        private final XmVoiceRecord mVoiceRecord;
        private final Handler mUiHandler;
        private int mDeviceId;

        private RecordCallback mCallback;
        /**
         * Last command the device accepted; chunks are read and sent only while it is
         * CMD_START_TALK.
         */
        private int mLastCmd = CMD_UNDEFINE;
        /**
         * Written by the manager's thread and cleared to CMD_UNDEFINE only when the device call
         * succeeds, so a failed start or stop is tried again on the next pass.
         */
        private volatile int mCmd = CMD_UNDEFINE;
        public static final int CMD_UNDEFINE = 0;
        public static final int CMD_START_TALK = 1;
        public static final int CMD_STOP_TALK = 2;

        private volatile boolean mStop;
        private volatile boolean mExited;
        /**
         * Set by stopThread(true); lets a pending command finish before exit and mutes amplitude
         * callbacks from then on.
         */
        private volatile boolean mSafeStop = false;
        /**
         * Extra passes allowed for a pending command after a safe stop; with 2, a command that
         * keeps failing is tried twice before the loop ends.
         */
        private int mWaitStopLoop = 2;

        public TalkThread(@NonNull String intentName, XmVoiceRecord voiceRecord, int deviceId, RecordCallback callback) {
            super(intentName);
            mVoiceRecord = voiceRecord;
            mDeviceId = deviceId;
            mCallback = callback;
            // Bound to the main looper, so onRecordData runs on the UI thread; messages with what
            // 1 carry the amplitude in arg1 and are dropped once any stop has been requested.
            mUiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (mCallback != null && !mStop && !mSafeStop) {
                            mCallback.onRecordData(mDeviceId, msg.arg1);
                        }
                    }
                }
            };
        }


        /**
         * 把录音的音量大小 通知ui线程的 回调方法
         *
         * @param amplitude 录音的音量大小
         */
        private void callbackAmplitude(int amplitude) {
            // Uses what 1 and arg1 to match the check in mUiHandler.
            Message message = mUiHandler.obtainMessage(1, amplitude, 0);
            mUiHandler.sendMessage(message);
        }

        /**
         * 录音对讲逻辑
         */
        private void runInWorkThread() {
            // Each pass handles a pending command or else reads one chunk when talk is on, then
            // checks for a safe stop and sleeps 10 ms.
            while (!mStop) {
                // 外部指令，需要处理
                if (mCmd == CMD_START_TALK) {
                    // 需要启动intercom
                    boolean talkData = PwSdk.PwModuleDevice.startTalk(mDeviceId);
                    if (talkData) {
                        mLastCmd = CMD_START_TALK;
                        mCmd = CMD_UNDEFINE;
                        Logger3.info("[DeviceTalkManager]runInWorkThread() startTalk suc, dev=[" + mDeviceId + "].");
                    }
                    // Created even when the device start failed, so it is ready on the retry
                    // passes.
                    if (mSendExecutor == null) {
                        mSendExecutor = Executors.newSingleThreadExecutor();
                    }
                } else if (mCmd == CMD_STOP_TALK) {
                    // 需要停止intercom
                    boolean stopTalk = PwSdk.PwModuleDevice.stopTalk(mDeviceId);
                    if (stopTalk) {
                        mLastCmd = CMD_STOP_TALK;
                        mCmd = CMD_UNDEFINE;
                        Logger3.info("[DeviceTalkManager]runInWorkThread() stopTalk suc, dev=[" + mDeviceId + "].");
                    }
                    // Queued sends are dropped with shutdownNow as soon as a stop is issued,
                    // whether or not the device accepted it.
                    if (mSendExecutor != null) {
                        mSendExecutor.shutdownNow();
                        mSendExecutor = null;
                    }
                } else {

                    if (mLastCmd == CMD_START_TALK) {
                        byte[] data = mVoiceRecord.readRecordData();
                        if (data != null) {
                            final int amplitude = mVoiceRecord.GetAmplitude();
                            // With no executor the chunk is neither sent nor reported.
                            if (mSendExecutor != null) {
                                mSendExecutor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the executor thread; a failed send is only
                                        // logged and the chunk is not resent.
                                        boolean sendTalkData = PwSdk.PwModuleDevice.sendTalkData(mDeviceId, data);
                                        if (!sendTalkData) {
                                            Logger3.info("[DeviceTalkManager]runInWorkThread() sendTalkData fail, dev=[" + mDeviceId + "].");
                                        }
                                    }
                                });
                                callbackAmplitude(amplitude);
                            }
                        }
                    }
                }

                // After a safe stop the loop exits as soon as no command is pending; otherwise it
                // counts down mWaitStopLoop, e.g. 2 to 1 on the first failed try and 1 to 0 on the
                // second, which ends the loop.
                if (mSafeStop) {
                    if (mCmd == CMD_UNDEFINE) {
                        mStop = true;
                        break;
                    } else {
                        mWaitStopLoop--;
                        if (mWaitStopLoop <= 0) {
                            mStop = true;
                            break;
                        }
                    }
                }

                ThreadExecUtil.sleep(10L);
            }
        }

        public boolean isExited() {
            return mExited;
        }

        @Override
        public void run() {
            super.run();
            runInWorkThread();
            // Covers exits while talk is still on, such as after stopThread(false).
            if (mSendExecutor != null) {
                mSendExecutor.shutdownNow();
                mSendExecutor = null;
            }
            // Set only after the executor is shut down, so true means this thread will queue no
            // more sends.
            mExited = true;
            Logger3.info("[DeviceTalkManager]exitTalkThread.@tid=" + getId());
        }

        /**
         * Overwrites any command still pending; the loop picks the new value up on its next pass.
         */
        public void setCmd(int cmd) {
            mCmd = cmd;
            Logger3.info("[DeviceTalkManager]setCmd() cmd = [" + cmd + "]");
        }

        /**
         * With safely false the loop ends at its next check of mStop and a pending command may be
         * skipped; with safely true it ends at once only when no command is pending, otherwise
         * runInWorkThread finishes the command first.
         */
        public void stopThread(boolean safely) {
            Logger3.info("[DeviceTalkManager]stopTalkThread safely=[" + safely + "].");
            mSafeStop = safely;
            if (!mSafeStop) {
                mStop = true;
            } else {
                if (mCmd == CMD_UNDEFINE) {
                    mStop = true;
                }
            }
        }
    }

}
