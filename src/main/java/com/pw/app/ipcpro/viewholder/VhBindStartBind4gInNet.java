/*
 * Stores ten views of one page in public fields, each found once by id in the constructor, so page
 * code can update them without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindStartBind4gInNet {

    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_4g_in_net;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout llConnecting;
    public AppCompatImageView ivImage;
    public ProgressBar vProgressBar;
    public AppCompatTextView tvCountDown;
    public LinearLayout llConnectFailed;
    /**
     * Three fields share one declaration; the constructor assigns each from its own id.
     */
    public AppCompatTextView tvTip1,vRetry,vContactUs;

    /**
     * A missing id leaves its field null, and a view of another class at that id throws
     * ClassCastException on assignment.
     */
    public VhBindStartBind4gInNet(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        llConnecting = rootView.findViewById(R.id.llConnecting);
        ivImage = rootView.findViewById(R.id.ivImage);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        tvCountDown = rootView.findViewById(R.id.tvCountDown);
        llConnectFailed = rootView.findViewById(R.id.llConnectFailed);
        tvTip1 = rootView.findViewById(R.id.tvTip1);
        vRetry = rootView.findViewById(R.id.vRetry);
        vContactUs = rootView.findViewById(R.id.vContactUs);
    }
}
