/*
 * Keeps three views of one page in public fields, each looked up once by id when the holder is
 * built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhCloud {

    public static int LAYOUT_RES = R.layout.layout_page_cloud;

    public LinearLayout vBack;
    /**
     * Uses the underscore id tv_title, unlike the camel-case ids elsewhere.
     */
    public AppCompatTextView tv_title;
    public FrameLayout vContainer;

    public VhCloud(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        tv_title = rootView.findViewById(R.id.tv_title);
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
