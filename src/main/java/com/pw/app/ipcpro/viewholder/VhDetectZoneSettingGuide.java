/*
 * Binds the back control, guide list and bottom tip text of the detection zone setting guide page,
 * each looked up once from the given root view when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDetectZoneSettingGuide {

    public static int LAYOUT_RES = R.layout.layout_page_detect_zone_setting_guide;


    public LinearLayout vBack;

    public RecyclerView vRecyclerView;
    public AppCompatTextView vZoneBottomTip;


    public VhDetectZoneSettingGuide(View rootView) {

        vBack = rootView.findViewById(R.id.vBack);
        vRecyclerView = rootView.findViewById(R.id.vRecyclerView);
        vZoneBottomTip = rootView.findViewById(R.id.vZoneBottomTip);

    }
}
