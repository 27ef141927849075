/*
 * Builds a bottom-anchored popup that shows a caller-supplied text, a message ending in a tappable
 * contact link, and an OK button that dismisses it. newInstance passes the layout and bottom
 * gravity to the base class. setOtherTypeText has to run before the dialog is created, because
 * onCreateDialog copies that field into the view only once. Tapping the link opens one of two
 * feedback screens, chosen by a boolean resource.
 */
package com.pw.app.ipcpro.dialog.base;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhDialogRedLightFlashing;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 指示灯闪烁
 * 提供了问题反馈、我知道了
 */
public class DialogRedLightFlashing extends PopupDialogFragment {
    /**
     * Created in onCreateDialog from the base class's mView, so it is null until the dialog has
     * been built.
     */
    public VhDialogRedLightFlashing viewHolder;
    /**
     * Read once in onCreateDialog; changing it after creation does not update the shown text.
     */
    public String otherTypeText;

    public static DialogRedLightFlashing newInstance() {
        DialogRedLightFlashing dialog = new DialogRedLightFlashing();
        dialog.setArgs(R.layout.layout_page_dialog_red_light_flashing, Gravity.BOTTOM);
        return dialog;
    }

    public DialogRedLightFlashing setOtherTypeText(String content) {
        this.otherTypeText = content;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window gravity is set again on the created dialog's own window, matching the gravity
        // passed to setArgs.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Must follow super.onCreateDialog, which is where mView is expected to be available for
        // the view holder.
        viewHolder = new VhDialogRedLightFlashing(mView);
        // 圆角
        if (getContext() != null) {
            // Without a Context the radius attribute cannot be resolved, so the OK button keeps
            // its layout corners.
            ViewOutlines.setRoundedCorners(viewHolder.vOK, ResourceUtils.resolveAttrDimension(getContext(), R.attr.dimen_radius_middle));
        }
        viewHolder.vOtherType.setText(otherTypeText);

        String source = ResourceUtils.readString(mView.getContext(), R.string.str_contact_us);
        // The link text is appended last after one space. For example, a 10-character prefix and a
        // 7-character source give startIndex 11 and endIndex 18, which is the message length.
        String message = ResourceUtils.readString(mView.getContext(), R.string.str_if_not_work) + " " + source;
        SpannableString spannableString = new SpannableString(message);

        // 查找关键字位置并设置颜色
        int startIndex = message.indexOf(source);
        // End is exclusive under SPAN_EXCLUSIVE_EXCLUSIVE. indexOf returns the first occurrence of
        // source.
        int endIndex = startIndex + source.length();
        // 设置关键字的前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E39237")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建一个点击事件，并设置点击事件的颜色和下划线
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Runs only because LinkMovementMethod is installed below. When use_mall_feedback is
            // true it opens the mall feedback screen; otherwise it opens the general feedback
            // screen.
            @Override
            public void onClick(@NonNull View widget) {
                // 在这里处理点击事件
                if (ResourceUtils.readBoolean(getContext(), R.bool.use_mall_feedback)) {
                    ActivityLauncher.startActivityByClass(getActivity(), ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent feedback = new Intent(getContext(), ActivityFeedback.class);
                    // Sets the presenter's EXTRA_SHOW_IPC_LOG flag to true for the feedback screen
                    // it opens.
                    feedback.putExtra(PresenterFeedback.EXTRA_SHOW_IPC_LOG, true);
                    getContext().startActivity(feedback);
                }
            }

            // Replaces the default link styling with the theme's main colour and no underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置点击事件的颜色
                ds.setColor(ResourceUtils.resolveAttrValue(mView.getContext(), R.attr.color_default_main));
                // 移除下划线
                ds.setUnderlineText(false);
            }
        };

        // Uses the same range as the colour span, so only the contact text reacts to taps.
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将 SpannableString 设置为 TextView 的文本
        viewHolder.vTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that a pressed link would otherwise show.
        viewHolder.vTextView.setHighlightColor(Color.TRANSPARENT);

        viewHolder.vTextView.setText(spannableString);
        // The OK button only closes the dialog and triggers no other action.
        viewHolder.vOK.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
