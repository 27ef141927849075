/*
 * Sets up an alarm screen from the launching intent and picks its first fragment by the pageFrom
 * extra. initData requires a nonzero device id and successful view-model setup. For pageFrom 2 it
 * also needs an alarm item and takes a filter time; for 4 it needs a push message whose begin time
 * becomes the filter time. Missing required input finishes the activity. onInitView sets the
 * fragment container and adds the detail page for 2 and 4 or the alarm list page for 3, and onBack
 * finishes or steps back based on the same value.
 */
package com.pw.app.ipcpro.presenter.main.alarm;

import app.log.LogUtil;

import app.log2.AppLog;

import app.fragment.SystemBarUtil;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.main.alarm.FragmentAlarmDetailPage;
import com.pw.app.ipcpro.component.main.alarm.FragmentAlarmPage;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarm.VmAlarm;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

import java.io.Serializable;
import java.util.Calendar;

public class PresenterAlarm extends FragmentPresenterBase {

    private static final String TAG = "PresenterAlarm";
    VhAlarm vh;
    VmAlarm vm;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        AppLog.debug("" + TAG + " initData - ENTER");

        Intent intent = fragmentActivity.getIntent();
        // Both extras default to 0 when absent, so a missing device id is caught by the check
        // below.
        int pageFrom = intent.getIntExtra("pageFrom", 0);
        int deviceId = intent.getIntExtra("deviceId", 0); // required
        LogUtil.info("[" + TAG + "] initData" + " - pageFrom: " + pageFrom + ", deviceId: " + deviceId);

        if (deviceId == 0) {
            AppLog.warn("" + TAG + " initData - deviceId == 0, activity finished.");
            mFragmentActivity.finish();
            return;
        }

        // 初始化必要数据
        if (!vm.initData(pageFrom, deviceId)) {
            AppLog.warn("" + TAG + " initData - vm get device is null");
            mFragmentActivity.finish();
            return;
        }

        if (pageFrom == 2) {
            // When the extra is absent, the current time is used as the filter time.
            long filterAlarmTime = intent.getLongExtra("alarmTime", Calendar.getInstance().getTimeInMillis()); // 筛选时间，默认为当前时间
            vm.setFilterAlarmTime(filterAlarmTime);
            // From API 33 the typed getSerializableExtra overload is used; on older versions the
            // untyped result is null-checked and cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PwModAlarmItem alarmItem = intent.getSerializableExtra("alarmItem", PwModAlarmItem.class);
                vm.setAlarmItem(alarmItem);
            } else {
                Serializable serializable = intent.getSerializableExtra("alarmItem");
                if (serializable != null) {
                    PwModAlarmItem alarmItem = (PwModAlarmItem) serializable;
                    vm.setAlarmItem(alarmItem);
                }
            }

            // A pageFrom 2 screen cannot open without an alarm item from either branch, so it
            // finishes here.
            if (vm.getAlarmItem() == null) {
                AppLog.warn("" + TAG + " initData - PageFrom.homeAlarmTabAlarmItem alarmItem == null");
                mFragmentActivity.finish();
                return;
            }

            vm.checkTfAndCloudState(true);
        } else if (pageFrom == 4) {

            IpcNotiMsgInfo pushAlarmMsg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushAlarmMsg = intent.getSerializableExtra("pushAlarmMsg", IpcNotiMsgInfo.class);
                vm.setPushAlarmMsg(pushAlarmMsg);
            } else {
                Serializable serializable = intent.getSerializableExtra("pushAlarmMsg");
                if (serializable != null) {
                    pushAlarmMsg = (IpcNotiMsgInfo) serializable;
                    vm.setPushAlarmMsg(pushAlarmMsg);
                }
            }

            AppLog.debug("" + TAG + " initData - pushAlarmMsg: " + vm.getPushAlarmMsg());

            // The message is read back from the view model so that the null check below covers
            // both API branches.
            pushAlarmMsg = vm.getPushAlarmMsg();
            if (pushAlarmMsg == null) {
                mFragmentActivity.finish();
                return;
            }

            vm.setFilterAlarmTime(pushAlarmMsg.getBeginTimeInMillis());
            // A begin time of zero or less is replaced by now; for example, a message with begin
            // time 0 filters from System.currentTimeMillis().
            if (vm.getFilterAlarmTime() <= 0) {
                vm.setFilterAlarmTime(System.currentTimeMillis());
            }
        }

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // 预留一个虚拟按键的位置
        SystemBarUtil.applyBottomInsetPadding(
                findViewById(R.id.vFragmentContainer));
    }

    public void onBack() {
        AppLog.debug("PresenterAlarm onBack - pageFrom" + vm.getPageFrom());

        // With no fragment in the container, back simply closes the activity.
        Fragment currFragment = getCurrFragmentFromSetContainer();
        AppLog.debug("PresenterAlarm onBack - currFragment: " + currFragment);
        if (currFragment == null) {
            mFragmentActivity.finish();
            return;
        }

        // pageFrom 2 and 4 always finish. 3 finishes only from the alarm list page and otherwise
        // calls toBackFragment. Any other value neither finishes nor steps back.
        switch (vm.getPageFrom()) {
            case 4:
            case 2: {
                mFragmentActivity.finish();
                break;
            }
            case 3: {
                if (currFragment instanceof FragmentAlarmPage) {
                    mFragmentActivity.finish();
                } else {
                    toBackFragment();
                }
                break;
            }

            default:
                break;
        }
    }


    @Override
    public void onInitView() {
        super.onInitView();
        AppLog.debug("" + TAG + " onInitView - ENTER");

        // Without a device, nothing is attached to the container and only a failure toast is
        // shown.
        if (vm.getDevice() == null) {
            AppLog.error("" + TAG + " onInitView - vm.device == null");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            return;
        }

        switch (vm.getPageFrom()) {
            case 2: {
                // A pageFrom 2 screen without an alarm item stops before the container is set, so
                // no fragment is added.
                if (vm.getAlarmItem() == null) {
                    return;
                }

                break;
            }

            case 3: {

                break;
            }

            default:
                break;
        }

        AppLog.debug("" + TAG + " onInitView - enable set FRAGMENT, pageFrom: " + vm.getPageFrom());

        setFragmentContainer(R.id.vFragmentContainer);

        // Each page first calls toBackFragmentWithInclusive with its own simple class name before
        // a new instance is added. Pages 2 and 4 both open the detail page, and any other value
        // besides 3 leaves the container empty.
        switch (vm.getPageFrom()) {
            case 2: {
                toBackFragmentWithInclusive(FragmentAlarmDetailPage.class.getSimpleName());
                addFragmentToSetContainer(FragmentAlarmDetailPage.newInstance());
                break;
            }

            case 3: {
                toBackFragmentWithInclusive(FragmentAlarmPage.class.getSimpleName());
                addFragmentToSetContainer(FragmentAlarmPage.newInstance());
                break;
            }

            case 4: {
                toBackFragmentWithInclusive(FragmentAlarmDetailPage.class.getSimpleName());
                addFragmentToSetContainer(FragmentAlarmDetailPage.newInstance());
                break;
            }

            default:
                break;
        }

    }

}
