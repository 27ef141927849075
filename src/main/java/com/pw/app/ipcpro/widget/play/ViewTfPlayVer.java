/*
 * A portrait form of ViewTfPlayNormal that differs from its parent only in the layout resource it
 * inflates.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;

public class ViewTfPlayVer extends ViewTfPlayNormal {

    public ViewTfPlayVer(@NonNull Context context) {
        super(context);
    }

    public ViewTfPlayVer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout(@NonNull Context context) {
        // The only override: it swaps in the vertical layout.
        inflate(context, R.layout.layout_page_tf_play_ver, this);
    }
}
