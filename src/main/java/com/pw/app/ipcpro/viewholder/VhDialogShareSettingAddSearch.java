/*
 * Collects the views of one dialog layout into public fields: the constructor looks up each id
 * once in the given root view, so callers read these fields instead of calling findViewById again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogShareSettingAddSearch {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_share_setting_add_search;

    public LinearLayout vBack;
    public EditText vEditShare;
    public AppCompatImageView ivClear;
    public AppCompatTextView vSearch;
    public RecyclerView vShareList;

    /**
     * Each id is searched in the whole tree under rootView, and an id that is absent leaves its
     * field null, so pass a view inflated from the LAYOUT_RES layout.
     */
    public VhDialogShareSettingAddSearch(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vEditShare = rootView.findViewById(R.id.vEditShare);
        ivClear = rootView.findViewById(R.id.ivClear);
        vSearch = rootView.findViewById(R.id.vSearch);
        vShareList = rootView.findViewById(R.id.vShareList);
    }
}
