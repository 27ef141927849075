/*
 * An EditText that can replace its text without notifying one remembered TextWatcher. It remembers
 * the watcher registered through setTextChangedListener.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class EditTextNoWatch extends AppCompatEditText {

    public TextWatcher textWatcher;

    public EditTextNoWatch(Context context) {
        super(context);
    }

    public EditTextNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 此方法设置监听才有效果，不用错
     */
    public void setTextChangedListener(TextWatcher textChangedListener) {
        // Only the latest watcher is remembered. Calling this twice leaves both watchers
        // registered, but only the second is suppressed by setTextNoWatch.
        this.textWatcher = textChangedListener;
        addTextChangedListener(textChangedListener);
    }

    /**
     * 给EditText设置值的时候，可设置不通知TextWatcher。
     */
    public void setTextNoWatch(CharSequence text) {
        final Editable editable = getText();

        // Does nothing when the text is unchanged, for example setting "abc" over "abc", or when
        // getText returns null; so equal text never fires any watcher.
        if (editable != null && !TextUtils.equals(text, editable.toString())) {
            if (textWatcher == null) {
                setText(text);
            } else {
                // The remembered watcher is removed around setText so it gets no callbacks;
                // re-adding it puts it at the end of the watcher list. Other watchers still fire.
                removeTextChangedListener(textWatcher);
                setText(text);
                addTextChangedListener(textWatcher);
            }
        }
    }
}
