/*
 * Shows a bottom-anchored list of devices and reports the tapped device's id to a caller-supplied
 * Callback. newInstance stores the layout, the gravity and a vasCode in the arguments. onCreate
 * reads the code back, and onCreateDialog uses it to choose the tint for selected rows and wires
 * the list and the close button. Lists given to setData are kept in mDataList and reach the
 * adapter only after onActivityCreated sets mInited, so setData can be called before the dialog is
 * shown. onDestroyView clears the flag again.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.presenter.device.ability.AdapterSelectTrialDevice;
import com.pw.app.ipcpro.viewholder.VhDialogSelectTrialDevice;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectTrialDevice extends PopupDialogFragment {

    /**
     * Bundle key under which newInstance stores the code and onCreate reads it back.
     */
    public static final String ARGS_VAS_CODE = "vas_code";

    private static final String TAG = "DialogSelectTrialDevice";

    public static DialogSelectTrialDevice newInstance(int vasCode) {
        Logger3.debug("[DialogSelectTrialDevice]newInstance() vasCode = [" + vasCode + "]");
        DialogSelectTrialDevice fragment = new DialogSelectTrialDevice();
        Bundle bundle = fragment.setArgs(
                R.layout.layout_page_dialog_select_trial_device, Gravity.BOTTOM);
        // The code goes into the bundle returned by setArgs, and onCreate expects to find it in
        // getArguments().
        bundle.putInt(ARGS_VAS_CODE, vasCode);
        return fragment;
    }

    public interface Callback {
        void onSelect(DialogSelectTrialDevice fragment, int devId);
    }

    private VhDialogSelectTrialDevice vh;

    /**
     * Set only through setCallback and may stay null, in which case a tapped row just dismisses
     * the dialog.
     */
    private Callback mCallback;

    /**
     * Holds the latest setData list apart from the adapter, so data that arrives before the view
     * exists is kept until onActivityCreated.
     */
    private final List<ModelTrialSelectDevice> mDataList = new ArrayList<>();
    /**
     * Created with the fragment, so setSelectTint and replaceData can reach it at any point in the
     * lifecycle.
     */
    private final AdapterSelectTrialDevice mAdapter = new AdapterSelectTrialDevice(null);
    /**
     * True from onActivityCreated until onDestroyView; setData checks it to decide whether the
     * adapter can be refreshed immediately.
     */
    private volatile boolean mInited = false;
    /**
     * Default used when there are no arguments or the key is missing; 2 selects the night-vision
     * tint in onCreateDialog.
     */
    private int mVasCode = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mVasCode = arguments.getInt(ARGS_VAS_CODE, mVasCode);
        }
        Logger3.debug("[DialogSelectTrialDevice]onCreate() vasCode= [" + mVasCode + "]");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Context context = getContext();

        vh = new VhDialogSelectTrialDevice(mView);

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Codes 2 to 6 each map to one colour resource, and any other code leaves the tint null.
        // For example, vasCode 4 gives the fire-detect colour and vasCode 7 gives null.
        final ColorStateList selectTint;
        if (mVasCode == 2) {
            selectTint = ColorStateList.valueOf(
                    ResourceUtils.readColor(context, R.color.color_ability_night_vision_main));
        } else if (mVasCode == 3) {
            selectTint = ColorStateList.valueOf(
                    ResourceUtils.readColor(context, R.color.color_ability_linkage_main));
        } else if (mVasCode == 4) {
            selectTint = ColorStateList.valueOf(
                    ResourceUtils.readColor(context, R.color.color_ability_fire_detect_main));
        } else if (mVasCode == 5) {
            selectTint = ColorStateList.valueOf(
                    ResourceUtils.readColor(context, R.color.color_ability_motorcycle_detect_main));
        } else if (mVasCode == 6) {
            selectTint = ColorStateList.valueOf(
                    ResourceUtils.readColor(context, R.color.color_ability_package_detect_main));
        } else {
            selectTint = null;
        }
        mAdapter.setSelectTint(selectTint);

        QuickRecycleHelper.bindLinearLayoutV(mView.getContext(), vh.vList, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item may be null for a position outside the data, and the callback below is
                // skipped in that case.
                final ModelTrialSelectDevice item = ListUtils.getOrNull(mAdapter.getData(), position);
                Logger3.debug("[DialogSelectTrialDevice]" +
                        "onItemClick()called. i = [" + position + "],item=[" + item + "]");
                // The dialog is dismissed before the callback runs, so the receiver gets a
                // fragment that is already closing, together with the device id.
                dismissAllowingStateLoss();

                // Copied into a local so that the null check and the call use the same reference.
                final Callback callback = mCallback;
                if (callback != null && item != null) {
                    callback.onSelect(DialogSelectTrialDevice.this, item.getDeviceId());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before the first fill, so any later setData call updates the adapter
        // directly.
        mInited = true;
        mAdapter.replaceData(mDataList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mInited = false;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * A null list empties mDataList. The adapter is refreshed only when the view is ready;
     * otherwise the copy waits for onActivityCreated.
     */
    public void setData(List<ModelTrialSelectDevice> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }

        if (mInited) {
            mAdapter.replaceData(mDataList);
        }
    }
}
