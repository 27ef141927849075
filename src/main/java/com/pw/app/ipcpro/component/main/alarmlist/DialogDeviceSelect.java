/*
 * Shows a rounded prompt dialog listing the devices from the own-device list in DataRepoDevices,
 * with the current device marked. Callers configure it through the chained setSelectDeviceId and
 * setSelectListener before it is shown. onViewCreated then builds the list, passes the stored id
 * to AdapterDeviceSelect and wires its row callback. A row tap closes the dialog and reports the
 * tapped id, together with the dialog, to the listener. The cancel button only dismisses.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import app.log2.AppLog;

import app.display.DensityUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.rv.helper.QuickRecycleHelper;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

/**
 * 设备列表弹框
 */
public class DialogDeviceSelect extends DialogFragmentPrompt {

    private static final String TAG = "DialogDeviceSelect";

    private List<PwDevice> getFilterDeviceList() {
        return DataRepoDevices.getInstance().getOwnDeviceList();
    }

    public static DialogDeviceSelect newInstance() {
        DialogDeviceSelect dialog = new DialogDeviceSelect();
        return dialog;
    }

    private OnDeviceSelectListener mSelectListener;
    private VhDialogDeviceSelect vh;
    /**
     * -1 means no device is marked. It must be set before the view is created, because
     * onViewCreated copies it into the adapter only once.
     */
    int selectDeviceId = -1;

    public interface OnDeviceSelectListener {
        void onDeviceSelected(DialogDeviceSelect dialog, int deviceId);
    }


    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, which runs ahead of view creation.
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        final DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());

        // Caps the list at half the screen height; for example, a 2000-pixel-tall display gives a
        // 1000-pixel maximum.
        vh.vList.setMaxHeight((int) (metrics.heightPixels * 0.5));
        List<PwDevice> dataSource = getFilterDeviceList();
        AdapterDeviceSelect adapterDeviceListSelect = new AdapterDeviceSelect(getActivity(), dataSource);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapterDeviceListSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        adapterDeviceListSelect.setSelectDeviceId(selectDeviceId);
        // postClose is requested before the listener runs, so the listener is notified while the
        // dialog is closing; it receives the dialog so it can tell which instance fired.
        adapterDeviceListSelect.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int result) {
                AppLog.log("[" + TAG + "]onResult() result = [" + result + "]");
                postClose();
                // The listener is optional; without one, a tap only closes the dialog.
                if (mSelectListener != null) {
                    mSelectListener.onDeviceSelected(DialogDeviceSelect.this, result);
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public DialogDeviceSelect setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
        return this;
    }

    /**
     * 设置设备选择监听
     *
     * @param listener 注册回调
     * @return DialogDeviceSelect
     */
    public DialogDeviceSelect setSelectListener(OnDeviceSelectListener listener) {
        mSelectListener = listener;
        return this;
    }
}
