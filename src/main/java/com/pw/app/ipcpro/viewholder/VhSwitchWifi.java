/*
 * Binds the Wi-Fi switching page, whose layout holds three panels. The scanning panel has a Lottie
 * animation and a label. The scan-failed panel has an icon, a message and a retry text. The list
 * panel has a RecyclerView and a not-found message. The holder only finds these views and sets no
 * visibility itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhSwitchWifi {

    public static int LAYOUT_RES = R.layout.layout_page_switch_wifi;

    public LinearLayout vBack;
    public LinearLayout llScanWiFi;
    public LottieAnimationView ivScan;
    public TextView tvScanWiFi;
    public LinearLayout llScanWiFiFailed;
    public ImageView ivScanFailed;
    public TextView tvScanWiFiFailed;
    /**
     * tvRetry is a TextView rather than a Button, so it responds to taps only once a click
     * listener is attached to it.
     */
    public TextView tvRetry;
    public LinearLayout llWiFiList;
    public RecyclerView rvWiFiList;
    public TextView tvWiFiNotFound;

    public VhSwitchWifi(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        llScanWiFi = rootView.findViewById(R.id.llScanWiFi);
        ivScan = rootView.findViewById(R.id.ivScan);
        tvScanWiFi = rootView.findViewById(R.id.tvScanWiFi);
        llScanWiFiFailed = rootView.findViewById(R.id.llScanWiFiFailed);
        ivScanFailed = rootView.findViewById(R.id.ivScanFailed);
        tvScanWiFiFailed = rootView.findViewById(R.id.tvScanWiFiFailed);
        tvRetry = rootView.findViewById(R.id.tvRetry);
        llWiFiList = rootView.findViewById(R.id.llWiFiList);
        rvWiFiList = rootView.findViewById(R.id.rvWiFiList);
        tvWiFiNotFound = rootView.findViewById(R.id.tvWiFiNotFound);
    }
}
