/*
 * Combines a text field, a clear icon and a function icon from one inflated layout into a single
 * input widget. Most methods pass settings straight to the text field or to one of the icons.
 * enableClearBtn links the clear icon to the field's focus and text, and setNewClearImg changes
 * which view counts as the clear icon, so call order between these two matters.
 */
package com.pw.sdk.android.ext.widget;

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

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.widget.EditTextNoWatch;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;

/**
 * 带删除布局的输入框
 */
public class WithDelEditTextView extends RelativeLayout {

    /**
     * Field type is EditTextNoWatch, so it offers setTextChangedListener as well as the standard
     * addTextChangedListener.
     */
    private EditTextNoWatch vEditText;
    private AppCompatImageView vClearImg;

    private AppCompatImageView vFuncImg;

    public WithDelEditTextView(Context context) {
        this(context, null);
    }

    public WithDelEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_item_edit_text, this);
        vEditText = findViewById(R.id.vEditText);
        vClearImg = findViewById(R.id.vClearImg);
        vFuncImg = findViewById(R.id.vFuncImg);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // A null watcher is ignored rather than passed to the field.
        if (textWatcher != null) vEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Call setNewClearImg first if the alternate clear icon is wanted, because the listeners are
     * attached to whichever view vClearImg holds now.
     */
    public void enableClearBtn(){
        vEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Visibility is only re-evaluated when focus changes, so the icon appears on
                // gaining focus with text present and hides on losing focus or when the field is
                // empty.
                if (vEditText.hasFocus() && vEditText.getText().toString().length() > 0) {
                    vClearImg.setVisibility(VISIBLE);
                } else {
                    vClearImg.setVisibility(GONE);
                }
            }
        });

        // A throttled click listener, so rapid repeated taps on the clear icon are not all
        // handled.
        vClearImg.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vEditText.setText("");
            }
        });
    }

    public EditText getEditText(){
        return vEditText;
    }

    public String getEditTextInfo(){
        Editable text = vEditText.getText();
        // Fails with a NullPointerException instead of returning null when the field has no
        // Editable.
        Objects.requireNonNull(text);
        return text.toString();
    }

    public void setClearInput() {
        vEditText.setText("");
    }

    public void setDelImgHideShow(boolean show){
        vClearImg.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEditTextBg(@DrawableRes int bgId){
        vEditText.setBackgroundResource(bgId);
    }

    public void setEditTextColor(@ColorInt int color){
        vEditText.setTextColor(color);
    }

    public void setEditTextInfo(String msg){
        vEditText.setText(msg);
    }

    public void setEditTextOnTextChangeListener(TextWatcher textWatcher){
        if (textWatcher != null) {
            // Unlike addTextChangedListener, this goes through the field subclass's own
            // setTextChangedListener method; a null watcher is ignored.
            vEditText.setTextChangedListener(textWatcher);
        }
    }

    public void setEditTextSelection(int index){
        vEditText.setSelection(index);
    }


    /**
     * Replaces the whole filter array, dropping any length limit set earlier by setMaxLength.
     */
    public void setFilters(InputFilter[] filters) {
        vEditText.setFilters(filters);
    }

    /**
     * A non-null drawable takes priority over resId. If the drawable is null, resId is applied
     * unless it is -1, which leaves the current image unchanged.
     */
    public void setFuncImg(Drawable drawable , @DrawableRes int resId){
        if (drawable != null) {
            vFuncImg.setImageDrawable(drawable);
        }else{
            if (resId != -1) {
                vFuncImg.setImageResource(resId);
            }
        }
    }

    public void setFuncImgHideShow(boolean show){
        vFuncImg.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFuncOnClickListener(ThrottleClickEventAbstract event){
        if (event!= null) {
            vFuncImg.setOnClickListener(event);
        }
    }


    public void setInputHint(String hint){
        vEditText.setHint(hint);
    }

    public void setInputTypePassword(){
        // Text class with the password variation, so typed characters are masked.
        vEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    public void setMaxLength(int length) {
        // Installs a single length filter and discards any filters set earlier through setFilters.
        vEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Switches the clear-icon reference to another view in the layout. Later calls to
     * enableClearBtn and setDelImgHideShow act on that view, and any listeners already set stay on
     * the old one.
     */
    public void setNewClearImg(){
        vClearImg = findViewById(R.id.vNewClearImg);
    }

    public void setSelection(int start){
        vEditText.setSelection(start);
    }
}
