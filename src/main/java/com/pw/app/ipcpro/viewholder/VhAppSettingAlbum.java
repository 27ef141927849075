/*
 * Holds the album page's widgets, each found once by id in the View inflated from LAYOUT_RES. The
 * RecyclerView gets no adapter or layout manager here, so the caller must attach both before any
 * item is shown.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhAppSettingAlbum {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_album;

    public LinearLayout root;
    public LinearLayout vBack;

    public LinearLayout vEditLl;
    public AppCompatTextView vEdit;

    public LinearLayout vEmptyPhoto;

    public RecyclerView vAlbumList;

    public LinearLayout vDeleteLinearLayout;
    /**
     * This CardView is the com.un.componentax type, not androidx.cardview, so the layout must
     * declare that class for the cast to succeed.
     */
    public CardView vDelete;

    public LinearLayout vClipLogout;
    public AppCompatTextView vLogout;

    public VhAppSettingAlbum(View v) {

        root = v.findViewById(R.id.root);
        vBack = v.findViewById(R.id.vBack);

        vEditLl = v.findViewById(R.id.vEditLl);
        vEdit = v.findViewById(R.id.vEdit);
        vEmptyPhoto = v.findViewById(R.id.vEmptyPhoto);

        vAlbumList = v.findViewById(R.id.vAlbumList);
        vDeleteLinearLayout = v.findViewById(R.id.vDeleteLinearLayout);
        vDelete = v.findViewById(R.id.vDelete);

        vClipLogout = v.findViewById(R.id.vClipLogout);
        vLogout = v.findViewById(R.id.vLogout);
    }
}
