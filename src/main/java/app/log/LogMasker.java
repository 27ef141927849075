/*
 * Produces log-friendly summaries of strings. describeHead shows the length plus a short prefix,
 * while maskString hides the content and reveals only a length bucket and whether the ends are
 * blank. isBlankChar is the shared test for control and whitespace characters used by the masking
 * branch.
 */
package app.log;

public class LogMasker {
    public static boolean isBlankChar(char c) {
        return Character.isISOControl(c) || Character.isWhitespace(c);
    }

    public static String describeHead(String value) {
        return describeHeadWithMode(value, false);
    }

    /**
     * With verbatim set, the raw value is returned, null included. Otherwise the head is at most
     * eight characters and never more than half the string: "abcdefghij" (length 10) gives half 5
     * and head "abcde". For length 0 or 1 the head is the length joined to the value, so "x" gives
     * "1x" and "" gives "0".
     */
    public static String describeHeadWithMode(String value, boolean verbatim) {
        if (verbatim) {
            return value;
        }
        if (value == null) {
            return "{len=0,h=null}";
        }
        int len = value.length();
        String head;
        if (len <= 1) {
            head = len + value;
        } else {
            int half = len / 2;
            int end = Math.min(8, half);
            head = value.substring(0, end);
        }
        return "{len=" + len + ",head='" + head + "'}";
    }

    public static String maskString(String value) {
        if (value == null) {
            return "{null}";
        }
        if (value.isEmpty()) {
            return "{******}";
        }
        int len = value.length();
        // Lengths 1 to 5 map to six plus the length in stars, so the mask still reveals the exact
        // length. Longer strings show only the ends: "-" marks a blank first or last character,
        // "+" marks a non-blank end when the other end is blank, and two non-blank ends give plain
        // "{***}".
        switch (len) {
            case 1:
                return "{*******}";
            case 2:
                return "{********}";
            case 3:
                return "{*********}";
            case 4:
                return "{**********}";
            case 5:
                return "{***********}";
            default:
                char first = value.charAt(0);
                char last = value.charAt(len - 1);
                boolean firstBlank = isBlankChar(first);
                boolean lastBlank = isBlankChar(last);
                if (firstBlank && lastBlank) {
                    return "{-******-}";
                } else if (firstBlank) {
                    return "{-******+}";
                } else if (lastBlank) {
                    return "{+******-}";
                } else {
                    return "{***}";
                }
        }
    }
}
