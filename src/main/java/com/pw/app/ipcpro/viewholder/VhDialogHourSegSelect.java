/*
 * Holds the vContainer layout, a title, two hour pickers and the cancel and confirm texts of an
 * inflated page, each looked up by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogHourSegSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_hour_seg_select;

    public LinearLayout vContainer;
    public AppCompatTextView vTitle;
    /**
     * vHour0 and vHour1 are two separate NumberPicker instances. Their limits are not linked here,
     * so any rule that ties one value to the other has to be enforced by the caller.
     */
    public NumberPicker vHour0;
    public NumberPicker vHour1;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each field is null if pageContentView lacks its id.
     */
    public VhDialogHourSegSelect(View pageContentView) {
        vContainer = pageContentView.findViewById(R.id.vContainer);
        vTitle = pageContentView.findViewById(R.id.vTitle);
        vHour0 = pageContentView.findViewById(R.id.vHour0);
        vHour1 = pageContentView.findViewById(R.id.vHour1);
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vConfirm = pageContentView.findViewById(R.id.vConfirm);
    }

}
