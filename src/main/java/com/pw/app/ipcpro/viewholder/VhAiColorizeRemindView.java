/*
 * Keeps the layout, icon and text of a reminder view as fields resolved once from a root view,
 * with no logic beyond the lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhAiColorizeRemindView {

    public static int LAYOUT_RES = R.layout.layout_ai_colorize_remind_view;

    public LinearLayout vAiRemindViewLayout;
    public OptionStateImageView vAiRemindIcon;
    public AppCompatTextView vAiRemindText;

    /**
     * If an id is missing, that field is left null instead of failing here, so the first use of
     * the field is where the error shows.
     */
    public VhAiColorizeRemindView(View view) {
        vAiRemindViewLayout = view.findViewById(R.id.vAiRemindViewLayout);
        vAiRemindIcon = view.findViewById(R.id.vAiRemindIcon);
        vAiRemindText = view.findViewById(R.id.vAiRemindText);
    }
}
