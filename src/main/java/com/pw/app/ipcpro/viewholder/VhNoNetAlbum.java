/*
 * Binds an offline album page's edit row, album RecyclerView, delete card and logout row, each
 * resolved once from the constructor's root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhNoNetAlbum {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_album;

    public LinearLayout root;
    public LinearLayout vEditLl;
    public AppCompatTextView vEdit;
    public RecyclerView vAlbumList;
    public CardView vDelete;
    public LinearLayout vClipLogout;
    public AppCompatTextView vLogout;

    public VhNoNetAlbum(View v) {
        // root is found by its id rather than set to v, so it is null unless v or a descendant
        // declares that id.
        root = v.findViewById(R.id.root);
        vEditLl = v.findViewById(R.id.vEditLl);
        vEdit = v.findViewById(R.id.vEdit);
        vAlbumList = v.findViewById(R.id.vAlbumList);
        vDelete = v.findViewById(R.id.vDelete);
        vClipLogout = v.findViewById(R.id.vClipLogout);
        vLogout = v.findViewById(R.id.vLogout);
    }
}
