/*
 * Keeps three views of one page in public fields, looked up by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBrandSelect {
    /**
     * Same layout resource as VhBrandTypeSelect, whose fields and ids also match.
     */
    public static int LAYOUT_RES = R.layout.layout_page_brand_type_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vSettings;
    public VhBrandSelect(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vSettings = rootView.findViewById(R.id.vSettings);
    }
}
