/*
 * Keeps three views of one page in public fields, looked up by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindWay {

    public static int LAYOUT_RES = R.layout.layout_page_bind_way;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * Typed as LinearLayout, so children added to it are placed along its orientation.
     */
    public LinearLayout vContainer;

    public VhBindWay(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
