/*
 * Binds a back layout, a title, five tip texts and a feedback text by id from the supplied view
 * into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhWireBindHelp {

    public static int LAYOUT_RES = R.layout.layout_page_wire_bind_help;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    /**
     * The five tips are separate numbered fields, so callers setting text on each must reference
     * them one by one.
     */
    public AppCompatTextView tvTip1;
    public AppCompatTextView tvTip2;
    public AppCompatTextView tvTip3;
    public AppCompatTextView tvTip4;
    public AppCompatTextView tvTip5;
    public AppCompatTextView tvFeedback;

    /**
     * A missing id leaves its field null.
     */
    public VhWireBindHelp(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTip1 = view.findViewById(R.id.tvTip1);
        tvTip2 = view.findViewById(R.id.tvTip2);
        tvTip3 = view.findViewById(R.id.tvTip3);
        tvTip4 = view.findViewById(R.id.tvTip4);
        tvTip5 = view.findViewById(R.id.tvTip5);
        tvFeedback = view.findViewById(R.id.tvFeedback);
    }
}
