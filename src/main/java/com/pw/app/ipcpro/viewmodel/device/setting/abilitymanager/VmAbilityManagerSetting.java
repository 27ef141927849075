/*
 * Tracks, for one camera device, the purchase and switch state of each paid ability, and exposes
 * it as one LiveData stream per ability for a settings screen. initData must run first: it stores
 * the device and posts initial models, and the support checks and order lookups later read that
 * device and its id. refreshAllAsync then works on a worker thread. It reads the device order and
 * fans out background tasks per ability, waits for all of them, and only then starts the
 * account-order and point-count requests, which post their results later. The device order,
 * account statuses and service messages gathered there back the public validity, expiry and count
 * queries.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager;

import app.log2.AppLog;

import threading.ThreadExecUtil;

import account.http.HttpPostWebAccountInfo;

import app.util.collection.ListUtils;

import app.device.AbilityDistributeCache;

import net.renladex.RetrofitManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.web.wisdomtree.entity.AbilityFreeCountData;
import app.calviza.web.wisdomtree.entity.AbilityFreeCountParams;
import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfoPack;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.app.ipcpro.biz.AiColorizeHelper;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManager;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManagerPoint;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

public class VmAbilityManagerSetting extends AndroidViewModel {
    private static final String TAG = "VmAbilityManagerSetting";
    /**
     * Each stream carries the model for one ability code, the number passed to the model
     * constructor: super night vision 2, gun-ball linkage 3, fire 4, motorcycle 5, package 6, fall
     * 7, web program 8 and human detection 10. Below, playback zoom 11, H265 14, 2K enhance 17 and
     * AI color night vision 20 follow the same pattern.
     */
    public final LiveDataSetDirect<ModelAbilityManager> liveDataSuperNightVision = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataGunBallLinkage = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataFireDetect = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataFallDetect = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataPackageDetect = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataMotorcycleDetect = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataWebProgram = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelAbilityManager> liveDataHumanDet = new LiveDataSetDirect<>();
    /**
     * Time scale is code 9, and image enhance below is code 15. Both use the point model, which
     * carries a purchased count and a free count rather than order dates; refreshAbilityByPoint
     * fills them and getAbilityOrderCount reads them back.
     */
    public final LiveDataSetDirect<ModelAbilityManagerPoint> liveDataTimeScale = new LiveDataSetDirect<>();
    /** 播放回放最大倍数 */
    public final LiveDataSetDirect<ModelAbilityManager> liveDataPlaybackZoomGrade = new LiveDataSetDirect<>();
    /** 自定义 H265 回放功能 */
    public final LiveDataSetDirect<ModelAbilityManager> liveDataH265 = new LiveDataSetDirect<>();
    /**
     * 画质增强.
     */
    public final LiveDataSetDirect<ModelAbilityManagerPoint> liveDataImageEnhance = new LiveDataSetDirect<>();
    /**
     * 【直播】2K画质增强
     */
    public final LiveDataSetDirect<ModelAbilityManager> liveDataVideo2KEnhance = new LiveDataSetDirect<>();
    /**
     * AI彩色夜视
     */
    public final LiveDataSetDirect<ModelAbilityManager> liveDataAiNightVisionColor = new LiveDataSetDirect<>();

    /**
     * Account-level order status keyed by integer ability code, written from a worker thread in
     * refreshAccountOrder and read by isOrderValid and isOrderExpired for code 8. The concurrent
     * map lets those reads happen on another thread while it is filled.
     */
    private final ConcurrentMap<Integer, AbilityStatus> mAbilityStatusMap = new ConcurrentHashMap<>();

    /**
     * Service messages for codes 4 to 7, stored by the device-order worker tasks when the device
     * returns one. getValueAddedServiceMsg returns null for a code whose task stored nothing.
     */
    private final ConcurrentMap<Integer, ValueAddedServiceMsg> mVasMsgMap = new ConcurrentHashMap<>();

    /**
     * Set together with mPwDevice under the instance lock in initData. Every model posted
     * afterwards is stamped with this id.
     */
    private int mDeviceId;
    private PwDeviceBase mPwDevice;
    /**
     * Device order cached by refreshDeviceOrder. It stays null until the first refresh and becomes
     * null again when no order is found; both the device-side validity and expiry checks then
     * treat the ability as neither valid nor expired.
     */
    private PwDevOrder mDevOrder;
    /** 是否需要重新刷新 PwDevOrder 的流程. */
    private boolean mNeedRefreshDevOrder;

    public VmAbilityManagerSetting(@NonNull Application application) {
        super(application);
    }

    /**
     * An account order counts as expired only when it is not valid, both dates are present, and
     * the validity date lies before the timestamp. Example: start date at epoch 0 and validity
     * date one hour before the timestamp fails the validity check because the start is not
     * positive, so the result is true.
     */
    private boolean isAccountOrderExpired(AbilityStatus abilityStatus, long timestamp) {
        if (abilityStatus == null) {
            return false;
        }

        boolean orderValid = isAccountOrderValid(abilityStatus, timestamp);
        if (orderValid) {
            return false;
        }

        Date startDate = abilityStatus.getStartDate();
        Date valideDate = abilityStatus.getValideDate();
        if (startDate == null || valideDate == null) {
            return false;
        }

        return valideDate.before(new Date(timestamp));
    }

    /**
     * Null status or a missing date means not valid. A positive start date with buy mode 0 is
     * valid no matter what the validity date says. Any other mode needs a positive start and a
     * validity date after the timestamp. Example: start 1000 ms, validity 500 ms, buy mode 0 gives
     * true; the same dates with buy mode 1 give false.
     */
    private boolean isAccountOrderValid(AbilityStatus abilityStatus, long timestamp) {
        if (abilityStatus == null) {
            return false;
        }
        Date startDate = abilityStatus.getStartDate();
        Date valideDate = abilityStatus.getValideDate();
        if (startDate == null || valideDate == null) {
            return false;
        }

        if (startDate.getTime() > 0
                && abilityStatus.getBuyMode() == 0) {
            return true;
        }

        return startDate.getTime() > 0
                && valideDate.after(new Date(timestamp));
    }

    /**
     * Uses the order captured by the last refreshDeviceOrder. When PwDevOrder judges the ability
     * in date, the result is false. Otherwise it is expired only if both times exist, the start is
     * positive and before the timestamp, and the expiry is also before it. Example: start 100,
     * expiry 200, timestamp 300 gives true when the date check has returned false.
     */
    private boolean isDeviceOrderExpired(long timestamp, int abilityCodeInt) {
        final PwDevOrder devOrder = mDevOrder;
        if (devOrder == null) {
            return false;
        }
        Long vasStartTime = devOrder.getStartByVasType(abilityCodeInt);
        Long vasExpireTime = devOrder.getExpireByVasType(abilityCodeInt);
        boolean orderValid = PwDevOrder.isAbilityInValidDate(vasStartTime, vasExpireTime, timestamp);
        if (orderValid) {
            return false;
        }

        return vasStartTime != null && vasExpireTime != null
                && vasStartTime > 0 && vasStartTime < timestamp
                && vasExpireTime < timestamp;
    }

    /**
     * The loading models are posted from the calling thread before the account request starts, so
     * the time-scale and image-enhance rows show a loading state while the network calls run on
     * the worker.
     */
    private void refreshAbilityByPoint() {
        final int userId = AppClient.getInstance().getUserId();

        final ModelAbilityManagerPoint modelTimeScalePoint = new ModelAbilityManagerPoint();
        modelTimeScalePoint.setLoading(true);
        modelTimeScalePoint.updateEventTime();

        liveDataTimeScale.postValue(modelTimeScalePoint);

        final ModelAbilityManagerPoint modelImageEnhancePoint = new ModelAbilityManagerPoint();
        modelImageEnhancePoint.setLoading(true);
        modelImageEnhancePoint.updateEventTime();

        liveDataImageEnhance.postValue(modelImageEnhancePoint);

        ThreadExecUtil.executeBackground("RefreshAbilityByPoint", new Runnable() {
            // Unsupported codes return without posting anything, so that stream keeps the loading
            // model posted earlier. A positive purchased count is final and skips the free-count
            // request. A null or zero count posts a loading model, then asks the gateway for the
            // free count and posts the same model again with loading cleared.
            private void refreshAbilityPointByCode(int abilityCodeInt,
                                                   Integer availableNumber,
                                                   LiveDataSetDirect<ModelAbilityManagerPoint> liveData) {
                if (!isSupportAbility(abilityCodeInt)) {
                    AppLog.info("[VmAbilityManagerSetting]refreshAbilityPointByCode() not support."
                            + " abilityCodeInt=[" + abilityCodeInt + "]"
                            + ", availableNumber = [" + availableNumber + "]");
                    return;
                }
                ModelAbilityManagerPoint modelAbilityManagerPoint = new ModelAbilityManagerPoint();
                if (availableNumber != null
                        && availableNumber > 0) {
                    modelAbilityManagerPoint.setLoading(false);
                    modelAbilityManagerPoint.setAvailableNumber(availableNumber);
                    modelAbilityManagerPoint.updateEventTime();
                    liveData.postValue(modelAbilityManagerPoint);

                    AppLog.info("[VmAbilityManagerSetting]refreshAbilityPointByCode()"
                            + " abilityCodeInt=[" + abilityCodeInt + "]"
                            + ", availableNumber = [" + availableNumber + "]");

                    return;
                }

                modelAbilityManagerPoint.setLoading(true);
                modelAbilityManagerPoint.setAvailableNumber(availableNumber);
                modelAbilityManagerPoint.updateEventTime();
                liveData.postValue(modelAbilityManagerPoint);

                // get free count
                AbilityFreeCountData freeCountData = requestAbilityFreeCountData(abilityCodeInt, userId, 3);
                // The free count is left as an Integer so that "no data" (null) stays distinct
                // from a real count of zero until getAbilityOrderFreeCount reads it.
                final Integer freeCount = freeCountData != null ? freeCountData.getFreeCount() : null;

                modelAbilityManagerPoint.setLoading(false);
                modelAbilityManagerPoint.setFreeCount(freeCount);

                modelAbilityManagerPoint.updateEventTime();
                liveData.postValue(modelAbilityManagerPoint);

                AppLog.info("[VmAbilityManagerSetting]refreshAbilityPointByCode()"
                        + " abilityCodeInt=[" + abilityCodeInt + "]"
                        + ", freeCount = [" + freeCount + "]");
            }

            private void runOnWorkThread() {
                // Blocking fetch with up to three tries, so it must stay on this background
                // thread. Only the first entry of the returned list is used.
                final PwWebAccountInfoPack accountInfoPack
                        = new HttpPostWebAccountInfo(userId).fetchAccountInfoPackWithRetry(3);
                final PwWebAccountInfo accountInfo = accountInfoPack != null
                        ? ListUtils.getOrNull(accountInfoPack.getList(), 0)
                        : null;
                // Without account info, both codes go down the free-count path with a null
                // purchased count, so the screen can still show free trials.
                if (accountInfo == null) {
                    refreshAbilityPointByCode(9,
                            null,
                            liveDataTimeScale);
                    refreshAbilityPointByCode(15,
                            null,
                            liveDataImageEnhance);
                    return;
                }

                refreshAbilityPointByCode(9,
                        accountInfo.getAvailableTimescaleCount(),
                        liveDataTimeScale);
                refreshAbilityPointByCode(15,
                        accountInfo.getAvailableImageImproveCount(),
                        liveDataImageEnhance);
            }

            @Override
            public void run() {
                runOnWorkThread();
            }
        });
    }

    /**
     * Runs on its own worker thread and reads the account's ability orders from the server. They
     * are matched to ability codes through the SDK's cached ability list, then the web-program row
     * (code 8) is posted.
     */
    private void refreshAccountOrder() {
        ThreadExecUtil.executeBackground("refreshAccountOrder", new Runnable() {
            @Override
            public void run() {
                final int userId = AppClient.getInstance().getUserId();
                final PwNetDataBase<List<AbilityStatus>> netData =
                        ZhiHuiShuServerRequest.getAccountAbilityOrderFromServer(userId);
                // A failed or empty response posts a bare code-8 model with no dates and leaves
                // the status map untouched.
                if (netData == null
                        || !netData.isDataAvailable()) {
                    liveDataWebProgram.postValue(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                // The server identifies abilities by a string id, while the rest of this class
                // uses integer codes. The cached ability list is indexed by id as a string so each
                // server status can be stored under its integer code.
                final List<TAbilityEntity> taAbilityList = PwSdkManager.getInstance().getAbilityListFromCache();
                if (taAbilityList != null) {
                    final Map<String, TAbilityEntity> taAbilityEntityMap = new HashMap<>();
                    for (TAbilityEntity tAbilityEntity : taAbilityList) {
                        final Long abilityId = tAbilityEntity.getId();
                        if (abilityId == null) {
                            continue;
                        }
                        taAbilityEntityMap.put(String.valueOf(abilityId), tAbilityEntity);
                    }


                    // Statuses without an id, or whose id is not in the cached list, are skipped.
                    // When the cache itself is null, nothing is stored and the code-8 lookup below
                    // sees only earlier entries.
                    for (AbilityStatus itemAbilityStatus : netData.data) {
                        final String abilityId = itemAbilityStatus.getAbilityId();
                        if (abilityId == null) {
                            continue;
                        }
                        TAbilityEntity tAbilityEntity = taAbilityEntityMap.get(abilityId);
                        if (tAbilityEntity == null) {
                            continue;
                        }
                        mAbilityStatusMap.put(tAbilityEntity.getAbilityCodeInt(), itemAbilityStatus);
                    }
                }

                // 网页调节算法
                // 异步请求平台数据。无缓存。
                AbilityStatus webAbilityStatus = mAbilityStatusMap.get(8);
                if (webAbilityStatus == null) {
                    liveDataWebProgram.postValue(new ModelAbilityManager(mDeviceId, 8));
                } else {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 8);
                    Date date = webAbilityStatus.getStartDate();
                    Date date1 = webAbilityStatus.getValideDate();
                    // Missing dates become 0 ms so the model always carries numeric start and
                    // expiry times.
                    abilityManager.setOrderStartTimeInMs(date == null ? 0 : date.getTime());
                    abilityManager.setOrderExpireTimeInMs(date1 == null ? 0 : date1.getTime());
                    liveDataWebProgram.postValue(abilityManager);
                }
            }
        });
    }

    /**
     * refreshDeviceOrder blocks until its ten worker tasks finish, so the two calls after it start
     * only once every device-order row has been posted. The log line at the end does not wait for
     * the account and point requests, which post later.
     */
    private void refreshAll() {
        AppLog.info("[VmAbilityManagerSetting]refreshAll() called");
        refreshDeviceOrder();
        refreshAccountOrder();
        refreshAbilityByPoint();
        AppLog.info("[VmAbilityManagerSetting]refreshAll() finish.");
    }

    /**
     * Must run off the main thread: it reads the order from the device database and blocks on the
     * latch at the end.
     */
    private void refreshDeviceOrder() {
        PwDevOrder devOrderData = PwSdkManager.getInstance().getDevOrderFromDDB(mDeviceId);
        // The field is overwritten even with null, so the public validity and expiry checks always
        // reflect the latest read.
        mDevOrder = devOrderData;

        // With no order, each device-order row gets a bare model with no dates or flag, and no
        // support check or device query is made.
        if (devOrderData == null) {
            // 没有购买记录
            AppLog.info("[VmAbilityManagerSetting]refreshDeviceOrder() order is null.");
            liveDataSuperNightVision.postValue(new ModelAbilityManager(mDeviceId, 2));
            liveDataGunBallLinkage.postValue(new ModelAbilityManager(mDeviceId, 3));
            liveDataFireDetect.postValue(new ModelAbilityManager(mDeviceId, 4));
            liveDataFallDetect.postValue(new ModelAbilityManager(mDeviceId, 7));
            liveDataPackageDetect.postValue(new ModelAbilityManager(mDeviceId, 6));
            liveDataMotorcycleDetect.postValue(new ModelAbilityManager(mDeviceId, 5));
            liveDataHumanDet.postValue(new ModelAbilityManager(mDeviceId, 10));
            liveDataPlaybackZoomGrade.postValue(new ModelAbilityManager(mDeviceId, 11));
            liveDataH265.postValue(new ModelAbilityManager(mDeviceId, 14));
            liveDataVideo2KEnhance.postValue(new ModelAbilityManager(mDeviceId, 17));
            liveDataAiNightVisionColor.postValue(new ModelAbilityManager(mDeviceId, 20));
            return;
        }

        AiColorizeHelper.checkAiColorizeAbility(mDeviceId, devOrderData);

        // 购买功能
        {
            // Code 20 is posted directly on this thread after AiColorizeHelper has seen the order,
            // with no support check and no service flag.
            final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 20);
            abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(20));
            abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(20));
            liveDataAiNightVisionColor.postValue(abilityManager);
        }

        // Captured once so every task below judges order validity against the same instant.
        final long currTimeInMs = currTimeInMs();

        // Ten matches the number of background tasks started below; each task counts down once
        // after its work, and await at the end holds this thread until all ten have done so.
        final CountDownLatch countDownLatch = new CountDownLatch(10);

        ThreadExecUtil.executeBackground("VAS_NIGHT_INSIGHT", new Runnable() {
            private void runOnWorkThread() {
                // Codes 2 and 3 only carry order dates and post nothing when the device or the
                // distributed ability list lacks support.
                if (isSupportAbility(2)) {
                    final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 2);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(2));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(2));
                    liveDataSuperNightVision.postValue(abilityManager);
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        ThreadExecUtil.executeBackground("VAS_ALARM_LINKAGE", new Runnable() {
            private void runOnWorkThread() {
                if (isSupportAbility(3)) {
                    final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 3);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(3));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(3));
                    liveDataGunBallLinkage.postValue(abilityManager);
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 异步请求账号开通.
        ThreadExecUtil.executeBackground("VAS_ALARM_FIRE_DETECT", new Runnable() {
            // Codes 4, 7, 6 and 5 share this shape. An unsupported code posts nothing. A valid
            // order asks the device for its service switch; the model is posted, with the switch
            // flag, only when a message arrives, and the message is kept for
            // getValueAddedServiceMsg. An invalid order posts the dates with no flag so the screen
            // can offer a purchase.
            private void runOnWorkThread() {
                final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 4);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(4));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(4));
                if (isSupportAbility(4)) {
                    if (PwDevOrder.isAbilityOrderValid(4,
                            devOrderData,
                            currTimeInMs)) {
                        // 异步请求设备开通开关.
                        // if enable.
                        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 4);

                        if (vasMsg != null) {
                            mVasMsgMap.put(4, vasMsg);
                            abilityManager.setFlag(vasMsg.getFlag());
                            liveDataFireDetect.setValueOrPost(abilityManager, true);
                        }
                    } else {
                        liveDataFireDetect.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 异步请求账号开通.
        ThreadExecUtil.executeBackground("VAS_ALARM_BUTT", new Runnable() {
            private void runOnWorkThread() {
                final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 7);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(7));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(7));
                if (isSupportAbility(7)) {
                    if (PwDevOrder.isAbilityOrderValid(7,
                            devOrderData,
                            currTimeInMs)) {
                        // 异步请求设备开通开关.
                        // if enable.
                        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 7);

                        if (vasMsg != null) {
                            mVasMsgMap.put(7, vasMsg);
                            abilityManager.setFlag(vasMsg.getFlag());
                            liveDataFallDetect.setValueOrPost(abilityManager, true);
                        }
                    } else {
                        liveDataFallDetect.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 异步请求账号开通.
        ThreadExecUtil.executeBackground("VAS_ALARM_PACKAGE_DETECT", new Runnable() {
            private void runOnWorkThread() {
                final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 6);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(6));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(6));
                if (isSupportAbility(6)) {
                    if (PwDevOrder.isAbilityOrderValid(6,
                            devOrderData,
                            currTimeInMs)) {
                        // 异步请求设备开通开关.
                        // if enable.
                        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 6);

                        if (vasMsg != null) {
                            mVasMsgMap.put(6, vasMsg);
                            abilityManager.setFlag(vasMsg.getFlag());
                            liveDataPackageDetect.setValueOrPost(abilityManager, true);
                        }
                    } else {
                        liveDataPackageDetect.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 异步请求账号开通.
        ThreadExecUtil.executeBackground("VAS_ALARM_MOTORCYCLE_DETECT", new Runnable() {
            private void runOnWorkThread() {
                final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 5);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(5));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(5));
                if (isSupportAbility(5)) {
                    if (PwDevOrder.isAbilityOrderValid(5,
                            devOrderData,
                            currTimeInMs)) {
                        // if enable.
                        // 异步请求设备开通开关.
                        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 5);

                        if (vasMsg != null) {
                            mVasMsgMap.put(5, vasMsg);
                            abilityManager.setFlag(vasMsg.getFlag());
                            liveDataMotorcycleDetect.setValueOrPost(abilityManager, true);
                        }
                    } else {
                        liveDataMotorcycleDetect.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        ThreadExecUtil.executeBackground("VAS_PERSON_DET", new Runnable() {
            private void runOnWorkThread() {
                if (isSupportAbility(10)) {
                    final ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 10);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(10));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(10));
                    // 异步请求账号开通.
                    if (PwDevOrder.isAbilityOrderValid(10,
                            devOrderData,
                            currTimeInMs)) {
                        // 异步请求设备开通开关.
                        // if enable.
                        PwModDeviceAIDetection deviceAIDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                        if (deviceAIDetection != null) {
                            abilityManager.setFlag(deviceAIDetection.enableAIHuman);
                        }
                        liveDataHumanDet.postValue(abilityManager);
                    } else {
                        liveDataHumanDet.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 播放回放最大倍数
        ThreadExecUtil.executeBackground("VAS_PLAYBACK_ZOOM_GRADE", new Runnable() {
            private void runOnWorkThread() {
                // Playback zoom carries only order dates, posted when supported.
                if (isSupportAbility(11)) {
                    final ModelAbilityManager abilityManager
                            = new ModelAbilityManager(mDeviceId, 11);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(11));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(11));
                    liveDataPlaybackZoomGrade.postValue(abilityManager);
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // 自定义 H265 回放功能
        ThreadExecUtil.executeBackground("VAS_MEDIA_CODEC_H265", new Runnable() {
            private void runOnWorkThread() {
                if (isSupportAbility(14)) {
                    final ModelAbilityManager abilityManager
                            = new ModelAbilityManager(mDeviceId, 14);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(14));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(14));
                    if (PwDevOrder.isAbilityOrderValid(14,
                            devOrderData,
                            currTimeInMs)) {
                        // 异步请求设备开通开关.
                        // if enable.
                        final PwModVideoFrameParam videoFrameParam = ResponseObject.getSuccessData(
                                PwSdkManager.getInstance().getDeviceVideoFrameParam(mDeviceId),
                                PwModVideoFrameParam.class);
                        if (videoFrameParam != null) {
                            abilityManager.setFlag(videoFrameParam.getNal() == 1 ? 1 : 0);
                        }
                        liveDataH265.postValue(abilityManager);
                    } else {
                        liveDataH265.postValue(abilityManager);
                    }
                }
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // Code 17 is posted with its order dates whether or not the device supports it.
        ThreadExecUtil.executeBackground("ABILITY_VIDEO_2K_ENHANCE", new Runnable() {
            private void runOnWorkThread() {
                final ModelAbilityManager abilityManager
                        = new ModelAbilityManager(mDeviceId, 17);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(17));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(17));
                liveDataVideo2KEnhance.postValue(abilityManager);
            }

            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }
        });

        // An interrupt stops the wait early and is only logged, so refreshAll may go on while some
        // device-order tasks are still running.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            AppLog.error("[VmAbilityManagerSetting]refreshDeviceOrder() InterruptedException.", e);
        }
    }

    /**
     * Public so callers can pass the same clock into isOrderValid and isOrderExpired.
     */
    public long currTimeInMs() {
        return System.currentTimeMillis();
    }

    /**
     * Reads the point model currently held by the matching stream. Codes other than 9 and 15, a
     * stream with no value, or a null purchased count all yield 0.
     */
    public int getAbilityOrderCount(int abilityCode) {
        ModelAbilityManagerPoint modelAbilityManagerPoint = null;
        switch (abilityCode) {
            case 9: {
                modelAbilityManagerPoint = liveDataTimeScale.getValue();
                break;
            }
            case 15: {
                modelAbilityManagerPoint = liveDataImageEnhance.getValue();
                break;
            }
            default: {
                break;
            }
        }

        if (modelAbilityManagerPoint == null) {
            return 0;
        }

        Integer availableNumber = modelAbilityManagerPoint.getAvailableNumber();
        return availableNumber == null ? 0 : availableNumber;
    }

    /**
     * Only code 9 reads a free count. Every other code, 15 included, returns 0, as does a missing
     * model or a null count.
     */
    public int getAbilityOrderFreeCount(int abilityCode) {
        switch (abilityCode) {
            case 9: {
                ModelAbilityManagerPoint modelTimeScalePoint = liveDataTimeScale.getValue();
                Integer freeCount = modelTimeScalePoint != null
                        ? modelTimeScalePoint.getFreeCount()
                        : null;
                return freeCount == null ? 0 : freeCount;
            }
            default: {
                return 0;
            }
        }
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public PwDeviceBase getPwDevice() {
        return mPwDevice;
    }

    public ValueAddedServiceMsg getValueAddedServiceMsg(int abilityCodeInt) {
        return mVasMsgMap.get(abilityCodeInt);
    }

    /**
     * A null device is rejected before any state changes. Otherwise the device and its id are
     * stored under the instance lock, and a model built with the extra true argument is posted for
     * eleven abilities. Time scale, image enhance and 2K enhance are not posted here.
     */
    public boolean initData(PwDeviceBase device) {
        if (device == null) {
            AppLog.info("[VmAbilityManagerSetting]initData() dev info is null.");
            return false;
        }
        final int deviceId = device.getDeviceId();
        synchronized (this) {
            mPwDevice = device;
            mDeviceId = deviceId;
        }

        AppLog.info("[VmAbilityManagerSetting]initData()"
                + " dev = [" + deviceId + "]");

        liveDataSuperNightVision.postValue(new ModelAbilityManager(mDeviceId, 2, true));
        liveDataGunBallLinkage.postValue(new ModelAbilityManager(mDeviceId, 3, true));
        liveDataFireDetect.postValue(new ModelAbilityManager(mDeviceId, 4, true));
        liveDataFallDetect.postValue(new ModelAbilityManager(mDeviceId, 7, true));
        liveDataPackageDetect.postValue(new ModelAbilityManager(mDeviceId, 6, true));
        liveDataMotorcycleDetect.postValue(new ModelAbilityManager(mDeviceId, 5, true));
        liveDataWebProgram.postValue(new ModelAbilityManager(mDeviceId, 8, true));
        liveDataHumanDet.postValue(new ModelAbilityManager(mDeviceId, 10, true));
        liveDataPlaybackZoomGrade.postValue(new ModelAbilityManager(mDeviceId, 11, true));
        liveDataH265.postValue(new ModelAbilityManager(mDeviceId, 14, true));
        liveDataAiNightVisionColor.postValue(new ModelAbilityManager(mDeviceId, 20, true));

        return true;
    }

    public boolean isNeedRefreshDevOrder() {
        return mNeedRefreshDevOrder;
    }

    /**
     * Code 8 is an account-wide order looked up in the status map. Every other code is checked
     * against the device order from the last refresh, so both results depend on refreshAllAsync
     * having completed.
     */
    public boolean isOrderExpired(long timestamp, int abilityCodeInt) {
        if (abilityCodeInt == 8) {
            return isAccountOrderExpired(mAbilityStatusMap.get(abilityCodeInt), timestamp);
        } else {
            return isDeviceOrderExpired(timestamp, abilityCodeInt);
        }
    }

    /**
     * Same routing as isOrderExpired. For device codes the check is delegated to PwDevOrder with
     * the cached order, which is null before the first refresh or when no order exists.
     */
    public boolean isOrderValid(long timestamp, int abilityCodeInt) {
        if (abilityCodeInt == 8) {
            return isAccountOrderValid(mAbilityStatusMap.get(abilityCodeInt), timestamp);
        } else {
            return PwDevOrder.isAbilityOrderValid(abilityCodeInt, mDevOrder, timestamp);
        }
    }

    /**
     * An ability counts as supported only when the device reports exactly 1 for the code and the
     * code is in the distributed ability cache. Before initData has stored a device, this always
     * returns false. Each call is logged with both inputs.
     */
    public boolean isSupportAbility(int abilityCodeInt) {
        final PwDeviceBase device = mPwDevice;
        if (device == null) {
            return false;
        }

        final int support = device.isSupportAbility(abilityCodeInt);
        final boolean isAbilityDistributed = AbilityDistributeCache.hasAbilityCode(abilityCodeInt);

        final boolean enabled = support == 1 && isAbilityDistributed;

        AppLog.info("[VmAbilityManagerSetting]isSupportAbility()"
                + " vasCode = [" + abilityCodeInt + "]"
                + ", support = [" + support + "]"
                + ", isAbilityDistributed = [" + isAbilityDistributed + "]"
                + ", enabled = [" + enabled + "]");

        return enabled;
    }

    /**
     * refreshAll blocks on the database read and the latch, so it is started on a background
     * thread; results arrive through the LiveData streams.
     */
    public void refreshAllAsync() {
        ThreadExecUtil.executeBackground("refreshAll", new Runnable() {
            @Override
            public void run() {
                refreshAll();
            }
        });
    }

    /**
     * 获取能力免费次数.
     *
     * @param abilityCodeInt    能力码.
     * @param userId            用户id.
     * @param maxRetryTimes     最大重试次数.
     * @return  {@link AbilityFreeCountData} 未请求成功或者未获取到次数数据, 返回 Null.
     *          有数据请查看 {@link AbilityFreeCountData#getFreeCount()} .
     */
    public AbilityFreeCountData requestAbilityFreeCountData(int abilityCodeInt,
                                                            final int userId,
                                                            int maxRetryTimes) {
        AbilityFreeCountData abilityFreeCountData = null;
        // At least one attempt is always made; zero or a negative count becomes 1.
        maxRetryTimes = Math.max(1, maxRetryTimes);
        final String loginServerCode = AppClient.getInstance().getLoginServerCode();
        // The gateway address is resolved from the current login server, so a query URL built here
        // targets the server the user is logged into.
        final String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);

        String queryUrl = null;
        // Only time scale (9) and image enhance (15) have a free-count endpoint. Any other code
        // logs a warning and returns null without a request.
        switch (abilityCodeInt) {
            case 9: {
                queryUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/ttimescalechangerecord"
                        + "/checkHasGotFreeTimescaleCount";
                break;
            }
            case 15: {
                queryUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/timageimprovechangerecord"
                        + "/checkHasGotFreeImageImproveCount";
                break;
            }
            default: {
                break;
            }
        }

        if (queryUrl == null) {
            AppLog.warn("[VmAbilityManagerSetting]requestAbilityFreeCountData() not support."
                    + " abilityCodeInt = [" + abilityCodeInt + "]"
                    + ", userId = [" + userId + "].");
            return null;
        }

        // The loop runs all maxRetryTimes requests. The result is the data from the last response
        // that was available, or null when none was. Example: with three tries, where the first
        // succeeds and the next two fail, the first response's data is returned.
        for (int i = 0; i < maxRetryTimes; i++) {
            PwNetDataBase<AbilityFreeCountData> responseData
                    = requestAbilityFreeCountData(queryUrl, userId);
            if (responseData != null
                    && responseData.isDataAvailable()) {
                abilityFreeCountData = responseData.data;
            }
        }

            AppLog.info("[VmAbilityManagerSetting]requestTimeScaleFreeCountData()"
                    + " return = [" + abilityFreeCountData + "]"
                    + ", userId = [" + userId + "]"
                    + ", url = [" + queryUrl + "]"
                    + ", ability=[" + abilityCodeInt + "].");
            return abilityFreeCountData;
    }

    public void setNeedRefreshDevOrder(boolean needRefreshDevOrder) {
        mNeedRefreshDevOrder = needRefreshDevOrder;
    }

    /**
     * Sends the free-count query synchronously through Retrofit, so the calling thread blocks
     * until it finishes. The full URL is passed per call, while the service is built against the
     * gateway base.
     */
    private PwNetDataBase<AbilityFreeCountData> requestAbilityFreeCountData(String url,
                                                                            int userId) {
        final AbilityFreeCountParams abilityFreeCountParams = new AbilityFreeCountParams(userId);
        final String loginServerCode = AppClient.getInstance().getLoginServerCode();
        final String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        Response<PwNetDataBase<AbilityFreeCountData>> response = null;
        try {
            final Call<PwNetDataBase<AbilityFreeCountData>> call
                    = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                    .getAbilityFreeCount(url, abilityFreeCountParams);
            response = call.execute();
        } catch (IOException e) {
            AppLog.exception("[VmAbilityManagerSetting]requestAbilityFreeCountData() err"
                    + ", userId = [" + userId + "].", e);
        }

        if (response == null) {
            AppLog.info("[VmAbilityManagerSetting]requestAbilityFreeCountData()"
                    + " fail, response is null."
                    + " userId=[" + userId + "].");
            return null;
        }

        // A body that parses is returned even when its code reports failure; the caller decides
        // through isDataAvailable whether its data is usable.
        final PwNetDataBase<AbilityFreeCountData> responseData = response.body();
        if (responseData == null) {
            AppLog.info("[VmAbilityManagerSetting]requestAbilityFreeCountData()"
                    + " fail, responseData is null."
                    + " userId=[" + userId + "].");
            return null;
        }

        AppLog.info("[VmAbilityManagerSetting]requestAbilityFreeCountData()"
                + " finish, responseData code=[" + responseData.code + "]"
                + ", userId=[" + userId + "].");
        return responseData;
    }
}
