/*
 * Holds the one time label of a cloud list row, resolved by id when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTime extends BaseViewHolder {


    public AppCompatTextView vTime;

    public VhItemCloudTime(View v) {
        super(v);

        vTime = v.findViewById(R.id.vTime);
    }


}
