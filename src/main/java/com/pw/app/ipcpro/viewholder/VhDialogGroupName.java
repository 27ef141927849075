/*
 * Binds the title, the vName input field and the two action texts of an inflated page to public
 * fields by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogGroupName {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_group_name;

    public AppCompatTextView vTitle;
    /**
     * vName is declared as EditTextNoWatch, so the view under that id must be of that class. A
     * plain EditText there fails the implicit cast in the constructor.
     */
    public EditTextNoWatch vName;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogGroupName(View pageContentView) {
        vTitle = pageContentView.findViewById(R.id.vTitle);
        vName = pageContentView.findViewById(R.id.vName);
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vConfirm = pageContentView.findViewById(R.id.vConfirm);
    }

}
