/*
 * Holds one bottom-sheet list row, looking up its root layout and text view once by id when the
 * holder is created, so binding code can reuse them.
 */
package com.calviza.shared_ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.shared_ui.R;
import com.calviza.shared_ui.widget.LisPressTextView;

public class VhItemBottomSheet extends BaseViewHolder {

    public FrameLayout rootLayout;

    public LisPressTextView textView;

    public VhItemBottomSheet(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.vRootLayout);
        textView = itemView.findViewById(R.id.vText);
    }
}
