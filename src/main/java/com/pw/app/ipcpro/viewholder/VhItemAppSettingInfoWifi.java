/*
 * Caches two text views, an image view and their container for one settings row, each looked up
 * once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingInfoWifi extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatImageView vWifiRssi;
    public AppCompatTextView vContent;

    public VhItemAppSettingInfoWifi(View view) {
        super(view);

        // Each lookup is independent of the others, so their order does not matter. Only the ids
        // and the view types must match the inflated layout.
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vWifiRssi = view.findViewById(R.id.vWifiRssi);
        vContent = view.findViewById(R.id.vContent);
    }
}
