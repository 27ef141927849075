/*
 * Binds each video definition code to a selectable row. The row text comes from the code and the
 * current device's supported HD level. A mark shows on the row that matches the view model's
 * current definition. A throttled tap passes the code to the callback given to setOnIntResult. The
 * view model is fetched from the activity scope, so this adapter and the dialog that handles the
 * callback read and change the same current definition.
 */
package com.pw.app.ipcpro.component.device.play;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import shared.app.base.core.callback.IntResultCallback;
import shared.app.base.core.device.play.stream.LocalDeviceHolder;
import shared.app.base.core.device.play.stream.StreamSession;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.List;

public class AdapterNoNetVideoDefinitionSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {

    private VmNoNetPlay vm;
    private FragmentActivity mFragmentActivity;
    /**
     * Receives the tapped definition code; it must be set before any row can be clicked, because
     * the click handler calls it directly.
     */
    private IntResultCallback onIntResult;

    public AdapterNoNetVideoDefinitionSelect(FragmentActivity fragmentActivity, List<Integer> data) {
        super(data);
        this.mFragmentActivity = fragmentActivity;
        vm = new ViewModelProvider(fragmentActivity).get(VmNoNetPlay.class);
    }

    public void setOnIntResult(IntResultCallback onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemOneSelect vhItemOneSelect, Integer item) {

        StreamSession.getInstance().isPlaying();

        // The current device is read again on every bind, and its supported HD level decides which
        // name resource a code maps to.
        PwDevice pwDevice = LocalDeviceHolder.getInstance().currentDevice.d();

        int itemName = shared.app.base.core.util.DefinitionTextUtil.getNameRes(item, pwDevice.getSupportHDLevel());

        // A non-positive id means there is no name for this code, so the text is cleared rather
        // than left over from a recycled row.
        if (itemName > 0) {
            vhItemOneSelect.vName.setText(itemName);
        } else {
            vhItemOneSelect.vName.setText("");
        }


        Integer currentStreamDefinition = vm.getCurrentStreamDefinition();

        // With no current definition, no row is marked.
        if (currentStreamDefinition == null) {

            vhItemOneSelect.vMark.setVisibility(View.INVISIBLE);

        } else {

            if (currentStreamDefinition == item) {
                vhItemOneSelect.vMark.setVisibility(View.VISIBLE);
            } else {
                vhItemOneSelect.vMark.setVisibility(View.INVISIBLE);
            }

        }
        vhItemOneSelect.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });

    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(v);
    }
}
