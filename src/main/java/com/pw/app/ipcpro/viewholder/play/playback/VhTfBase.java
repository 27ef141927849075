/*
 * Binds the four views of the playback abnormal-state panel (a container, a main text, a sub text
 * and a subscribe text) from an item view, so users of this holder reach them as public fields
 * without further lookups.
 */
package com.pw.app.ipcpro.viewholder.play.playback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;

public class VhTfBase extends BasePlayDelegate.BaseViewHolder2 {
    public LinearLayout vTfPlaybackAbnormalStateLayout;
    public TextView vTfPlaybackAbnormalStateText;
    public TextView vTfPlaybackAbnormalStateSubText;
    public TextView vTfPlaybackAbnormalStateSubscribe;

    public VhTfBase(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null when the inflated layout lacks that id, so any layout used with
        // this holder needs all four ids.
        vTfPlaybackAbnormalStateLayout = itemView.findViewById(R.id.vTfPlaybackAbnormalStateLayout);
        vTfPlaybackAbnormalStateText = itemView.findViewById(R.id.vTfPlaybackAbnormalStateText);
        vTfPlaybackAbnormalStateSubText = itemView.findViewById(R.id.vTfPlaybackAbnormalStateSubText);
        vTfPlaybackAbnormalStateSubscribe = itemView.findViewById(R.id.vTfPlaybackAbnormalStateSubscribe);
    }
}
