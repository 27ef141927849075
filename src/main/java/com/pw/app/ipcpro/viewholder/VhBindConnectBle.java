/*
 * Binds fifteen widgets of its page to public fields in one pass through the constructor, covering
 * audio and video bind rows, a scroll view and its container, a failure image alongside a Lottie
 * animation view, state texts, a bottom layout, and help and retry controls.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhBindConnectBle {
    public static int LAYOUT_RES = R.layout.layout_page_bind_connect_ble;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public NestedScrollView vScrollView;
    public LinearLayout vScrollContainer;
    public FrameLayout vStateImageLayout;
    public AppCompatImageView vImageConnectFail;
    /**
     * LottieAnimationView comes from the Lottie library, so the layout must declare that class
     * under this id or the constructor's lookup fails with ClassCastException.
     */
    public LottieAnimationView vImageConnecting;
    public AppCompatTextView vStateText;
    public AppCompatTextView vStateDesc;
    public LinearLayout vBottomLayout;
    public AppCompatTextView vHelp;
    public AppCompatTextView vRetry;
    /**
     * Lookups run in field order but are independent; any missing id simply leaves that one field
     * null.
     */
    public VhBindConnectBle(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vBindVideo = view.findViewById(R.id.vBindVideo);
        vScrollView = view.findViewById(R.id.vScrollView);
        vScrollContainer = view.findViewById(R.id.vScrollContainer);
        vStateImageLayout = view.findViewById(R.id.vStateImageLayout);
        vImageConnectFail = view.findViewById(R.id.vImageConnectFail);
        vImageConnecting = view.findViewById(R.id.vImageConnecting);
        vStateText = view.findViewById(R.id.vStateText);
        vStateDesc = view.findViewById(R.id.vStateDesc);
        vBottomLayout = view.findViewById(R.id.vBottomLayout);
        vHelp = view.findViewById(R.id.vHelp);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
