/*
 * Drives the screen that creates or edits a device share: how long the recipient keeps access
 * (five presets or a custom end date) and which permission flags they get. The launching intent's
 * ShareSearch extra picks the mode. A value of 0 edits one existing shared user, whose current
 * expiry and flags come from DataRepoDeviceSetting; any other value adds the device for every
 * account in the repository's search list. The duration choice lives in the six-slot check array,
 * which isSelect keeps in step with three parallel view lists, while checkbox listeners keep the
 * permission booleans current. Saving folds those booleans into mSharePermission and calls
 * setShareExpire on a background thread. On success it closes the progress dialog and finishes the
 * activity after about one second.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.fragment.SystemBarUtil;

import app.check.ObjectUtil;

import app.resource.ResourceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.base.DialogCustomTimeDataPicker;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhShareSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShareSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.widget.cardview.CardView;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All mutable state is held in plain fields. Click handlers write it on the UI thread, and
 * background runnables read it (and sometimes reassign pwDevice or opType) when a save, add or
 * delete runs.
 */
public class PresenterShareSetting extends AndroidPresenterBase {
    public static final String TAG = "PresenterShareSetting";
    VmShareSetting vm;
    VhShareSetting vh;
    /**
     * deviceId comes from DataRepoDeviceSetting and flag from the ShareSearch intent extra. opType
     * is passed to setShareExpire: 0 when saving or adding, 1 in the delete path. sharedUserId is
     * read from the user_bun bundle in edit mode, and customTime holds the custom duration in
     * seconds.
     */
    int deviceId, flag, opType, sharedUserId,customTime;
    /**
     * Current permission choices. Video preview starts true and is never turned off by this class,
     * so its flag is always set on save.
     */
    boolean isVoiceTalk = false, isAlarmPush = false, isVideoPreview = true, isPlayBack = false, isPtzControl = false;
    /**
     * Flag constants passed to ShareExpireUtils to set, clear or test one permission in a
     * permission value; the same constants decode the server value and build the saved one.
     */
    final int VOICE_TALK = 0, ALARM_PUSH = 1, VIDEO_PREVIEW = 2, PLAY_BACK = 3, PTZ_CONTROL = 4;
    /**
     * Expiry durations are in seconds: 0 means the share never expires, so HALF_HOUR is 30 * 60
     * and ONE_DAY is 24 * 3600.
     */
    private static final int FOREVER_TIME = 0;
    private static final int HALF_HOUR = 1800;
    private static final int ONE_DAY = 86400;
    private static final int SEVEN_DAYS = 604800;
    private static final int THIRTY_DAYS = 2592000;
    /**
     * Marks that no duration is selected; every save path refuses to proceed while expireTime
     * equals it.
     */
    private static final int ERROR_TIME = -1;
    /**
     * Duration in seconds that will be sent to setShareExpire: a preset, a custom multiple of
     * ONE_DAY, FOREVER_TIME, or ERROR_TIME.
     */
    int expireTime = ERROR_TIME;


    /**
     * One slot per duration card, in the order 30 min, 1 day, 7 days, 30 days, forever, custom.
     * isSelect leaves at most one slot true.
     */
    boolean[] check = new boolean[6];
    /**
     * These three lists must hold six views each, in the same order as check, before isSelect,
     * IsSelectBg or IsSelectTextColor run; setInitTimeView fills them first.
     */
    List<CardView> cardViewList = new ArrayList<>();
    List<AppCompatImageView> appCompatImageViewsList = new ArrayList<>();
    List<AppCompatTextView> appCompatTextViewsList = new ArrayList<>();
    PwDeviceBase pwDevice;

    /**
     * Last value passed to the picker's cancel listener; 1 together with an untouched custom label
     * deselects the custom card.
     */
    int dialogDismiss = 0;
    /**
     * Permission value sent to the server. Each save sets or clears all five flags from the
     * booleans, so it reflects the current checkboxes.
     */
    long mSharePermission = 0;
    //----------------------------------------share list-----------------------------------------------
    long outSharePermission = 0L;
    int outExpireTime = 0;
    String outShareName = "";

    /**
     * True when the loaded expiry timestamp is non-zero and already in the past; saving then
     * re-adds the share account before setting the expiry.
     */
    boolean isOutTime=false;

    /**
     * Builds a listener shared in shape by the five preset cards. It toggles the tapped card's
     * slot through isSelect and then sets expireTime from the slot's new state: the preset
     * duration when selected, ERROR_TIME when the tap deselected it.
     */
    private ThrottleClickEventAbstract clickEventAbstract() {
        ThrottleClickEventAbstract throttleClickEventAbstract = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug(TAG + " ThrottleClickEventAbstract time !!!");
                // isSelect flips check[0] before the test below, so check[0] already holds the
                // state after this tap. For example, a first tap leaves it true and expireTime
                // becomes 1800; a second tap makes it false and expireTime becomes ERROR_TIME.
                if (v.getId() == R.id.vShareDays_30min) {
                    expireTime = -1;
                    isSelect(check[0], vh.vShareDays_30min, 0);
                    Logger3.debug(TAG + " onThrottleClick: check[0] : " + check[0]);
                    if (check[0]) {
                        expireTime = HALF_HOUR;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_1day) {
                    expireTime = -1;
                    isSelect(check[1], vh.vShareDays_1day, 1);
                    Logger3.debug(TAG + " onThrottleClick: check[0] : " + check[1]);
                    if (check[1]) {
                        expireTime = ONE_DAY;
                    } else {
                        expireTime = ERROR_TIME;
                    }

                }
                if (v.getId() == R.id.vShareDays_7day) {
                    expireTime = -1;
                    isSelect(check[2], vh.vShareDays_7day, 2);
                    Logger3.debug(TAG + " onThrottleClick: check[0] : " + check[2]);
                    if (check[2]) {
                        expireTime = SEVEN_DAYS;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_30day) {
                    expireTime = -1;
                    isSelect(check[3], vh.vShareDays_30day, 3);
                    Logger3.debug(TAG + " onThrottleClick: check[0] : " + check[3]);
                    if (check[3]) {
                        expireTime = THIRTY_DAYS;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                // Forever selects FOREVER_TIME, which is 0, and that is a valid duration distinct
                // from ERROR_TIME.
                if (v.getId() == R.id.vShareDays_forever) {
                    expireTime = -1;
                    isSelect(check[4], vh.vShareDays_forever, 4);
                    Logger3.debug(TAG + " onThrottleClick: check[0] : " + check[4]);
                    if (check[4]) {
                        expireTime = FOREVER_TIME;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
            }

        };
        return throttleClickEventAbstract;
    }

    /**
     * Toggles slot checkTime and repaints every card. The check argument is the slot's state
     * before the click: false selects it (theme main color, all other slots cleared), true
     * deselects it (white). Callers pass false to force selection regardless of the current state.
     */
    private void isSelect(boolean check, CardView cardView, int checkTime) {
        if (!check) {
            int color = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main);
            cardView.setCardBackgroundColor(color);
            Logger3.debugFormat(TAG + " isSelect: color: %d , true", color);
            this.check[checkTime] = true;
            for (int i = 0; i < this.check.length; i++) {
                if (i != checkTime)
                    this.check[i] = false;
            }
        } else {
            int color = ResourceUtils.readColor(mFragmentActivity, R.color.color_white);
            cardView.setCardBackgroundColor(color);
            Logger3.debugFormat(TAG + " isSelect: color: %d , false ", color);
            this.check[checkTime] = false;
        }
        Logger3.debug(TAG + " isSelect: check : " + this.check[checkTime]);
        {
            // Whitens every other card, so only the clicked card can keep a non-white background.
            int color = ResourceUtils.readColor(mFragmentActivity, R.color.color_white);
            for (CardView cardView1 : cardViewList) {
                if (cardView.getId() != cardView1.getId())
                    cardView1.setCardBackgroundColor(color);
            }
            // Once the custom slot is no longer selected, the custom card falls back to its
            // default label and hides its marker image, dropping any day count shown earlier.
            if (!this.check[5]) {
                vh.vCustomText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_custom_share_date));
                vh.vImageCustom.setVisibility(View.GONE);
            }
        }
        IsSelectBg();
        IsSelectTextColor();
    }

    /**
     * Sets or clears one flag in mSharePermission; other bits are left as they were.
     */
    private void setSharePermission(boolean isPermission, int permission) {
        if (isPermission)
            this.mSharePermission = ShareExpireUtils.setFlag(mSharePermission, permission);
        else
            this.mSharePermission = ShareExpireUtils.clearFlag(mSharePermission, permission);
        Logger3.debug(TAG + " setSharePermission: isPermission : " + isPermission + " mSharePermission: " + mSharePermission);

    }

    /**
     * Saves the duration and permissions for the single recipient in outShareName. It rebuilds
     * mSharePermission first, then shows the progress dialog. If no duration is chosen, it closes
     * the dialog and stops with a toast.
     */
    private void timePermissionSave() {
        setSharePermission(isAlarmPush, ALARM_PUSH);
        setSharePermission(isPlayBack, PLAY_BACK);
        setSharePermission(isPtzControl, PTZ_CONTROL);
        setSharePermission(isVideoPreview, VIDEO_PREVIEW);
        setSharePermission(isVoiceTalk, VOICE_TALK);

        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        if (expireTime == ERROR_TIME) {
            Logger3.debugFormat("PresenterShareSetting run: ERROR_TIME expireTime : %d ", expireTime);
            DialogProgressModal.getInstance().postClose();
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_schedule_no_time_setting);
            return;
        }
        // The SDK calls block, so they run off the UI thread. Every exit from this runnable either
        // closes the progress dialog or leaves it to the delayed success task.
        ThreadExecUtil.executeBackground("SingleShare", new Runnable() {
            @Override
            public void run() {
                opType = 0;
                Logger3.debugFormat("PresenterShareSetting run: deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, pwDevice.getMac(), outShareName, expireTime, opType, mSharePermission);

                // An expired share is re-added as an account first. If that fails, the method
                // returns before setShareExpire, so no expiry or permission change is sent.
                if (isOutTime) {

                    // pwDevice is looked up once more after a short pause. If it is still null,
                    // the share parameter goes out without a device serial.
                    if (ObjectUtil.isNull(pwDevice)) {
                        ThreadExecUtil.sleep(50);
                        pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
                    }

                    ParamShareDevice param = new ParamShareDevice();
                    param.setShareUserName(outShareName);

                    if (ObjectUtil.isNotNull(pwDevice)) {
                        param.setDeviceSn(pwDevice.getMac());
                    }

                    Logger3.info("AddShare: share device [" + param.getDeviceSn() + "] to [" + outShareName + "].");

                    ResponseBase responseBase = PwSdkManager.getInstance().addShareAccount(deviceId, param);
                    // A null response or a timeout shows set_fail here. Any failure, including
                    // these, also falls into the next check, which shows the no-user message and
                    // returns.
                    if (responseBase == null || ((!responseBase.isSuc() && responseBase.isTimeOutError()))) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    }

                    if (responseBase == null || !responseBase.isSuc()) {
                        DialogProgressModal.getInstance().postClose();
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                        return;
                    }
                }
                // opType 0 sends the new duration and permission value for outShareName on this
                // device.
                boolean result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), outShareName, expireTime, opType, mSharePermission);

                if (result) {
                    // On success the dialog closes, a toast shows and the activity finishes one
                    // second later from a Timer thread.
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                            mFragmentActivity.finish();
                        }
                    };

                    Timer timer = new Timer();

                    timer.schedule(timerTask, 1000);
                } else {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    private void updateFirmwareVersion() {
        ThreadExecUtil.executeBackground("updateFirmwareVersion", () -> {
            // 将后续会用到的缓存数据在后台主动查询下并更新。
            PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId);
        });
    }

    /**
     * Opens the custom date picker. Confirming a date turns it into a whole number of days from
     * now, and cancelling with no date chosen deselects the custom card. Call it only after the
     * custom slot is selected, since the label update depends on check[5].
     */
    public void DialogPopInit() {
        String customShareDateStr = ResourceUtils.readString(mFragmentActivity, R.string.str_custom_share_date);
        DialogFragment dialogFragment = DialogCustomTimeDataPicker.newInstance().setConfirmListener(new OnIntArrayResult() {
            @Override
            public void onResult(int[] result) {
                Logger3.debug(TAG + " onResult: " + "enter!  ");
                final Date dt = new Date(System.currentTimeMillis());
                // The picker result is read as day, month, year at indices 0, 1 and 2 and joined
                // in yyyy-MM-dd order; a parse failure or null date leaves all state unchanged.
                String now = result[2] + "-" + result[1] + "-" + result[0];
                Logger3.debug(TAG + " onResult: date : " + now);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(now);
                    if (date == null) {
                        return;
                    }
                } catch (ParseException error) {
                    return;
                }


                Calendar calendar1 = new GregorianCalendar();
                Calendar calendar2 = new GregorianCalendar();

                calendar1.setTime(date);
                calendar2.setTime(dt);
                // Days from now to local midnight at the start of the chosen date, as a fraction.
                // For example, picking tomorrow at 15:00 gives 9 hours, or 0.375 days.
                double days = (double) (calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (1000 * 60 * 60 * 24);


                Logger3.debug(TAG + " onResult: day count : " + days);

                // The day count is rounded up before multiplying. 0.375 becomes 1, giving 86400
                // seconds, while a date of today gives a value between -1 and 0, which rounds up
                // to 0 and is rejected below.
                customTime = (int) Math.ceil(days) * ONE_DAY;
                // A date that gives no positive duration (today or earlier) is not taken, so
                // expireTime and the label keep what they were.
                if (customTime > 0) {
                    expireTime = customTime;
                }
                // The label changes only when the custom slot is still selected and the duration
                // is positive.
                if (check[5] && customTime > 0) {

                    // customTime is always a whole multiple of ONE_DAY here, so this division
                    // gives the exact day count shown on the custom card.
                    int nowTime=customTime/ONE_DAY;
                    Logger3.debug(TAG + " onResult: day text : " + nowTime);

                    String daysText = "";
                    // A count of 1 gets the singular day string; any other count gets the plural
                    // one.
                    if (nowTime == 1) {
                        daysText=nowTime + ResourceUtils.readString(mFragmentActivity, R.string.str_times_day_new_share);
                    } else {
                        daysText=nowTime + ResourceUtils.readString(mFragmentActivity, R.string.str_day_new_share);
                    }
                    vh.vCustomText.setText(daysText);
                    // The marker image appears only once the label differs from the default custom
                    // text.
                    if (!vh.vCustomText.getText().equals(customShareDateStr)) {
                        vh.vImageCustom.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).setCancelListener(new OnIntResult() {
            @Override
            public void onResult(int intResult) {
                dialogDismiss = intResult;
                Logger3.debug(TAG + " onResult: intResult : " + intResult);
                Logger3.debug(TAG + " " + " dialogDismiss : " + dialogDismiss);
                // A cancel result of 1 while the custom label still reads its default means no
                // date was ever taken. The custom slot is deselected (true means it was selected)
                // and the duration is cleared.
                if (dialogDismiss == 1 && vh.vCustomText.getText().equals(customShareDateStr)) {
                    isSelect(true, vh.vShareDays_custom, 5);
                    expireTime = ERROR_TIME;
                }
            }
        });

        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown through a transaction with a fade under the tag startTimeSelectCustom.
        dialogFragment.show(fragmentTransaction, "startTimeSelectCustom");
    }


    /**
     * Clears all six duration slots; it runs before the view lists are filled and before any slot
     * is selected from loaded data.
     */
    public void InitCheckList() {
        for (int i = 0; i < 6; i++) {
            check[i] = false;
        }
    }

    /**
     * The selected slot hides its image and every unselected slot shows its image. Index i must
     * map to the same card as check[i].
     */
    public void IsSelectBg() {
        for (int i = 0; i < 6; i++) {
            if (check[i]) {
                appCompatImageViewsList.get(i).setVisibility(View.GONE);
            } else {
                appCompatImageViewsList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selected slot text is white; the others use a fixed gray.
     */
    public void IsSelectTextColor() {
        for (int i = 0; i < 6; i++) {
            if (check[i]) {
                appCompatTextViewsList.get(i).setTextColor(Color.WHITE);
            } else {
                appCompatTextViewsList.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * The add order here sets the index mapping that check, IsSelectBg and IsSelectTextColor rely
     * on, and the two methods below must follow the same order. Each call appends, so running it
     * twice would double the lists.
     */
    public void ListCardAdd() {
        cardViewList.add(vh.vShareDays_30min);
        cardViewList.add(vh.vShareDays_1day);
        cardViewList.add(vh.vShareDays_7day);
        cardViewList.add(vh.vShareDays_30day);
        cardViewList.add(vh.vShareDays_forever);
        cardViewList.add(vh.vShareDays_custom);
    }

    public void ListImageAdd() {
        appCompatImageViewsList.add(vh.bg_30min);
        appCompatImageViewsList.add(vh.bg_1day);
        appCompatImageViewsList.add(vh.bg_7days);
        appCompatImageViewsList.add(vh.bg_30days);
        appCompatImageViewsList.add(vh.bg_forever);
        appCompatImageViewsList.add(vh.bg_custom);
    }

    public void ListTextColorAdd() {
        appCompatTextViewsList.add(vh.v30MinText);
        appCompatTextViewsList.add(vh.v1DayText);
        appCompatTextViewsList.add(vh.v7DaysText);
        appCompatTextViewsList.add(vh.v30DaysText);
        appCompatTextViewsList.add(vh.vForeverText);
        appCompatTextViewsList.add(vh.vCustomText);
    }

    /**
     * Registers the back, delete, duration, permission and save/add handlers; the back button
     * finishes the activity without saving.
     */
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        setDeleteClickListener();

        setTimeExpireSelectEvent();

        setPermissionEventListener();

        setSaveOrSetEventListener();

    }

    /**
     * Loads the device for the current setting's device id. If it cannot be found, a toast shows
     * and setInitTimeView is skipped, so the duration lists stay empty and the screen is not
     * filled in.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        this.pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);

        // Repeats the repository lookup once before giving up.
        if (ObjectUtil.isNull(pwDevice)) {
            pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
        }

        if (ObjectUtil.isNull(this.pwDevice)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
            return;
        }
        setInitTimeView();

        // 处理系统栏的 WindowInsets
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vShareSettings));
    }

    /**
     * Delete asks for confirmation. It then calls removeShare up to twice for sharedUserId and,
     * once that succeeds, calls setShareExpire with opType 1 and the loaded expiry and permission
     * values.
     */
    public void setDeleteClickListener() {
        String delete = ResourceUtils.readString(mFragmentActivity, R.string.str_delete);
        vh.vDeleteShareDevice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                DialogConfirmOrCancel.getInstance().isShowPrompt(false).setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_sure_want_remove)).setConfirmText(delete).isSetConfirmTextColor(true).setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("vDeleteShareDevice", new Runnable() {
                            @Override
                            public void run() {
                                boolean result = false;
                                // The second removeShare call happens only when the first one
                                // returned false.
                                for (int tryCount = 0; tryCount < 2; tryCount++) {

                                    result = PwSdk.PwModuleDevice.removeShare(deviceId, sharedUserId);
                                    Logger3.debug(TAG + " onThrottleClick: removeShare result 1: " + result + " tryTime : 2");

                                    if (result)
                                        break;
                                }
                                if (!result) {

                                    Logger3.debug(TAG + " onThrottleClick: " + " removeShare result 2: false " + " tryTime : " + 2);
                                    // Failure feedback is posted to the main looper one second
                                    // later, after which the dialog closes and the delete-failed
                                    // toast shows.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogProgressModal.getInstance().postClose();
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_delete);
                                        }
                                    }, 1000);

                                    return;
                                }
                                // This runs only after removeShare has succeeded. It sends the
                                // share's original duration and permission value, not the ones
                                // edited on screen.
                                result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), outShareName, outExpireTime, 1, outSharePermission);
                                Logger3.debug(TAG + " onThrottleClick: setShareExpire result: " + result + " tryTime : " + 2);

                                if (result) {

                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            DialogProgressModal.getInstance().postClose();
                                            mFragmentActivity.finish();
                                        }
                                    };

                                    Timer timer = new Timer();

                                    timer.schedule(timerTask, 1000);

                                } else {

                                    Logger3.debug(TAG + " onThrottleClick: " + " setShareExpire result 4: false " + " tryTime : " + 2);

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogProgressModal.getInstance().postClose();
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_delete);
                                        }
                                    }, 1000);
                                }
                            }
                        });
                    }
                }).postShow(mFragmentActivity);
            }
        });
    }

    /**
     * Fills the screen from the intent and cached data, so it must run before any duration click.
     * Mode 0 loads the existing share's duration, flags and end time, while other modes hide the
     * edit-only views. Both modes then decide which permission rows the device supports.
     */
    public void setInitTimeView() {
        Intent intent = mFragmentActivity.getIntent();
        flag = intent.getIntExtra("ShareSearch", 0);

        InitCheckList();
        ListCardAdd();
        ListImageAdd();
        ListTextColorAdd();

        if (flag == 0) {
            vh.tvTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_share_setting_new_share));
            String Date = "* " + ResourceUtils.readString(mFragmentActivity, R.string.str_any_change_results_share_new);
            vh.vChangeTimeTip.setText(Date);
            vh.vAddShareDevice.setVisibility(View.GONE);
            // In edit mode the intent must carry the user_bun bundle with shared_user_id, along
            // with the shareName extra.
            Bundle userBundle = intent.getBundleExtra("user_bun");
            this.sharedUserId = userBundle.getInt("shared_user_id");
            this.outShareName = intent.getStringExtra("shareName");
            Logger3.debug(TAG + "onInitView: userId : " + sharedUserId + " " + "outShareName : " + outShareName);

            PwModShareParamInfo paramInfo = null;

            List<PwModShareParamInfo> paramInfoList = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
            if (ObjectUtil.isNotNull(paramInfoList)) {
                // The loop does not stop early, so if several entries share the user id, the last
                // one wins.
                for (PwModShareParamInfo modShareParamInfo : paramInfoList) {
                    if (modShareParamInfo != null && modShareParamInfo.getShareUserId() == sharedUserId) {
                        paramInfo = modShareParamInfo;
                    }
                }
            }

            Logger3.debug("PresenterShareSetting run: paramInfo by web: " + paramInfo);

            if (paramInfo != null) {
                Logger3.debug("PresenterShareSetting run: CreateTime : " + paramInfo.getCreateTime() + " ExpireTime: " + paramInfo.getExpireTime() + " permission: " + paramInfo.getPermission() + " Time : " + (paramInfo.getExpireTime() - paramInfo.getCreateTime()) + " now time : " + System.currentTimeMillis());

                long outExpireTimeLong = paramInfo.getExpireTime();
                // The stored duration is end time minus creation time, in seconds. For example, a
                // share created at 1000 ending at 87400 yields 86400, which selects the one-day
                // card.
                outExpireTime = expireTime = (int) (paramInfo.getExpireTime() - paramInfo.getCreateTime());

                // An end time of 0 means the share never expires, so the computed difference is
                // replaced by FOREVER_TIME.
                if (outExpireTimeLong == 0)
                    expireTime = 0;

                outSharePermission = paramInfo.getPermission();

                boolean playBack = ShareExpireUtils.isFlagSet(outSharePermission, PLAY_BACK);
                boolean voiceTalk = ShareExpireUtils.isFlagSet(outSharePermission, VOICE_TALK);
                boolean ptzControl = ShareExpireUtils.isFlagSet(outSharePermission, PTZ_CONTROL);
                boolean alarmPush = ShareExpireUtils.isFlagSet(outSharePermission, ALARM_PUSH);
                boolean videoPreview = ShareExpireUtils.isFlagSet(outSharePermission, VIDEO_PREVIEW);

                vh.cbReplayTheater.setChecked(playBack);
                vh.cbVoiceIntercom.setChecked(voiceTalk);
                vh.cbCloudControl.setChecked(ptzControl);
                vh.cbAlarmPush.setChecked(alarmPush);
                vh.cbVideoPreview.setChecked(videoPreview);

                // The booleans are assigned directly as well, so they match the server flags
                // whether or not the checkbox listeners are registered yet. isVideoPreview is not
                // read from the server and stays true.
                isAlarmPush = alarmPush;
                isPlayBack = playBack;
                isPtzControl = ptzControl;
                isVoiceTalk = voiceTalk;


                Logger3.debug(TAG + " onInitView: outSharePermission: " + outSharePermission + " isAlarmPush: " + isAlarmPush + " isPlayBack :" + isPlayBack + " isPtzControl: " + isPtzControl + " isVideoPreview: " + isVideoPreview + " isVoiceTalk: " + isVoiceTalk);

                // Passing false selects the matching card. Durations that match no preset become
                // the custom card when positive; otherwise no card is selected and expireTime
                // keeps the loaded value.
                if (outExpireTimeLong == 0) {
                    isSelect(false, vh.vShareDays_forever, 4);
                } else {
                    if (outExpireTime == HALF_HOUR)
                        isSelect(false, vh.vShareDays_30min, 0);
                    else if (outExpireTime == ONE_DAY)
                        isSelect(false, vh.vShareDays_1day, 1);
                    else if (outExpireTime == SEVEN_DAYS)
                        isSelect(false, vh.vShareDays_7day, 2);
                    else if (outExpireTime == THIRTY_DAYS)
                        isSelect(false, vh.vShareDays_30day, 3);
                    else {
                        if (outExpireTime>0) {
                            // The custom label rounds the stored duration up to whole days. For
                            // example, 90000 seconds is 1.04 days and shows 2.
                            int day = (int) Math.ceil(((double) outExpireTime) / ((double) ONE_DAY));

                            String nowDay = day + ResourceUtils.readString(mFragmentActivity, R.string.str_remaining_days);

                            isSelect(false, vh.vShareDays_custom, 5);

                            vh.vCustomText.setText(nowDay);
                            vh.vImageCustom.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The current time in seconds, to match outExpireTimeLong, which is compared as
                // seconds and multiplied by 1000 below to build a Date.
                long nowTime = (int) (System.currentTimeMillis() / 1000);
                if ((outExpireTimeLong - nowTime < 0) && outExpireTimeLong != 0) {
                    isOutTime = true;
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date nowDate = new Date(outExpireTimeLong * 1000);

                if (outExpireTimeLong == 0) {
                    vh.vTimeOut.setVisibility(View.GONE);
                } else {
                    // Past end times are shown in red; a never-expiring share hides the end-time
                    // line.
                    if (isOutTime) {
                        vh.vTimeOut.setTextColor(Color.RED);
                    }
                    String now = ResourceUtils.readString(mFragmentActivity, R.string.str_until_time_share) + " " + simpleDateFormat.format(nowDate);
                    vh.vTimeOut.setText(now);
                }
            }

        } else {
            // Add mode shows only the duration, permissions and add button. The change tip, end
            // time, save button and delete button are hidden.
            vh.tvTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_share_management_share_new));
            vh.vChangeTimeTip.setVisibility(View.GONE);
            vh.vTimeOut.setVisibility(View.GONE);
            vh.vSave.setVisibility(View.GONE);
            vh.vDeleteShareDevice.setVisibility(View.GONE);
        }


        // Video preview is always shown as checked, matching isVideoPreview.
        vh.cbVideoPreview.setChecked(isVideoPreview);

        // The PTZ row appears only for pan or tilt devices. Otherwise the flag is forced off so it
        // is cleared on save even if the loaded share had it.
        if (pwDevice.isPan() || pwDevice.isTilt()) {
            vh.vCloudControl.setVisibility(View.VISIBLE);
        } else {
            vh.vCloudControl.setVisibility(View.GONE);
            isPtzControl = false;
        }

        // 回放劇院
        final String VER_FOR_REPLAY_THEATER = pwDevice.isLowPower() ? "5.20.17" : "5.30.60";
        String deviceVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(deviceVer)) {
            updateFirmwareVersion(); // 没有则后续更新，提高后续使用性能。
        }
        // Series 6 firmware is excluded from the version test. An empty cached version is still
        // passed on, and a background refresh has already been started above.
        final boolean isRule6 = BizFirmware.isTargetSeriesVer(deviceVer, 6);
        final boolean isGeVerForReplayTheater = BizFirmware.isGeFirmwareVersion(deviceVer, VER_FOR_REPLAY_THEATER) && !isRule6;

        final boolean isSupportReplayTheaterFromCloud;
        if (isGeVerForReplayTheater) {
            isSupportReplayTheaterFromCloud = true;
        } else {
            // Below the version threshold, the row depends on the cached cloud support value,
            // where 0 means supported.
            isSupportReplayTheaterFromCloud = PwSdk.PwModuleDevice.getSupportShareCardPlayFromCache(deviceId, pwDevice.getMac()) == 0;
        }

        // When replay is unsupported the row is hidden and isPlayBack forced false, so that flag
        // is cleared on save.
        if (!isGeVerForReplayTheater && !isSupportReplayTheaterFromCloud) {
            vh.vReplayTheater.setVisibility(View.GONE);
            isPlayBack = false;
        } else {
            vh.vReplayTheater.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checkbox changes write the matching boolean, and each row click toggles its checkbox, which
     * runs the same listener. Video preview is forced back on whenever it changes, so it cannot be
     * unchecked.
     */
    public void setPermissionEventListener() {
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (compoundButton.getId() == R.id.cbAlarmPush) {
                    isAlarmPush = isChecked;
                }
                if (compoundButton.getId() == R.id.cbCloudControl) {
                    isPtzControl = isChecked;
                }
                if (compoundButton.getId() == R.id.cbReplayTheater) {
                    isPlayBack = isChecked;
                }
                if (compoundButton.getId() == R.id.cbVideoPreview) {
                    vh.cbVideoPreview.setChecked(true);
                }
                if (compoundButton.getId() == R.id.cbVoiceIntercom) {
                    isVoiceTalk = isChecked;
                }
            }
        };
        vh.cbVideoPreview.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbAlarmPush.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbCloudControl.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbVoiceIntercom.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbReplayTheater.setOnCheckedChangeListener(checkedChangeListener);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.vAlarmPush) {
                    vh.cbAlarmPush.setChecked(!vh.cbAlarmPush.isChecked());
                }
                if (v.getId() == R.id.vCloudControl) {
                    vh.cbCloudControl.setChecked(!vh.cbCloudControl.isChecked());
                }
                if (v.getId() == R.id.vReplayTheater) {
                    vh.cbReplayTheater.setChecked(!vh.cbReplayTheater.isChecked());
                }
                if (v.getId() == R.id.vVideoPreview) {
                    vh.cbVideoPreview.setChecked(true);
                }
                if (v.getId() == R.id.vVoiceIntercom) {
                    vh.cbVoiceIntercom.setChecked(!vh.cbVoiceIntercom.isChecked());
                }
            }
        };
        vh.vAlarmPush.setOnClickListener(onClickListener);
        vh.vCloudControl.setOnClickListener(onClickListener);
        vh.vReplayTheater.setOnClickListener(onClickListener);
        vh.vVideoPreview.setOnClickListener(onClickListener);
        vh.vVoiceIntercom.setOnClickListener(onClickListener);
    }

    /**
     * The add button shares the device with every account in the repository's search list and then
     * sets each one's duration and flags. The save button saves for the single edited recipient.
     */
    public void setSaveOrSetEventListener() {
        vh.vAddShareDevice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The duration is checked before any network work, and again in the background
                // because expireTime can change in between.
                if (expireTime == ERROR_TIME) {
                    Logger3.debug("PresenterShareSetting " + "[devShareAccount]" + "setSaveOrSetEventListener - expireTime: " + expireTime);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_schedule_no_time_setting);
                    return;
                }
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("setSaveOrSetShareAccount", new Runnable() {
                    @Override
                    public void run() {
                        List<PwModDeviceSharedUser> userList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();

                        if (ObjectUtil.isNull(pwDevice)) {
                            ThreadExecUtil.sleep(50);
                            pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
                        }

                        // Accounts are added in list order. The first null, timed-out or failed
                        // response closes the dialog, shows its toast and returns, and accounts
                        // added before it stay added.
                        for (PwModDeviceSharedUser user : userList) {
                            ParamShareDevice param = new ParamShareDevice();
                            param.setShareUserName(user.getServerUserName());

                            if (ObjectUtil.isNotNull(pwDevice)) {
                                param.setDeviceSn(pwDevice.getMac());
                            }

                            ResponseBase responseBase = PwSdkManager.getInstance().addShareAccount(deviceId, param);
                            if (responseBase == null || ((!responseBase.isSuc() && responseBase.isTimeOutError()))) {
                                DialogProgressModal.getInstance().postClose();
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                                return;
                            }

                            if (!responseBase.isSuc()) {
                                DialogProgressModal.getInstance().postClose();
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_wifi_pw_timeout_try_again);
                                return;
                            }

                        }

                        setSharePermission(isAlarmPush, ALARM_PUSH);
                        setSharePermission(isPlayBack, PLAY_BACK);
                        setSharePermission(isPtzControl, PTZ_CONTROL);
                        setSharePermission(isVideoPreview, VIDEO_PREVIEW);
                        setSharePermission(isVoiceTalk, VOICE_TALK);

                        if (expireTime == ERROR_TIME) {
                            Logger3.debug("PresenterShareSetting " + "[devShareAccount]" + "setSaveOrSetEventListener - ERROR_TIME expireTime: " + expireTime);
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                            return;
                        }
                        // Starts true only for a non-empty list. The call comes before the &&
                        // below, so setShareExpire still runs for every account after an earlier
                        // failure.
                        boolean result = !userList.isEmpty();

                        for (PwModDeviceSharedUser user : userList) {
                            opType = 0;
                            Logger3.debugFormat("PresenterShareSetting [devShareAccount]setSaveOrSetEventListener - deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, pwDevice.getMac(), user.getServerUserName(), expireTime, opType, mSharePermission);
                            // The account's server username is converted to a platform username
                            // before setShareExpire.
                            String name = AppTypeUtils.toPlatformUsername(user.getServerUserName());
                            result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), name, expireTime, opType, mSharePermission) && result;
                            Logger3.debug("PresenterShareSetting " + "[devShareAccount]" + "setSaveOrSetEventListener - setShareExpire, result : " + result);
                        }

                        // Every account's result decides this. An empty account list
                        // leaves result false and shows the failure toast.
                        if (result) {
                            // Success feedback is posted on the add button one second later and
                            // then finishes the activity.
                            vh.vAddShareDevice.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DialogProgressModal.getInstance().postClose();
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                                    mFragmentActivity.finish();
                                }
                            }, 1000);
                        } else {
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        }
                    }
                });

            }
        });

        vh.vSave.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Add mode saves at once; edit mode first asks the user to confirm in a dialog,
                // and saves only on confirm.
                if (flag != 0) {
                    timePermissionSave();
                } else {
                    DialogConfirmOrCancel.getInstance().isShowPrompt(false).setContentCenter(true).setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_save_time_automatically)).setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            timePermissionSave();
                        }
                    }).postShow(mFragmentActivity);

                }
            }
        });
    }

    /**
     * Each preset gets its own listener instance. The custom card clears the duration unless custom
     * is already selected, selects its slot and opens the picker.
     */
    public void setTimeExpireSelectEvent() {

        // A fresh listener per card, each built by clickEventAbstract.
        vh.vShareDays_30min.setOnClickListener(clickEventAbstract());
        vh.vShareDays_1day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_7day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_30day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_forever.setOnClickListener(clickEventAbstract());
        vh.vShareDays_custom.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Selecting custom clears the duration only when custom was not already selected.
                // A repeat tap keeps the current custom duration until a new date is confirmed.
                if (!check[5])
                    expireTime = ERROR_TIME;
                // Passing false always selects the custom slot rather than toggling it, so the
                // picker's confirm handler sees check[5] true.
                isSelect(false, vh.vShareDays_custom, 5);
                DialogPopInit();
            }
        });
    }
}
