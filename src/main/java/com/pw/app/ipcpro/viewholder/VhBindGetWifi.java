/*
 * Caches the back control, bind-type text, a refresh row, an image, a RecyclerView for the Wi-Fi
 * list and a text for choosing another network, all resolved once by the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhBindGetWifi {
    public static int LAYOUT_RES = R.layout.layout_page_bind_get_wifi;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vRefreshWifi;
    public AppCompatImageView vConnect_test;
    /**
     * Only the RecyclerView widget is held; it needs an adapter and layout manager set elsewhere
     * before it shows items.
     */
    public RecyclerView vWifiList;
    public AppCompatTextView vChooseOtherWifi;
    public VhBindGetWifi(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vRefreshWifi = view.findViewById(R.id.vRefreshWifi);
        vConnect_test = view.findViewById(R.id.vConnect_test);
        vWifiList = view.findViewById(R.id.vWifiList);
        vChooseOtherWifi = view.findViewById(R.id.vChooseOtherWifi);
    }
}
