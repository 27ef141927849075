/*
 * List adapter that writes each String of its data into the holder's vText view, using whatever
 * row layout id the caller passes to the constructor.
 */
package com.pw.app.ipcpro.component.bind.after;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.viewholder.VhItemDeviceName;

import java.util.List;

public class AdapterDeviceName extends BaseQuickAdapter<String, VhItemDeviceName> {

    private static final String TAG = "AdapterDeviceUse";

    public AdapterDeviceName(int layoutId, @Nullable List<String> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(@NonNull VhItemDeviceName holder, String s) {
        holder.vText.setText(s); // 设置数据
    }
}
