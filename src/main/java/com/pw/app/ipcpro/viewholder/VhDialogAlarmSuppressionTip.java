/*
 * Holds the views of the layout named by LAYOUT_RES. These are a device icon, a title, a
 * NestedScrollView with content text and an image, hint text, a check box row and two action
 * texts. The constructor fills every field with one ID lookup and a cast on the given root, and
 * does no other setup.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.ipc360home.R;

public class VhDialogAlarmSuppressionTip {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_suppression_tip;
    public AppCompatImageView ivDeviceIcon;
    public AppCompatTextView tvTitle;
    /**
     * This is androidx's NestedScrollView. tvContent and ivImage are looked up separately, so
     * callers can reach them directly.
     */
    public NestedScrollView svContent;
    public AppCompatTextView tvContent;
    public AppCompatImageView ivImage;
    public AppCompatTextView tvHint;
    /**
     * This row is a LinearLayoutCompat, while the similar row in VhDialogAlarmLinkageTip is a
     * plain LinearLayout. The cast must match this layout's class.
     */
    public LinearLayoutCompat llNoMoreReminders;
    public AppCompatCheckBox cbNoMoreReminders;
    public AppCompatTextView tvConfirm;
    public AppCompatTextView tvNotYet;

    /**
     * findViewById searches v and all of its descendants. Views nested inside svContent are
     * therefore found from the root without a lookup through svContent.
     */
    public VhDialogAlarmSuppressionTip(View v) {
        ivDeviceIcon = (AppCompatImageView) v.findViewById(R.id.ivDeviceIcon);
        tvTitle = (AppCompatTextView) v.findViewById(R.id.tvTitle);
        svContent = (NestedScrollView) v.findViewById(R.id.svContent);
        tvContent = (AppCompatTextView) v.findViewById(R.id.tvContent);
        ivImage = (AppCompatImageView) v.findViewById(R.id.ivImage);
        tvHint = (AppCompatTextView) v.findViewById(R.id.tvHint);
        llNoMoreReminders = (LinearLayoutCompat) v.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = (AppCompatCheckBox) v.findViewById(R.id.cbNoMoreReminders);
        tvConfirm = (AppCompatTextView) v.findViewById(R.id.tvConfirm);
        tvNotYet = (AppCompatTextView) v.findViewById(R.id.tvNotYet);
    }
}
