/*
 * Looks up a cancel text view and a RecycleViewMaxHeight list from the root view. The list field
 * is typed to that class, so its own methods are callable without a cast.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogTimezoneSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_timezone_select;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogTimezoneSelect(View rootView) {
        vList = rootView.findViewById(R.id.vList);
        vCancel = rootView.findViewById(R.id.vCancel);
    }
}
