/*
 * Shows a confirm-or-cancel dialog with an optional prompt header, content text and custom button
 * labels. A caller builds it with getInstance and chained setters, and onViewCreated then applies
 * those values to the VhDialogConfirmCancel views. Confirm closes the dialog, publishes
 * mConfirmEventId on the static liveDataEvent shared by every instance, and runs the confirm
 * listener once. Cancel closes the dialog and runs the cancel listener once. Any dismissal calls
 * Callback.onClose. The four texts and the event id are kept across recreation; the listeners,
 * callback and style flags are not.
 */
package com.pw.app.ipcpro.uicompenent;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogConfirmCancel;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 对话框
 * 提示标题内容
 * <p>
 * 提示内容
 * ==================
 * [CANCEL][CONFIRM]
 */
public class DialogConfirmOrCancel extends DialogFragmentPromptRound {
    private static final String TAG = "DialogConfirmOrCancel";

    /**
     * onClose is called from onDismiss, so it runs after either button and after any other
     * dismissal.
     */
    public interface Callback {
        public void onClose();
    }
    // 属性
    protected VhDialogConfirmCancel vh;

    private int mConfirmEventId;
    private Callback mCallback;
    private String promptText, contextText, confirmText, cancelText;
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;
    /**
     * A single static stream serves every instance, so observers tell dialogs apart only by the
     * event id each one dispatches.
     */
    public final static LiveDataSetDirect<Integer> liveDataEvent = new LiveDataSetDirect<>();

    private boolean mPromptCenter = false;
    private boolean mPromptBold = false;
    private boolean isSetConfirmAndCancelTextColor = false;
    private boolean isSetConfirmTextColor = false;
    /**
     * The prompt header and its divider are both visible unless the caller turns them off.
     */
    private boolean isShowPrompt = true;
    private boolean mContentCenter = false;
    private boolean mPromptDividerVisible = true;

    public static DialogConfirmOrCancel getInstance(){
        DialogConfirmOrCancel dialog = new DialogConfirmOrCancel();
        return  dialog;
    }

    /**
     * 设置确认和取消按钮字体颜色
     */
    private void setConfirmAndCancelTextColor(){
        // Reads vh, so this only works once onViewCreated has created the view holder.
        vh.vCancel.setTextColor(ContextCompat.getColor(mFragmentActivity,R.color.font_color1));
        vh.vConfirm.setTextColor(ContextCompat.getColor(mFragmentActivity,R.color.font_color1));
    }

    /**
     * 设置确认按钮字体颜色
     */
    private void setConfirmTextColor(){
        // Called after setConfirmAndCancelTextColor in onViewCreated, so when both flags are set
        // the confirm button ends up red.
        vh.vConfirm.setTextColor(Color.RED);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }

    public DialogConfirmOrCancel isSetConfirmAndCancelTextColor(boolean isSetConfirmAndCancelTextColor) {
        this.isSetConfirmAndCancelTextColor = isSetConfirmAndCancelTextColor;
        return this;
    }

    public DialogConfirmOrCancel isSetConfirmTextColor(boolean isSetConfirmTextColor) {
        this.isSetConfirmTextColor = isSetConfirmTextColor;
        return this;
    }

    public DialogConfirmOrCancel isShowPrompt(boolean showPrompt) {
        this.isShowPrompt = showPrompt;
        return this;
    }

    private static final String SAVE_PROMPT_TEXT = "save_prompt_text";
    private static final String SAVE_CONTEXT_TEXT = "save_context_text";
    private static final String SAVE_CONFIRM_TEXT = "save_confirm_text";
    private static final String SAVE_CANCEL_TEXT = "save_cancel_text";
    private static final String SAVE_CONFIRM_EVENT_ID = "save_confirm_event_id";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing event-id key reads back as 0, which is also the id used when setConfirmEventId
        // is never called.
        if(savedInstanceState!=null){
            promptText=savedInstanceState.getString(SAVE_PROMPT_TEXT);
            contextText=savedInstanceState.getString(SAVE_CONTEXT_TEXT);
            confirmText=savedInstanceState.getString(SAVE_CONFIRM_TEXT);
            cancelText=savedInstanceState.getString(SAVE_CANCEL_TEXT);
            mConfirmEventId=savedInstanceState.getInt(SAVE_CONFIRM_EVENT_ID);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mCallback!=null){
            mCallback.onClose();
        }
    }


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
        // Back and outside taps do not close the dialog, which leaves the two buttons as the way
        // out.
        setCancelable(false);
        vh = new VhDialogConfirmCancel(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // Clearing the reference means the listener runs at most once, even if the
                    // button is pressed again before the dialog is gone.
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
                // The event id is dispatched on every confirm press, whether or not a confirm
                // listener was set.
                liveDataEvent.dispatchValue(mConfirmEventId);
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Set with no check, so a null contextText leaves the content view empty instead of
        // keeping layout text.
        vh.vContent.setText(contextText);

        if (mContentCenter) {
            vh.vContent.setGravity(Gravity.CENTER);
        }
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        if (promptText != null && !promptText.isEmpty()) {
            vh.vPrompt.setText(promptText);
        }
        // Gravity and typeface are set on both branches, so the prompt always shows the last
        // configured style.
        vh.vPrompt.setGravity(mPromptCenter ? Gravity.CENTER : Gravity.START);
        if (mPromptBold) {
            vh.vPrompt.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vh.vPrompt.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }

    public DialogConfirmOrCancel setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public DialogConfirmOrCancel setConfirmEventId(int confirmEventId) {
        mConfirmEventId = confirmEventId;
        return this;
    }

    /**
     * The text goes through String.format, so a literal percent sign must be written as %%. For
     * example, setPromptText("Left %d", 3) stores "Left 3", while "50%" alone throws a format
     * exception.
     */
    public DialogConfirmOrCancel setPromptText(String format, Object... params) {
        promptText = String.format(format, params);
        return this;
    }

    public DialogConfirmOrCancel setContentText(String format, Object... params) {
        contextText = String.format(format, params);
        return this;
    }

    public DialogConfirmOrCancel setConfirmText(String format, Object... params) {
        confirmText = String.format(format, params);
        return this;
    }

    public DialogConfirmOrCancel setCancelText(String format, Object... params) {
        cancelText = String.format(format, params);
        return this;
    }

    public DialogConfirmOrCancel setOnConfirmEvent(View.OnClickListener click) {
        eventConfirm = click;
        return this;
    }

    public DialogConfirmOrCancel setOnCancelEvent(View.OnClickListener click) {
        eventCancel = click;
        return this;
    }

    public DialogConfirmOrCancel setContentCenter(boolean isCenter) {
        mContentCenter = isCenter;
        return this;
    }

    public DialogConfirmOrCancel setPromptCenter(boolean isCenter) {
        mPromptCenter = isCenter;
        return this;
    }

    public DialogConfirmOrCancel setPromptBold(boolean isBold) {
        mPromptBold = isBold;
        return this;
    }

    public DialogConfirmOrCancel setPromptDividerVisible(boolean visible) {
        mPromptDividerVisible = visible;
        return this;
    }
    /**
     * Needs vh, so calling it before onViewCreated fails. With isVisible false, both the prompt
     * and the divider are hidden whatever the second argument is. (true, false) shows the prompt
     * without the divider.
     */
    public void setPromptVisible(boolean isVisible, boolean NoLineVisible) {
        if (isVisible) {
            vh.llprompt.setVisibility(View.VISIBLE);
            if (NoLineVisible) {
                vh.fl1.setVisibility(View.VISIBLE);
            } else {
                vh.fl1.setVisibility(View.GONE);
            }
        } else {
            vh.llprompt.setVisibility(View.GONE);
            vh.fl1.setVisibility(View.GONE);
        }
    }
}
