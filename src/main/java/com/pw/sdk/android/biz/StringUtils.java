package com.pw.sdk.android.biz;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string checks of the SDK layer.
 */
public class StringUtils {

    /**
     * Two nulls are equal; a null never equals a text.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * The parts between the separators, empty parts included ("a..b" gives "a", "", "b"); null for null text.
     */
    public static List<String> splitWithChar(String text, char separator) {
        if (text == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
