/*
 * Dialog fragment that lists the definitions from ConstantSupportDefinition in a grid-divided
 * list. Choosing one stores it in the activity-scoped VmNoNetPlay and closes the dialog, and
 * Cancel only closes it. The view model is fetched in onCreate. The view holder is built in
 * onViewCreated and dropped on dismiss.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import shared.app.base.core.callback.IntResultCallback;
import shared.app.base.core.dialog.setting.DefaultDialogViewSetting;
import shared.ui.common.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogVideoDefinationSelect;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.app.ipcpro.widget.GridDividerDecoration;
import com.pw.rv.helper.RecyclerBinder;
import com.pw.sdk.pwsdkmodel.constant.play.ConstantSupportDefinition;

public class DialogNoNetVideoDefinitionSelect extends BaseDialogFragment {

    private VmNoNetPlay vm;
    private VhDialogVideoDefinationSelect vh;


    public static DialogNoNetVideoDefinitionSelect getInstance() {
        DialogNoNetVideoDefinitionSelect dialog = new DialogNoNetVideoDefinitionSelect();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DefaultDialogViewSetting());
        // Scoped to the activity rather than the dialog, so the choice outlives the dialog and is
        // shared with the adapter and the play activity.
        vm = new ViewModelProvider(getActivity()).get(VmNoNetPlay.class);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on dismiss; onViewCreated builds a new holder each time a view is created.
        vh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogVideoDefinationSelect(view);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                // The state-loss variant lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

        AdapterNoNetVideoDefinitionSelect adapterNoNetVideoDefinitionSelect = new AdapterNoNetVideoDefinitionSelect(getActivity(), ConstantSupportDefinition.getSupportDefinition());
        RecyclerBinder.bind(getActivity(), vh.vList, adapterNoNetVideoDefinitionSelect);
        GridDividerDecoration gridDecorationInfo = new GridDividerDecoration(getActivity());
        vh.vList.h(gridDecorationInfo);

        adapterNoNetVideoDefinitionSelect.setOnIntResult(new IntResultCallback() {

            @Override
            public void onResult(int value) {
                // Picking the definition that is already current only closes the dialog; any other
                // value is stored with the flag true first.
                if (value != vm.getCurrentStreamDefinition()) {
                    vm.setCurrentStreamDefinition(value, true);
                }
                dismissAllowingStateLoss();
            }
        });


    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_video_defination_select;
    }


}
