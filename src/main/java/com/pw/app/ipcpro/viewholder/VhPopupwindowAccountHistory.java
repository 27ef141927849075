/*
 * Keeps the list view looked up from the view passed in; the field stays null if that view lacks
 * the id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

/**
 * <p>
 * 帐号登录历史记录弹窗布局
 * <P/>
 */
public class VhPopupwindowAccountHistory {
    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_account_history;
    public RecycleViewMaxHeight vList;

    public VhPopupwindowAccountHistory(View itemView) {
        vList = itemView.findViewById(R.id.vList);
    }
}
