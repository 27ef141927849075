/*
 * Binds the widgets of the schedule-add page to public fields in one pass, so page code can read
 * and wire them directly. The holder only looks views up in a root that is already inflated. It
 * neither inflates LAYOUT_RES nor attaches listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhScheduleAdd {
    public static int LAYOUT_RES = R.layout.layout_page_schedule_add;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vContainer;
    public LinearLayout llDay;
    /**
     * These are seven separate fields rather than an array, so code that treats them as a group
     * must name each one.
     */
    public AppCompatTextView vCircle1, vCircle2, vCircle3, vCircle4, vCircle5, vCircle6, vCircle7;
    public AppCompatTextView vConfirm, vDelete;

    public VhScheduleAdd(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vContainer = rootView.findViewById(R.id.vContainer);
        llDay = rootView.findViewById(R.id.llDay);
        vCircle1 = rootView.findViewById(R.id.vCircle1);
        vCircle2 = rootView.findViewById(R.id.vCircle2);
        vCircle3 = rootView.findViewById(R.id.vCircle3);
        vCircle4 = rootView.findViewById(R.id.vCircle4);
        vCircle5 = rootView.findViewById(R.id.vCircle5);
        vCircle6 = rootView.findViewById(R.id.vCircle6);
        vCircle7 = rootView.findViewById(R.id.vCircle7);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vDelete = rootView.findViewById(R.id.vDelete);
    }
}
