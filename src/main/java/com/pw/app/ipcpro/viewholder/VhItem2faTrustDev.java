/*
 * Row holder for a BaseQuickAdapter list. It hands the row view to BaseViewHolder and caches a
 * root layout, two text lines and a delete icon for binding each item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;

public class VhItem2faTrustDev extends BaseViewHolder {
    public OptionStateLinearLayout vRootLayout;
    public TextView vText;
    public TextView vSubText;
    public ImageView vDelete;

    public VhItem2faTrustDev(View parent) {
        // BaseViewHolder keeps parent as the item view, which RecyclerView reuses for other items.
        super(parent);

        this.vRootLayout = (OptionStateLinearLayout) parent.findViewById(R.id.vRootLayout);
        this.vText = (TextView) parent.findViewById(R.id.vText);
        this.vSubText = (TextView) parent.findViewById(R.id.vSubText);
        this.vDelete = (ImageView) parent.findViewById(R.id.vDelete);
    }
}
