/*
 * Binds the feedback page widgets: a back control, a type selector and its label, two text inputs,
 * an IPC log checkbox row and a send button. Each is looked up once by id from the root passed to
 * the constructor, which should come from LAYOUT_RES. Calling code reads the input text and
 * checkbox state through these public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhFeedback {

    public static int LAYOUT_RES = R.layout.layout_page_feedback;

    public LinearLayout vRootLayout;

    public LinearLayout vBack;

    public LinearLayout vSelectType;

    public AppCompatTextView vFeedbackType;

    public EditTextNoWatch vContent;

    public EditTextNoWatch vEmailAddress;

    public LinearLayout vIpcLogLayout;

    public AppCompatCheckBox vIpcLogCheckBox;

    public AppCompatTextView vSend;

    /**
     * Resolves all nine widgets. The two inputs are typed as EditTextNoWatch, so the layout must
     * declare that widget class for those ids.
     */
    public VhFeedback(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vBack = view.findViewById(R.id.vBack);
        vSelectType = view.findViewById(R.id.vSelectType);
        vFeedbackType = view.findViewById(R.id.vFeedbackType);
        vContent = view.findViewById(R.id.vContent);
        vEmailAddress = view.findViewById(R.id.vEmailAddress);
        vIpcLogLayout = view.findViewById(R.id.vIpcLogLayout);
        vIpcLogCheckBox = view.findViewById(R.id.vIpcLogCheckBox);
        vSend = view.findViewById(R.id.vSend);
    }

}
