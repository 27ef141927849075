/*
 * A rounded prompt dialog that asks for a text value. Confirm rejects input that is blank after
 * trimming, passes the trimmed text to resultListener, closes, then runs confirmListener. Cancel
 * closes and then runs cancelListener. Each click listener is cleared after it runs, so it fires
 * at most once. Button labels and listeners are read from public fields, so set them before the
 * view is created.
 */
package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.un.utila.event.ThrottleClickEventAbstract;
import util.keyboard.InputMethodUtils;

public class DialogConfirmOrCancelUuidExampleFor4g extends DialogFragmentPromptRound
{
    /**
     * Optional label for the confirm button. It replaces the layout's text only when non-null and
     * non-empty, and it is read once in onViewCreated.
     */
    public String confirmText;
    public String cancelText;
    /**
     * Receives the trimmed input on confirm. It is called before postClose and before
     * confirmListener.
     */
    public OnStringResult resultListener;
    /**
     * Run after closing, then set to null by the click handler, so a later throttled click will
     * not call it again.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Null until onViewCreated runs; postClose reads contentInput through it.
     */
    public DialogViews views;

    public static DialogConfirmOrCancelUuidExampleFor4g newInstance()
    {
        DialogConfirmOrCancelUuidExampleFor4g dialog = new DialogConfirmOrCancelUuidExampleFor4g();
        return dialog;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setConfirmListener(View.OnClickListener confirmListener)
    {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setResultListener(OnStringResult listener)
    {
        this.resultListener = listener;
        return this;
    }

    @Override
    public int getResId()
    {
        return R.layout.layout_page_dialog_uuid_example_for_4g;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        views = new DialogViews(view);

        views.cancelButton.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Closes first, then calls cancelListener once and clears it.
                postClose();
                if (cancelListener != null)
                {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });

        views.confirmButton.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Input of only spaces, such as "   ", trims to empty. It gets a format toast and
                // focus returns to the field, and the dialog stays open.
                if (TextUtils.isEmpty(views.contentInput.getText().toString().trim()))
                {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                    views.contentInput.requestFocus();
                    return;
                }
                // The result is reported while the dialog is still showing; confirmListener only
                // runs after postClose.
                if (resultListener != null)
                {
                    resultListener.onResult(views.contentInput.getText().toString().trim());
                }
                postClose();
                if (confirmListener != null)
                {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        // Labels are applied after the listeners are attached and only override the layout's text
        // when set.
        if (confirmText != null && !confirmText.isEmpty())
        {
            views.confirmButton.setText(confirmText);
        }


        if (cancelText != null && !cancelText.isEmpty())
        {
            views.cancelButton.setText(cancelText);
        }

    }

    @Override
    public void postClose()
    {
        // Hides the keyboard through the input field before the base class dismisses the dialog.
        InputMethodUtils.hideSoftInput(getContext(), views.contentInput);
        super.postClose();
    }

    /**
     * Looks up each child view by id once; a field is null if the layout has no view with that id.
     */
    public class DialogViews
    {
        public AppCompatTextView cancelButton;
        public AppCompatTextView confirmButton;
        public ImageView imageView;
        public LinearLayout idLayout;
        public AppCompatEditText contentInput;

        public DialogViews(View view)
        {
            cancelButton = view.findViewById(R.id.vCancel);
            confirmButton = view.findViewById(R.id.vConfirm);
            imageView = view.findViewById(R.id.vImageView);
            idLayout = view.findViewById(R.id.ll_id);
            contentInput = view.findViewById(R.id.etcontent);

        }
    }

}
