/*
 * Resolves nine views of a work mode setting page by id, including a RecyclerView list and a
 * switch, and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhWorkModeSetting  {
    public static int LAYOUT_RES = R.layout.layout_page_work_mode_setting;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView vSkip;
    public AppCompatTextView vWorkModeTip;
    /**
     * Only the RecyclerView is bound here; its adapter and layout manager are not set by this
     * holder.
     */
    public RecyclerView vList;
    public LinearLayout vLayoutAutoUpdate;
    /**
     * The view under this id must be a SwitchNoWatch or a subclass, or construction throws a cast
     * error.
     */
    public SwitchNoWatch vSwitchAutoUpdate;
    public AppCompatTextView vNextButton;

    public VhWorkModeSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vStep = view.findViewById(R.id.vStep);
        vSkip = view.findViewById(R.id.vSkip);
        vWorkModeTip = view.findViewById(R.id.vWorkModeTip);
        vList = view.findViewById(R.id.vList);
        vLayoutAutoUpdate = view.findViewById(R.id.vLayoutAutoUpdate);
        vSwitchAutoUpdate = view.findViewById(R.id.vSwitchAutoUpdate);
        vNextButton = view.findViewById(R.id.vNextButton);
    }
}
