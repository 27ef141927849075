/*
 * Holds the container, a title text view and a SwitchNoWatch of one row, each looked up once by id
 * in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

/**
 * android view pool item
 */
public class VhItemAppSettingPlayNvSub extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingPlayNvSub(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        // The result is cast to SwitchNoWatch, so the layout must declare that widget type under
        // this id, or construction throws ClassCastException.
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
