/*
 * Looks up the back control, bind-type text, image, manual title and next control of its page
 * once, in the constructor, and keeps them in public fields for whoever drives that page.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindApAutoGuide {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_auto_guide;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vImg;
    public AppCompatTextView vManualTitle;
    public AppCompatTextView vNext;
    /**
     * The field types must match the widget classes in the layout, because each lookup result is
     * cast on assignment.
     */
    public VhBindApAutoGuide(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vImg = view.findViewById(R.id.vImg);
        vManualTitle = view.findViewById(R.id.vManualTitle);
        vNext = view.findViewById(R.id.vNext);
    }
}
