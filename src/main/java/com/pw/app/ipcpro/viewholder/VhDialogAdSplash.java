/*
 * Collects the root layout, image view, skip layout and countdown text of the layout named by
 * LAYOUT_RES from an inflated view into typed public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogAdSplash {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ad_splash;
    public ConstraintLayout vRootLayout;
    public ImageView vAdImage;
    public LinearLayout vAdSkipLayout;
    public AppCompatTextView vAdSkipCountdown;

    /**
     * A missing ID leaves its field null. A view of another class at an ID makes the cast throw
     * ClassCastException.
     */
    public VhDialogAdSplash(View v) {
        vRootLayout = (ConstraintLayout) v.findViewById(R.id.vRootLayout);
        vAdImage = (ImageView) v.findViewById(R.id.vAdImage);
        vAdSkipLayout = (LinearLayout) v.findViewById(R.id.vAdSkipLayout);
        vAdSkipCountdown = (AppCompatTextView) v.findViewById(R.id.vAdSkipCountdown);
    }
}
