/*
 * Binds the views of the share-setting add-search page: the back button, a search bar with its
 * icon, a text view, the vSharedFriends RecyclerView, and an add button inside its own layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhShareSettingAddSearch {
    public static int LAYOUT_RES = R.layout.layout_page_share_setting_add_search;
    public LinearLayout vBack;
    public LinearLayout vShareSearch;
    public AppCompatImageView vFuncImg;
    /**
     * Typed as plain TextView, so the layout may hold an EditText or any other TextView subclass
     * at this id without a cast error.
     */
    public TextView vEditTextView;
    public RecyclerView vSharedFriends;
    public LinearLayout vAddLayout;
    public AppCompatTextView vAdd;

    public VhShareSettingAddSearch(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vShareSearch = rootView.findViewById(R.id.vShareSearch);
        vFuncImg = rootView.findViewById(R.id.vFuncImg);
        vEditTextView = rootView.findViewById(R.id.vEditTextView);
        vSharedFriends = rootView.findViewById(R.id.vSharedFriends);
        vAddLayout = rootView.findViewById(R.id.vAddLayout);
        vAdd = rootView.findViewById(R.id.vAdd);
    }
}
