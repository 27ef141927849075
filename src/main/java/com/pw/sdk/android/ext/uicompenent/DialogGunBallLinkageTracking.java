/*
 * Shows a bottom sheet with three tracking options for one device (no tracking, lens/ball linkage,
 * dual-lens linkage) and writes the chosen option to the device. Callers configure it through
 * chained setters before showing it. onViewCreated wires the click handlers and marks the current
 * option. A click goes through setTrackWay, which runs requestSetAlarmTrackState on a global
 * worker thread; on success it updates the icons on the UI thread, may show a linkage tip, stores
 * the new option in mSelectedOption and notifies the listener. When linkage is disabled, the
 * dual-lens row opens the ability mall or is hidden.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.log2.AppLog;

import abilitymall.AbilityMallAction;

import abilitymall.AbilityMallLauncher;

import mallentry.AbilityMallEntry;

import devicecache.DeviceCacheManager;

import viewutil.ViewAlphaHelper;

import resutil.ResStringUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogGunBallLinkageTracking;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Locale;

public class DialogGunBallLinkageTracking extends DialogFragmentPrompt {
    private static final String TAG = "DialogGunBallLinkageTracking";
    /**
     * Device whose tracking state is read and written, and the key for cache lookups of the device
     * and its AI detection settings. It is set through setDeviceId before showing.
     */
    private int mDeviceId;
    /**
     * When true, the dual-lens row opens the ability mall instead of applying a setting, and
     * showAlarmLinkageTips returns early. On the V2 path, requestSetAlarmTrackState writes the
     * track field with track type 0.
     */
    private boolean mLinkageDisabled;
    private OnLinkageChangedListener mOnLinkageChangedListener;
    /**
     * Option currently applied on the device (0, 1 or 2). It is seeded by setSelectedOption before
     * showing and replaced only after a successful write in setTrackWay.
     */
    private int mSelectedOption;
    private int mMonoPtzScreen;

    private VhDialogGunBallLinkageTracking vh;
    private final int mMatchTwoLens = 2;    //双镜头联动
    private final int mMatchLenBall = 1;    //镜头/球机联动
    private final int mNotTrack = 0;        //不跟踪
    /**
     * Picks the request path in requestSetAlarmTrackState: the combined track-type state when
     * true, the alarm linkage state when false.
     */
    private boolean mUseApiV2;
    /**
     * 是否支持联动自校准
     */
    private boolean mSupportAutoCalibrate;

    /**
     * Returns false when the device isn't in the cache. Otherwise it returns true if human
     * detection is present by default or offered as an ability.
     */
    private boolean isSupportAiHuman() {
        PwDevice device = DeviceCacheManager.getInstance().getDevice(mDeviceId);
        if (device == null) {
            return false;
        }
        if (device.isHasDefaultHumanDetect()) {
            return true;
        }
        return device.isSupportAbilityHumanDetect();
    }



    public static DialogGunBallLinkageTracking newInstance() {
        return new DialogGunBallLinkageTracking();
    }

    /**
     * 设置开启的跟踪方式
     * @param status 跟踪方式 0不跟踪，1镜头/球机联动，2双镜头联动
     */
    private void select(int status){
        // Only sets the chosen icon; callers clear the others first with unselectAll where needed.
        // Any value other than 0 or 1 lands in the last branch, so 2 marks the dual-lens row.
        if(status == 0){
            vh.ivNotTrace.setImageResource(R.drawable.vector_nv_select);
        }else if(status == 1){
            vh.ivAutoTrace.setImageResource(R.drawable.vector_nv_select);
        }else{
            vh.ivLinkageTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }

    /**
     * 设置跟踪方式
     * @param type 跟踪方式
     */
    private void setTrackWay(int type){
        // The progress modal covers the device round trip, which blocks a global worker thread
        // rather than the UI thread.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", () -> {
            // The fixed 2 is written unchanged as the auto-calibration field of the device state.
            if(requestSetAlarmTrackState(mDeviceId, type, 2)){
                // Views may only be touched on the UI thread, so the icon changes, the tip and the
                // listener call are posted there.
                mFragmentActivity.runOnUiThread(() -> {
                    unselectAll();
                    select(type);
                    AppLog.info(TAG + " setTrackWay is success !");
                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));

                    // 仅在从不跟踪切换到跟踪时提示
                    if (mSelectedOption == 0 && type != 0) {
                        showAlarmLinkageTips();
                    }
                    mSelectedOption = type;

                    if (mOnLinkageChangedListener != null) {
                        mOnLinkageChangedListener.onLinkageChanged(mSelectedOption);
                    }
                });
            }else {
                // On failure the icons and mSelectedOption stay unchanged, so the dialog keeps
                // showing the last applied option.
                AppLog.info(TAG + " setTrackWay is failed!");
                ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
            }
            // Closes the progress modal whether the request succeeded or not.
            DialogProgressModal.getInstance().postClose();
        });
    }

    private void showAlarmLinkageTips() {
        if (mLinkageDisabled) {
            AppLog.debug("[%s]showAlarmLinkageTips() mLinkageDisabled=true", TAG);
            return;
        }
        // The tip is skipped when the stored per-user value is 1 or when the device lacks
        // auto-calibration support.
        int state = BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance().getUserId());
        AppLog.debug("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", TAG, state, mSupportAutoCalibrate);
        if (state != 1 && mSupportAutoCalibrate) {
            // Only the language is checked, so a Chinese locale from any country counts as
            // domestic; the country is only logged.
            boolean domestic = "zh".equals(Locale.getDefault().getLanguage());
            AppLog.info(TAG + " domestic = " + domestic + " Locale.getDefault().getCountry() = "
                    + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());
            DialogAlarmLinkageTip.getInstance()
                    .setDeviceId(mDeviceId)
                    .setIsNotDomestic(!domestic)
                    .setIsNewVersion(true)
                    .postShow(mFragmentActivity);
        }
    }

    /**
     * 取消所有选中状态
     */
    private void unselectAll(){
        vh.ivLinkageTrace.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivAutoTrace.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivNotTrace.setImageResource(R.drawable.vector_nv_unselect);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_gun_ball_linkage_tracking;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Anchored to the bottom at full width, with the height following the content.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Any configuration change, such as a rotation, dismisses the dialog. The state-loss
        // variant avoids the exception thrown once the host's state is saved, and any other
        // exception is only logged.
        super.onConfigurationChanged(newConfig);
        try {
          dismissAllowingStateLoss();
        }catch (Exception e){
          e.printStackTrace();
          AppLog.error("[DialogGunBallTrace] postClose exception:" + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState
        );

        setDialogViewSetting(v -> ViewAlphaHelper.setAlpha(v,0));

        // Back press and touches outside both dismiss the dialog without changing the device
        // setting.
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    /**
     * Can run on a worker thread when the AI settings weren't cached. If human AI detection is
     * supported and enabled (getEnableAIHuman() == 1), the user must confirm first, and cancel
     * leaves everything as is. A null aiDetection skips the prompt and writes option 0 directly.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection aiDetection) {
        if (isSupportAiHuman() && aiDetection != null && aiDetection.getEnableAIHuman() == 1) {
            DialogAlertConfirmOrCancel.getInstance().setTitleText(ResStringUtil.getString(mFragmentActivity, R.string.str_reminder)).setConfirmText(ResStringUtil.getString(mFragmentActivity, R.string.str_title_disable)).setCancelText(ResStringUtil.getString(mFragmentActivity, R.string.str_not_yet)).setContentText(ResStringUtil.getString(mFragmentActivity, R.string.str_human_detection_close_notice)).setOnConfirmClickListener(view -> {
                setTrackWay(mNotTrack);
            }).setOnCancelClickListener(null).postShow(mFragmentActivity);
        }else{
            setTrackWay(mNotTrack);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // vh must exist before the listeners, select and the visibility changes below use it.
        vh = new VhDialogGunBallLinkageTracking(view);

        vh.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.info("[DialogGunBallLinkageTracking]onThrottleClick() tvCancel.");
                postClose();
            }
        });

        vh.viewLinkageTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With linkage disabled, this row never writes a setting; it launches the ability
                // mall and closes the dialog.
                if (mLinkageDisabled) {
                    AppLog.info("[DialogGunBallLinkageTracking]onThrottleClick() viewLinkageTrace goto ability mall.");
                    AbilityMallLauncher.launch(AbilityMallAction.LaunchAbilityMall, mFragmentActivity, new AbilityMallEntry("1"), null);
                    DialogGunBallLinkageTracking.this.postClose();
                } else {
                    AppLog.info("[DialogGunBallLinkageTracking]onThrottleClick() viewLinkageTrace.");
                    setTrackWay(mMatchTwoLens);
                }
            }
        });

        vh.viewAutoTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.info("[DialogGunBallLinkageTracking]onThrottleClick() viewAutoTrace.");
                setTrackWay(mMatchLenBall);
            }
        });

        vh.viewNotTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.info("[DialogGunBallLinkageTracking]onThrottleClick() viewNotTrace.");

                // Uses the cached AI detection when available. Otherwise it fetches it on a global
                // worker thread and continues there with whatever the fetch returns, null
                // included.
                PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(mDeviceId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                            onNotTrackClicked(detection);
                        }
                    });
                }
            }
        });

        // Marks the option passed through setSelectedOption. It sets a single icon and doesn't
        // clear the others.
        select(mSelectedOption);

        // The row is hidden entirely if the ability mall switch is off for this user or the device
        // reports isOption31(). Otherwise its icon becomes an arrow and the buy view shows. This
        // runs after select, so the arrow replaces a selected icon on that row.
        if (mLinkageDisabled) {
            int curUserId = AppClient.getInstance().getUserId();
            boolean abilityMall = BizSpConfig.isSkillsExploreSwitch(mFragmentActivity, curUserId);
            if (!abilityMall || DeviceCacheManager.getInstance().getDevice(mDeviceId).isOption31()) {
                vh.vLinkageBuy.setVisibility(View.GONE);
                vh.group.setVisibility(View.GONE);
            } else {
                vh.ivLinkageTrace.setImageResource(R.drawable.vector_arrow_right_with_padding);
                vh.vLinkageBuy.setVisibility(View.VISIBLE);
            }
            AppLog.info("[DialogGunBallLinkageTracking]onViewCreated() abilityMall=[" + abilityMall + "].");
        } else {
            vh.vLinkageBuy.setVisibility(View.GONE);
        }
    }

    /**
     * 向设备设置跟踪方式
     * @param deviceId 设备ID
     * @param trackType 请求的跟踪方式
     * @return true, 若设置成功
     */
    public boolean requestSetAlarmTrackState(int deviceId, int trackType, int maclType) {
        AppLog.info("[DialogGunBallLinkageTracking]requestSetAlarmTrackState - " +
                    "mUseApiV2=[" + mUseApiV2 + "], state=[" + trackType + "], autoCalibrate=[" + maclType + "]");
        // Both paths read the current state first and change only the track fields and
        // auto-calibration, so the other fields are written back as the device returned them. A
        // failed or null read returns false without writing.
        if (mUseApiV2) {
            ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
            if (response != null && response.isSuc()) {
                AlarmTrackTypeState state = (AlarmTrackTypeState) response.getResponseObject0();
                // For example, trackType 2 with linkage enabled writes track type 1 and linkage 2.
                // With linkage disabled, it writes track type 0 and track 2.
                if (mLinkageDisabled) {
                    state.setAlarmTrackType(0);
                    state.setAlarmTrack(trackType);
                } else {
                    state.setAlarmTrackType(1);
                    state.setAlarmLinkage(trackType);
                }
                state.setAutoCalibrate(maclType);
                int responseCode = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, state);
                // The V2 setter returns a code, and only 0 counts as success.
                boolean isSuccess = (responseCode == 0);
                AppLog.info("[DialogGunBallLinkageTracking]requestSetAlarmTrackState() dev = [" + deviceId + "]" +
                            " setAlarmTrackTypeState ret=[" + responseCode + "] return=[" + isSuccess + "].");
                return isSuccess;
            } else {
                AppLog.info("[DialogGunBallLinkageTracking]requestSetAlarmTrackState() dev = [" + deviceId + "]" +
                            " getAlarmTrackTypeState fail.");
                return false;
            }
        }

        // Older path: the requested type goes into the single linkage-state field, and the setter
        // reports success as a boolean.
        ResponseObject response = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmLinkageState state = (AlarmLinkageState) response.getResponseObject0();
            state.setAlarmLinkageState(trackType);
            state.setAutoCalibration(maclType);
            boolean success = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, state);
            AppLog.info("[DialogGunBallLinkageTracking]requestSetAlarmTrackState() dev = [" + deviceId + "]" +
                        " setAlarmLinkageState return=[" + success + "].");
            return success;
        } else {
            AppLog.info("[DialogGunBallLinkageTracking]requestSetAlarmTrackState() dev = [" + deviceId + "]" +
                        " getAlarmLinkageState fail.");
            return false;
        }
    }

    /**
     * These chained setters are read in onViewCreated and in later clicks, so they must be called
     * before the dialog is shown.
     */
    public DialogGunBallLinkageTracking setDeviceId(int deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    public DialogGunBallLinkageTracking setLinkageDisabled(boolean linkageDisabled) {
        this.mLinkageDisabled = linkageDisabled;
        return this;
    }

    public DialogGunBallLinkageTracking setMonoPtzScreen(int monoScreen) {
        mMonoPtzScreen = monoScreen;
        return this;
    }

    public DialogGunBallLinkageTracking setOnLinkageChangedListener(OnLinkageChangedListener l) {
        mOnLinkageChangedListener = l;
        return this;
    }

    public DialogGunBallLinkageTracking setSelectedOption(int option) {
        mSelectedOption = option;
        return this;
    }

    public DialogGunBallLinkageTracking setSupportAutoCalibrate(boolean autoCalibrate) {
        mSupportAutoCalibrate = autoCalibrate;
        return this;
    }

    public DialogGunBallLinkageTracking setUseApiV2(boolean useApiV2) {
        mUseApiV2 = useApiV2;
        return this;
    }

    /**
     * Called on the UI thread after a successful write, with the newly applied option.
     */
    public static interface OnLinkageChangedListener {
        void onLinkageChanged(int option);
    }

}
