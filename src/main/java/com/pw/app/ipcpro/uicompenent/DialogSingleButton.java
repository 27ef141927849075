/*
 * Single-button prompt dialog built with chained setters: the caller sets title, message, button
 * text and a click listener, and the base class shows it with layout_page_dialog_single_button.
 * The setters only store fields, and onViewCreated reads them all and applies them to the
 * VhDialogSingleButton views. Every setter must therefore be called before the view is created to
 * take effect. Title, message, button text and the title flags go through onSaveInstanceState and
 * come back in onCreate. The click listener and the custom colour fields live only in the fields.
 */
package com.pw.app.ipcpro.uicompenent;

import app.check.ObjectUtil;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButton;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSingleButton extends DialogFragmentPromptRound {
    /**
     * When true, onViewCreated paints the button row with backgroundColor and the button text with
     * color_primary_black; otherwise the layout's own colours stay.
     */
    public boolean                  useCustomColor = false;
    public int                      backgroundColor;
    public String                   confirmText;
    public String                   titleText;
    public boolean                  titleCenter;
    public View.OnClickListener     confirmClickListener;
    public VhDialogSingleButton     viewHolder;
    public String                   contextText;
    public Spanned                  contextSpanned;
    public boolean                  titleVisible   = true;
    
    /**
     * Static accessor pair for the confirm listener; the setter returns the listener it stored so
     * it can be used inline.
     */
    public static View.OnClickListener getConfirmClickListener(DialogSingleButton button) {
        return button.confirmClickListener;
    }
    
    public static View.OnClickListener setConfirmClickListener(DialogSingleButton button, View.OnClickListener listener) {
        button.confirmClickListener = listener;
        return listener;
    }
    
    /**
     * 创建一个对话框实例
     */
    @NonNull
    public static DialogSingleButton newInstance() {
        DialogSingleButton dialog = new DialogSingleButton();
        // Fixed tag handed to the base class, so every instance created here carries the same tag.
        dialog.setDialogTag("DialogSingleButton");
        return dialog;
    }
    
    /**
     * 设置按钮文本
     */
    @NonNull
    public DialogSingleButton confirmText(String confirmText, Object... args) {
        // The text goes through String.format even when no args are given, so a literal percent
        // sign must be written as %% ("50%%" gives "50%"), and a null text throws
        // NullPointerException.
        this.confirmText = String.format(confirmText, args);
        return this;
    }
    
    /**
     * 设置提示内容
     */
    @NonNull
    public DialogSingleButton contextText(String contextText, Object... args) {
        // Same String.format rule as confirmText; if contextSpanned is also set, the spanned text
        // replaces this one on screen.
        this.contextText = String.format(contextText, args);
        return this;
    }
    
    @NonNull
    public DialogSingleButton contextSpanned(Spanned spanned) {
        this.contextSpanned = spanned;
        return this;
    }
    
    /**
     * 设置按钮点击事件
     */
    @NonNull
    public DialogSingleButton confirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }
    
    /**
     * 是否居中
     */
    @NonNull
    public DialogSingleButton titleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
        return this;
    }
    
    /**
     * 设置标题文本
     */
    @NonNull
    public DialogSingleButton titleText(String titleText, Object... args) {
        this.titleText = String.format(titleText, args);
        return this;
    }
    
    public DialogSingleButton titleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }
    
    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_single_button;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Only a recreated fragment gets a bundle; on first creation the values set through the
        // builder are kept.
        if (savedInstanceState != null) {
            titleCenter = savedInstanceState.getBoolean("DialogSingleButton:TitleCenter");
            titleText = savedInstanceState.getString("DialogSingleButton:TitleText");
            titleVisible = savedInstanceState.getBoolean("DialogSingleButton:TitleVisible");
            contextText = savedInstanceState.getString("DialogSingleButton:contextText");
            confirmText = savedInstanceState.getString("DialogSingleButton:confirmText");
            // The instanceof check accepts only a Spanned; a null or plain CharSequence leaves
            // contextSpanned as it was.
            CharSequence sequence = savedInstanceState.getCharSequence("DialogSingleButton:contextTextSpanned");
            if(sequence instanceof Spanned){
                contextSpanned = (Spanned) sequence;
            }
        }
        
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putBoolean("DialogSingleButton:TitleCenter", titleCenter);
        outState.putString("DialogSingleButton:TitleText", titleText);
        outState.putBoolean("DialogSingleButton:TitleVisible", titleVisible);
        outState.putString("DialogSingleButton:contextText", contextText);
        outState.putString("DialogSingleButton:confirmText", confirmText);
        // A null contextSpanned is stored as null and comes back as null, which the instanceof
        // check in onCreate skips.
        outState.putCharSequence("DialogSingleButton:contextTextSpanned", contextSpanned);
        
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        viewHolder = new VhDialogSingleButton(view);
        // The handler first asks the base class to close, then calls the confirm listener and
        // drops it, so a later click finds it null and only closes.
        viewHolder.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                postClose();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(view);
                    confirmClickListener = null;
                }
            }
        });
        
        if (titleCenter) {
            viewHolder.vTitleText.setGravity(Gravity.CENTER);
        } else {
            viewHolder.vTitleText.setGravity(Gravity.START);
        }
        
        // A null or empty titleText falls back to the str_prompt resource, so the title row is not
        // blank while visible.
        if (TextUtils.isEmpty(titleText)) {
            viewHolder.vTitleText.setText(R.string.str_prompt);
        } else {
            viewHolder.vTitleText.setText(titleText);
        }
        
        // GONE removes both the title row and its divider from layout, so the content moves up
        // instead of leaving a gap.
        if(titleVisible){
            viewHolder.vTitleLayout.setVisibility(View.VISIBLE);
            viewHolder.vTitleDivider.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vTitleLayout.setVisibility(View.GONE);
            viewHolder.vTitleDivider.setVisibility(View.GONE);
        }
        
        // Plain text is set first and then overwritten when a Spanned is present, so
        // contextSpanned wins when both are set.
        viewHolder.vContent.setText(contextText);
        if (ObjectUtil.isNotNull(contextSpanned)) {
            viewHolder.vContent.setText(contextSpanned);
        }
        
        if (useCustomColor) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_primary_black));
        }
        
        // A null or empty confirmText keeps the button label defined in the layout.
        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vSingle.setText(confirmText);
        }
    }
    
}
