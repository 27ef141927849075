/*
 * Holds one list row's name text view and the image view with id ivRSSI, found by id once at
 * construction so binding code can set the name and choose an image.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemWifiList extends BaseViewHolder {

    public TextView tvWiFiName;
    public ImageView ivRSSI;

    public VhItemWifiList(@NonNull View convertView) {
        super(convertView);

        tvWiFiName = convertView.findViewById(R.id.tvWiFiName);
        ivRSSI = convertView.findViewById(R.id.ivRSSI);
    }
}
