/*
 * Binds the views of the layout named by LAYOUT_RES to public fields. These are titles and content
 * texts, a static image with its tip text, a Lottie animation view with its tip text, a check box
 * row and a confirm text. The constructor only finds and casts views under the given root and
 * starts no animation.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhDialogAlarmLinkageTip {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_linkage_tip;
    public AppCompatTextView vContent;
    public AppCompatTextView vContentTitle;
    public ImageView imageView;
    public AppCompatTextView vContent_imageTip;
    public AppCompatTextView vContent2;
    /**
     * This is Lottie's LottieAnimationView. The layout must place that class at ID animationView,
     * or the cast throws.
     */
    public LottieAnimationView animationView;
    public AppCompatTextView vContent2_imageTip;
    public LinearLayout llNoMoreReminders;
    /**
     * The constructor does not read the checked state. Callers query it with isChecked() from the
     * CompoundButton base class.
     */
    public AppCompatCheckBox cbNoMoreReminders;
    public AppCompatTextView vConfirm;

    /**
     * Field names such as vContent_imageTip match their layout IDs exactly. Renaming an ID in the
     * layout requires changing the matching line here.
     */
    public VhDialogAlarmLinkageTip(View v) {
        vContent = (AppCompatTextView) v.findViewById(R.id.vContent);
        vContentTitle = (AppCompatTextView) v.findViewById(R.id.vContentTitle);
        imageView = (ImageView) v.findViewById(R.id.imageView);
        vContent_imageTip = (AppCompatTextView) v.findViewById(R.id.vContent_imageTip);
        vContent2 = (AppCompatTextView) v.findViewById(R.id.vContent2);
        animationView = (LottieAnimationView) v.findViewById(R.id.animationView);
        vContent2_imageTip = (AppCompatTextView) v.findViewById(R.id.vContent2_imageTip);
        llNoMoreReminders = (LinearLayout) v.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = (AppCompatCheckBox) v.findViewById(R.id.cbNoMoreReminders);
        vConfirm = (AppCompatTextView) v.findViewById(R.id.vConfirm);
    }
}
