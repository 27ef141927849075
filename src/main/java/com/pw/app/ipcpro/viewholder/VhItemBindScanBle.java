/*
 * Caches the nested layers of a scanned-device card. There is an outer frame, a card view, an icon
 * frame with its series icon, an address text and an arrow. Each is found by id when the holder is
 * built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemBindScanBle extends BaseViewHolder {
    public FrameLayout vLayout;
    /**
     * CardView here is the library's own widget class, not the AndroidX one, so binding code must
     * use that type's methods.
     */
    public CardView vCardLayout;
    /**
     * The icon frame is kept separately from the icon, so a binder can style the frame around the
     * image independently.
     */
    public FrameLayout vIconLayout;
    public AppCompatImageView vSeriesIcon;
    public AppCompatTextView vDeviceMac;
    public AppCompatImageView vArrow;

    public VhItemBindScanBle(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vCardLayout = v.findViewById(R.id.vCardLayout);
        vIconLayout = v.findViewById(R.id.vIconLayout);
        vSeriesIcon = v.findViewById(R.id.vSeriesIcon);
        vDeviceMac = v.findViewById(R.id.vDeviceMac);
        vArrow = v.findViewById(R.id.vArrow);
    }
}
