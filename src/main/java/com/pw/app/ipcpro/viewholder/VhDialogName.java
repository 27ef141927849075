/*
 * Exposes the views of a dialog layout as public fields: a title, an EditTextNoWatch input, a
 * recommendation text, a RecyclerView, and cancel and confirm texts. They are all looked up once
 * in the constructor, from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogName {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_name;
    public AppCompatTextView vDialogTitle;
    public EditTextNoWatch vWifiName;
    public AppCompatTextView vRecommendName;
    public RecyclerView vRecyclerView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each lookup searches the given view and its descendants. An ID that is absent there leaves
     * its field null, so callers touching that field would get a NullPointerException.
     */
    public VhDialogName(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vWifiName = view.findViewById(R.id.vWifiName);
        vRecommendName = view.findViewById(R.id.vRecommendName);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
