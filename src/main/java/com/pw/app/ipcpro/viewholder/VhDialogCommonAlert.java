/*
 * Binds the common alert layout: a title, a content header, content, a checkbox row made of a
 * LisPressLinearLayout, a checkbox and tip text, and left and right LisPressTextView buttons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

public class VhDialogCommonAlert {
    public static int LAYOUT_RES = R.layout.layout_dialog_common_alert;

    public AppCompatTextView vTitle;
    public AppCompatTextView vContentHeader;
    public AppCompatTextView vContent;
    /**
     * The row container, checkbox and tip are looked up separately, so hiding the row does not
     * clear or disable vCheckBox itself.
     */
    public LisPressLinearLayout vCheckBoxLayout;
    public AppCompatCheckBox vCheckBox;
    public AppCompatTextView vCheckBoxTip;
    public LisPressTextView vLeftButton;
    public LisPressTextView vRightButton;

    /**
     * LAYOUT_RES here points at layout_dialog_common_alert; the ids below must exist in that
     * layout for the fields to be non-null.
     */
    public VhDialogCommonAlert(View rootView) {
        vTitle = rootView.findViewById(R.id.vTitle);
        vContentHeader = rootView.findViewById(R.id.vContentHeader);
        vContent = rootView.findViewById(R.id.vContent);
        vCheckBoxLayout = rootView.findViewById(R.id.vCheckBoxLayout);
        vCheckBox = rootView.findViewById(R.id.vCheckBox);
        vCheckBoxTip = rootView.findViewById(R.id.vCheckBoxTip);
        vLeftButton = rootView.findViewById(R.id.vLeftButton);
        vRightButton = rootView.findViewById(R.id.vRightButton);
    }

}
