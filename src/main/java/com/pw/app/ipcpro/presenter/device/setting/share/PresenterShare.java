/*
 * Manages the accounts a device is shared with. initData looks up the device from the
 * KEY_DEVICE_ID intent extra and hands it to VmShare, or finishes the screen if it is unknown.
 * Every resume and every pull-to-refresh calls vm.refreshShareAccount. The observer on
 * liveDataSetShareParamInfo joins those records with getDevSharedAccountList by user id, newest
 * first, and fills the adapter and counters. shareNum links that observer to the add button, which
 * enforces SHARE_LIMIT, and onDestroy clears the two repository LiveData that the screen reads.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.log2.Logger3;

import app.fragment.SystemBarUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareNotice;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSettingAddSearch;
import com.pw.app.ipcpro.component.device.setting.share.AdapterShare;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhShare;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShare;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PresenterShare extends AndroidPresenterBase {
    private static final String TAG = "PresenterShare";
    /**
     * Maximum number of shared accounts; the remaining count shown is this minus shareNum, clamped
     * at 0.
     */
    public static final int SHARE_LIMIT = 5;
    /**
     * Intent extra carrying the int device id; when it is missing the id defaults to 0.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";


    VmShare vm;
    VhShare vh;
    /**
     * Number of accounts matched in the last observer update; stays 0 until the first update and
     * is read by the add button's limit check.
     */
    int shareNum = 0;

    /**
     * The pull spinner is cleared as soon as refreshShareAccount returns, not when new data
     * reaches the observer.
     */
    private void setPullRefreshViewEvent() {
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refreshShareAccount();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        int devId = 0;
        if (intent!=null){
            devId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        }
        PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(devId);
        if (pwDeviceBase!=null){
            vm.initData(pwDeviceBase);
        }else{
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            mFragmentActivity.finish();
            Logger3.info("[PresenterShare]initData() fail activity finish. dev=["+devId+"] info is null.");
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.observe(owner, new Observer<List<PwModShareParamInfo>>() {
            @Override
            public void onChanged(List<PwModShareParamInfo> paramInfos) {
                Logger3.info("[PresenterShare]liveDataSetShareParamInfo data = [" + paramInfos + "]");
                // Closes the modal progress that onResume shows before each refresh.
                DialogProgressModal.getInstance().postClose();

                // The flag is cleared before refreshing again, so the next update does not trigger
                // another refresh.
                if (vm.isHasOldVerPermission()) {
                    vm.setHasOldVerPermission(false);
                    Logger3.info("[VmShare]hasOldVerPermission refreshShareAccount again");
                    vm.refreshShareAccount();
                }

                // Builds the displayed list by checking each param record, newest first, against
                // every shared account, and adds the account whose user id matches. Accounts with
                // no matching record are left out, and an account is added once per matching
                // record. Example: records created at 300 for user 7 and at 100 for user 9, with
                // accounts [9, 7], give [7, 9].
                List<PwModDeviceSharedUser> devShareAccountList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
                List<PwModDeviceSharedUser> list = new ArrayList<>();
                // Visibility depends on the raw account list, not on the matched list. A non-empty
                // account list with no matching records therefore shows an empty list and a count
                // of 0.
                if (!devShareAccountList.isEmpty()) {
                    vh.vSharedDevices.setVisibility(View.VISIBLE);
                    vh.vShareNotice.setVisibility(View.GONE);
                    vh.vToShareNotice.setVisibility(View.VISIBLE);
                    // Sorts the observed list in place with comparatorShare, which puts records
                    // newest first.
                    Collections.sort(paramInfos, comparatorShare);
                    for (PwModShareParamInfo pwModShareParamInfo : paramInfos) {
                        for (PwModDeviceSharedUser devSharedUser : devShareAccountList) {
                            if (pwModShareParamInfo != null && devSharedUser != null) {
                                if (pwModShareParamInfo.getShareUserId() == devSharedUser.getUserId()) {
                                    list.add(devSharedUser);
                                    Logger3.info("PresenterShare [accountOperate][devShareAccount]liveDataSetShareParamInfo.onChanged - item: " + devSharedUser);
                                }
                            }
                        }
                    }
                } else {
                    vh.vSharedDevices.setVisibility(View.GONE);
                    vh.vShareNotice.setVisibility(View.VISIBLE);
                    vh.vToShareNotice.setVisibility(View.GONE);
                }
                AdapterShare adapter = (AdapterShare) vh.vSharedDevices.getAdapter();
                if (adapter != null) {
                    adapter.replaceData(list);
                }
                // Example: 3 matched accounts show 3 shared and 2 remaining; 6 would show 0
                // remaining because of the max.
                shareNum = list.size();
                vh.vSharedNum.setText(String.valueOf(shareNum));
                vh.vRemainNum.setText(String.valueOf(Math.max(0, SHARE_LIMIT - shareNum)));
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        vh.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Uses shareNum from the last observer update, so before any update the check
                // always passes.
                if (shareNum >= SHARE_LIMIT) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_share_account_number_has_been_capped);
                    return;
                }
                // Clears any earlier search result so the search screen starts empty.
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.clear();
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityShareSettingAddSearch.class);
            }
        });
        vh.vToShareNotice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityShareNotice.class);
            }
        });
        setPullRefreshViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // onResume runs on every return to the screen, including after the add-search screen
        // closes, so the list is refetched each time. onDestroy clears the shared-account and
        // param LiveData so a later visit does not briefly show this device's old data.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                DataRepoDeviceSetting.getInstance().liveDataDevSharedAccount.clear();
                DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.clear();
            }

            @Override
            public void onResume() {
                super.onResume();
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                vm.refreshShareAccount();
                Logger3.info("PresenterShare onResume: refreshShareAccount");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();
        int cornerRadius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(vh.vAdd, cornerRadius);

        AdapterShare adapter = new AdapterShare(new ArrayList<PwModDeviceSharedUser>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vSharedDevices, adapter);
        vh.vSharedDevices.addItemDecoration(new ItemDecorationDivider(mFragmentActivity.getApplicationContext()));

        // Applies the system bar insets to the bottom add area.
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vAddLayout));

        vh.vPullLayout.setTargetScrollWithLayout(false);

        // Builds the header as "shared label / remaining label" using the default locale.
        String remainLabel = String.format(Locale.getDefault(), "%s / %s",
                ResourceUtils.readString(mFragmentActivity, R.string.str_nowshare_process_share),
                ResourceUtils.readString(mFragmentActivity, R.string.str_remain_share_new));
        vh.vRemainText.setText(remainLabel);

        // The number prefixes are added in code; the same three notice strings appear in
        // PresenterShareNotice.
        vh.vShareStr1.setText("1. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_first));
        vh.vShareStr2.setText("2. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_second));
        vh.vShareStr3.setText("3. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_3));
    }

    // Orders share entries newest first by creation time
    public Comparator comparatorShare = new Comparator<PwModShareParamInfo>() {
        @Override
        public int compare(PwModShareParamInfo id1, PwModShareParamInfo id2) {
            if (id1 != null && id2 != null) {
                // Uses the sign of the creation-time difference. Example: 200 against 100 returns
                // -1, so the entry created at 200 sorts first. A null on either side compares as
                // equal.
                if (id1.getCreateTime() - id2.getCreateTime() > 0) {
                    return -1;
                } else if (id1.getCreateTime() - id2.getCreateTime() < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    };
}
