/*
 * Shows the state and capacity of a device's TF card and lets the user format it. onInitView
 * builds two rows with SettingGroupBuilder and keeps the builder's key-to-tag map in items. The
 * vm.tfState observer looks up each row by tag through that map, so it depends on onInitView
 * having run first. Format asks for confirmation, runs the SDK format call on a background thread,
 * and then returns to the UI thread to close the screen or show a toast.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import base.app.ipc.core.mapper.TfStatusMapper;
import base.app.ipc.core.data.model.setting.SettingItem;
import base.app.ipc.core.data.state.device.DeviceSession;
import base.app.ipc.core.data.state.user.UserSession;
import base.app.ipc.core.util.ToastUtil;
import base.app.ipc.core.ui.dialog.ConfirmDialog;
import com.un.utila.event.ThrottleClickEventAbstract;
import threading.ThreadExecUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhTfInfo;
import com.pw.app.ipcpro.viewmodel.device.setting.VmTfInfo;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.componentax.widget.setting.SettingGroupBuilder;

import java.util.Map;

public class PresenterTfInfo extends PresenterAndroidBase {

    VhTfInfo vh;

    VmTfInfo vm;

    /**
     * Key-to-tag map from getItemTags. The observer reads the keys "id_state" and "id_cap", which
     * must match the keys passed to addItem in onInitView.
     */
    Map<String, Object> items;

    @Override
    public void initDataEvent(LifecycleOwner owner) {


        vm.tfState.observe(owner, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState state) {

                // Each row is looked up by the tag stored under its key. A null state blanks both
                // rows rather than keeping old text.
                Object tag = items.get("id_state");
                View vTemp = vh.vSettings.findViewWithTag(tag);
                VhItemAppSettingInfoString vhItem = new VhItemAppSettingInfoString(vTemp);

                if (null == state) {
                    vhItem.vContent.setText("");
                } else {
                    // The status code is turned into display text by TfStatusMapper.
                    vhItem.vContent.setText(TfStatusMapper.getText(state.getmStatus()));
                }


                tag = items.get("id_cap");
                vTemp = vh.vSettings.findViewWithTag(tag);
                vhItem = new VhItemAppSettingInfoString(vTemp);

                if (null == state) {
                    vhItem.vContent.setText("");
                } else {
                    // The raw total-space value is printed with MB appended and no unit
                    // conversion; for example, 30000 becomes "30000MB".
                    vhItem.vContent.setText(String.format("%dMB", state.getmTotalSpace()));
                }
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


        vh.vFormat.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ConfirmDialog.getInstance().setContentText(mFragmentActivity.getString(R.string.str_tf_card_format_tip)).setOnConfirmEvent(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The account and device id are read on the UI thread before the
                                // background task starts. An account equal to "_local_" selects
                                // formatNoNetTfCard; any other account selects formatTfCard.
                                String account = UserSession.get().user.getValue().getAccount();
				int deviceId = DeviceSession.get().getDeviceId();
                                ThreadExecUtil.executeBackground("formatTfCard", new Runnable() {
                                    @Override
                                    public void run() {
                                        final boolean formatResult = "_local_".equals(account)?
						PwSdk.PwModuleDevice.formatNoNetTfCard(deviceId) :
						PwSdk.PwModuleDevice.formatTfCard(deviceId);
                                        // The result is posted back with runOnUiThread so that
                                        // finish and the toast run there. Success closes the
                                        // screen; failure shows a toast and keeps the screen open.
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (formatResult) {
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }).show(mFragmentActivity);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        SettingGroupBuilder slb = new SettingGroupBuilder();
        slb.setAdapter(new AdapterSetting(mFragmentActivity));

        SettingItem item0 = new SettingItem();
        // Both rows share the group key "tfinfo", which is also passed as the first argument to
        // addItem. They are told apart only by the keys "id_state" and "id_cap".
        item0.setTag("tfinfo");
        item0.setViewType(10000);
        item0.setTitle(mFragmentActivity.getString(R.string.str_status));
        slb.addItem("tfinfo", "id_state", item0);

        SettingItem item1 = new SettingItem();
        item1.setTag("tfinfo");
        item1.setViewType(10000);
        item1.setTitle(mFragmentActivity.getString(R.string.str_tf_capacity));
        slb.addItem("tfinfo", "id_cap", item1);

        items = slb.getItemTags();

        // The built group view is added full width, with its height wrapping its content.
        vh.vSettings.addView(slb.buildView(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
