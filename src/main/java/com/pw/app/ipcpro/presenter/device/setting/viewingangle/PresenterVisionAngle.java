/*
 * Shows the camera viewing-angle choices for the current device as a dynamically built list, puts
 * a check mark on the angle the device reports, and sends a new angle when a row is tapped.
 * Fish-eye devices get forward, downward and upward rows, and other devices get forward and
 * upside. Each angle type is tied to a generated view id through mapId. onInitView builds rows
 * with those ids, VH then caches the views, and the click handlers and the observer reach the rows
 * through the same ids. The current angle is held in the device's LampController LiveData, which
 * changeType updates from a background thread after the set call.
 */
package com.pw.app.ipcpro.presenter.device.setting.viewingangle;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import lib.app.base.core.format.VisionAngleTexts;
import lib.app.base.core.widget.dialog.LoadingDialog;
import lib.app.base.core.route.ActivityRequest;
import lib.app.base.core.module.setting.item.SettingItem;
import lib.app.base.core.module.data.device.DeviceManager;
import lib.app.base.core.module.data.device.DeviceSession;
import lib.app.base.core.module.data.device.LocalDeviceHolder;
import lib.app.base.core.module.data.user.UserSession;
import lib.app.base.core.cache.LampController;
import lib.app.base.core.toast.ToastHelper;
import lib.common.ui.list.builder.DynamicSettingBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceStrings;
import lib.common.live.observer.ValueObserver;
import lib.common.net.cmd.result.CommandResult;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhVisionAngle;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresenterVisionAngle extends PresenterAndroidBase {

    // visual angle types: 2 forward, 1 downward, 0 upward, 4 upside
    private static final List<Integer> listFishEys = new ArrayList<Integer>() {{
        add(2);
        add(1);
        add(0);
    }};

    private static final List<Integer> listNormal = new ArrayList<Integer>() {{
        add(2);
        add(4);
    }};

    private VhVisionAngle vh;

    /**
     * Declared before mapId so its generated ids already exist when mapId's initializer reads
     * them; Java runs field initializers in declaration order.
     */
    VH vhDynamic = new VH();

    /**
     * Holds one generated id per possible angle row and caches the matching views once the list is
     * attached; ids of rows not built for this device map to null.
     */
    private static class VH {

        public int idItemForward = View.generateViewId();
        public int idItemDownward = View.generateViewId();
        public int idItemUpward = View.generateViewId();
        public int idItemUpside = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the rows are attached under rootView, since findViewById only finds views
         * already in that hierarchy.
         */
        public void build(View rootView) {

            mapVh.put(idItemForward, rootView.findViewById(idItemForward));
            mapVh.put(idItemDownward, rootView.findViewById(idItemDownward));
            mapVh.put(idItemUpward, rootView.findViewById(idItemUpward));
            mapVh.put(idItemUpside, rootView.findViewById(idItemUpside));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Skips ids whose row was not built, such as the upside row on a fish-eye device.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = mapVh.get(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

    }

    // visual angle type -> view id of its row
    private final Map<Integer, Integer> mapId = new HashMap<Integer, Integer>() {{
        put(2, vhDynamic.idItemForward);
        put(1, vhDynamic.idItemDownward);
        put(0, vhDynamic.idItemUpward);
        put(4, vhDynamic.idItemUpside);
    }};

    /**
     * Does nothing unless a cached response exists and holds a type different from the requested
     * one, so tapping the already selected row sends no command.
     */
    private void changeType(int type) {

        LiveData<CommandResult<ResponseInt>> liveData = LampController.get(DeviceSession.getInstance().getDeviceId()).modelVisionAngleType;
        if (liveData == null) return;
        CommandResult<ResponseInt> model = liveData.getValue();
        if (model == null) return;
        ResponseInt response = model.getResponse();
        if (response == null) return;
        if (response.getResponseInt0() == type) return;
        LoadingDialog.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetVisualType", () -> {


            int deviceId = DeviceSession.getInstance().getDeviceId();

            boolean isSet = true;

            // Devices used under the "_local_" account go through the no-network call, which also
            // needs the pan and tilt flags of the locally held device.
            if ("_local_".equals(UserSession.getInstance().holder.getValue().getAccount())) {
                PwDevice device = LocalDeviceHolder.getInstance().device.getValue();

                isSet = PwSdk.PwModuleDevice.setNoNetVisualAngleType(
                        deviceId, device.isPan(), device.isTilt(), type
                );

            } else {
                isSet = PwSdk.PwModuleDevice.setVisualAngleType(deviceId, type);
            }

            // The loading dialog is closed on both outcomes before the result is handled.
            LoadingDialog.getInstance().close();
            if (isSet) {

                // On success the cached model is changed in place and re-posted; postValue is used
                // because this runs off the main thread, and the observer then moves the check
                // mark to the new type.
                model.setStatus(3);
                response.setSuc(true);
                response.setResponseInt0(type);

                LampController.get(deviceId).modelVisionAngleType.postValue(model);

                ToastHelper.showToast(mFragmentActivity, R.string.str_success);
                mFragmentActivity.finish();
            } else {

                // On failure the unchanged model is posted again so the observer redraws the check
                // mark on the type still stored.
                LampController.get(deviceId).modelVisionAngleType.postValue(model);

                ToastHelper.showToast(mFragmentActivity, R.string.str_failed);
            }

        });
    }

    /**
     * idValue must be a key of mapId, because the lookup result is unboxed to int; a row not built
     * for this device yields a null view and is skipped.
     */
    private void select(int idValue) {
        int id = mapId.get(idValue);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingString vh = new VhItemAppSettingString(view);
        vh.vArrowImage.setImageResource(R.drawable.vector_check_mark);
    }

    private void unSelect(int idValue) {
        int id = mapId.get(idValue);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingString vh = new VhItemAppSettingString(view);
        vh.vArrowImage.setImageDrawable(null);
    }

    /**
     * Walks all four keys, including rows absent on this device, which unSelect skips.
     */
    private void unSelectAll() {
        Set<Integer> keys = mapId.keySet();
        for (Integer key : keys) {
            unSelect(key);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        int deviceId = DeviceSession.getInstance().getDeviceId();


        LampController.get(deviceId).modelVisionAngleType
                .observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseInt>>() {
                    @Override
                    public void onChangeWithCheck(CommandResult<ResponseInt> model) {
                        // Clearing first keeps at most one row marked, and an empty or
                        // unsuccessful response leaves every row unmarked. Example: a fish-eye
                        // device reports 1, so rows 2 and 0 lose their mark, row 4 is absent and
                        // skipped, and the downward row gets the check mark.
                        unSelectAll();

                        ResponseInt response = model.getResponse();
                        if (response == null) return;
                        if (!response.isSuc()) return;
                        int type = response.getResponseInt0();

                        select(type);
                    }
                });
    }

    @Override
    public void initViewEvent() {
        int deviceId = DeviceSession.getInstance().getDeviceId();

        // Local-account sessions take the device from LocalDeviceHolder, and others get it from
        // DeviceManager by id.
        PwDevice device = "_local_".equals(UserSession.getInstance().holder.getValue().getAccount()) ?
                LocalDeviceHolder.getInstance().device.getValue() :
                DeviceManager.getInstance().getDevice(deviceId);

        // 返回
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // 布局事件
        List<Integer> list = new ArrayList<>();
        // Uses the same list choice as onInitView so handlers go to the rows that were actually
        // built.
        if (device.isSupportFishEye()) {
            list.addAll(listFishEys);
        } else {
            list.addAll(listNormal);
        }

        for (int ix : list) {
            // Each listener captures its own ix, so a tap sends that row's angle type.
            vhDynamic.setViewOnClickEvent(mapId.get(ix), new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    changeType(ix);
                }
            });
        }


    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        ActivityRequest.start(mFragmentActivity, 2001);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int deviceId = DeviceSession.getInstance().getDeviceId();

        PwDevice device = "_local_".equals(UserSession.getInstance().holder.getValue().getAccount()) ?
                LocalDeviceHolder.getInstance().device.getValue() :
                DeviceManager.getInstance().getDevice(deviceId);

        DynamicSettingBuilder dsb = new DynamicSettingBuilder();
        dsb.clear();

        List<Integer> list = new ArrayList<>();
        if (device.isSupportFishEye()) {
            list.addAll(listFishEys);
        } else {
            list.addAll(listNormal);
        }


        for (int idx : list) {

            // The label depends on the device kind as well as the type, since type 2 appears in
            // both lists.
            int idText = device.isSupportFishEye() ?
                    VisionAngleTexts.fishEyeText(idx) :
                    VisionAngleTexts.normalText(idx);

            SettingItem item = new SettingItem();
            item.setName(ResourceStrings.getString(mFragmentActivity, idText));
            item.setType(1);

            // The row gets the view id from mapId, the id that VH.build and the click handlers
            // later look up.
            int id = mapId.get(idx);
            dsb.addItem(item, id);
        }

        dsb.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        dsb.attachTo(vh.vSettings);

        // Runs after attachTo so the rows can be found by id under vh.vSettings.
        vhDynamic.build(vh.vSettings);

    }

}
