/*
 * Caches the title, hint, animation image, failure-reason text and next and retry controls of its
 * page, each resolved once by id from the view given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindConnectWireNetwork {
    public static int LAYOUT_RES = R.layout.layout_page_bind_connect_wire_network;
    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    public AppCompatTextView vHintText1;
    public AppCompatImageView vAnimImg;
    /**
     * Typed as a plain TextView, so the widget under this id may be any TextView subclass.
     */
    public TextView tvFailedReason;
    public AppCompatTextView vNext;
    public AppCompatTextView vRetry;
    public VhBindConnectWireNetwork(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        vHintText1 = view.findViewById(R.id.vHintText1);
        vAnimImg = view.findViewById(R.id.vAnimImg);
        tvFailedReason = view.findViewById(R.id.tvFailedReason);
        vNext = view.findViewById(R.id.vNext);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
