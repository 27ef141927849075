/*
 * Binds a dialog layout with a RecycleViewMaxHeight list and three action texts: clear point, add
 * point and cancel. All are looked up once from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlanPoint {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_plan_point;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vClearPoint;
    public AppCompatTextView vAddPoint;
    public AppCompatTextView vCancel;

    /**
     * Only binds the views; the list's adapter and layout manager are set elsewhere.
     */
    public VhDialogPlanPoint(View view) {
        vList = view.findViewById(R.id.vList);
        vClearPoint = view.findViewById(R.id.vClearPoint);
        vAddPoint = view.findViewById(R.id.vAddPoint);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
