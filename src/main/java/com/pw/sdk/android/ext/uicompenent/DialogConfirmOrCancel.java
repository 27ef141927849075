/*
 * Builds a confirm/cancel dialog with an optional prompt heading, body text, button labels, style
 * flags and click handlers, all set through chained setters before display. onViewCreated makes
 * the dialog non-cancelable, applies colours, prompt visibility, texts, alignment and typeface,
 * and wires both buttons. A confirm click also pushes the configured event id into the static
 * liveDataEvent, which every instance shares, so any observer of that field sees each confirm.
 * Only the four texts and the event id are saved to the Bundle; flags, listeners and the Callback
 * are not kept across recreation. Every dismissal calls Callback.onClose.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogConfirmCancel;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DialogConfirmOrCancel extends DialogFragmentPromptRound {
    private static final String TAG = "DialogConfirmOrCancel";
    /**
     * Bundle keys for the values kept across recreation.
     */
    private static final String SAVE_PROMPT_TEXT = "save_prompt_text";
    private static final String SAVE_CONTEXT_TEXT = "save_context_text";
    private static final String SAVE_CONFIRM_TEXT = "save_confirm_text";
    private static final String SAVE_CANCEL_TEXT = "save_cancel_text";
    private static final String SAVE_CONFIRM_EVENT_ID = "save_confirm_event_id";
    /**
     * Static, so all instances share one stream. Each confirm click dispatches that dialog's
     * mConfirmEventId, which is 0 if none was set.
     */
    public static final LiveDataSetDirect<Integer> liveDataEvent = new LiveDataSetDirect<>();
    protected VhDialogConfirmCancel vh;
    private String promptText;
    private String contextText;
    private String confirmText;
    private String cancelText;
    /**
     * Event id sent through liveDataEvent on confirm; it defaults to 0.
     */
    private int mConfirmEventId;

    private boolean mPromptCenter = false;
    private boolean mPromptBold = false;

    private boolean isSetConfirmAndCancelTextColor = false;
    private boolean isSetConfirmTextColor = false;
    private boolean isShowPrompt = true;//默认显示提示

    private boolean mContentCenter = false;
    private boolean mPromptDividerVisible = true;

    private Callback mCallback;

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;

    public DialogConfirmOrCancel isSetConfirmAndCancelTextColor(boolean isSetConfirmAndCancelTextColor) {
        this.isSetConfirmAndCancelTextColor = isSetConfirmAndCancelTextColor;
        return this;
    }

    public DialogConfirmOrCancel isSetConfirmTextColor(boolean isSetConfirmTextColor) {
        this.isSetConfirmTextColor = isSetConfirmTextColor;
        return this;
    }

    //设置取消与确定的颜色
    private void setConfirmAndCancelTextColor() {
        // Needs vh, so it may only be called after onViewCreated has built the view holder.
        vh.vCancel.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.font_color1));
        vh.vConfirm.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.font_color1));
    }

    /**
     * Runs after setConfirmAndCancelTextColor in onViewCreated. When both flags are set, the
     * confirm label ends up red and cancel uses font_color1.
     */
    private void setConfirmTextColor() {
        vh.vConfirm.setTextColor(Color.RED);
    }

    public DialogConfirmOrCancel isShowPrompt(boolean isShowPrompt) {
        this.isShowPrompt = isShowPrompt;
        return this;
    }

    public DialogConfirmOrCancel setPromptDividerVisible(boolean promptDividerVisible) {
        mPromptDividerVisible = promptDividerVisible;
        return this;
    }

    public DialogConfirmOrCancel setCallback(Callback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    public DialogConfirmOrCancel setConfirmEventId(int confirmEventId) {
        mConfirmEventId = confirmEventId;
        return this;
    }

    /**
     * The text is treated as a format string even with no arguments. "50%" throws, so it must be
     * written "50%%", and a null text throws too.
     */
    public DialogConfirmOrCancel setPromptText(String promptText,
                                               Object... format) {
        this.promptText = String.format(promptText, format);
        return this;
    }

    public DialogConfirmOrCancel setContentText(String contextText,
                                                Object... format) {
        this.contextText = String.format(contextText, format);
        return this;
    }

    public DialogConfirmOrCancel setContentCenter(boolean flag) {
        mContentCenter = flag;
        return this;
    }

    public DialogConfirmOrCancel setConfirmText(String confirmText,
                                                Object... format) {
        this.confirmText = String.format(confirmText, format);
        return this;
    }

    public DialogConfirmOrCancel setCancelText(String cancelText,
                                               Object... format) {
        this.cancelText = String.format(cancelText, format);
        return this;
    }

    public DialogConfirmOrCancel setPromptCenter(boolean centerFlag) {
        mPromptCenter = centerFlag;
        return this;
    }

    public DialogConfirmOrCancel setPromptBold(boolean boldFlag) {
        mPromptBold = boldFlag;
        return this;
    }

    public DialogConfirmOrCancel setOnConfirmEvent(View.OnClickListener confirmEvent) {
        this.eventConfirm = confirmEvent;
        return this;
    }

    public DialogConfirmOrCancel setOnCancelEvent(View.OnClickListener cancelEvent) {
        this.eventCancel = cancelEvent;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved texts over the setter values; a missing id key reads as 0.
            promptText = savedInstanceState.getString(SAVE_PROMPT_TEXT);
            contextText = savedInstanceState.getString(SAVE_CONTEXT_TEXT);
            confirmText = savedInstanceState.getString(SAVE_CONFIRM_TEXT);
            cancelText = savedInstanceState.getString(SAVE_CANCEL_TEXT);
            mConfirmEventId = savedInstanceState.getInt(SAVE_CONFIRM_EVENT_ID);
        }
    }

    public static DialogConfirmOrCancel getInstance() {
        DialogConfirmOrCancel dialog = new DialogConfirmOrCancel();
        return dialog;
    }

    /**
     * Called whenever the dialog is dismissed, so Callback.onClose fires for each dismissal,
     * whatever caused it.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onClose();
        }
    }

    /**
     * Saves only the texts and the event id; style flags, listeners and the Callback are not
     * written.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(SAVE_PROMPT_TEXT, promptText);
        outState.putString(SAVE_CONTEXT_TEXT, contextText);
        outState.putString(SAVE_CONFIRM_TEXT, confirmText);
        outState.putString(SAVE_CANCEL_TEXT, cancelText);
        outState.putInt(SAVE_CONFIRM_EVENT_ID, mConfirmEventId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps do not close the dialog; it closes through its buttons or
        // from code.
        setCancelable(false);
        vh = new VhDialogConfirmCancel(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // postClose is requested before the listener runs. The listener is then cleared,
                // so a repeated click on this instance cannot invoke it twice.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        if (isSetConfirmAndCancelTextColor) {
            setConfirmAndCancelTextColor();
        }
        if (isSetConfirmTextColor) {
            setConfirmTextColor();
        }
        setPromptVisible(isShowPrompt, mPromptDividerVisible);
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                // The dispatch happens even when no eventConfirm is set, so liveDataEvent
                // observers see every confirm.
                liveDataEvent.dispatchValue(mConfirmEventId);
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Set without a check; a null body shows as empty text.
        vh.vContent.setText(contextText);

        if (mContentCenter)
            vh.vContent.setGravity(Gravity.CENTER);

        // Null or empty labels and prompt keep the layout's defaults.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        if (promptText != null && !promptText.isEmpty()) {
            vh.vPrompt.setText(promptText);
        }
        // Both branches here and for the typeface set a value, so alignment and weight follow the
        // current flags rather than whatever the view held before.
        vh.vPrompt.setGravity(mPromptCenter ? Gravity.CENTER : Gravity.START);
        if (mPromptBold)
            vh.vPrompt.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        else
            vh.vPrompt.getPaint().setTypeface(Typeface.DEFAULT);
    }

    /**
     * When pVisible is false, both the prompt block and fl1 become GONE regardless of line. When
     * pVisible is true, the prompt block shows and fl1 shows only if line is true.
     */
    protected void setPromptVisible(boolean pVisible, boolean line) {
        if (pVisible) {
            vh.llprompt.setVisibility(View.VISIBLE);
            if (line) {
                vh.fl1.setVisibility(View.VISIBLE);
            } else {
                vh.fl1.setVisibility(View.GONE);
            }
        } else {
            vh.llprompt.setVisibility(View.GONE);
            vh.fl1.setVisibility(View.GONE);
        }
    }

    /**
     * Notified from onDismiss once per dismissal.
     */
    public interface Callback {
        void onClose();
    }
}
