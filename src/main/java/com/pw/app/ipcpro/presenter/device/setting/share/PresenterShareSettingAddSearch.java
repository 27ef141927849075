/*
 * Shows the accounts found by a share-account search and lets the user go on to share settings
 * once at least one account is listed. Results come from the device-setting repository's search
 * LiveData and replace the list adapter's contents on every change. The search button opens a
 * dialog, and the add button leads on to the share settings screen. The adapter is built in
 * onInitView, and the observer registered in initDataEvent writes to it, so it must exist before
 * the LiveData delivers its first value.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.fragment.SystemBarUtil;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.component.device.setting.share.AdapterSearchShareNext;
import com.pw.app.ipcpro.component.device.setting.share.DialogShareSettingAddSearch;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhShareSettingAddSearch;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShareSettingAddSearch;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterShareSettingAddSearch extends AndroidPresenterBase {
    private static final String TAG = "PresenterShareAddSearch";
    VhShareSettingAddSearch vh;
    VmShareSettingAddSearch vm;

    AdapterSearchShareNext adapterSearchShareNext;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The observer is tied to the given lifecycle owner, so updates stop when that owner is
        // destroyed.
        DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.observe(lifecycleOwner, new ObserverCheck<List<PwModDeviceSharedUser>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<PwModDeviceSharedUser> value) {
                Logger3.info("[PresenterShareAddSearch]liveDataDevShareSearchAccount-onChangeWithCheck() value = [" + value + "]");
                // Replaces the whole list rather than appending, so each search result fully
                // supersedes the previous one.
                adapterSearchShareNext.replaceData(value);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vShareSearch.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogShareSettingAddSearch.newInstance(mFragmentActivity)
                        .show(mFragmentActivity.getSupportFragmentManager(), "DialogShareSettingAddSearch");
            }
        });

        vh.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The adapter contents are the only gate here: with no search result listed, the
                // user gets a prompt to enter an account instead of moving on.
                if (!adapterSearchShareNext.getData().isEmpty()) {
                    Intent intent = new Intent(mFragmentActivity, ActivityShareSetting.class);
                    // The receiving screen gets the integer 100 under the key "ShareSearch".
                    intent.putExtra("ShareSearch", 100);
                    mFragmentActivity.startActivity(intent);
                    // Finishing this screen after launching the next one removes it from the back
                    // stack.
                    mFragmentActivity.finish();
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                }
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        int cornerRadius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(vh.vAdd, cornerRadius);
        // Starts with an empty list that is later replaced by the search observer.
        adapterSearchShareNext = new AdapterSearchShareNext(new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vSharedFriends, adapterSearchShareNext);
        vh.vSharedFriends.addItemDecoration(new ItemDecorationDivider(mFragmentActivity.getApplicationContext()));
        // Applies system bar insets to the add layout so its content is padded clear of the system
        // bars.
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vAddLayout));
    }
}
