/*
 * Holds the single content text view of the custom toast layout, looked up once from the root view
 * passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogCustomToast {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_custom_toast;

    public AppCompatTextView vContent;

    public VhDialogCustomToast(View rootView) {
        vContent = rootView.findViewById(R.id.vContent);
    }

}
