/*
 * Caches three views of one page, each fetched by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBrandTypeSelect {
    /**
     * Shares this layout resource with VhBrandSelect, so either holder can wrap the same inflated
     * view.
     */
    public static int LAYOUT_RES = R.layout.layout_page_brand_type_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vSettings;
    public VhBrandTypeSelect(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vSettings = rootView.findViewById(R.id.vSettings);
    }
}
