/*
 * Caches the four direction images of a pan-tilt control item. Each one is found once by id so the
 * binder can attach a handler to each image.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCameraPtz extends BaseViewHolder {
    public AppCompatImageView vPtzLeft;
    public AppCompatImageView vPtzTop;
    public AppCompatImageView vPtzRight;
    public AppCompatImageView vPtzBottom;

    /**
     * The four lookups are independent of each other. A layout lacking one id leaves only that
     * field null.
     */
    public VhItemCameraPtz(View v) {
        super(v);
        vPtzLeft = v.findViewById(R.id.vPtzLeft);
        vPtzTop = v.findViewById(R.id.vPtzTop);
        vPtzRight = v.findViewById(R.id.vPtzRight);
        vPtzBottom = v.findViewById(R.id.vPtzBottom);
    }

}
