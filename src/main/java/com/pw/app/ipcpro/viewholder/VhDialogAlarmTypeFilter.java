/*
 * Binds reset and confirm texts, motion, ir and call texts, two layouts and the people, car and
 * animal texts of the layout named by LAYOUT_RES to public fields. It does this by one ID lookup
 * per field on an inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAlarmTypeFilter {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_type_filter;
    public AppCompatTextView vReset;
    public AppCompatTextView vConfirm;
    /**
     * The option fields are plain TextView, while vReset and vConfirm are AppCompatTextView.
     * Either cast accepts a subclass at that ID.
     */
    public TextView vMotion;
    public TextView vIr;
    public TextView vCall;
    public LinearLayout vAiLayout;
    public LinearLayout vBugCloudLayout;
    public TextView vPeople;
    public TextView vCar;
    public TextView vAnimal;

    /**
     * Assignments run in declaration order, but none depends on another. Absent IDs produce null
     * fields.
     */
    public VhDialogAlarmTypeFilter(View v) {
        vReset = (AppCompatTextView) v.findViewById(R.id.vReset);
        vConfirm = (AppCompatTextView) v.findViewById(R.id.vConfirm);
        vMotion = (TextView) v.findViewById(R.id.vMotion);
        vIr = (TextView) v.findViewById(R.id.vIr);
        vCall = (TextView) v.findViewById(R.id.vCall);
        vAiLayout = (LinearLayout) v.findViewById(R.id.vAiLayout);
        vBugCloudLayout = (LinearLayout) v.findViewById(R.id.vBugCloudLayout);
        vPeople = (TextView) v.findViewById(R.id.vPeople);
        vCar = (TextView) v.findViewById(R.id.vCar);
        vAnimal = (TextView) v.findViewById(R.id.vAnimal);
    }
}
