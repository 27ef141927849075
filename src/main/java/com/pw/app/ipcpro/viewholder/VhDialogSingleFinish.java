/*
 * Keeps references to an image, its enclosing LinearLayout and a separate close image, all found
 * in the given root view, so callers can configure them without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhDialogSingleFinish {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_finish;

    public LinearLayout vImageLayout;
    public AppCompatImageView vImage;
    public AppCompatImageView vClose;

    public VhDialogSingleFinish(View rootView) {
        vImageLayout = rootView.findViewById(R.id.vImageLayout);
        vImage = rootView.findViewById(R.id.vImage);
        vClose = rootView.findViewById(R.id.vClose);
    }
}
