/*
 * Gathers the views of an inflated root into public fields, by id, once, in the constructor. They
 * include an editable text field and eight pressable text views inside a flexbox container.
 * LAYOUT_RES names the layout resource, and inflation is the caller's job.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;

public class VhDeviceSetName {
    public static int LAYOUT_RES = R.layout.layout_page_device_set_name;
    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public AppCompatEditText vNameInput;
    public FlexboxLayout vFlexLayout;
    /**
     * The eight LisPressTextView fields are separate rather than an array, so code that walks them
     * must name each one. The ids vText1 to vText8 must all resolve to that class.
     */
    public LisPressTextView vText1;
    public LisPressTextView vText2;
    public LisPressTextView vText3;
    public LisPressTextView vText4;
    public LisPressTextView vText5;
    public LisPressTextView vText6;
    public LisPressTextView vText7;
    public LisPressTextView vText8;
    public LinearLayout vDoneParentLayout;
    public AppCompatTextView vDone;

    /**
     * Missing ids become null fields, and type mismatches throw ClassCastException.
     */
    public VhDeviceSetName(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vLayoutSkip = rootView.findViewById(R.id.vLayoutSkip);
        vSkip = rootView.findViewById(R.id.vSkip);
        vNameInput = rootView.findViewById(R.id.vNameInput);
        vFlexLayout = rootView.findViewById(R.id.vFlexLayout);
        vText1 = rootView.findViewById(R.id.vText1);
        vText2 = rootView.findViewById(R.id.vText2);
        vText3 = rootView.findViewById(R.id.vText3);
        vText4 = rootView.findViewById(R.id.vText4);
        vText5 = rootView.findViewById(R.id.vText5);
        vText6 = rootView.findViewById(R.id.vText6);
        vText7 = rootView.findViewById(R.id.vText7);
        vText8 = rootView.findViewById(R.id.vText8);
        vDoneParentLayout = rootView.findViewById(R.id.vDoneParentLayout);
        vDone = rootView.findViewById(R.id.vDone);
    }
}
