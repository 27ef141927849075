/*
 * Binds the cloud list filter dialog's cancel and confirm buttons and three TextView options for
 * people, car and animal, so caller code can set their state and listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogCloudListFilter {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_cloud_list_filter;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public TextView vPeople;
    public TextView vCar;
    public TextView vAnimal;

    /**
     * rootView should come from inflating LAYOUT_RES; otherwise the ids may not resolve and the
     * fields stay null.
     */
    public VhDialogCloudListFilter(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vPeople = rootView.findViewById(R.id.vPeople);
        vCar = rootView.findViewById(R.id.vCar);
        vAnimal = rootView.findViewById(R.id.vAnimal);
    }

}
