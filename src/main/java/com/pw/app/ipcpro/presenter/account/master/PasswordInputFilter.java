/*
 * Filters each edit to a password field, keeping ASCII letters, digits and the symbols in
 * SPECIAL_CHARS. Every dropped character is logged with its code point. When nothing is dropped it
 * returns null, so the edit is accepted unchanged.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class PasswordInputFilter implements InputFilter {
    private static final String TAG = "PasswordInputFilter";
    
    // 正则表达式模式：允许大小写字母、数字，以及 ~`!@#$%^&*()-_=+[{]}\|;:'",<.>/?中的指定符号
    private static final String ALLOWED_CHARS_REGEX = "^[A-Za-z0-9~!`@#$%^&*()\\-_=+\\[{\\]}\\\\|;:'\"<,>\\./?]*$";
    private static final Pattern ALLOWED_PATTERN = Pattern.compile(ALLOWED_CHARS_REGEX);
    
    // 用户手机键盘符号：~`!@#$%^&*()-_=+[{]}|\;:'",<.>/?
    private static final String SPECIAL_CHARS = "~`!@#$%^&*()-_=+[{]}\\|;:'\"<,>./?";
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null or empty source, as with a deletion, returns null so the edit goes through
        // untouched.
        if (source == null || source.length() == 0) {
            return null;
        }
        
        // 逐个字符验证输入
        StringBuilder allowedChars = new StringBuilder();
        boolean hasInvalidChar = false;
        
        // Only the inserted range [start, end) of the source is examined.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            
            if (isAllowedChar(c)) {
                allowedChars.append(c);
            } else {
                // A filtered result is returned as a plain String, so spans in the source are
                // lost. For example, typing "a b" yields "ab".
                hasInvalidChar = true;
                // A space, for example, logs as U+0020.
                Logger3.debug("[" + TAG + "]filter invalid code : '" + c + "' (U+" + String.format("%04X", (int)c) + ")");
            }
        }
        
        // 如果有非法字符，返回过滤后的字符串；否则返回null（不拦截）
        return hasInvalidChar ? allowedChars.toString() : null;
    }
    
    /**
     * 检查字符是否允许输入
     */
    private boolean isAllowedChar(char c) {
        // 允许字母和数字
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
            // Only ASCII ranges are accepted, so accented or non-Latin letters fall through to the
            // symbol lookup and are rejected.
            return true;
        }
        
        // 允许特殊字符列表中的符号
        return SPECIAL_CHARS.indexOf(c) != -1;
    }
    
}
