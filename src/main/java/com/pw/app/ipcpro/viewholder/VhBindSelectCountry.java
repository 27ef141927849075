/*
 * Keeps the views of one page in public fields, each looked up once by id when the holder is
 * built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindSelectCountry {

    public static int LAYOUT_RES = R.layout.layout_page_bind_select_country;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * Declared as a plain TextView, so an AppCompatTextView or any other TextView subclass in the
     * layout also fits this field.
     */
    public TextView vCurrentRegion;
    public TextView vChangeRegion;
    public AppCompatTextView vNext;

    public VhBindSelectCountry(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vCurrentRegion = rootView.findViewById(R.id.vCurrentRegion);
        vChangeRegion = rootView.findViewById(R.id.vChangeRegion);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
