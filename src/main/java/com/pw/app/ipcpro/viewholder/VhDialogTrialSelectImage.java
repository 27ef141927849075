/*
 * Binds a LinearLayout container, a title bar FrameLayout with its title and close image, a
 * RecyclerView list and a confirm text from one root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogTrialSelectImage {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_trial_select_image;

    public LinearLayout vContainer;
    public FrameLayout vTitleBar;
    public AppCompatTextView vTitle;
    public AppCompatImageView vClose;
    public RecyclerView vList;
    public AppCompatTextView vConfirm;

    /**
     * Fields are filled in declaration order, but the order has no effect, because each lookup
     * searches the full tree under rootView independently.
     */
    public VhDialogTrialSelectImage(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
        vTitleBar = rootView.findViewById(R.id.vTitleBar);
        vTitle = rootView.findViewById(R.id.vTitle);
        vClose = rootView.findViewById(R.id.vClose);
        vList = rootView.findViewById(R.id.vList);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
