/*
 * Binds the three views of the device setting layout: a back control, a title text and a
 * FrameLayout named as a fragment container. Each is looked up once from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDevSetting {
    public static int LAYOUT_RES = R.layout.layout_page_dev_setting;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vFragmentContainer;

    /**
     * Ids missing from root leave their fields null.
     */
    public VhDevSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vFragmentContainer = root.findViewById(R.id.vFragmentContainer);
    }
}
