/*
 * Shows a rounded dialog with a text field, where confirm accepts the input only when it is not
 * blank after trimming. A valid value is passed, trimmed, to the string callback. The dialog then
 * posts its close and runs the confirm listener once. Cancel posts its close and runs its own
 * listener once. Both listeners are cleared after use. postClose hides the soft keyboard before
 * closing, so it depends on the view holder that onViewCreated builds.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.calviza.lib_common_base.base.itf.OnStringResult;

import util.keyboard.InputMethodUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogConfirmOrCancelUuidExampleFor4g extends DialogFragmentPromptRound {

    public static DialogConfirmOrCancelUuidExampleFor4g getInstance() {
        return new DialogConfirmOrCancelUuidExampleFor4g();
    }

    /**
     * Built in onViewCreated; postClose reads it, so it must not be called before the view exists.
     */
    protected VhDialogConfirmOrCancelCustomLayout vh;
    private String imageFileName;
    private String imageUrl;

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    private String cancelText;
    private String confirmText;

    private OnStringResult onStringResult;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_uuid_example_for_4g;
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        vh = new VhDialogConfirmOrCancelCustomLayout(v);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is posted first, and the listener is cleared after its single call.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }

            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Input made only of spaces counts as empty: a toast is shown, focus goes back to
                // the field and the dialog stays open without calling either callback.
                if (TextUtils.isEmpty(vh.etcontent.getText().toString().trim())) {
                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                    vh.etcontent.requestFocus();
                    return;
                }
                // The trimmed text, e.g. " abc " becoming "abc", is delivered before the close and
                // before the confirm listener runs.
                if (null != onStringResult) {
                    onStringResult.onResult(vh.etcontent.getText().toString().trim());
                }
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }

            }
        });


        // A null or empty text keeps the button label from the layout.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }

        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }


    @Override
    public void postClose() {
        // Hides the keyboard tied to the text field first, so it does not stay on screen after the
        // dialog is gone.
        InputMethodUtils.hideSoftInput(getContext(),vh.etcontent);
        super.postClose();
    }

    /**
     * Formatted with String.format, so a literal percent sign must be written as %%.
     */
    public DialogConfirmOrCancelUuidExampleFor4g setCancelText(String s, Object... args) {
        this.cancelText = String.format(s, args);
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setConfirmText(String s, Object... args) {
        this.confirmText = String.format(s, args);
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setImageFileName(String path, Object... args) {
        this.imageFileName = path;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setImageUrl(String url, Object... args) {
        this.imageUrl = url;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setOnCancelEvent(View.OnClickListener listener) {
        this.eventCancel = listener;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setOnConfirmEvent(View.OnClickListener listener) {
        this.eventConfirm = listener;
        return this;
    }

    /**
     * Receives the trimmed, non-empty text before the dialog closes.
     */
    public DialogConfirmOrCancelUuidExampleFor4g setOnStringResult(OnStringResult listener) {
        this.onStringResult = listener;
        return this;
    }

    //region view holder
    public class VhDialogConfirmOrCancelCustomLayout {
        public AppCompatTextView vCancel;
        public AppCompatTextView vConfirm;
        public ImageView imageView;
        public LinearLayout ll_id;
        public AppCompatEditText etcontent;

        /**
         * Finds each view by id under the inflated root; an id absent from the layout leaves that
         * field null.
         */
        public VhDialogConfirmOrCancelCustomLayout(View v) {
            vCancel = v.findViewById(R.id.vCancel);
            vConfirm = v.findViewById(R.id.vConfirm);
            imageView = v.findViewById(R.id.vImageView);
            ll_id = v.findViewById(R.id.ll_id);
            etcontent = v.findViewById(R.id.etcontent);
        }
    }
    //endregion

}
