/*
 * Lets the user choose the devices of a named group, either creating a new group or editing the
 * stored group with that name. initData resolves the group and builds the eligible rows plus a
 * working copy of the selected ids. onInitView binds these to the adapter, and row clicks toggle
 * selections while keeping the summed video channels at four or less. Nothing is stored until OK,
 * which needs two or more devices. Disband deletes a stored group or abandons a new one.
 */
package com.pw.app.ipcpro.presenter.device;

import app.log2.Logger3;

import app.display.DensityUtils;

import app.fragment.SystemBarUtil;

import app.resource.ResourceUtils;

import com.un.componentax.component.ActivityLauncher;

import device.list.item.ExtendedDeviceEntity;

import viewutil.ViewOutlines;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.AdapterGroupDevicesSelector;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhGroupDevices;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PresenterGroupDevices extends AndroidPresenterBase {

    /**
     * MAX_SELECT_SIZE caps the summed channel count checked on OK, and the number of ids when
     * preselecting in initData. MIN_SELECT_SIZE is the fewest devices OK accepts.
     */
    public static final int MAX_SELECT_SIZE = 4;
    public static final int MIN_SELECT_SIZE = 2;

    /**
     * Create applies when no stored group has the intent's name, and modify when one does. The
     * mode is chosen once in initData and read by the OK and disband handlers.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;

    public static final String INTENT_KEY_GROUP_NAME = "group_name";
    public static final String INTENT_KEY_SELECT_DEVICE_ID = "select_device_id";
    public static final String INTENT_KEY_SOURCE = "source";
    public static final String SOURCE_PLAY = "play";
    private static final String TAG = "PresenterGroupDevices";

    /**
     * Working copy of the selected device ids. Changes reach mGroup only when OK passes this list
     * to setDeviceIds.
     */
    private List<Integer> mGroupDeviceList;

    /**
     * Rows in the selector: devices that are ungrouped or already in this group, leaving out any
     * whose isSupportMulGunBall is true.
     */
    private List<ExtendedDeviceEntity> mDeviceList;
    private PwDeviceGroup mGroup;
    private int mMode;
    private String mSource;

    private VhGroupDevices vh;
    private AdapterGroupDevicesSelector adapter;
    private String groupName;

    /**
     * Shows how many devices are selected, not how many channels, through a format string that
     * takes one integer.
     */
    private void setViewCount(int count) {
        String sCountTips = String.format(
                ResourceUtils.readString(mFragmentActivity, R.string.str_number_selected), count
        );
        vh.vCount.setText(sCountTips);
    }

    /**
     * 计算实际摄像头列表数量
     *
     * @param deviceIds 摄像头ID
     * @return 实际视频通道数
     */
    public int computeActualCameraCount(@Nullable List<Integer> deviceIds) {
        // Looks up each id in the repository and sums computeCameraCount. Null or empty input
        // gives 0. Example: a device with lens number 1 plus an isUnitGun device with
        // isUnitEnabled false gives 1 + 2 = 3.
        int sum = 0;
        if (deviceIds == null || deviceIds.isEmpty()) {
            return sum;
        }
        for (Integer id : deviceIds) {
            final PwDeviceBase device = DataRepoDevice.getInstance().getDevice(id);
            sum += computeCameraCount(device);
        }
        Logger3.debug("PresenterGroupDevices:computeActualCameraCount: return=" + sum);
        return sum;
    }

    /**
     * 计算一个设备的视频通道数
     *
     * @param device 设备
     * @return 视频通道数
     */
    public int computeCameraCount(PwDeviceBase device) {
        // A null device still counts as one channel, so it weighs against the limit. isUnitGun
        // devices count 1 or 2 and isSupportUnitGunBall devices count 2 or 3, taking the lower
        // figure when isUnitEnabled is true. Any other device counts its lens number.
        if (device == null) {
            return 1;
        }
        if (device.isUnitGun()) {
            return device.isUnitEnabled() ? 1 : 2;
        }
        if (device.isSupportUnitGunBall()) {
            return device.isUnitEnabled() ? 2 : 3;
        }
        return device.getLensNum();
    }

    /**
     * 检查输入参数，如不合法立即finish，不再进行后续操作
     *
     * @param activity activity
     */
    @Override
    public void initData(FragmentActivity activity) {
        Logger3.trace("PresenterGroupDevices:initData: start.");
        super.initData(activity);
        Intent intent = activity.getIntent();
        groupName = intent.getStringExtra(INTENT_KEY_GROUP_NAME);
        // Without a name the activity finishes and the other fields stay unset.
        if (TextUtils.isEmpty(groupName)) {
            Logger3.info("PresenterGroupDevices groupName is Empty and finish.");
            activity.finish();
            return;
        }

        DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
        // The group found for the name, or null, alone decides the mode.
        mGroup = dataRepoGroup.hasGroupName(groupName);
        mMode = mGroup == null ? MODE_CREATE : MODE_MODIFY;

        //group is null when create.
        if (mGroup == null) {
            // A new group gets a generated id and the intent's name. It is added to the repository
            // only when OK is pressed in create mode.
            mGroup = new PwDeviceGroup();
            mGroup.setId(dataRepoGroup.generateGroupId());
            mGroup.setName(groupName);
        }
        // Device to preselect, where 0 means none; this is why the check below requires a nonzero
        // id.
        int selectDeviceId = intent.getIntExtra(INTENT_KEY_SELECT_DEVICE_ID, 0);
        mSource = intent.getStringExtra(INTENT_KEY_SOURCE);

        // debug output
        Logger3.info("PresenterGroupDevices:original group devices = " + mGroup.getDeviceIds());

        mDeviceList = new ArrayList<>();
        // Copied, so toggling rows does not change the group's own list before OK.
        mGroupDeviceList = new ArrayList<>(mGroup.getDeviceIds());
        List<PwDeviceBase> repoList = DataRepoDevice.getInstance().getDeviceList();
        final int groupId = mGroup.getId();
        for (PwDeviceBase d : repoList) {
            if (d.isSupportMulGunBall()) {
                continue;
            }
            final ExtendedDeviceEntity eDevice = new ExtendedDeviceEntity(d);
            final int dId = eDevice.getDeviceId();
            // Group id 0 marks an ungrouped device. Devices in other groups are left out of the
            // list, and the checks below also ignore them.
            final int curGId = DataRepoGroup.getInstance().getGroupId(dId);

            if (curGId == 0 || curGId == groupId) {
                // devices without a group or already in this group
                mDeviceList.add(eDevice);
            }

            if (curGId == groupId) {
                // A sort order equal to the group id marks a row as selected; the click handler
                // treats 0 as unselected.
                eDevice.setSortOrder(mGroup.getId());
                eDevice.setLabel(mGroup.getName());
            }

            if (selectDeviceId != 0 && selectDeviceId == dId && (curGId == 0 || curGId == groupId)) {
                // Adds the preselected device only if it is not already selected and fewer than
                // four ids are held, so no id appears twice. This cap counts ids, not channels.
                // Example: with four members already, an ungrouped preselected device is listed
                // but left unselected.
                if (eDevice.getSortOrder() == 0 && mGroupDeviceList.size() < MAX_SELECT_SIZE) {
                    eDevice.setSortOrder(mGroup.getId());
                    eDevice.setLabel(mGroup.getName());
                    mGroupDeviceList.add(selectDeviceId);
                }
            }

        }

        Logger3.trace("PresenterGroupDevices:initData: end.");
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

        // Uses adapter, which is created in onInitView, so onInitView must have run before this.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExtendedDeviceEntity item = (ExtendedDeviceEntity) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A row with sort order 0 is being selected; any other value means it is being
                // deselected.
                boolean select = item.getSortOrder() == 0;

                //检查摄像头通道数量
                if (select) {
                    int count = computeActualCameraCount(mGroupDeviceList);
                    PwDeviceBase device = item.getDevice();
                    // The limit is on channels, not devices. Example: selected devices worth 1 and
                    // 2 channels plus a new one worth 3 gives 6, which is over 4, so the row stays
                    // unselected.
                    if ((count + computeCameraCount(device)) > 4) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_selectd_camera_lit_the_limit);
                        return;
                    }
                }

                item.setSortOrder(select ? mGroup.getId() : 0);

                if (!select) {
                    boolean found = false;
                    for (Integer id : mGroupDeviceList) {
                        if (id == item.getDeviceId()) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // The cast picks List.remove(Object), which removes the matching id; a
                        // plain int would remove by index instead.
                        mGroupDeviceList.remove((Integer) item.getDeviceId());
                    }
                } else {
                    mGroupDeviceList.add(item.getDeviceId());
                }

                setViewCount(mGroupDeviceList.size());
                adapter.notifyItemChanged(position);
            }
        });

        vh.vOk.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // OK requires two or more ids and, as on each toggle, no more than four channels.
                // Either failure shows a toast and keeps the screen open.
                if (mGroupDeviceList.size() < MIN_SELECT_SIZE) {
                    final String warn = ResourceUtils.readString(
                            mFragmentActivity, R.string.str_group_choose_at_least_two_devices
                    );
                    ToastUtils.showToastOnMainThread(mFragmentActivity, warn);
                    return;
                }

                int count = computeActualCameraCount(mGroupDeviceList);
                if (count > MAX_SELECT_SIZE) {
                    final String warn = ResourceUtils.readString(
                            mFragmentActivity, R.string.str_group_max_choose_count
                    );
                    ToastUtils.showToastOnMainThread(mFragmentActivity, warn);
                    return;
                }

                // Create mode adds the new group to the repository before saving; modify mode only
                // saves after setting the ids. Each branch posts a change event with its own code,
                // 0 for create and 1 for modify, plus the group id, then finishes with RESULT_OK.
                if (mMode == MODE_CREATE) {
                    mGroup.setDeviceIds(mGroupDeviceList);
                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                    dataRepoGroup.addGroup(mGroup);
                    dataRepoGroup.save(mFragmentActivity);
                    dataRepoGroup.liveDataGroupChanged.postValue(
                            new DataRepoGroup.GroupChangeEvent(0, mGroup.getId()));
                    ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                } else if (mMode == MODE_MODIFY) {
                    mGroup.setDeviceIds(mGroupDeviceList);
                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                    dataRepoGroup.save(mFragmentActivity);
                    dataRepoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(1, mGroup.getId()));
                    ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                }
            }
        });

        vh.vDisband.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String disbandTips = String.format(Locale.getDefault(),
                        ResourceUtils.readString(mFragmentActivity, R.string.str_group_disband), mGroup.getName()
                );

                DialogConfirmOrCancel.getInstance()
                        .setContentText(disbandTips)
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                // A group not yet stored is simply closed with RESULT_CANCELED and
                                // nothing is saved. A stored group is removed, saved and announced
                                // with code 2 before the screen closes with RESULT_OK.
                                if (mMode == MODE_CREATE) {
                                    ActivityLauncher.finishWithResult(
                                            mFragmentActivity, Activity.RESULT_CANCELED, new Intent());
                                } else if (mMode == MODE_MODIFY) {
                                    Logger3.logFormat("PresenterGroupDevices removeGroup, name:%s", mGroup.getName());
                                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                                    dataRepoGroup.removeGroup(mGroup.getId());
                                    dataRepoGroup.save(mFragmentActivity);
                                    dataRepoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(2, mGroup.getId()));
                                    ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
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
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStop() {
                super.onStop();
                // mGroup is null here when initData finished early because the name was missing.
                if (mGroup != null) {
                    Logger3.info("PresenterGroupDevices:onStop() group devices = " + mGroup.getDeviceIds());
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        ViewOutlines.setRoundedCorners(
                vh.vDisband, DensityUtils.dpToPx(mFragmentActivity, 11));
        ViewOutlines.setRoundedCorners(
                vh.vOk, DensityUtils.dpToPx(mFragmentActivity, 11));

        vh.vTitle.setText(groupName);
        setViewCount(mGroupDeviceList.size());
        // Built from the lists prepared in initData together with the group id and mode. Its row
        // listener is attached later, in initViewEvent.
        adapter = new AdapterGroupDevicesSelector(mDeviceList, mGroup.getId(), mMode);
        QuickRecycleHelper.bindLinearLayoutV(
                mFragmentActivity, vh.vDeviceList, adapter);
        vh.vDeviceList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
        // When opened from playback the disband button is hidden. INVISIBLE keeps its space in the
        // layout.
        if (TextUtils.equals(mSource, SOURCE_PLAY)) {
            vh.vDisband.setVisibility(View.INVISIBLE);
        }
        SystemBarUtil.applyBottomInsetPadding(vh.vContainer);
    }

}
