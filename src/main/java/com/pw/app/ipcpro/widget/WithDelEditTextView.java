/*
 * Wraps a text field in a layout that also holds a clear icon and an extra function icon, and
 * forwards common text-field settings to the field. The constructor only inflates and finds the
 * three children. initListeners must be called separately to attach the focus listener that shows
 * or hides the clear icon and the click handler that empties the field. The static accessors read
 * the current fields at the moment of use, so the listeners follow any later reassignment of the
 * clear icon.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;

/**
 * 描述: 输入框带有删除功能
 */
public class WithDelEditTextView extends RelativeLayout {
    public EditTextNoWatch editText;
    public AppCompatImageView delImg;
    public AppCompatImageView funcImg;

    public WithDelEditTextView(Context context) {
        this(context, null);
    }

    public WithDelEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this layout, which is why
        // findViewById can locate them right after.
        LayoutInflater.from(context).inflate(R.layout.layout_item_edit_text, this);
        editText = (EditTextNoWatch) findViewById(R.id.vEditText);
        delImg = (AppCompatImageView) findViewById(R.id.vClearImg);
        funcImg = (AppCompatImageView) findViewById(R.id.vFuncImg);
    }

    /**
     * Only the focus listener re-reads the clear icon field each time it fires. The click handler
     * is bound to whichever icon delImg holds now, so setNewClearImg should run before this.
     */
    public void initListeners() {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is shown only when the field is focused and non-empty. This check runs
                // on focus changes only, so typing into a focused, empty field leaves the icon
                // hidden.
                if (getEditTextOf(WithDelEditTextView.this).hasFocus()
                        && getEditTextOf(WithDelEditTextView.this).getText().toString().length() > 0) {
                    getDelImgOf(WithDelEditTextView.this).setVisibility(VISIBLE);
                } else {
                    getDelImgOf(WithDelEditTextView.this).setVisibility(GONE);
                }
            }
        });
        // The throttled click base class spaces out repeated taps on the clear icon.
        delImg.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                getEditTextOf(WithDelEditTextView.this).setText("");
            }
        });
    }

    /**
     * Replaces the whole filter array, so any filters passed earlier to setFilters are discarded,
     * and the reverse also holds.
     */
    public void setMaxLength(int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setInputTypePassword() {
        // The password variation only has effect when combined with the text class, which is why
        // both flags are set.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextInfo() {
        Editable text = editText.getText();
        // Fails fast with a NullPointerException instead of returning null when the field has no
        // editable text.
        Objects.requireNonNull(text);
        return text.toString();
    }

    public void setClearInput() {
        editText.setText("");
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setInputHint(String s) {
        editText.setHint(s);
    }

    public void setDelImgHideShow(boolean isShow) {
        delImg.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setFuncImgHideShow(boolean isShow) {
        funcImg.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * The drawable takes priority. When it is null, a res of -1 means leave the current image as
     * it is.
     */
    public void setFuncImg(Drawable drawable, int res) {
        if (drawable != null) {
            funcImg.setImageDrawable(drawable);
        } else {
            if (res != -1) {
                funcImg.setImageResource(res);
            }
        }
    }

    public void setFuncOnClickListener(ThrottleClickEventAbstract listener) {
        // A null listener is ignored, so the previous click listener stays in place.
        if (listener != null) {
            funcImg.setOnClickListener(listener);
        }
    }

    public void setEditTextOnTextChangeListener(TextWatcher textWatcher) {
        if (textWatcher != null) {
            editText.setTextChangedListener(textWatcher);
        }
    }

    public void setNewClearImg() {
        // Only changes which view the field points to. The old icon keeps its visibility and any
        // listener already attached to it.
        delImg = findViewById(R.id.vNewClearImg);
    }

    public void setEditTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setEditTextInfo(String s) {
        editText.setText(s);
    }

    public void setEditTextSelection(int i) {
        editText.setSelection(i);
    }

    public void setSelection(int i) {
        editText.setSelection(i);
    }

    public void setEditTextBg(int res) {
        editText.setBackgroundResource(res);
    }

    /**
     * Static accessors used by the anonymous listeners to read the current field values of the
     * enclosing view.
     */
    public static EditTextNoWatch getEditTextOf(WithDelEditTextView view) {
        return view.editText;
    }

    public static AppCompatImageView getDelImgOf(WithDelEditTextView view) {
        return view.delImg;
    }
}
