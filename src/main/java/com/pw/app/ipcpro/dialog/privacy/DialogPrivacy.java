/*
 * The caller creates the dialog, chains the two listener setters and shows it. onViewCreated makes
 * it non-cancelable and binds the view holder. It fills the title and builds the tips text with
 * two tappable spans. It then wires both buttons so that each asks for the close first and then
 * calls its listener.
 */
package com.pw.app.ipcpro.dialog.privacy;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogPrivacy;

/**
 * The privacy consent of the first start: the user agreement and the privacy policy open as
 * manual pages; "Agree" and "Exit" go to the listeners the caller sets. Back does not close it.
 */
public class DialogPrivacy extends DialogFragmentPromptRound {
    /**
     * Null until onViewCreated runs; the span drawing in linkColor reads it, so the spans only
     * work once the view exists.
     */
    public VhDialogPrivacy viewHolder;
    private View.OnClickListener onEnterClick;
    private View.OnClickListener onExitClick;

    public static DialogPrivacy newInstance() {
        return new DialogPrivacy();
    }

    /**
     * Returns this so the setters and the show call can be chained. The field is read at click
     * time, so a null listener means the button only closes the dialog.
     */
    public DialogPrivacy setOnEnterClick(View.OnClickListener listener) {
        onEnterClick = listener;
        return this;
    }

    public DialogPrivacy setOnExitClick(View.OnClickListener listener) {
        onExitClick = listener;
        return this;
    }

    @Override
    public int getResId() {
        return VhDialogPrivacy.LAYOUT_RES;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither back nor a touch outside dismisses it, so the two buttons are the only way out.
        setCancelable(false);

        viewHolder = new VhDialogPrivacy(view);
        viewHolder.tv_note.setText(R.string.str_privacy_dialog_title);
        setPrivacyContent();

        viewHolder.btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is requested first; the listener, if one is set, then gets the clicked
                // view.
                postClose();
                if (onEnterClick != null) {
                    onEnterClick.onClick(v);
                }
            }
        });
        viewHolder.btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClose();
                if (onExitClick != null) {
                    onExitClick.onClick(v);
                }
            }
        });
    }

    private void setPrivacyContent() {
        // ClickableSpan taps only reach onClick when the TextView uses LinkMovementMethod.
        viewHolder.tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // setText resets the text, and the appends then add, in order, the tips, the agreement
        // link, the joining word, the policy link and the closing text; the spans survive because
        // append takes a CharSequence.
        viewHolder.tv_privacy_tips.setText(getString(R.string.str_privacy_dialog_tips));
        viewHolder.tv_privacy_tips.append(createLinkSpan(getString(R.string.str_software_usage_agreement), "provision"));
        viewHolder.tv_privacy_tips.append(getString(R.string.str_privacy_dialog_and));
        viewHolder.tv_privacy_tips.append(createLinkSpan(getString(R.string.str_privacy_policy), "pravicy"));
        viewHolder.tv_privacy_tips.append(getString(R.string.str_privacy_dialog_end));
    }

    /**
     * fileType is the manual page that ActivityWebManual opens ("provision", "pravicy").
     */
    private SpannableString createLinkSpan(String name, String fileType) {
        SpannableString ss = new SpannableString(name);
        // The span covers the whole name, from 0 to its length, so an empty name gives a span
        // nothing can tap.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityWebManual.startByFileType(view.getContext(), fileType);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style: the colour comes from resources and there is no
                // underline.
                ds.setColor(linkColor());
                ds.setUnderlineText(false);
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private int linkColor() {
        // Context.getColor(int) needs API level 23 or higher.
        return viewHolder.tv_privacy_tips.getContext().getColor(R.color.color_default_color);
    }
}
