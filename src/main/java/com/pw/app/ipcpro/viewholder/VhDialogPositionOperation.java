/*
 * Caches the thumbnail, text field, second tip and the cancel and confirm views of the position
 * operation dialog, each looked up once by id from a view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogPositionOperation {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_position_operation;

    public AppCompatImageView vThumbnail;
    public EditText vEdit;
    public AppCompatTextView vTip2;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each lookup searches the given view and its descendants. An id missing from that tree leaves
     * its field null, and a view of another class fails with a ClassCastException at assignment.
     */
    public VhDialogPositionOperation(View view) {
        vThumbnail = view.findViewById(R.id.vThumbnail);
        vEdit = view.findViewById(R.id.vEdit);
        vTip2 = view.findViewById(R.id.vTip2);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
