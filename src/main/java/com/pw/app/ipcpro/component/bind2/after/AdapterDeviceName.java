/*
 * List adapter that binds each string in its data list to the text view of an item view holder.
 * The caller supplies the row layout resource.
 */
package com.pw.app.ipcpro.component.bind2.after;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.viewholder.VhItemDeviceName;

import java.util.List;

public class AdapterDeviceName extends BaseQuickAdapter<String, VhItemDeviceName> {

    private static final String TAG = "AdapterDeviceUse";

    public AdapterDeviceName(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull VhItemDeviceName holder, String item) {
        // The base adapter calls this for each row, and the string is shown as given, with no
        // formatting.
        holder.vText.setText(item);

    }
}
