/*
 * Shows a bottom dialog listing the video definitions held by the shared VmPlay's definition
 * helper. onCreate sizes the window to the screen width at the bottom, sets a rounded view style
 * and fetches the activity-scoped VmPlay. onViewCreated then builds a vertical list whose adapter
 * reports the tapped definition. Picking a different definition calls setDefinition with true;
 * picking the current one changes nothing; the dialog closes either way.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.AppLog;

import util.DisplayUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogVideoDefinationSelect;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogVideoDefinitionSelect extends DialogFragmentPrompt {

    static final String TAG = "DialogVideoDefinitionSelect";
    private VhDialogVideoDefinationSelect vh;
    /**
     * Activity-scoped, so it is the same VmPlay instance used by the play screen and by any other
     * fragment in that activity.
     */
    private VmPlay vm;

    public DialogVideoDefinitionSelect() {
    }

    public static DialogVideoDefinitionSelect getInstance() {
        return new DialogVideoDefinitionSelect();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_video_defination_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Returns early when the fragment is not attached; the window setup and the vm lookup
        // below then do not run.
        if (null == activity) return;
        // Screen width in pixels is used as the dialog width, so the sheet spans the screen.
        int screenWidth = DisplayUtil.getScreenWidth(activity.getWindowManager());
        initDialogWindowSetting(activity, screenWidth, Gravity.BOTTOM);
        setDialogViewSetting(new DialogViewSettingRound());
        vm = new ViewModelProvider(getActivity()).get(VmPlay.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the view holder once the dialog is dismissed, so the fragment no longer keeps its
        // views.
        vh = null;
    }

    /**
     * 弹窗的View创建时 进行页面初始化的操作
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogVideoDefinationSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The adapter gets the definition list once, when the view is created.
        AdapterVideoDefinitionSelect adapterVideoDefinitionSelect = new AdapterVideoDefinitionSelect(getActivity(), vm.getDefinitionHelper().getDefinitions());
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapterVideoDefinitionSelect);
        adapterVideoDefinitionSelect.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int intResult) {
                int curDef = vm.getDefinitionHelper().getCurrent();
                AppLog.d(TAG + " [Definition]setOnIntResult - curDef: " + curDef + " intResult: " + intResult);
                // For example, with current definition 1, tapping 2 calls setDefinition(2, true),
                // while tapping 1 makes no call.
                if (intResult != curDef) {
                    vm.getDefinitionHelper().setDefinition(intResult, true);
                }
                // 无论如何关闭
                dismissAllowingStateLoss();
            }
        });
    }
}
