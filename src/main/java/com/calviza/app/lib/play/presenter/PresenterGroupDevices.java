/*
 * Creates a new device group or edits an existing one, and lets the user pick which devices belong
 * to it. initData reads the group name from the intent: an existing group under that name means
 * modify mode, otherwise a new group with a generated id means create mode. It then builds the
 * candidate list of ungrouped or same-group devices and a working list of selected device ids.
 * onInitView binds that candidate list to the adapter, and initViewEvent needs that adapter to
 * exist already. Taps toggle membership within a four-lens budget. OK checks the selection, saves
 * it to DataRepoGroup, posts a change event and finishes with RESULT_OK. Disband removes a stored
 * group.
 */
package com.calviza.app.lib.play.presenter;

import app.log2.AppLog;

import device.DeviceCacheManager;

import app.resource.ResourceStrings;

import activityutil.ActivityResultHelper;

import ViewUtilsHolder.ViewCornerUtil;

import app.display.DensityUtil;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calviza.app.lib.play.component.AdapterGroupDevicesSelector;
import com.calviza.app.lib.play.vh.VhGroupDevices;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.item.ItemModGroupDevice;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 修改分组/创建分组
 */
public class PresenterGroupDevices extends PresenterAndroidBase {
    private static final String TAG = "PresenterGroupDevices";

    public static final int MODE_CREATE = 0; //新建分组
    public static final int MODE_MODIFY = 1; //修改编辑分组
    public static final String INTENT_KEY_GROUP_NAME = "group_name";
    public static final String INTENT_KEY_SOURCE = "source"; //来源
    public static final String INTENT_KEY_SELECT_DEVICE_ID = "select_device_id";
    public static final String SOURCE_PLAY = "play"; //来源于播放页面
    /**
     * MIN_SELECT_SIZE counts device ids. MAX_SELECT_SIZE is compared against the camera count when
     * an item is tapped, but against the device count when the passed-in device is preselected.
     */
    public static final int MIN_SELECT_SIZE = 2; // 最少选择2个设备
    public static final int MAX_SELECT_SIZE = 4; // 最多选择4个

    private VhGroupDevices vh;
    private List<ItemModGroupDevice> mDeviceList; //可供选择的设备列表
    /**
     * Working selection of device ids, in the order they were chosen. It is only written to mGroup
     * when OK is pressed.
     */
    private List<Integer> mGroupDeviceList; //分组下的设备列表
    private PwDeviceGroup mGroup; //分组信息
    private String groupName;
    /**
     * Stays 0 (MODE_CREATE) when initData leaves early because the group name is empty.
     */
    private int mMode; //0-创建分组, 1-修改编辑分组
    private AdapterGroupDevicesSelector adapter;
    private String mSource;

    /**
     * Shows how many devices are selected, not how many cameras they use.
     */
    private void setViewCount(int count) {
        String format = ResourceStrings.getString(mFragmentActivity, R.string.str_number_selected);
        String showText = String.format(format, count);
        vh.vCount.setText(showText);
    }

    /**
     * Adds up computeCameraCount for each id, looking each one up in the device cache. A null or
     * empty list gives 0. For example, a unit gun with the unit disabled (2) plus a device whose
     * lens number is 1 gives 3.
     */
    protected int computeActualCameraCount(@Nullable List<Integer> deviceList) {
        int count = 0;
        if (deviceList != null && !deviceList.isEmpty()) {
            for (Integer deviceId: deviceList) {
                PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
                count += computeCameraCount(device);
            }

            AppLog.debug("PresenterGroupDevices:computeActualCameraCount: return=" + count);
        }

        return count;
    }

    /**
     * 通过设备计算实际设备所占用的镜头数量
     */
    protected int computeCameraCount(PwDevice device) {
        // A device missing from the cache counts as a single lens.
        int cameraCount = 1;
        if (device == null) {
            ; //将device == null 当作单目进行计算
        } else if (device.isUnitGun()) {
            // A unit gun uses 1 lens slot when its unit is enabled and 2 otherwise. A gun-ball
            // device below uses 2 or 3 in the same way.
            cameraCount = device.isUnitEnabled()? 1 : 2;
        } else if (device.isSupportUnitGunBall()) { //枪球机
            cameraCount = device.isUnitEnabled()? 2 : 3;
        } else { //其他设备
            // Any other device uses its reported lens number, whatever that value is.
            cameraCount = device.getLensNum();
        }

        return cameraCount;
    }

    @Override
    public void initData(FragmentActivity activity) {
        AppLog.trace("PresenterGroupDevices:initData: start.");

        super.initData(activity);

        Intent intent = activity.getIntent();
        groupName = intent.getStringExtra(INTENT_KEY_GROUP_NAME);
        // Without a group name there is nothing to edit or create. The activity finishes with an
        // empty group and empty lists.
        if (TextUtils.isEmpty(groupName)) {
            AppLog.info("PresenterGroupDevices groupName is Empty and finish.");
            mGroup = new PwDeviceGroup();
            mDeviceList = new ArrayList<>();
            mGroupDeviceList = new ArrayList<>();
            activity.finish();
            return;
        }

        DataRepoGroup repoGroup = DataRepoGroup.getInstance();
        // hasGroupName returns the stored group for this name, or null. Null selects create mode.
        mGroup = repoGroup.hasGroupName(groupName);
        mMode = mGroup == null ? MODE_CREATE : MODE_MODIFY;
        if (mGroup == null) {
            mGroup = new PwDeviceGroup();
            // The new group gets an id now, but it is only added to the repository when OK is
            // pressed.
            mGroup.setId(repoGroup.generateGroupId());
            mGroup.setName(groupName);
        }
        // 0 means no device was passed in to preselect.
        int selectDeviceId = intent.getIntExtra(INTENT_KEY_SELECT_DEVICE_ID,0);
        mSource = intent.getStringExtra(INTENT_KEY_SOURCE);

        AppLog.info("PresenterGroupDevices:original group devices = " + mGroup.getDeviceIds());

        //创建两个分别保存所有设备和分组下的设备的列表
        mDeviceList = new ArrayList<>();
        // Copied into a new list, so taps change only this working list. The stored group's ids
        // change only when OK is pressed.
        mGroupDeviceList = new ArrayList<>(mGroup.getDeviceIds());
        //获取设备列表并排除支持多目枪球的设备
        List<PwDevice> deviceList = DeviceCacheManager.getInstance().getDeviceList();
        int groupId = mGroup.getId();
        for (PwDevice device: deviceList) {
            if (device.isSupportMulGunBall()) {
                continue;
            }

            ItemModGroupDevice item = new ItemModGroupDevice(device);
            int deviceId = item.getDeviceId();
            int _groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
            //保存未分组或者与当前分组相同的设备
            if (_groupId == 0 || _groupId == groupId) {
                mDeviceList.add(item);
            }

            //如果分组一样则设置成选中状态
            if (_groupId == groupId) {
                item.setGroupId(mGroup.getId());
                item.setGroupName(mGroup.getName());
            }

            // 传入的设备未分组并且设备数小于MAX_SELECT_SIZE则直接加入分组
            if (selectDeviceId != 0 && selectDeviceId == deviceId && _groupId == 0 && item.getGroupId() == 0 && mGroupDeviceList.size() < MAX_SELECT_SIZE ) {
                item.setGroupId(mGroup.getId());
                item.setGroupName(mGroup.getName());
                mGroupDeviceList.add( selectDeviceId);
            }
        }

        AppLog.trace("PresenterGroupDevices:initData: end.");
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

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored.
                ItemModGroupDevice itemModGroupDevice = (ItemModGroupDevice) adapter.getItem(position);
                if (itemModGroupDevice == null) {
                    return;
                }

                int originGroupId = itemModGroupDevice.getGroupId();
                //未分组则加入分组，否则移出分组
                boolean isAddGroup = originGroupId == 0;

                if (isAddGroup) {
                    // Only additions are checked against the lens budget. For example, with 3
                    // lenses already selected, tapping a device that needs 2 gives 5, which is
                    // more than 4, so a toast is shown and nothing changes.
                    int currentSize = computeActualCameraCount(mGroupDeviceList);
                    //如果自己加上已经选择的不满4则可以往分组列表添加
                    if (currentSize + computeCameraCount(itemModGroupDevice.getDevice()) > MAX_SELECT_SIZE) {
                        ToastUtil.postShow(mFragmentActivity,R.string.str_selectd_camera_lit_the_limit);
                        return;
                    }
                }

                // A group id of 0 marks the item as unselected, and the adapter redraws it from
                // this value.
                itemModGroupDevice.setGroupId(isAddGroup ? mGroup.getId() : 0);

                if (!isAddGroup) { //如果已经分组则在移除分组时需要从选择的数组中移除
                    // Removes only the first matching id. The loop stops there because each device
                    // id is added at most once.
                    Iterator<Integer> iterator = mGroupDeviceList.iterator();
                    while (iterator.hasNext()) {
                        int deviceId = iterator.next();
                        if (deviceId == itemModGroupDevice.getDeviceId()) {
                            iterator.remove(); //移除设备
                            break;
                        }
                    }
                } else { //加入分组的列表
                    mGroupDeviceList.add(itemModGroupDevice.getDeviceId());
                }
                // The count is refreshed before the tapped row is redrawn, so the header and the
                // row stay in step.
                setViewCount(mGroupDeviceList.size());//刷新选择数量
                adapter.notifyItemChanged(position);//刷新item
            }
        });

        vh.vOk.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // At least two devices are needed, whatever their lens count.
                if (mGroupDeviceList.size() < MIN_SELECT_SIZE) {
                    String prompt = ResourceStrings.getString(mFragmentActivity, R.string.str_group_choose_at_least_two_devices);
                    ToastUtil.postShow(mFragmentActivity,prompt);
                    return;
                } else {
                    int result = computeActualCameraCount(mGroupDeviceList);
                    // The lens total is checked again here because a preselected device can bring
                    // it over 4 without any tap.
                    if (result > 4) {
                        String text = ResourceStrings.getString(mFragmentActivity, R.string.str_group_max_choose_count);
                        ToastUtil.postShow(mFragmentActivity,text);
                        return;
                    } else {
                        // In create mode the group is added to the repository before saving. In
                        // modify mode only the ids are set on the group returned by hasGroupName,
                        // and then the repository is saved.
                        if (mMode == MODE_CREATE) { //新增分组添加 mGroup 到本地数据列表
                            mGroup.setDeviceIds(mGroupDeviceList);

                            DataRepoGroup repoGroup = DataRepoGroup.getInstance();
                            repoGroup.addGroup(mGroup);
                            repoGroup.save(mFragmentActivity);
                            // Observers get the event type (0 for create) together with the group
                            // id.
                            repoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(MODE_CREATE, mGroup.getId()));

                            //finish Activity
                            ActivityResultHelper.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                        } else if (mMode == MODE_MODIFY) { //修改分组并保存到本地
                            mGroup.setDeviceIds(mGroupDeviceList);

                            DataRepoGroup repoGroup = DataRepoGroup.getInstance();
                            repoGroup.save(mFragmentActivity);
                            repoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(MODE_MODIFY, mGroup.getId()));

                            //finish Activty
                            ActivityResultHelper.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                        }
                    }
                }
            }
        });

        // Asks for confirmation first. In create mode nothing has been stored, so confirming only
        // finishes with RESULT_CANCELED.
        vh.vDisband.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String text = ResourceStrings.getString(mFragmentActivity, R.string.str_group_disband);
                String prompt = String.format(Locale.getDefault(),text, mGroup.getName());
                DialogConfirmOrCancel.getInstance().setContentText(prompt)
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                //取消分组的时候，不刷新数据进行解散，直接返回上一级界面
                                if (mMode == MODE_CREATE) {
                                    ActivityResultHelper.finishWithResult(mFragmentActivity, Activity.RESULT_CANCELED, new Intent());
                                } else if (mMode == MODE_MODIFY) { //修改分组
                                    AppLog.infoFormat("PresenterGroupDevices removeGroup, name:%s", mGroup.getName());

                                    //从本地数据列表移除 mGroup 并保存本地文件
                                    DataRepoGroup repoGroup = DataRepoGroup.getInstance();
                                    repoGroup.removeGroup(mGroup.getId());
                                    repoGroup.save(mFragmentActivity);
                                    // The event type is 2 (MODE_MODIFY + 1). It is posted after
                                    // the group is removed and saved, and it differs from create
                                    // (0) and modify (1).
                                    repoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(MODE_MODIFY + 1, mGroup.getId()));

                                    //finish Activty
                                    ActivityResultHelper.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                                }
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The observer only logs the group's stored ids when the activity stops, and changes no
        // state.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStop() {
                super.onStop();

                if (mGroup != null) {
                    AppLog.info("PresenterGroupDevices:onStop() group devices = " + mGroup.getDeviceIds());
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Both buttons get 11dp rounded corners, converted to pixels for the current screen.
        ViewCornerUtil.setCornerRadius(vh.vDisband, DensityUtil.dp2px(mFragmentActivity, 11));
        ViewCornerUtil.setCornerRadius(vh.vOk, DensityUtil.dp2px(mFragmentActivity, 11));

        vh.vTitle.setText(groupName);
        // The first count covers the group's existing members plus any preselected device.
        setViewCount(mGroupDeviceList.size());
        // The adapter gets the group id and the mode so it can tell which items are selected.
        adapter = new AdapterGroupDevicesSelector(mDeviceList, mGroup.getId(), mMode);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vDeviceList, adapter);
        vh.vDeviceList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));

        if (TextUtils.equals(mSource, SOURCE_PLAY)) { //来源播放界面，不能“解散分组”
            vh.vDisband.setVisibility(View.INVISIBLE);
        }
    }
}
