/*
 * Gathers ten views of one page, among them a Lottie animation view, a NestedScrollView and a
 * RecyclerView, into public fields, each looked up once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhBindWireSearch {

    public static int LAYOUT_RES = R.layout.layout_page_bind_wire_search;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout llScanDevice;
    /**
     * A LottieAnimationView, so its playback is controlled through its own methods such as
     * playAnimation and cancelAnimation.
     */
    public LottieAnimationView ivScan;
    public TextView tvScanDevice;
    public NestedScrollView nsvTip;
    public LinearLayout vLayoutButton;
    public AppCompatTextView tvSearchAgain;
    public TextView tvFindDevice;
    /**
     * Needs an adapter and a layout manager from callers before it can display items.
     */
    public RecyclerView vRecyclerView;

    /**
     * A missing id leaves its field null, and a mismatched view class throws ClassCastException on
     * assignment.
     */
    public VhBindWireSearch(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        llScanDevice = rootView.findViewById(R.id.llScanDevice);
        ivScan = rootView.findViewById(R.id.ivScan);
        tvScanDevice = rootView.findViewById(R.id.tvScanDevice);
        nsvTip = rootView.findViewById(R.id.nsvTip);
        vLayoutButton = rootView.findViewById(R.id.vLayoutButton);
        tvSearchAgain = rootView.findViewById(R.id.tvSearchAgain);
        tvFindDevice = rootView.findViewById(R.id.tvFindDevice);
        vRecyclerView = rootView.findViewById(R.id.vRecyclerView);
    }
}
