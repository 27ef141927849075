/*
 * Caches one row's LinearLayout and three TextViews, whose ids share the vTfPlaybackAbnormalState
 * prefix, found once at construction so binding code can fill or hide them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemTfPlaybackAbnormalState extends BaseViewHolder {
    public LinearLayout vTfPlaybackAbnormalStateLayout;
    /**
     * Plain TextView rather than the AppCompat subclass used by most sibling holders;
     * AppCompatTextView extends TextView, so either widget in the layout satisfies these fields.
     */
    public TextView vTfPlaybackAbnormalStateText;
    public TextView vTfPlaybackAbnormalStateSubText;
    public TextView vTfPlaybackAbnormalStateSubscribe;

    public VhItemTfPlaybackAbnormalState(@NonNull View convertView) {
        super(convertView);

        vTfPlaybackAbnormalStateLayout = convertView.findViewById(R.id.vTfPlaybackAbnormalStateLayout);
        vTfPlaybackAbnormalStateText = convertView.findViewById(R.id.vTfPlaybackAbnormalStateText);
        vTfPlaybackAbnormalStateSubText = convertView.findViewById(R.id.vTfPlaybackAbnormalStateSubText);
        vTfPlaybackAbnormalStateSubscribe = convertView.findViewById(R.id.vTfPlaybackAbnormalStateSubscribe);
    }
}
