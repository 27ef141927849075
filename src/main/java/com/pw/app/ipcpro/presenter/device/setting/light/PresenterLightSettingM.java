/*
 * Shows three light modes (off, on and default) as dynamically built setting rows and, on a tap,
 * runs a device update on a background thread before marking the tapped row as selected. ID_OFF,
 * ID_ON and ID_DEFAULT are local keys that map resolves to view ids generated inside VH.
 * onInitView builds the rows under those ids, then VH.build looks the views up and calls back into
 * unSelectAll so that every row starts unselected. Click listeners in initViewEvent attach only to
 * views that build has already stored.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhLightSettingM;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingM;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.HashMap;
import java.util.Map;

public class PresenterLightSettingM extends AndroidPresenterBase {

    VhLightSettingM vh;
    VmLightSettingM vm;
    static final String TAG = "PresenterLightSettingM";
    private int deviceId;
    /**
     * The three local keys are 0, 1 and 2; they index map and are not view ids.
     */
    private final int ID_OFF = 0;
    private final int ID_ON = ID_OFF + 1;
    private final int ID_DEFAULT = ID_ON + 1;
    private final IUnselectAll iUnselectAll;
    VH vhDynamic;
    /**
     * Maps each local key to the generated view id of its row, for example ID_ON (1) to
     * vhDynamic.idItemLightON.
     */
    private final Map<Integer, Integer> map;

    public PresenterLightSettingM() {

        // The lambda calls unSelectAll, which reads map, but it only runs from VH.build, so map is
        // set by then even though it is assigned later in this constructor.
        iUnselectAll = () -> {
            unSelectAll();
        };

        vhDynamic = new VH(iUnselectAll);

        // The double-brace initializer reads vhDynamic's ids, so it has to come after vhDynamic is
        // created.
        map = new HashMap<Integer, Integer>() {{
            put(ID_OFF, vhDynamic.idItemLightOFF);
            put(ID_ON, vhDynamic.idItemLightON);
            put(ID_DEFAULT, vhDynamic.idItemLightDefault);
        }};
    }

    /**
     * An unknown key gives 0, for example getValue(7) returns 0; callers then look up view 0 in VH
     * and simply return when nothing is stored under it.
     */
    private int getValue(int index) {
        Integer value = map.get(index);
        return value != null ? value : 0;
    }

    /**
     * Does nothing until VH.build has stored the row views; otherwise it swaps the row's icon for
     * the selected drawable.
     */
    private void select(int id) {
        int value = getValue(id);
        View view = vhDynamic.getView(value);
        if (view == null) {
            return;
        }

        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    /**
     * The tapped id only decides which row gets marked; the request itself goes through
     * vm.setDeviceLightState on a background thread.
     */
    private void setLightState(int id) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTrack", () -> {
            // When no state is cached yet, it is fetched first, and the check is repeated because
            // the fetch may still leave it empty.
            if (vm.liveDataLightState.isEmpty()) {
                vm.requestGetDevLightState(mFragmentActivity, deviceId);
            }
            if (!vm.liveDataLightState.isEmpty()) {
                if (vm.setDeviceLightState()) {
                    // View and toast work is posted to the UI thread because this lambda runs on a
                    // background thread.
                    mFragmentActivity.runOnUiThread(() -> {
                        unSelectAll();
                        select(id);
                        Logger3.info(TAG + " setTrackWay is success !");
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
                    });
                } else {
                    mFragmentActivity.runOnUiThread(() -> {
                        Logger3.info(TAG + " setTrackWay is failed !");
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                    });
                }
            } else {
                // In this branch nothing is shown to the user; only the log line and the dialog
                // close below happen.
                Logger3.info(TAG + " setTrackWay liveDataMotionTracking is null !");
            }
            // This sits outside every branch, so the progress dialog opened above is closed on
            // success, on failure and on a missing state alike.
            DialogProgressModal.getInstance().postClose();
        });
    }

    private void unSelect(int id) {
        int value = getValue(id);
        View view = vhDynamic.getView(value);
        if (view == null) {
            return;
        }

        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * Resets all three rows to the unselected icon; rows not yet built are skipped by unSelect.
     */
    private void unSelectAll() {
        for (Integer id : map.keySet()) {
            unSelect(id);
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // The device id comes from the shared setting repository, not from the Intent.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vm.liveDataLightState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();


        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // If onInitView has not run yet, VH has no stored view for this id and no listener is
        // attached.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightOFF, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_OFF);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightON, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_ON);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightDefault, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_DEFAULT);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Each row is placed in its own group, and its generated view id comes from getValue so
        // that VH.build can find it later.
        LayoutBuilder layoutBuilder = new LayoutBuilder();
        layoutBuilder.newGroup();
        ModelAppSetting item1 = new ModelAppSetting();
        item1.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_off));
        item1.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_light_control_always_off));
        item1.setDrawableResIds(null);
        item1.setItemPadding(16);
        item1.setTitleBold(true);
        item1.setIconRes(R.drawable.vector_light_m_off);
        item1.setContentTextSize(14);
        item1.setSettingType(34);
        layoutBuilder.addItem(item1, getValue(ID_OFF));

        layoutBuilder.newGroup();
        ModelAppSetting item2 = new ModelAppSetting();
        item2.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_on));
        item2.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_light_control_always_on));
        item2.setDrawableResIds(null);
        item2.setItemPadding(16);
        item2.setTitleBold(true);
        item2.setIconRes(R.drawable.vector_light_m_on);
        item2.setContentTextSize(14);
        item2.setSettingType(34);
        layoutBuilder.addItem(item2, getValue(ID_ON));

        layoutBuilder.newGroup();
        ModelAppSetting item3 = new ModelAppSetting();
        item3.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_light_m_default));
        item3.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_ligt_default_intro));
        item3.setDrawableResIds(null);
        item3.setItemPadding(16);
        item3.setTitleBold(true);
        item3.setIconRes(R.drawable.vector_light_m_default);
        item3.setContentTextSize(14);
        item3.setSettingType(34);
        layoutBuilder.addItem(item3, getValue(ID_DEFAULT));

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);


        layoutBuilder.setGenerator(adapter);

        // buildMerge puts the rows into vh.vSettings; the build call that follows must come after
        // it so findViewById can find the rows.
        layoutBuilder.buildMerge(vh.vSettings);

    /*
        通知ui
    */
        vhDynamic.build(vh.vSettings);
    }

    /**
     * VH uses this callback to ask the presenter to reset the row icons once the views are found.
     */
    public interface IUnselectAll {
        void onResult();

    }

    /**
     * Holds the generated row ids and, after build, a map from each id to its view.
     */
    public static class VH {

        IUnselectAll iUnselectAll;
        /**
         * Each VH instance gets fresh ids from View.generateViewId when it is constructed.
         */
        public int idItemLightOFF = View.generateViewId();
        public int idItemLightON = View.generateViewId();
        public int idItemLightDefault = View.generateViewId();


        /**
         * Empty until build runs, so getView returns null and setViewOnClickEvent does nothing
         * before that.
         */
        private final Map<Integer, View> mapVh = new HashMap<>();

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        public void build(View vGroup) {

            // findViewById can return null; a null entry then behaves like a missing row for
            // getView and setViewOnClickEvent.
            mapVh.put(idItemLightOFF, vGroup.findViewById(idItemLightOFF));
            mapVh.put(idItemLightON, vGroup.findViewById(idItemLightON));
            mapVh.put(idItemLightDefault, vGroup.findViewById(idItemLightDefault));

            // The callback runs only after all three views are stored, so unSelectAll can reach
            // them.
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
