/*
 * Caches a setting row's container, an extra layout, the seek label and a seek bar, so an adapter
 * can set progress and text without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSettingContentSeek extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekContent;
    public AppCompatSeekBar vSeekBar;

    public VhItemSettingContentSeek(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vSeekContent = view.findViewById(R.id.vSeekContent);
        // The field is typed AppCompatSeekBar, so the widget in the layout must be that class or a
        // subclass.
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
