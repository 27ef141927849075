/*
 * Binds the screen type select dialog's two options, each made of a LinearLayout with its own icon
 * and text. The holder keeps only these references and sets no selection state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogScreenTypeSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_screen_type_select;

    /**
     * Nothing links an option's layout to its icon and text. To change one option's look, the
     * caller updates its icon and text fields separately.
     */
    public LinearLayout llOri;
    public AppCompatImageView vOrigionIcon;
    public AppCompatTextView vOrigionText;
    public LinearLayout llFull;
    public AppCompatImageView vFullIcon;
    public AppCompatTextView vFullText;

    public VhDialogScreenTypeSelect(View view) {
        llOri = view.findViewById(R.id.llOri);
        vOrigionIcon = view.findViewById(R.id.vOrigionIcon);
        vOrigionText = view.findViewById(R.id.vOrigionText);
        llFull = view.findViewById(R.id.llFull);
        vFullIcon = view.findViewById(R.id.vFullIcon);
        vFullText = view.findViewById(R.id.vFullText);
    }
}
