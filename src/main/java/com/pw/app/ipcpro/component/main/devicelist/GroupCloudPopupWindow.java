/*
 * A popup lists devices given through setData. Tapping one closes the popup, shows a loading
 * dialog and asks, on a background thread, whether the device has cloud service. The answer
 * returns to the UI thread, where toCloudSetting looks up the device's cached purchase by MAC in
 * CloudManager and opens either the cloud settings screen or a purchase page. On the way it writes
 * shared state: the purchase's style, DeviceManager2's cloudEvent and cloudDeviceId, and
 * DeviceSession's device id, which is set before ActivityCloudSetting is opened.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.appbase.biz.core.ui.dialog.LoadingDialogHelper;
import com.appbase.biz.core.data.model.item.DeviceItem;
import com.appbase.biz.core.data.manager.device.CloudManager;
import com.appbase.biz.core.data.manager.device.DeviceManager2;
import com.appbase.biz.core.data.manager.device.DeviceSession;
import com.appbase.biz.core.data.manager.user.UserSession;
import com.appbase.biz.core.util.device.DeviceUtil;
import com.toolkit.nav.launch.ActivityNavigator;
import com.toolkit.ui.unit.DpUtil;
import com.toolkit.ui.theme.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.calviza.lib_common_base.base.net.purchase.CloudPurchase;
import com.pw.sdk.android.net.cloud.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.widget.GridDividerDecoration;
import com.pw.rv.binder.RecyclerBinder;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupCloudPopupWindow extends PopupWindow {
    /**
     * Builds the views, hosts navigation, and is checked for finishing after the background query
     * returns.
     */
    FragmentActivity mActivity;

    private FrameLayout mView;
    private RecyclerView mRecyclerView;

    private AdapterGroupCloudInfo adapter;

    public GroupCloudPopupWindow(FragmentActivity context) {
        super(context);
        mActivity = context;
        mView = new FrameLayout(mActivity);
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mView);

        mRecyclerView = new RecyclerView(mActivity);
        // The same 146 dp width is given to the list and to the popup, so the two match.
        int width = DpUtil.dpToPx(mActivity, 146);
        mView.addView(mRecyclerView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable lets the popup get outside touches, so
        // setOutsideTouchable(true) can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mRecyclerView.setBackgroundColor(ResourceUtil.getAttrColor(mActivity, R.attr.color_default_main_background));
        ViewUtils.setRadius(mRecyclerView,
                ResourceUtil.getAttrDimension(mActivity, R.attr.dimen_radius_small));
        setOutsideTouchable(true);

        // Starts empty; rows appear only after setData.
        adapter = new AdapterGroupCloudInfo(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissed before the item is checked, so any tap closes the popup, even one that
                // then does nothing.
                GroupCloudPopupWindow.this.dismiss();
                Object o = adapter.getItem(position);
                // instanceof also rejects a null item, so non-device rows stop here.
                if (!(o instanceof DeviceItem)) {
                    return;
                }
                DeviceItem deviceItem = (DeviceItem) o;

                LoadingDialogHelper.getInstance().show(mActivity);
                // The cloud query runs on a global worker thread named CloudOrder, so the UI
                // thread stays free while the loading dialog shows.
                ThreadExeUtil.execGlobal("CloudOrder", new Runnable() {

                    @Override
                    public void run() {
                        final boolean deviceHasCloud = QueryCloudPurchaseInformation.deviceHasCloud(deviceItem.getDeviceId());
                        // If the activity is gone or finishing, the UI step is skipped.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Navigation runs before the loading dialog closes, both on the UI
                                // thread.
                                toCloudSetting(mActivity, deviceHasCloud, deviceItem);
                                LoadingDialogHelper.getInstance().close();
                            }
                        });
                    }
                });
            }
        });

        mRecyclerView.addItemDecoration(new GridDividerDecoration(mActivity));
        RecyclerBinder.bind(mActivity, mRecyclerView, adapter);
    }

    /**
     * Falls back to setting DeviceSession's device id and opening ActivityCloudSetting when the
     * purchase map is null or empty, holds no entry for the device's MAC, the entry has no cloud,
     * its result_code is not 0, or its function is neither B nor R (compared ignoring case). Only
     * result_code 0 with function B or R can lead to a purchase page or to changes in shared
     * state.
     */
    final void toCloudSetting(FragmentActivity activity, boolean deviceHasCloud, PwDevice pwDevice) {
        // The map is keyed by device MAC and read once, so every later lookup and the removal
        // below use this same instance.
        Map<String, CloudPurchase> cloudPurchaseList = CloudManager.getInstance().cloudPurchases.getValue();
        if (deviceHasCloud) {
            //如果设备存在cloud
            if (cloudPurchaseList != null && cloudPurchaseList.size() > 0) {
                CloudPurchase purchase = cloudPurchaseList.get(pwDevice.getMac());
                if (purchase != null && purchase.getCloud() != null) {
                    if (purchase.getCloud().getResult_code() == 0) {
                        // Device has cloud, function B: the style is set to 4, cloudEvent is set
                        // to 1, and the settings screen opens.
                        if (purchase.getCloud().getFunction().equalsIgnoreCase("B")) {
                            purchase.getCloud().setStyle(4);
                            DeviceManager2.getInstance().cloudEvent.setValue(1);
                            DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                            ActivityNavigator.start(activity, ActivityCloudSetting.class);
                        } else if (purchase.getCloud().getFunction().equalsIgnoreCase("R")) {
                            int style = purchase.getCloud().getStyle();
                            purchase.getCloud().setStyle(4);
                            DeviceManager2.getInstance().cloudDeviceId.setValue(pwDevice.getDeviceId());
                            cloudPurchaseList.remove(pwDevice.getMac());
                            if (style == 4) {
                                DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                                ActivityNavigator.start(activity, ActivityCloudSetting.class);
                            } else {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, 5, pwDevice.getDeviceId(), false);
                            }
                        } else {
                            DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                            ActivityNavigator.start(activity, ActivityCloudSetting.class);
                        }
                        // Read again after the branches. B and R have already set style to 4, so
                        // this only matters when the function is another value; there, style 1 or
                        // 3 is raised to 4 and cloudEvent is set to 1.
                        int style = purchase.getCloud().getStyle();
                        if (style == 1 || style == 3) {
                            purchase.getCloud().setStyle(4);
                            DeviceManager2.getInstance().cloudEvent.setValue(1);
                        }
                    } else {
                        DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                        ActivityNavigator.start(activity, ActivityCloudSetting.class);
                    }
                } else {
                    DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                    ActivityNavigator.start(activity, ActivityCloudSetting.class);
                }
            } else {
                DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                ActivityNavigator.start(activity, ActivityCloudSetting.class);
            }
        } else {
            //如果设备不存在cloud
            if (cloudPurchaseList != null && cloudPurchaseList.size() != 0) {
                CloudPurchase purchase = cloudPurchaseList.get(pwDevice.getMac());
                if (purchase != null && purchase.getCloud() != null) {
                    if (purchase.getCloud().getResult_code() == 0) {
                        if (purchase.getCloud().getFunction().equalsIgnoreCase("B")) {
                            // The saved start time is kept per logged-in user and device;
                            // loginUser's value is read without a null check.
                            long startTime = DeviceUtil.getSavedTime(activity,
                                    UserSession.getInstance().loginUser.getValue().getUserId(), pwDevice.getDeviceId());
                            // The style is read before the seven-day check may change it, so the
                            // page chosen below depends on the old value.
                            int style = purchase.getCloud().getStyle();

                            // 60*60*24*7*1000 = 604,800,000 ms, which fits in an int. Example: old
                            // style 2 and eight days elapsed gives style 4, but this call still
                            // opens page code 4 with false; the next call sees 4 and opens code 0
                            // with true.
                            if (System.currentTimeMillis() - startTime > 60 * 60 * 24 * 7 * 1000) {
                                purchase.getCloud().setStyle(4);
                            }
                            DeviceManager2.getInstance().cloudEvent.setValue(1);
                            if (style == 4) {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, 0, pwDevice.getDeviceId(), true);
                            } else {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, 4, pwDevice.getDeviceId(), false);
                            }
                        } else if (purchase.getCloud().getFunction().equalsIgnoreCase("R")) {
                            int style = purchase.getCloud().getStyle();
                            purchase.getCloud().setStyle(4);
                            DeviceManager2.getInstance().cloudEvent.setValue(1);
                            if (style == 4) {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, 0, pwDevice.getDeviceId(), true);
                            } else {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, 5, pwDevice.getDeviceId(), false);
                            }
                        } else {
                            DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                            ActivityNavigator.start(activity, ActivityCloudSetting.class);
                        }
                    } else {
                        DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                        ActivityNavigator.start(activity, ActivityCloudSetting.class);
                    }
                } else {
                    DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                    ActivityNavigator.start(activity, ActivityCloudSetting.class);
                }
            } else {
                DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                ActivityNavigator.start(activity, ActivityCloudSetting.class);
            }
        }
    }

    /**
     * Replaces the whole list; the adapter's setNewData takes the list in place of the old one.
     */
    public void setData(List<DeviceItem> deviceList) {
        adapter.setNewData(deviceList);
    }
}
