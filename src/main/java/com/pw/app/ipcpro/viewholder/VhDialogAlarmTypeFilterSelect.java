/*
 * Binds the views of the layout named by LAYOUT_RES to public fields. Every text control and one
 * layout use the OptionStateTextView or OptionStateLinearLayout widget types. The constructor
 * looks each one up by ID on the given root and casts it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialogAlarmTypeFilterSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_type_filter_select;
    public OptionStateTextView vReset;
    public OptionStateTextView vConfirm;
    public OptionStateTextView vMotion;
    public OptionStateTextView vIr;
    public OptionStateTextView vCall;
    /**
     * This is the only field typed as a plain LinearLayout. vBugCloudLayout, the other layout, is
     * an OptionStateLinearLayout.
     */
    public LinearLayout vAiLayout;
    public OptionStateLinearLayout vBugCloudLayout;
    public OptionStateTextView vAiHuman;
    public OptionStateTextView vAiCar;
    public OptionStateTextView vAiAnimal;

    /**
     * The IDs vAiHuman, vAiCar and vAiAnimal differ from the vPeople, vCar and vAnimal IDs in
     * VhDialogAlarmTypeFilter, so the two holders cannot share one layout.
     */
    public VhDialogAlarmTypeFilterSelect(View v) {
        vReset = (OptionStateTextView) v.findViewById(R.id.vReset);
        vConfirm = (OptionStateTextView) v.findViewById(R.id.vConfirm);
        vMotion = (OptionStateTextView) v.findViewById(R.id.vMotion);
        vIr = (OptionStateTextView) v.findViewById(R.id.vIr);
        vCall = (OptionStateTextView) v.findViewById(R.id.vCall);
        vAiLayout = (LinearLayout) v.findViewById(R.id.vAiLayout);
        vBugCloudLayout = (OptionStateLinearLayout) v.findViewById(R.id.vBugCloudLayout);
        vAiHuman = (OptionStateTextView) v.findViewById(R.id.vAiHuman);
        vAiCar = (OptionStateTextView) v.findViewById(R.id.vAiCar);
        vAiAnimal = (OptionStateTextView) v.findViewById(R.id.vAiAnimal);
    }
}
