/*
 * Holds the back button, title and content container of the cloud page, looked up once from the
 * root given to the constructor.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.calviza.app.lib.play.R;

public class VhCloud {
    /**
     * Layout that these ids belong to; the root passed to the constructor should be inflated from
     * it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud;
    public LinearLayout vBack;
    public AppCompatTextView tv_title;
    public FrameLayout vContainer;
    public VhCloud(View root) {
        vBack = root.findViewById(R.id.vBack);
        tv_title = root.findViewById(R.id.tv_title);
        vContainer = root.findViewById(R.id.vContainer);
    }
}
