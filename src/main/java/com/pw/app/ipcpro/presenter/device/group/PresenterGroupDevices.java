/*
 * Edits which two to four devices belong to a named device group. If DeviceGroupManager has no
 * group with that name, a new one is created; otherwise the existing group is modified. initData
 * reads the intent, picks the mode, lists the devices that are ungrouped or already in this group,
 * and copies the group's ids into a working selection. onInitView builds the counter and the
 * adapter from those lists, and initViewEvent attaches a listener to that adapter, so onInitView
 * has to run first. Taps change only the working selection. OK and disband write through
 * DeviceGroupManager, sync, post a GroupChange and finish the activity with a result.
 */
package com.pw.app.ipcpro.presenter.device.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.log2.Logger;
import common.app.core.module.dialog.confirm.ConfirmDialog;
import common.app.core.module.device.model.item.GroupDeviceItem;
import common.app.core.module.device.manager.group.DeviceGroupManager;
import common.app.core.module.device.manager.group.DeviceManager2;
import common.app.core.module.toast.ToastUtil;
import common.kit.activity.util.ActivityNavigator;
import common.kit.view.theme.ThemeUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import common.kit.view.res.ResourceUtil;
import viewutil.ViewUtils;
import common.list.adapter.recycler.base.QuickRecyclerAdapter;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.group.AdapterGroupDevicesSelector;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhGroupDevices;
import com.pw.app.ipcpro.widget.GridDividerDecoration;
import com.pw.rv.binder.RecyclerBinder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * desc   : 设置设备成组
 */
public class PresenterGroupDevices extends PresenterAndroidBase {

    private static final String TAG = "PresenterGroupDevices";

    public static final String INTENT_KEY_GROUP_NAME = "group_name";
    public static final String INTENT_KEY_SELECT_DEVICE_ID = "select_device_id";
    public static final String INTENT_KEY_SOURCE = "source";

    /**
     * When the intent's source equals this value, onInitView hides the disband button.
     */
    public static final String SOURCE_PLAY = "play";

    /**
     * Both limits are checked only in this presenter: 2 when OK is pressed and 4 when a device is
     * added.
     */
    public static final int MIN_SELECT_SIZE = 2;
    public static final int MAX_SELECT_SIZE = 4;

    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;

    private VhGroupDevices vh;
    private String groupName;
    private int mMode;
    private PwDeviceGroup mGroup;
    private String mSource;

    /**
     * Candidate rows shown in the list: devices with no group (group id 0) plus devices already in
     * this group.
     */
    private List<GroupDeviceItem> mDeviceList;
    /**
     * Working selection of device ids. It starts as a new list built from the group's ids and is
     * written back to the group only when OK is pressed.
     */
    private List<Integer> mGroupDeviceList;

    private AdapterGroupDevicesSelector adapter;

    private void setViewCount(int count) {
        String format = String.format(ResourceUtil.getString(mFragmentActivity, R.string.str_number_selected), count);
        vh.vCount.setText(format);
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        Logger.debug("PresenterGroupDevices:initData: start.");
        super.initData(fragmentActivity);

        // When the group name is missing, the fields below still get empty non-null values.
        // onInitView reads mGroupDeviceList and mGroup, so this keeps those reads from failing if
        // the view is still built after finish() is requested.
        Intent intent = fragmentActivity.getIntent();
        groupName = intent.getStringExtra(INTENT_KEY_GROUP_NAME);
        // Finishes and returns with an empty group and empty lists.
        if (TextUtils.isEmpty(groupName)) {
            Logger.info("PresenterGroupDevices groupName is Empty and finish.");
            mGroup = new PwDeviceGroup();
            mDeviceList = new ArrayList<>();
            mGroupDeviceList = new ArrayList<>();
            fragmentActivity.finish();
            return;
        }

        DeviceGroupManager groupManager = DeviceGroupManager.getInstance();
        mGroup = groupManager.getGroupByName(groupName);
        mMode = (mGroup == null ? MODE_CREATE : MODE_MODIFY);

        // In create mode, the new group gets a fresh id from the manager so that rows and the
        // adapter can compare against it before the group is saved.
        if (mGroup == null) {
            mGroup = new PwDeviceGroup();
            mGroup.setId(groupManager.generateId());
            mGroup.setName(groupName);
        }

        // 0 means no device was passed, and the check below rejects it.
        int selectDeviceId = intent.getIntExtra(INTENT_KEY_SELECT_DEVICE_ID, 0);
        mSource = intent.getStringExtra(INTENT_KEY_SOURCE);

        // Refreshed before the loop reads each device's group membership.
        groupManager.refresh();

        Logger.info("PresenterGroupDevices:original group devices = " + mGroup.getDeviceIds());

        mDeviceList = new ArrayList<>();
        mGroupDeviceList = new ArrayList<>(mGroup.getDeviceIds());

        List<PwDevice> devices = DeviceManager2.getInstance().getDevices();
        int groupId = mGroup.getId();
        for (PwDevice pwDevice : devices) {
            GroupDeviceItem item = new GroupDeviceItem(pwDevice);
            int deviceId = item.getDeviceId();
            int inGroupId = DeviceGroupManager.getInstance().getGroupIdOfDevice(deviceId);

            // Devices that belong to another group are left out, so a device can only be moved in
            // after it leaves its current group.
            if (inGroupId == 0 || inGroupId == groupId) {
                mDeviceList.add(item);
            }

            if (inGroupId == groupId) {
                //表示在本组中
                item.setGroupId(mGroup.getId());
                item.setGroupName(mGroup.getName());
            }

            // A device passed in the intent is preselected only if it has no group and fewer than
            // 4 devices are already selected. Example: if the group already has 4 ids, the device
            // still shows in the list but starts unselected.
            if (selectDeviceId != 0
                    && selectDeviceId == deviceId
                    && inGroupId == 0 && item.getGroupId() == 0 && mGroupDeviceList.size() < MAX_SELECT_SIZE) {
                item.setGroupId(mGroup.getId());
                item.setGroupName(mGroup.getName());

                mGroupDeviceList.add(selectDeviceId);
            }
        }

        Logger.debug("PresenterGroupDevices:initData: end.");
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.onBackPressed();
            }
        });
        // An item's group id marks its row as selected: 0 means the tap selects it, and any other
        // value means the tap deselects it. Example: with 4 ids selected, tapping an unselected
        // row shows the limit toast and changes nothing. Tapping a selected row removes the first
        // matching id from the working selection. The counter and that single row are then
        // refreshed.
        adapter.setOnItemClickListener(new QuickRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickRecyclerAdapter adapter, View view, int position) {
                GroupDeviceItem item = (GroupDeviceItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                final int groupId = item.getGroupId();
                boolean state = (groupId == 0);//本次是否为选中操作

                if (state && mGroupDeviceList.size() >= MAX_SELECT_SIZE) {
                    ToastUtil.showToast(mFragmentActivity, R.string.str_group_max_choose_count);
                    return;
                }

                item.setGroupId(state ? mGroup.getId() : 0);

                if (!state) {
                    Iterator<Integer> iterator = mGroupDeviceList.iterator();
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        int id = next;
                        if (id == item.getDeviceId()) {
                            //找到，删除
                            iterator.remove();
                            break;
                        }
                    }
                } else {
                    mGroupDeviceList.add(item.getDeviceId());
                }

                setViewCount(mGroupDeviceList.size());
                adapter.notifyItemChanged(position);
            }
        });

        // Fewer than 2 selected ids stops here with a toast. In create mode, the group is added to
        // the manager before sync. In modify mode, there is no addGroup call, because the group
        // came from getGroupByName. The event posts code 0 for create and 1 for modify, followed
        // by RESULT_OK.
        vh.vOk.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mGroupDeviceList.size() < MIN_SELECT_SIZE) {
                    String format = ResourceUtil.getString(mFragmentActivity, R.string.str_group_choose_at_least_two_devices);
                    ToastUtil.showToast(mFragmentActivity, format);
                    return;
                }

                if (mMode == MODE_CREATE) {//创建
                    mGroup.setDeviceIds(mGroupDeviceList);
                    DeviceGroupManager groupManager = DeviceGroupManager.getInstance();
                    groupManager.addGroup(mGroup);
                    groupManager.sync(mFragmentActivity);
                    groupManager.eventBus.post(new DeviceGroupManager.GroupChange(0, mGroup.getId()));

                    ActivityNavigator.finishWithResult(mFragmentActivity,  Activity.RESULT_OK, new Intent());
                } else if (mMode == MODE_MODIFY) {//修改
                    mGroup.setDeviceIds(mGroupDeviceList);

                    DeviceGroupManager groupManager = DeviceGroupManager.getInstance();
                    groupManager.sync(mFragmentActivity);
                    groupManager.eventBus.post(new DeviceGroupManager.GroupChange(1, mGroup.getId()));


                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                }
            }
        });

        // The confirmation text includes the group's name. In create mode, confirming saves
        // nothing and finishes with RESULT_CANCELED. In modify mode, the group is removed, synced
        // and announced with code 2 before RESULT_OK.
        vh.vDisband.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String format = String.format(Locale.getDefault(), ResourceUtil.getString(mFragmentActivity, R.string.str_group_disband), mGroup.getName());
                ConfirmDialog.getInstance().setContentText(format)
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                if (mMode == MODE_CREATE) {
                                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_CANCELED, new Intent());//取消创建
                                } else if (mMode == MODE_MODIFY) {//修改状态下，删除
                                    DeviceGroupManager groupManager = DeviceGroupManager.getInstance();
                                    groupManager.removeGroup(mGroup.getId());
                                    groupManager.sync(mFragmentActivity);
                                    groupManager.eventBus.post(new DeviceGroupManager.GroupChange(2, mGroup.getId()));

                                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                                }
                            }
                        })
                        .show(mFragmentActivity);

            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Only logs the group's device ids when the activity stops. mGroup is checked for null
        // before use.
        mFragmentActivity.getLifecycle().a(new LifecycleEventObserverBase() {
            @Override
            public void onStop() {
                super.onStop();

                if (mGroup != null) {
                    Logger.info("PresenterGroupDevices:onStop() group devices = " + mGroup.getDeviceIds());
                }
            }
        });
    }

    /**
     * Sets up buttons with radius 11, the title from the intent's group name, and the counter from
     * the preselected ids. The adapter receives the candidate rows, this group's id and the mode.
     * INVISIBLE hides the disband button for the play source but keeps its space in the layout.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        ViewUtils.setRadius(vh.vDisband, ThemeUtil.getRadius(mFragmentActivity, 11));
        ViewUtils.setRadius(vh.vOk, ThemeUtil.getRadius(mFragmentActivity, 11));

        vh.vTitle.setText(groupName);

        setViewCount(mGroupDeviceList.size());

        adapter = new AdapterGroupDevicesSelector(mDeviceList, mGroup.getId(), mMode);

        RecyclerBinder.bind(mFragmentActivity, vh.vDeviceList, adapter);
        vh.vDeviceList.h(new GridDividerDecoration(mFragmentActivity));

        if (TextUtils.equals(mSource, SOURCE_PLAY)) {
            vh.vDisband.setVisibility(View.INVISIBLE);
        }
    }
}
