/*
 * Stores the title group, the vClose icon, the vContainer frame and the vViewList RecyclerView of
 * an inflated page, each found by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogHomeBleScanList {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_home_ble_scan_list;

    public FrameLayout vTitleGroup;
    public AppCompatImageView vClose;
    public FrameLayout vContainer;
    public RecyclerView vViewList;

    /**
     * findViewById returns the first match in the tree, so a duplicated id binds only the first
     * view that has it. A missing id gives null.
     */
    public VhDialogHomeBleScanList(View pageContentView) {
        vTitleGroup = pageContentView.findViewById(R.id.vTitleGroup);
        vClose = pageContentView.findViewById(R.id.vClose);
        vContainer = pageContentView.findViewById(R.id.vContainer);
        vViewList = pageContentView.findViewById(R.id.vViewList);
    }

}
