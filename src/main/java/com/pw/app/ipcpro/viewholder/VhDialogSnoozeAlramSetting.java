/*
 * Gathers a header row (cancel, title and confirm) and six interval option text views inside a
 * ConstraintLayout from one root view. They are kept as public fields so dialog code can handle
 * each option view directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogSnoozeAlramSetting {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_snooze_alram_setting;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    /**
     * Holds the container of the six option views below. Those option fields are looked up from
     * rootView rather than from this layout, so they resolve however deeply they are nested.
     */
    public ConstraintLayout clInterval;
    public AppCompatTextView vFifteenMin;
    public AppCompatTextView vThirtyMin;
    public AppCompatTextView vOneHour;
    public AppCompatTextView vTwoHours;
    public AppCompatTextView vSixHours;
    public AppCompatTextView vTwelveHours;

    public VhDialogSnoozeAlramSetting(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vTitle = rootView.findViewById(R.id.vTitle);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        clInterval = rootView.findViewById(R.id.clInterval);
        vFifteenMin = rootView.findViewById(R.id.vFifteenMin);
        vThirtyMin = rootView.findViewById(R.id.vThirtyMin);
        vOneHour = rootView.findViewById(R.id.vOneHour);
        vTwoHours = rootView.findViewById(R.id.vTwoHours);
        vSixHours = rootView.findViewById(R.id.vSixHours);
        vTwelveHours = rootView.findViewById(R.id.vTwelveHours);
    }
}
