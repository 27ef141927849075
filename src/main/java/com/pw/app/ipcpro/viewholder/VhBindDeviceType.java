/*
 * Caches the back control, bind-type text and two option rows, llwifi and ll4g, of its page, each
 * found once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindDeviceType {
    public static int LAYOUT_RES = R.layout.layout_page_bind_device_type;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout llwifi;
    public LinearLayout ll4g;
    /**
     * No listeners are set here; callers attach them to these fields.
     */
    public VhBindDeviceType(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        llwifi = view.findViewById(R.id.llwifi);
        ll4g = view.findViewById(R.id.ll4g);
    }
}
