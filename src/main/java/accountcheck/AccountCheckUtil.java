package accountcheck;

import java.util.regex.Pattern;

/**
 * Character checks on an account name typed at sign-up and login. A null account passes none of
 * them.
 */
public class AccountCheckUtil {

    /** Mainland mobile numbers: 11 digits, "1" then 3 to 9. */
    private static final Pattern CN_MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * True when a character is not an ASCII letter, digit, "_", "@" or "." (the characters an
     * account may hold; CJK letters and spaces count as special).
     */
    public static boolean containsSpecialChar(String account) {
        if (account == null) {
            return false;
        }
        for (int i = 0; i < account.length(); i++) {
            char c = account.charAt(i);
            boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '@' || c == '.';
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a character is a symbol (other symbol) or half of a surrogate pair, the same
     * characters PwVerifyUser.getEmoji picks out for the message.
     */
    public static boolean containsEmoji(String account) {
        if (account == null) {
            return false;
        }
        for (int i = 0; i < account.length(); i++) {
            int type = Character.getType(account.charAt(i));
            if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                return true;
            }
        }
        return false;
    }

    /** The whole account must match the regex. */
    public static boolean matchesRegex(String account, String regex) {
        return account != null && Pattern.matches(regex, account);
    }

    /** Only the digits 0-9, at least one. */
    public static boolean isDigitsOnly(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        for (int i = 0; i < account.length(); i++) {
            char c = account.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isCnPhoneNumber(String account) {
        return account != null && CN_MOBILE.matcher(account).matches();
    }
}
