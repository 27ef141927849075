/*
 * Rewraps an EditText's hint text in a sans-serif TypefaceSpan so the hint renders in that font.
 */
package com.pw.sdk.android.ext.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.widget.EditText;

public class HintStyleUtil {

    public static void setHintTextFont(EditText editText) {
        // A hint must already be set. toString drops any spans the hint had.
        String hintText = editText.getHint().toString();

        SpannableString ss = new SpannableString(hintText);
        TypefaceSpan span = new TypefaceSpan("sans-serif");
        ss.setSpan(span, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

}
