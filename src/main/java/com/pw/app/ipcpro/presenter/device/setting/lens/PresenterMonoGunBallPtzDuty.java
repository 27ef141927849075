/*
 * Shows a device setting screen where the user picks one of two PTZ guard modes, gun or ball, and
 * marks the active one with a selected icon. The device id comes from the launching intent, and
 * the view model loads the current motion tracking state for that device. onInitView builds both
 * rows with view ids that VH generates, and VH then looks those rows up so clicks and icon changes
 * can reach them. A tap sends the chosen mode with the stored linkage state on a background
 * thread, then updates the icons on the UI thread. Icons are also updated whenever the tracking
 * LiveData changes.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhMonoGunBallPtzDuty;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmMonoGunBallPtzDuty;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PresenterMonoGunBallPtzDuty extends AndroidPresenterBase {
    private static final String TAG = "PresenterMonoGunBallPtzDuty";
    public final static String INTENT_DEVICE_ID = "device_id";
    private static final int BallPtz = 1;
    private static final int GunPtz = 2;
    /**
     * Declared before vhDynamic so VH gets a working callback; when it runs, it calls unSelectAll
     * on this presenter.
     */
    private final IUnselectAll iUnselectAll = this::unSelectAll;
    VH vhDynamic = new VH(iUnselectAll);
    VhMonoGunBallPtzDuty vh;
    VmMonoGunBallPtzDuty vm;
    int deviceId = 0;
    /**
     * Maps each mode code to its row's view id, for example GunPtz 2 to idItemGunPtz. It relies on
     * vhDynamic being initialised above, because field initialisers run in declaration order.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            put(GunPtz, vhDynamic.idItemGunPtz);
            put(BallPtz, vhDynamic.idItemBallPtz);
        }
    };

    /**
     * Returns 0 for a code that is not 1 or 2. getView(0) then returns null, so select and
     * unSelect do nothing for such a code.
     */
    private int getValue(int key) {
        Integer integer = map.get(key);
        if (null != integer) {
            return integer;
        }

        return 0;
    }

    /**
     * The progress modal is shown before the background task starts. It is closed on every path:
     * after a null value, and at the end for success, failure or missing state.
     */
    private void setTrackWay(int way) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTrack", () -> {
            // If no tracking state has been loaded yet, this requests it first so the current
            // alarm linkage and auto calibration values can be sent back unchanged with the new
            // mode.
            if (vm.liveDataMotionTracking.isEmpty()) {
                vm.requestGetDevAlarmLinkageState(mFragmentActivity, deviceId);
            }

            if (!vm.liveDataMotionTracking.isEmpty()) {
                if (vm.liveDataMotionTracking.getValue() == null) {
                    Logger3.log("PresenterMonoGunBallPtzDuty vm.liveDataMotionTracking.getValue() is null");
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                final int autoCalibration = vm.liveDataMotionTracking.getValue().getAutoCalibration();
                boolean success = vm.setDeviceMotionTracking(
                        vm.liveDataMotionTracking.getValue().getAlarmLinkageState(),
                        autoCalibration,
                        way
                );
                // On success the icons are changed on the UI thread. For example, tapping the gun
                // row clears both icons, then select(2) sets the gun row's icon to the selected
                // oval.
                if (success) {
                    mFragmentActivity.runOnUiThread(() -> {
                        unSelectAll();
                        select(way);
                        Logger3.log("PresenterMonoGunBallPtzDuty setTrackWay is success !");
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
                    });
                } else {
                    mFragmentActivity.runOnUiThread(() -> {
                        Logger3.log("PresenterMonoGunBallPtzDuty setTrackWay is failed !");
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                    });
                }
            } else {
                Logger3.log("PresenterMonoGunBallPtzDuty setTrackWay liveDataMotionTracking is null !");
            }

            DialogProgressModal.getInstance().postClose();
        });
    }

    /**
     * The row view holder is rebuilt from the stored view each time. Only its icon is changed.
     */
    private void select(int key) {
        int value = getValue(key);
        View view = vhDynamic.getView(value);
        if (null == view) {
            return;
        }

        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void unSelect(int key) {
        int value = getValue(key);
        View view = vhDynamic.getView(value);
        if (null == view) {
            return;
        }

        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * Clears the icons of both rows.
     */
    private void unSelectAll() {
        for (Integer key : map.keySet()) {
            unSelect(key);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if (null != intent) {
            // Defaults to 0 when the extra is absent.
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        // If initialisation fails, the screen closes at once.
        if (!vm.initialize(deviceId, mFragmentActivity)) {
            Logger3.log("PresenterMonoGunBallPtzDuty initialized failed !");
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Each non-null value clears both icons and then selects the row for the reported mode. A
        // mode other than 1 or 2 leaves both rows unselected.
        vm.liveDataMotionTracking.observe(lifecycleOwner, (motionTrackingBean) -> {
            Logger3.log("PresenterMonoGunBallPtzDuty liveDataMotionTracking value : " + motionTrackingBean);
            if (null == motionTrackingBean) {
                return;
            }

            unSelectAll();
            int monoGunBallPtzScreen = motionTrackingBean.getMonoGunBallPtzScreen();
            Logger3.log("PresenterMonoGunBallPtzDuty liveDataMotionTracking state : " + monoGunBallPtzScreen);
            select(monoGunBallPtzScreen);
        });
    }

    @Override
    public void initViewEvent() {
        //返回
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // The listener is attached only if VH.build has already found the row. If build has not
        // run, setViewOnClickEvent silently does nothing, so this must follow onInitView.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemGunPtz, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                setTrackWay(GunPtz);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemBallPtz, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                setTrackWay(BallPtz);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LayoutBuilder builder = new LayoutBuilder();
        // 枪机云台
        {
            builder.newGroup();
            ModelAppSetting model = new ModelAppSetting();
            model.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_gun));
            model.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_gun_tip));
            model.setDrawableResIds(null);
            model.setItemPadding(16);
            model.setTitleBold(true);
            model.setSettingType(34);
            // The generated view id is passed with the item, so the built row can later be found
            // by VH.build under that id.
            builder.addItem(model, getValue(GunPtz));
        }

        // 球机云台
        {
            builder.newGroup();
            ModelAppSetting model = new ModelAppSetting();
            model.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_ball));
            model.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_ball_tip));
            model.setDrawableResIds(null);
            model.setItemPadding(16);
            model.setTitleBold(true);
            model.setSettingType(34);
            builder.addItem(model, getValue(BallPtz));
        }

        {
            AdapterDynamicItem item = new AdapterDynamicItem(mFragmentActivity);
            item.setGroupMargin(6);
            item.setGroupRadius(8);
            builder.setGenerator(item);
        }
        // The rows are merged into vSettings before vhDynamic.build searches that container for
        // them by id.
        builder.buildMerge(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }

    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Holds the two row ids and a lookup from id to the row view, which build fills in.
     */
    public static class VH {
        /**
         * Ids are created per VH instance, so each presenter gets its own pair.
         */
        public int idItemGunPtz = View.generateViewId();
        public int idItemBallPtz = View.generateViewId();
        private final Map<Integer, View> mapVh = new HashMap<>();
        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Must run after the rows are added to containerView, or findViewById stores null and
         * later lookups fail quietly. It then calls the callback to reset both icons to
         * unselected.
         */
        public void build(View containerView) {
            mapVh.put(idItemGunPtz, containerView.findViewById(idItemGunPtz));
            mapVh.put(idItemBallPtz, containerView.findViewById(idItemBallPtz));

            iUnselectAll.onResult();
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
