/*
 * Shows a low power light mode picker with a title and description row for each value in
 * listLightType, and keeps a check icon on the row matching LampController's lowPowerLight result
 * for the current device. Rows are inflated in onInitView under the ids in mapId and collected by
 * vhDynamic, and initViewEvent sends each row's mode to setMode. setMode calls
 * PwSdk.PwModuleDevice.setLowPowerLight, closes the screen after a successful change and shows a
 * failure toast otherwise. The observer redraws the check icon from each new result.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import lib.app.ipc.core.data.device.session.DeviceSession;
import lib.app.ipc.core.data.setting.item.SettingItem;
import lib.app.ipc.core.dialog.loading.LoadingDialog;
import lib.app.ipc.core.lamp.LampController;
import lib.app.ipc.core.page.PageEvent;
import lib.app.ipc.core.text.LightModeNames;
import lib.app.ipc.core.toast.ToastUtil;
import lib.common.livedata.observer.ValueObserver;
import lib.common.net.command.result.CommandResult;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceStrings;
import lib.common.view.dynamic.builder.DynamicItemBuilder;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhLightSettingLowPower;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterLightSettingLowPower extends PresenterAndroidBase {
    /**
     * Mode values in display order; LightModeNames supplies each row's title and description, and
     * every value must be a key of mapId because its id is unboxed.
     */
    private static final List<Integer> listLightType = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
        }
    };
    VhLightSettingLowPower vh;
    /**
     * Field order matters: vhDynamic is initialized before mapId, whose initializer reads its two
     * generated ids.
     */
    VH vhDynamic = new VH();

    private final Map<Integer,Integer> mapId=new HashMap<Integer,Integer>(){
        {
            put(0,vhDynamic.idItemNightColor);
            put(1,vhDynamic.idItemNightBw);
        }
    };

    /**
     * index is a mode value, not a row position. Values that are not a key of mapId are ignored.
     */
    private void select(int index){
        final Integer id = mapId.get(index);
        if(id==null){return;}
        View item = vhDynamic.getView(id);
        if(item==null){return;}
        final VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(item);
        // The check is shown through the subtitle row's vIcon, which unSelect clears with a null
        // drawable.
        vhItem.vIcon.setImageResource(R.drawable.vector_check_mark);
    }
    /**
     * Sends a mode change only when a cached result exists and is not a successful one holding the
     * same mode. The success
     * path edits and hands back that same cached object.
     */
    private void setMode(final int type){
        final int deviceId= DeviceSession.getInstance().getDeviceId();
        LiveData liveData = LampController.get(deviceId).lowPowerLight;
        if (liveData == null) {
            return;
        }
        CommandResult<ResponseInt> model = (CommandResult<ResponseInt>) liveData.getValue();
        if (model == null) {
            return;
        }
        ResponseInt data = model.getData();
        if (data == null) {
            return;
        }
        // Example: if the cached result is successful with mode 1, a tap on mode 1 returns at
        // once, while a tap on 0 shows the loading dialog and sends the command; a failed cached
        // result lets any tap resend, even for the current mode.
        if (data.isSuc() && data.getResponseInt0() == type) {
            return;
        }
        LoadingDialog.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetLightLow", new Runnable() {
            @Override
            public void run() {
                final boolean isSetSuc = PwSdk.PwModuleDevice.setLowPowerLight(deviceId, type);
                LoadingDialog.getInstance().close();
                if (isSetSuc) {
                    // The device's new mode is not read back; the cached response is overwritten
                    // with type, and setCode(3) is applied, before the object is handed on.
                    model.setCode(3);
                    data.setSuc(true);
                    data.setResponseInt0(type);
                    LampController.get(deviceId).lowPowerLight.h(model);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                    mFragmentActivity.finish();
                } else {
                    // Failure passes the unchanged model on, so the cached mode stays at its
                    // previous value.
                    LampController.get(deviceId).lowPowerLight.h(model);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }
            }
        });
    }
    private void unSelect(int index){
        // Unboxed to int, so index must be a key of mapId, which unSelectAll ensures by iterating
        // its keySet.
        final int id = mapId.get(index);
        View item = vhDynamic.getView(id);
        if(item==null){return;}
        final VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(item);
        vhItem.vIcon.setImageDrawable(null);
    }
    private void unSelectAll(){
        for (int index : mapId.keySet()) {
            unSelect(index);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        final int deviceId= DeviceSession.getInstance().getDeviceId();
        LampController.get(deviceId).lowPowerLight.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseInt>>() {

            // unSelectAll runs before the data checks, so a missing or failed result leaves no row
            // checked, whereas the infrared screen keeps its previous mark in that case.
            @Override
            public void onChangeWithCheck(CommandResult<ResponseInt> newValue) {
                //对于情形，由于界面上只能显示一遍，所有旧数据全部复位，只选中新数据
                unSelectAll();
                ResponseInt retList = newValue.getData();
                if(retList==null){
                    return;
                }
                if(!retList.isSuc()){
                    return;
                }
                // A mode value that is not in mapId clears every mark and is then ignored by
                // select, leaving nothing checked.
                select(retList.getResponseInt0());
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
        // Handlers are attached only to rows vhDynamic found; setViewOnClickEvent ignores ids
        // whose stored view is null.
        for (final int type : listLightType) {
            final int id=mapId.get(type);
            vhDynamic.setViewOnClickEvent(id, new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(type);
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        PageEvent.post(mFragmentActivity, 2004);
    }
    @Override
    public void onInitView() {
        super.onInitView();
        final DynamicItemBuilder builder=new DynamicItemBuilder();
        builder.reset();
        //item
        for (final int type : listLightType) {
            final SettingItem item=new SettingItem();
            item.setTitle(ResourceStrings.getString(mFragmentActivity,LightModeNames.getTitleRes(type)));
            item.setSubtitle(ResourceStrings.getString(mFragmentActivity,LightModeNames.getDescriptionRes(type)));
            item.setType(9);
            builder.addItem(item,mapId.get(type));
        }
        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        // The rows must be inflated under vh.vSettings before vhDynamic.build looks them up by id;
        // otherwise every stored view is null, and select, unSelect and the click wiring do
        // nothing.
        builder.inflateInto(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Keeps the two generated row ids and the views that build found for them; getView returns
     * null for an id that was never stored or before build has run.
     */
    private static class VH {
        //light type
        public int idItemNightColor = View.generateViewId();
        public int idItemNightBw = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();


        public void build(View root) {
            mapVh.put(idItemNightColor, root.findViewById(idItemNightColor));
            mapVh.put(idItemNightBw, root.findViewById(idItemNightBw));
        }

        public View getView(int id){
            return mapVh.get(id);
        }

        public void setViewOnClickEvent(int id, View.OnClickListener resultClick) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(resultClick);
            }
        }
    }
}
