/*
 * Binds the template's vCard and vContainer like VhTemplateCard does, except that vCard here is a
 * plain FrameLayout rather than a CardView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhTemplatePureBg {
    public static int LAYOUT_RES = R.layout.layout_template_pure_bg;
    public FrameLayout vCard;
    public LinearLayout vContainer;
    public VhTemplatePureBg(View rootView) {
        vCard = rootView.findViewById(R.id.vCard);
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
