/*
 * Runs the lens matching flow that pairs a device's pan-tilt camera with its box cameras, either
 * automatically or with points the user picks. initialize stores the device, starts a worker
 * HandlerThread driven by PtzInitHandler, and queues player setup on PwPlayManager, recording any
 * playback that already existed. resetIpcPosition sends RESET_POSITION; the handler then resets
 * the PTZ, polls the reset result once a second, and calls onResetCompleted. That method starts
 * auto or manual linkage and then queues stream start. PwLinkageManager callbacks fill image
 * paths, per-box data and the box frame size, and post fragment names to liveDataFragment, while a
 * CountDownTimer publishes progress. onCleared undoes the playback changes, stops the worker
 * thread, and destroys the linkage engine in the background.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.jni.ClientQueryPtzResetResult;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.jni.LinkageCorrectionParam;
import com.pw.sdk.pwsdkmodel.jni.PwLpCusCor;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageData;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;

/**
 * ViewModel shared by the matching screens; most state is written on the worker thread or in
 * linkage callbacks and read from UI calls.
 */
public class VmLensMatching extends AndroidViewModel {
    /**
     * Fragment names that the UI observes through liveDataFragment; the callbacks in this class
     * post only FRAGMENT_RESULT and FRAGMENT_AUTO_MATCH_CONFIRM.
     */
    public static final String FRAGMENT_SELECT = "fragment_select";
    public static final String FRAGMENT_AUTO_MATCH = "fragment_auto_match";
    public static final String FRAGMENT_AUTO_MATCH_CONFIRM = "fragment_auto_match_confirm";
    public static final String FRAGMENT_RESULT = "fragment_result";
    public static final String FRAGMENT_MANUAL_MATCH = "fragment_manual_match";
    public static final String FRAGMENT_MANUAL_MATCH_CONFIRM = "fragment_manual_match_confirm";
    private static final String TAG = "VmLensMatching";
    /**
     * 初始化镜头自动匹配时长。毫秒。
     */
    private static final long AUTO_DURATION = 2 * 60 * 1000L;
    /**
     * Progress timer length for manual matching, 80000 ms = 80 s, against 120000 ms for the auto
     * case; startCountDown picks one from mInAutoLinkage.
     */
    private static final long MANUAL_DURATION = 80000L;
    /**
     * Guards the device id and device assignment and the timer cancellation that the linkage
     * callbacks perform.
     */
    private final Object mObjLock = new Object();
    /**
     * Volatile because the worker thread reads it in onResetCompleted while the UI thread sets it
     * through setInAutoLinkage.
     */
    private volatile boolean mInAutoLinkage;
    /**
     * Taken from the PTZ reset result, as arg1 of RESET_COMPLETE, and passed to both the auto and
     * the manual linkage start requests.
     */
    private int mMotorDirection = 0;
    public final LiveDataSetDirect<String> liveDataFragment = new LiveDataSetDirect<>();
    /**
     * Progress from 0 to 100, driven by mCameraInitTimer and forced to 100 when a linkage callback
     * ends the wait early.
     */
    private final LiveDataSetDirect<Integer> liveDataInitPercent = new LiveDataSetDirect<>();

    private int mDeviceId;
    private PwDeviceBase mDevice;

    /**
     * Pan-tilt image path; the callbacks set it from the first box's auto result and from each
     * manual state-10 event.
     */
    private String mLensAFilePath;
    /**
     * First box image path, set by auto box index 0 or by manual channel 1.
     */
    private String mLensBFilePath;
    /**
     * Second box image path, set only by manual channel 2; startManualCorrect clears it so a stale
     * image is not shown.
     */
    private String mLensCFilePath;

    /**
     * Box frame size from the latest manual state-10 event; while either value is 0,
     * requestCustomLensLocationNew refuses to compute a point.
     */
    private int mVideoBWidth = 0;
    private int mVideoBHeight = 0;
    /**
     * Pan-tilt motor position from the same manual event, sent back as the motor pan and tilt of a
     * custom location request.
     */
    private float mPtPan = 0;
    private float mPtTilt = 0;

    private CountDownTimer mCameraInitTimer;

    /**
     * Becomes true only when a manual state-10 event arrives, which means the data for picking a
     * point is ready.
     */
    private volatile boolean mInitComplete = false;
    public final LiveDataSetDirect<Boolean> liveDataLensMatchingFinished = new LiveDataSetDirect<>();

    /**
     * Last result passed to setLensMatchingFinished.
     */
    private boolean mLensMatchingResult;

    /**
     * Captured in initialize so that stopPlayAndDestroy leaves playback it did not start running
     * and restores its audio setting.
     */
    private volatile boolean mStartedStreamByOther;
    private volatile boolean mAudioEnabledByOther;
    private volatile boolean mCreatedPlayerByOther;

    /**
     * Created in initialize on mHandlerThread's looper; resetIpcPosition and onResetCompleted use
     * it without a null check, so initialize must run first.
     */
    private PtzInitHandler mWorkHandler;
    private HandlerThread mHandlerThread;

    /**
     * Supplied by the caller through setAutoLinkageCorrectParam. When valid, it enables auto
     * linkage and makes custom location use setPositionLink.
     */
    private AutoLinkageCorrectParam mAutoLinkageCorrectParam;

    /**
     * Auto results indexed by box index from state-3 events: slot 0 is the first box and slot 1
     * the second.
     */
    private final ParamLinkageData[] mLinkageCorrectDatas = new ParamLinkageData[2];

    /**
     * Manual state-10 data, with channel 1 stored in slot 0 and channel 2 in slot 1.
     */
    private final ParamLinkageManualData[] mLinkageManualDatas = new ParamLinkageManualData[2];
    /**
     * On unit gun-ball devices, mBoxLeftCorrect makes onResetCompleted start manual matching on
     * box channel 2 instead of 1.
     */
    private boolean mBoxLeftCorrect = false;
    private boolean mBoxRightCorrect = false;

    private boolean mFromBind = false;

    public VmLensMatching(@NonNull Application application) {
        super(application);
    }

    /**
     * Tears down in this order: queue the playback restore, drop pending worker messages so the
     * once-a-second reset polling stops rescheduling itself, quit the thread, and stop the
     * progress timer.
     */
    private void finishInit() {
        stopPlayAndDestroy();

        //关闭准备任务，相关接口已经获取完成后，准备任务就可以关闭了。
        if (mWorkHandler != null) mWorkHandler.removeCallbacksAndMessages(null);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mCameraInitTimer != null) mCameraInitTimer.cancel();
    }

    /**
     * Runs on the worker thread when RESET_COMPLETE arrives. Both branches queue START_STREAM only
     * after the linkage start call, so the stream is requested once both cameras are connected. A
     * null device stops the flow here and no stream is started.
     */
    @WorkerThread
    private void onResetCompleted(int motorDirection) {
        mMotorDirection = motorDirection;
        //在复位完成后调用的方法。
        final int devId = mDeviceId;
        PwDeviceBase dev = mDevice;

        if (dev == null) {
            Logger3.error("[VmLensMatching]onResetCompleted() dev info is null.");
            return;
        }
        if (isInAutoLinkage()) {
            Logger3.info("[VmLensMatching]onResetCompleted() startAutoLinkage.");
            //启动自动匹配
            final ParamLinkageCorrect correctData = new ParamLinkageCorrect();//以下属性是必须要填的。
            correctData.setDeviceId(devId);//填写设备id
            correctData.setMotorDirection(mMotorDirection);//电机方向

            PwLinkageManager.getInstance().startAutoLinkage(devId, correctData);

            //两个摄像机连接完成后再申请获取视频流，这样避免资源抢占导致的视频显示黑屏的问题。
            mWorkHandler.sendEmptyMessage(PtzInitHandler.START_STREAM);
        } else {
            Logger3.info("[VmLensMatching]onResetCompleted() startManualCorrect.");
            //启动手动匹配
            int boxChannel = 1;
            // Channel choice: a gun-ball device with mBoxLeftCorrect true uses 2; every other case
            // uses 1.
            if (dev.isSupportUnitGunBall() && mBoxLeftCorrect) boxChannel = 2;
            startManualCorrect(boxChannel);
            //两个摄像机连接完成后再申请获取视频流，这样避免资源抢占导致的视频显示黑屏的问题。
            mWorkHandler.sendEmptyMessage(PtzInitHandler.START_STREAM);
        }
    }

    /**
     * Blocking network query on the worker thread; queryResetResult interprets its response.
     */
    @WorkerThread
    private ResponseObject queryResetPtzResult(int devId) {
        return PwSdk.PwModuleDevice.netQueryResetPtzResult(devId);
    }

    /**
     * Blocking reset request; resetPosition retries it when this returns false.
     */
    @WorkerThread
    private boolean resetPtz(int devId) {
        return PwSdk.PwModuleDevice.netResetPtz(devId);
    }

    /**
     * 开启视频拉流：
     */
    private void startPlay() {
        // Runs on the play manager's task queue, so the check, start and definition calls happen
        // in sequence with the other posted player tasks.
        final PwPlayManager playManager = PwPlayManager.getInstance();
        playManager.postTask(new Runnable() {
            @Override
            public void run() {
                boolean started = playManager.isStarted(mDeviceId);
                PwSdk.PwModuleMedia.clearMediaCache(mDeviceId);
                //若没有启动播放才开启
                if (!started) playManager.startRealPlay(mDeviceId, 0, true);
                //启动前重置清晰度
                PwSdk.PwModuleMedia.setDefinition(mDeviceId, 0);
                // The definition is set to 0 and then 10, and unit gun-ball devices also get 20;
                // these values are passed through unchanged.
                PwSdk.PwModuleMedia.setDefinition(mDeviceId, 10);
                if (mDevice.isSupportUnitGunBall()) {
                    PwSdk.PwModuleMedia.setDefinition(mDeviceId, 20);
                }
                LogUtil.infoFormat("[%s]startPlay:dev=%d, started=%b", TAG, mDeviceId, started);
            }
        });
    }

    /**
     * Reverses only what this ViewModel did, using the flags captured in initialize: audio is
     * restored and the stream left running if it was already started, and the player is destroyed
     * only if it was created here.
     */
    private void stopPlayAndDestroy() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                Logger3.info("[VmLensMatching]stopPlayAndDestroy run() called");
                if (mStartedStreamByOther) {
                    PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, mAudioEnabledByOther);
                }
                if (!mStartedStreamByOther) PwPlayManager.getInstance().stopRealPlay(mDeviceId);
                if (!mCreatedPlayerByOther) PwPlayManager.getInstance().destroyPlayer(mDeviceId);
            }
        });
    }

    public AutoLinkageCorrectParam getAutoLinkageCorrectParam() {
        return mAutoLinkageCorrectParam;
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getLensAFilePath() {
        return mLensAFilePath;
    }

    public String getLensBFilePath() {
        return mLensBFilePath;
    }

    public String getLensCFilePath() {
        return mLensCFilePath;
    }

    public boolean getLensMatchingResult() {
        return mLensMatchingResult;
    }

    /**
     * Returns null for an index outside 0..1, or for a box whose state-3 event has not arrived
     * yet.
     */
    public ParamLinkageData getLinkageCorrectData(int index) {
        if (index >= 0 && index < mLinkageCorrectDatas.length) return mLinkageCorrectDatas[index];
        return null;
    }

    /**
     * Returns false for a null device or a device id of 0. With id 0 the worker thread and player
     * setup are still started, so cleanup in onCleared still applies.
     */
    public boolean initialize(PwDeviceBase dev) {
        if (dev == null) {
            LogUtil.info("[VmLensMatching]:initialize() device is null.");
            return false;
        }
        final int devId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDeviceId = devId;
            mDevice = dev;
        }
        Logger3.info("[VmLensMatching]:initialize() dev=[" + devId + "]");
        //初始化镜头的工作线程:
        mHandlerThread = new HandlerThread("PtzInit_" + hashCode());
        mHandlerThread.start();
        mWorkHandler = new PtzInitHandler(mHandlerThread.getLooper(), this);

        //创建播放器
        final PwPlayManager playManager = PwPlayManager.getInstance();

        playManager.postTask(new Runnable() {
            @Override
            public void run() {
                // Records the existing player, stream and audio state before changing anything,
                // then mutes audio for the matching screens.
                mCreatedPlayerByOther = playManager.isPlayerCreated(mDeviceId);
                if (!mCreatedPlayerByOther) playManager.createPlayer(mDeviceId, 1);
                mStartedStreamByOther = playManager.isStarted(mDeviceId);
                if (mStartedStreamByOther)
                    mAudioEnabledByOther = !PwSdk.PwModuleMedia.isAudioMute(mDeviceId);
                // Muting happens whether or not the stream already existed; stopPlayAndDestroy
                // restores audio only in the existing-stream case.
                PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, false);
                LogUtil.infoFormat("[%s]initialize createPlayer:dev=%d,createdByOther=%b,mAudioEnabledByOther=%b",
                        TAG, mDeviceId, mCreatedPlayerByOther, mAudioEnabledByOther);
            }
        });

        // The id check comes last, so a device with id 0 still goes through the setup above.
        return devId != 0;
    }

    public boolean isBoxLeftCorrect() {
        return mBoxLeftCorrect;
    }

    public boolean isBoxRightCorrect() {
        return mBoxRightCorrect;
    }

    public boolean isFromBind() {
        return mFromBind;
    }

    public boolean isInAutoLinkage() {
        return mInAutoLinkage;
    }

    public boolean isInitComplete() {
        return mInitComplete;
    }

    /**
     * False until setAutoLinkageCorrectParam supplies a non-null, valid param.
     */
    public boolean isSupportAutoLinkage() {
        if (mAutoLinkageCorrectParam == null) return false;
        return mAutoLinkageCorrectParam.isValid();
    }

    public void observeCameraInitPercent(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        liveDataInitPercent.observe(owner, observer);
    }

    /**
     * The static linkage callback is cleared first so that no further events reach this instance.
     * finishInit then runs, and the engine is destroyed on a background thread so the blocking
     * call stays off the main thread.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        PwLinkageManager.setLinkageCallback(null);
        finishInit();
        ThreadExecUtil.executeBackground("DestroyEngine", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[VmLensMatching]DestroyEngine thread run.");
                PwLinkageManager.getInstance().destroyEngine(mDeviceId);
            }
        });
    }

    /**
     * Asks the device to aim at the point stored in an auto result: slot 0 with flags 3 when
     * isBoxRight is false, or slot 1 with flags 5 when it is true. Returns false if that box has
     * no result or no correction yet; otherwise it returns the setPositionLink result.
     */
    public boolean requestAutoLensLocation(boolean isBoxRight) {
        Logger3.info("[VmLensMatching]requestAutoLensLocation() called with: rightGun = [" + isBoxRight + "]");
        int channelId = 3;//自动定位时，左右需要确认是哪个通道。
        ParamLinkageData linkageData = mLinkageCorrectDatas[0];
        if (isBoxRight) {
            linkageData = mLinkageCorrectDatas[1];
            channelId = 5;
        }
        if (linkageData == null) {
            Logger3.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" +
                    isBoxRight + "] linkageData is null.");
            return false;
        }
        PwLpCusCor correct = linkageData.getCorrect();
        if (correct == null) {
            Logger3.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" +
                    isBoxRight + "] correct is null.");
            return false;
        }
        int focusX = correct.getFocusX();
        int focusY = correct.getFocusY();
        int width = correct.getWid();
        int height = correct.getHei();

        DevicePanoViewCtl mPositionLinkCtl = new DevicePanoViewCtl();
        mPositionLinkCtl.setOperation(1);
        mPositionLinkCtl.setFlags(channelId);
        mPositionLinkCtl.setTargetDegree0(focusX);
        mPositionLinkCtl.setTargetDegree1(focusY);

        LinkageCorrectionParam correctParam = new LinkageCorrectionParam();
        correctParam.setValid(1);
        correctParam.setFrameWidth(width);
        correctParam.setFrameHeight(height);
        correctParam.setPixCoordinateX(focusX);
        correctParam.setPixCoordinateY(focusY);

        // Math.round on a float gives an int with halves rounded up, so a pan of 12.5 becomes 13.
        correctParam.setMotorPan(Math.round(correct.getPan()));
        correctParam.setMotorTilt(Math.round(correct.getTilt()));
        mPositionLinkCtl.setCorrectParam(correctParam);

        boolean mResult = PwSdkManager.getInstance().setPositionLink(mDeviceId, mPositionLinkCtl);
        Logger3.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" +
                isBoxRight + "], return [" + mResult + "]");
        return mResult;
    }

    /**
     * 将显示区域中的点换算到枪机画面坐标，并请求联动定位。
     *
     * @param cameraFlag 区分左右枪
     * @param pX         点的 x 坐标
     * @param pY         点的 y 坐标
     * @param rectX      显示区域宽度
     * @param rectY      显示区域高度
     */
    public boolean requestCustomLensLocationNew(int cameraFlag, int pX, int pY, int rectX, int rectY) {
        Logger3.debug("[VmLensMatching]requestCustomLensLocation() called with: pX = [" + pX +
                "], pY = [" + pY + "], rectX = [" + rectX + "], rectY = [" + rectY + "] cameraFlag: " + cameraFlag);
        // Both sizes come only from a manual state-10 event, so calls made before manual data
        // arrives return false.
        if (mVideoBHeight <= 0 || mVideoBWidth <= 0) {
            LogUtil.info("requestCustomLensLocation failed. h="
                    + mVideoBHeight + ",w=" + mVideoBWidth);
            return false;
        }
        if (rectX <= 0 || rectY <= 0) {
            LogUtil.info("[VmLensMatching]requestCustomLensLocation failed. rectX=" + rectX + ",rectY=" + rectY);
            return false;
        }

        // Clamps the point into the display area: with rectX 800, pX -20 becomes 0 and pX 900
        // becomes 800.
        if (pX < 0) pX = 0;
        else if (pX > rectX) pX = rectX;
        if (pY < 0) pY = 0;
        else if (pY > rectY) pY = rectY;
        double _yPercent = pY / (rectY * 1.0d);

        // Scales the point from the display area to box frame pixels. With rectX 800, pX 200 and
        // mVideoBWidth 1920, focusX = 0.25 × 1920 = 480; with rectY 600, pY 150 and height 1080,
        // focusY = 270.
        int focusX = (int) Math.round((pX / (double) rectX) * mVideoBWidth);
        int focusY = (int) Math.round(_yPercent * mVideoBHeight);

        // This object only gathers pan, tilt and size, which are read back below to fill the
        // correction param.
        PwLpCusCor mPwLpCusCor = new PwLpCusCor();
        /* 必须要设置的参数 */
        mPwLpCusCor.setPan(mPtPan);
        mPwLpCusCor.setTilt(mPtTilt);
        mPwLpCusCor.setFocusX(focusX);
        mPwLpCusCor.setFocusY(focusY);
        mPwLpCusCor.setWid(mVideoBWidth);
        mPwLpCusCor.setHei(mVideoBHeight);

        DevicePanoViewCtl mPositionLinkCtl = new DevicePanoViewCtl();
        mPositionLinkCtl.setOperation(1);
        mPositionLinkCtl.setFlags(cameraFlag);//区分左右枪。
        mPositionLinkCtl.setTargetDegree0(focusX);
        mPositionLinkCtl.setTargetDegree1(focusY);

        LinkageCorrectionParam correctParam = new LinkageCorrectionParam();
        correctParam.setValid(1);
        correctParam.setFrameWidth(mPwLpCusCor.getWid());
        correctParam.setFrameHeight(mPwLpCusCor.getHei());
        correctParam.setPixCoordinateX(focusX);
        correctParam.setPixCoordinateY(focusY);

        correctParam.setMotorPan(Math.round(mPwLpCusCor.getPan()));
        correctParam.setMotorTilt(Math.round(mPwLpCusCor.getTilt()));
        mPositionLinkCtl.setCorrectParam(correctParam);

        // A valid auto param selects setPositionLink with the full correction data. Otherwise only
        // the flag and the focus pixel go to ptzCustomLensLocation, and the control built above is
        // not sent.
        if (mAutoLinkageCorrectParam != null && mAutoLinkageCorrectParam.isValid()) {
            boolean mResult = PwSdkManager.getInstance().setPositionLink(mDeviceId, mPositionLinkCtl);
            Logger3.info("[VmLensMatching]requestCustomLensLocationNew() setPositionLink return [" + mResult + "]");
            return mResult;
        } else {
            boolean mResult = PwSdk.PwModuleDevice.ptzCustomLensLocation(mDeviceId, cameraFlag, focusX, focusY);
            Logger3.info("[VmLensMatching]requestCustomLensLocationNew() ptzCustomLensLocation return [" + mResult + "]");
            return mResult;
        }
    }

    /**
     * Blocking lookup on the worker thread. It reads the firmware version from the cache, falling
     * back to the with-cache query, and fetches the param only if BizFirmwareAbility reports local
     * match support. An empty version, no support, a null response or a failed response all return
     * null. The result is not stored; the caller must pass it to setAutoLinkageCorrectParam.
     */
    @WorkerThread
    public @Nullable AutoLinkageCorrectParam requestGetAutoLinkageCorrectParam() {
        PwDeviceBase dev = mDevice;
        if (dev == null) {
            Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam() dev info is null.");
            return null;
        }
        final int devId = dev.getDeviceId();
        String ver = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devId);
        if (TextUtils.isEmpty(ver)) ver = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(devId);
        if (TextUtils.isEmpty(ver)) {
            Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + devId + "], ver=[" + ver + "] empty.");
        } else if (!BizFirmwareAbility.isSupportLocalMatch(dev, ver)) {
            Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + devId + "], ver=[" + ver + "] not support.");
        } else {
            ResponseObject response = PwSdkManager.getInstance().getAutoLinkageCorrectParam(devId);
            if (response == null) {
                Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + devId + "] response is null.");
            } else {
                if (!response.isSuc()) {
                    Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + devId + "] resp fail.");
                } else {
                    AutoLinkageCorrectParam correct = (AutoLinkageCorrectParam) response.getResponseObject0();
                    Logger3.info("[VmLensMatching]requestGetAutoLinkageCorrectParam() dev=[" +
                            devId + "],content=[" + correct + "]");
                    return correct;
                }
            }
        }
        return null;
    }

    /**
     * Starts the reset, poll and linkage chain on the worker thread; it needs the handler that
     * initialize creates.
     */
    public void resetIpcPosition() {
        Logger3.info("[VmLensMatching]resetIpcPosition() called");
        mWorkHandler.sendEmptyMessage(PtzInitHandler.RESET_POSITION);
    }

    public void setAutoLinkageCorrectParam(AutoLinkageCorrectParam autoLinkageCorrectParam) {
        mAutoLinkageCorrectParam = autoLinkageCorrectParam;
    }

    public void setBoxLeftCorrect(boolean boxLeftCorrect) {
        mBoxLeftCorrect = boxLeftCorrect;
    }

    public void setBoxRightCorrect(boolean boxRightCorrect) {
        mBoxRightCorrect = boxRightCorrect;
    }

    public void setFromBind(boolean fromBind) {
        mFromBind = fromBind;
    }

    /**
     * This is the only place the linkage callback is registered, so no linkage events arrive until
     * it is called. Calling it before startCountDown also fixes which timer duration is used.
     */
    public void setInAutoLinkage(boolean inAutoLinkage) {
        mInAutoLinkage = inAutoLinkage;
        PwLinkageManager.setLinkageCallback(mLinkageCallback);
    }

    public void setLensMatchingFinished(boolean mLensMatchingResult) {
        this.mLensMatchingResult = mLensMatchingResult;
        liveDataLensMatchingFinished.dispatchValue(mLensMatchingResult);
    }

    /**
     * Replaces any running timer and restarts progress at 0, ticking every 50 ms. onFinish posts
     * 100 and drops pending worker messages. That stops the reset polling if the reset has not
     * finished by the time the timer expires.
     */
    public void startCountDown() {
        Logger3.info("[VmLensMatching]startCountDown() called");
        if (mCameraInitTimer != null)
            mCameraInitTimer.cancel();
        liveDataInitPercent.postValue(0);

        long duration = mInAutoLinkage ? AUTO_DURATION : MANUAL_DURATION;

        mCameraInitTimer = new CountDownTimer(duration, 50) {
            @Override
            public void onFinish() {
                Logger3.debug("[VmLensMatching]:onFinish().");
                liveDataInitPercent.postValue(100);
                if (mWorkHandler != null) mWorkHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // A tick counts as the once-per-second log tick when its remaining time is within
                // 50 ms of a whole second.
                if (millisUntilFinished % 1000L < 50) {
                    Logger3.verbose("[VmLensMatching]:onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                }
                // Percentage of elapsed time: for an 80000 ms manual run with 60000 ms remaining,
                // (80000 - 60000) / 80000 × 100 = 25.
                liveDataInitPercent.setValue((int) (((duration - millisUntilFinished) / (double) duration) * 100));
            }
        };
        mCameraInitTimer.start();
    }

    /**
     * Starts manual linkage on the given box channel with the stored motor direction, so it
     * expects the reset to have completed. It always returns true. Clearing the second box path
     * means that image is empty until a channel-2 state-10 event sets it.
     */
    public boolean startManualCorrect(int boxChannel) {
        Logger3.info("[VmLensMatching]startManualCorrect() boxChannel=[" + boxChannel + "].");
        int devId = mDeviceId;

        ParamLinkageCorrect correctData = new ParamLinkageCorrect();
        correctData.setDeviceId(devId);
        correctData.setMotorDirection(mMotorDirection);
        correctData.setBoxChannelId(boxChannel);
        PwLinkageManager.getInstance().startManualLinkage(devId, correctData);
        mLensCFilePath = null;
        return true;
    }

    @WorkerThread
    public void stopManualCorrect() {
        Logger3.info("[VmLensMatching]stopManualCorrect() called");
        PwLinkageManager.getInstance().stopManualLinkage(mDeviceId);
    }

    /**
     * Events for other device ids are ignored. The callbacks call the timer's onFinish directly so
     * that progress jumps to 100 and pending worker messages are dropped, and they use postValue
     * because they may run off the main thread.
     */
    private PwLinkageManager.LinkageCallback mLinkageCallback = new PwLinkageManager.LinkageCallback() {
        @Override
        public void onEventLinkageCorrect(int deviceId, @NonNull ParamLinkageData linkageData) {
            if (deviceId != mDeviceId) return;
            int state = linkageData.getStateCode();
            Logger3.info("[VmLensMatching]onEventLinkageCorrect() state=[" + state + "]");
            // State 2 ends correction: the timer is finished at once and the UI moves to the
            // result screen.
            if (state == 2) {//校正结束。跳转到结果界面。
                synchronized (mObjLock) {
                    if (mCameraInitTimer != null) {
                        mCameraInitTimer.cancel();
                        mCameraInitTimer.onFinish();
                    }
                }
                liveDataFragment.postValue(FRAGMENT_RESULT);
            } else if (state == 3) {//匹配结束。匹配是否成功。
                int correctIdx = linkageData.getBoxIdx();//用于区分当前是第几把枪，从0开始。
                final boolean success = linkageData.isMatchSuc();//是否匹配成功
                // Only box index 0 supplies image paths; index 1 is only stored, and any other
                // index is ignored.
                if (correctIdx == 0) {
                    mLensAFilePath = linkageData.getPtImagePath();
                    mLensBFilePath = linkageData.getBoxImagePath();
                    mLinkageCorrectDatas[0] = linkageData;
                } else if (correctIdx == 1) {
                    mLinkageCorrectDatas[1] = linkageData;
                }
                synchronized (mObjLock) {
                    // Moves on after a failure on any box, or after success on the last box. With
                    // getBoxNum 2, success on box 0 keeps waiting, while success on box 1 gives 1
                    // >= 1 and moves to the confirm screen.
                    if (!success || (success && correctIdx >= linkageData.getBoxNum() - 1)) {
                        if (mCameraInitTimer != null) {
                            mCameraInitTimer.cancel();
                            mCameraInitTimer.onFinish();
                        }
                        liveDataFragment.postValue(FRAGMENT_AUTO_MATCH_CONFIRM);
                    }
                }
            }

        }

        @Override
        public void onEventLinkageManual(int deviceId, @NonNull ParamLinkageManualData linkageManualData) {

            //如果不是当前的设备Id就不用处理
            if (mDeviceId != deviceId) {
                return;
            }
            //获取当前手动校准的状态码
            int state = linkageManualData.getStateCode();
            Logger3.info("[VmLensMatching]onEventLinkageManual() state=[" + state + "].");
            //状态码为10的时候为向设备获取相机信息、设备提示用户点击成像图等信息。
            if (10 == state) {
                //获取当前枪机的通道号
                int channel = linkageManualData.getBoxChannelId();
                if (channel == 1) {
                    //将其设置为当前的联动信息
                    mLinkageManualDatas[0] = linkageManualData;

                    mLensAFilePath = linkageManualData.getPtImagePath();
                    mLensBFilePath = linkageManualData.getBoxImagePath();
                    mVideoBHeight = linkageManualData.getBoxImageHeight();
                    mVideoBWidth = linkageManualData.getBoxImageWidth();
                    mPtPan = linkageManualData.getPtPan();
                    mPtTilt = linkageManualData.getPtTilt();
                } else if (channel == 2) {
                    mLinkageManualDatas[1] = linkageManualData;

                    mLensAFilePath = linkageManualData.getPtImagePath();
                    mLensCFilePath = linkageManualData.getBoxImagePath();
                    mVideoBHeight = linkageManualData.getBoxImageHeight();
                    mVideoBWidth = linkageManualData.getBoxImageWidth();
                    mPtPan = linkageManualData.getPtPan();
                    mPtTilt = linkageManualData.getPtTilt();
                }
                // Marks the point-picking data as ready and ends the progress wait at once.
                synchronized (mObjLock) {
                    mInitComplete = true;
                    if (mCameraInitTimer != null) {
                        mCameraInitTimer.cancel();
                        mCameraInitTimer.onFinish();
                    }
                }
            }
        }
    };

    /**
     * Runs the reset steps in order on the worker looper: RESET_POSITION, repeated
     * QUERY_RESET_RESULT, RESET_COMPLETE, then START_STREAM. It holds the ViewModel weakly, so
     * messages handled after the ViewModel has been collected do nothing.
     */
    public static class PtzInitHandler extends Handler {
        public static final int RESET_POSITION = 0;//调用复位接口。
        public static final int QUERY_RESET_RESULT = 1;//每隔1S查询一次是否复位成功？
        public static final int RESET_COMPLETE = 2;//复位完成。
        public static final int START_STREAM = 3;
        public static final long QUERY_DELAYED = 1000;//查询复位状态的延迟，1秒。
        private WeakReference<VmLensMatching> mCallback;

        public PtzInitHandler(@NonNull Looper looper, VmLensMatching weakReference) {
            super(looper);
            mCallback = new WeakReference<>(weakReference);
        }

        private void onStartStream(VmLensMatching vmLensMatching) {
            Logger3.info("[VmLensMatching]PtzInitHandler: onStartStream.");
            vmLensMatching.startPlay();
        }

        /**
         * A null response, a failed response, a null result or an incomplete reset each schedule
         * another query 1 s later. Polling continues until the reset completes or the pending
         * messages are removed by finishInit or by the timer's onFinish.
         */
        private void queryResetResult(VmLensMatching vmLensMatching) {
            //检查是否复位完毕。
            ResponseObject response = vmLensMatching.queryResetPtzResult(vmLensMatching.getDeviceId());
            LogUtil.info("[VmLensMatching]PtzInitHandler"
                    + "queryResetResult response: " + (response != null ? "isSuc: " + response.isSuc() : "null"));
            if (response == null || !response.isSuc()) {
                //1s后继续请求。
                this.sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }
            ClientQueryPtzResetResult result = (ClientQueryPtzResetResult) response.getResponseObject0();
            LogUtil.info("[VmLensMatching]PtzInitHandler "
                    + "queryResetPtzResult result: " + (result != null ? "isComplete: " + result.isComplete() : "null"));
            if (result == null) {
                this.sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }
            //是否复位完成？
            if (!result.isComplete()) {
                this.sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }

            //复位成功。
            Message message = Message.obtain();
            message.what = RESET_COMPLETE;
            // The motor direction travels in arg1 to onResetCompleted, which stores it for the
            // linkage requests.
            message.arg1 = result.motorDirection;
            this.sendMessage(message);
        }

        /**
         * 复位镜头位置。
         */
        private void resetPosition(VmLensMatching vmLensMatching) {
            // A failed reset is retried so that attempts start at least 1 s apart. If the call
            // took 300 ms the delay is 700 ms; if it took 1500 ms the delay becomes -500 and is
            // clamped to 0.
            long start = SystemClock.elapsedRealtime();
            boolean result = vmLensMatching.resetPtz(vmLensMatching.getDeviceId());
            LogUtil.info("[VmLensMatching]PtzInitHandler "
                    + "resetPtz success: " + result);

            if (result) {
                //查询复位结果。
                this.sendEmptyMessage(QUERY_RESET_RESULT);
            } else {
                long delay = QUERY_DELAYED - (SystemClock.elapsedRealtime() - start);
                if (delay < 0) delay = 0;
                this.sendEmptyMessageDelayed(RESET_POSITION, delay);
                LogUtil.info("[VmLensMatching]PtzInitHandler "
                        + "resetPtz delay: " + delay);
            }
        }

        /**
         * Every message is dropped once the weak reference is cleared; unknown codes are ignored.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            WeakReference<VmLensMatching> ref = mCallback;
            VmLensMatching vmLensMatching = ref == null ? null : ref.get();
            if (vmLensMatching == null) {
                return;
            }
            switch (msg.what) {
                case RESET_POSITION:
                    resetPosition(vmLensMatching);
                    break;
                case QUERY_RESET_RESULT:
                    queryResetResult(vmLensMatching);
                    break;
                case RESET_COMPLETE:
                    vmLensMatching.onResetCompleted(msg.arg1);
                    break;
                case START_STREAM:
                    onStartStream(vmLensMatching);
                    break;
                default:
                    break;
            }
        }
    }
}
