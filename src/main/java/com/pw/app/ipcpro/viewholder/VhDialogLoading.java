/*
 * Stores the outer vAll layout, a ProgressBar and the tvHintText text view of an inflated page,
 * each looked up once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLoading {

    /**
     * LAYOUT_RES is a public static int that is not final, so any code can reassign it and change
     * which layout later readers take.
     */
    public static int  LAYOUT_RES = R.layout.layout_page_dialog_loading;

    public LinearLayout vAll;
    public ProgressBar progressBar;
    public AppCompatTextView tvHintText;

    public VhDialogLoading(View pageContentView) {
        vAll = pageContentView.findViewById(R.id.vAll);
        progressBar = pageContentView.findViewById(R.id.progressBar);
        tvHintText = pageContentView.findViewById(R.id.tvHintText);
    }

}
