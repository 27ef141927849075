/*
 * Holds the widgets of a dialog layout with a container, an image, an editable text field, and
 * cancel and confirm buttons. Each is resolved once from the inflated root passed to the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogUuidExampleFor4g {

    public  static int LAYOUT_RES= R.layout.layout_page_dialog_uuid_example_for_4g;

    public LinearLayout ll_id;

    public ImageView vImageView;

    public AppCompatEditText etcontent;

    public AppCompatTextView vCancel;

    public AppCompatTextView vConfirm;

    /**
     * A view not inflated from LAYOUT_RES leaves any field whose id it lacks set to null.
     */
    public VhDialogUuidExampleFor4g(View view){
        ll_id =view.findViewById(R.id.ll_id);
        vImageView =view.findViewById(R.id.vImageView);
        etcontent =view.findViewById(R.id.etcontent);
        vCancel =view.findViewById(R.id.vCancel);
        vConfirm =view.findViewById(R.id.vConfirm);
    }
}
