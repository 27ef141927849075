package com.calviza.lib_common_base.base;

/**
 * The rules of a new account password: 8 to 18 characters (the password screens enable their
 * button from 8, the field takes at most 18), each a letter, a digit or one of the keyboard
 * symbols PasswordInputFilter lets through.
 */
public class PasswordValidator {
    public static final int MIN_LENGTH = 8;
    public static final int MAX_LENGTH = 18;
    public static final String SPECIAL_CHARS = "~`!@#$%^&*()-_=+[{]}\\|;:'\"<,>./?";

    public static class PasswordCheckResult {
        public final boolean lengthValid;
        public final boolean charsValid;

        public PasswordCheckResult(boolean lengthValid, boolean charsValid) {
            this.lengthValid = lengthValid;
            this.charsValid = charsValid;
        }

        public boolean isValid() {
            return lengthValid && charsValid;
        }

        @Override
        public String toString() {
            return "PasswordCheckResult{lengthValid=" + lengthValid + ", charsValid=" + charsValid + "}";
        }
    }

    public static PasswordCheckResult validate(String password) {
        if (password == null) {
            return new PasswordCheckResult(false, false);
        }
        int length = password.length();
        boolean lengthValid = length >= MIN_LENGTH && length <= MAX_LENGTH;
        boolean charsValid = true;
        for (int i = 0; i < length; i++) {
            char c = password.charAt(i);
            if (!isAsciiLetterOrDigit(c) && SPECIAL_CHARS.indexOf(c) < 0) {
                charsValid = false;
                break;
            }
        }
        return new PasswordCheckResult(lengthValid, charsValid);
    }

    public static boolean isAsciiLetterOrDigit(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }
}
