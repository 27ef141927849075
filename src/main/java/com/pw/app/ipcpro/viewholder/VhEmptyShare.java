/*
 * Binds the container, four hint lines and the vHere text of the empty-share placeholder layout.
 * Each is resolved once from the view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhEmptyShare {
    public static int LAYOUT_RES = R.layout.layout_page_empty_share;

    public LinearLayout sharell;

    public AppCompatTextView vShareHint1;

    public AppCompatTextView vShareHint2;

    public AppCompatTextView vShareHint3;

    public AppCompatTextView vShareHint4;

    public AppCompatTextView vHere;

    /**
     * The four hint fields map one-to-one to ids vShareHint1 through vShareHint4. Any id missing
     * from the view leaves that field null.
     */
    public VhEmptyShare(View view) {
        sharell = view.findViewById(R.id.sharell);
        vShareHint1 = view.findViewById(R.id.vShareHint1);
        vShareHint2 = view.findViewById(R.id.vShareHint2);
        vShareHint3 = view.findViewById(R.id.vShareHint3);
        vShareHint4 = view.findViewById(R.id.vShareHint4);
        vHere = view.findViewById(R.id.vHere);

    }
}
