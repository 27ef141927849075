/*
 * Holds seven views of one page in public fields, found once by id in the constructor for the page
 * code to drive.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindWireManual {

    public static int LAYOUT_RES = R.layout.layout_page_bind_wire_manual;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    public AppCompatImageView vAnimImg;
    public AppCompatTextView vToastHint;
    public LinearLayout vFlashCheckLayout;
    /**
     * An AppCompatCheckBox, so its checked state is read and set through the CompoundButton
     * methods it inherits.
     */
    public AppCompatCheckBox vFlashCheck;
    public AppCompatTextView vNext;

    /**
     * The title field here is tvTitle, not the vTitle used by other holders, so the layout must
     * define that id.
     */
    public VhBindWireManual(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        vAnimImg = rootView.findViewById(R.id.vAnimImg);
        vToastHint = rootView.findViewById(R.id.vToastHint);
        vFlashCheckLayout = rootView.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = rootView.findViewById(R.id.vFlashCheck);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
