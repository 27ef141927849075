/*
 * Binds a FlexboxLayout and five text views, one per named permission, from the layout at
 * LAYOUT_RES into public fields. It holds no state besides these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ipc360home.R;

public class VhSharePermissionFlex {
    public static int LAYOUT_RES = R.layout.layout_share_permission_flex;
    /**
     * FlexboxLayout comes from the Google flexbox library and wraps its children onto further
     * lines when a row is full.
     */
    public FlexboxLayout vSharedPermissionFlexbox;
    public AppCompatTextView vSharedPermissionVideoPreview;
    public AppCompatTextView vSharedPermissionPlayback;
    public AppCompatTextView vSharedPermissionTalk;
    public AppCompatTextView vSharedPermissionPtzCtrl;
    public AppCompatTextView vSharedPermissionAlarmPush;

    /**
     * Lookups are scoped to rootView, so each inflated copy of this layout gets its own
     * independent holder.
     */
    public VhSharePermissionFlex(View rootView) {
        vSharedPermissionFlexbox = rootView.findViewById(R.id.vSharedPermissionFlexbox);
        vSharedPermissionVideoPreview = rootView.findViewById(R.id.vSharedPermissionVideoPreview);
        vSharedPermissionPlayback = rootView.findViewById(R.id.vSharedPermissionPlayback);
        vSharedPermissionTalk = rootView.findViewById(R.id.vSharedPermissionTalk);
        vSharedPermissionPtzCtrl = rootView.findViewById(R.id.vSharedPermissionPtzCtrl);
        vSharedPermissionAlarmPush = rootView.findViewById(R.id.vSharedPermissionAlarmPush);
    }
}
