/*
 * Holds four views of one page, including an EditTextNoWatch, in public fields filled once by id
 * in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhChangeNickname {

    public static int LAYOUT_RES = R.layout.layout_page_change_nickname;

    public LinearLayout vBack;
    public AppCompatTextView tvSave;
    /**
     * Typed as EditTextNoWatch, so the layout view at etNickname must be that class or a subclass,
     * or the assignment throws ClassCastException.
     */
    public EditTextNoWatch etNickname;
    public AppCompatImageView ivClear;

    public VhChangeNickname(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        tvSave = rootView.findViewById(R.id.tvSave);
        etNickname = rootView.findViewById(R.id.etNickname);
        ivClear = rootView.findViewById(R.id.ivClear);
    }
}
