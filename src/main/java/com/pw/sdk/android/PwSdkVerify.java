/*
 * Static checks and formatting for user input: device and group names, passwords, account strings,
 * phone numbers, and masked display of email and phone. PwVerifyDevice tests names for listed
 * punctuation, supplementary code points, emoji ranges and a weighted length. PwVerifyUser decides
 * whether an account is an email, a phone number for the VN or CN country code, or a custom
 * account, and it normalizes VN numbers. Country-dependent checks take an explicit code or fall
 * back to the code held by PwSdkManager.
 */
package com.pw.sdk.android;

import app.log2.AppLog;

import accountcheck.AccountCheckUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.biz.StringUtils;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwSdkVerify {

    final static String TAG = "PwSdkVerify";

    // 至少包含一个字母和一个数字，且只含字母数字
    public static boolean isLeastOneNumericAndLetter(@NonNull String str) {
        // Both lookaheads must succeed before the body matches the whole string, so "abc1" passes
        // while "abc" and "ab_1" fail.
        String regex = "(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+";
        return str.matches(regex);
    }

    /**
     * 校验设备名称/别名
     * ~`!@#$%^&*()_+=[]{}\\|;:'",./<>?
     * */
    public static class PwVerifyDevice {

        /**
         * Returns false for null or empty; otherwise returns true only when no character from the
         * class appears anywhere.
         */
        public static boolean verifyLegalChar(String s) {
            if (s == null || s.isEmpty()) {
                return false;
            }
            Pattern p = Pattern.compile("[~`!@#$%^&*()_+=-?<>,.;:'\"\n\t|\\\\/\\[\\]{}]");
            Matcher m = p.matcher(s);
            return !m.find();
        }

        //  是否符合长度32个（中文算3个字符）
        public static boolean verifyLegalLength(String s) {
            if (s == null || s.isEmpty()) {
                return false;
            }
            return chineseLength(s) <= 32;
        }

        public static boolean verifyByte4Utf8Char(String s) {
           if(s == null || s.isEmpty()) {
               return false;
           }
           // Walks by code point so a surrogate pair counts once. Any code point at 0x10000 or
           // above, which takes four bytes in UTF-8, makes the method return true.
           int length = s.codePointCount(0, s.length());
            for(int i=0; i<length; i++) {
               int bytes4CodePoint = s.codePointAt(s.offsetByCodePoints(0, i));
               if(bytes4CodePoint >= 0x10000) {
                   return true;
               }
            }
            return false;
        }

        //  中文算三个字符
        public static int chineseLength(String str) {
            int len = 0;
            // Counts per UTF-16 unit: a unit inside the regex range adds 3 and anything else adds
            // 1, so two ASCII letters plus two in-range characters give 8.
            for (int i = 0; i < str.length(); i++) {
                String str1 = str.substring(i, i + 1);
                if (str1.matches("[Α-￥]"))   // 中文字符
                    len += 3;
                else
                    len += 1;

            }
            return len;
        }

        public static boolean verifyDeviceName(String name) {
            // A name passes when it is non-empty, has none of the listed punctuation and has no
            // supplementary code point; the length check is separate.
            return verifyLegalChar(name) && !verifyByte4Utf8Char(name);
        }

        public static boolean verifyGroupName(String name) {
            return verifyLegalChar(name) && !verifyByte4Utf8Char(name);
        }

        public static boolean hasEmoj(String nameStr){
            boolean flag =false;
            if (StringUtils.isNotBlank(nameStr)){
                // Input that fails the not-blank check returns false. Otherwise a match for any
                // supplementary code point in the two listed surrogate ranges, or for a char from
                // U+2600 to U+27FF, returns true.
                String patternStr = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
                Pattern  pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher m = pattern.matcher(nameStr);
                if(m.find()){
                    flag = true;
                }
            }
            return flag;
        }

    }

    public static class PwVerifyUser {

        /**
         * isSignUpSupportCustom reports custom sign-up only for non-empty codes that are absent
         * from this set.
         */
        public static HashSet<String> SET_DO_NOT_NEED_CUSTOM_REGISTER = new HashSet<String>() {{
            add("AT"); add("AU"); add("BE"); add("BG"); add("BY"); add("CA"); add("CH"); add("CN"); add("CZ"); add("DE"); add("DK"); add("EE"); add("ES");
            add("FI"); add("FR"); add("GB"); add("GL"); add("GR"); add("GU"); add("HK"); add("HR"); add("HU"); add("IE"); add("IL"); add("IS"); add("IT");
            add("JP"); add("KR"); add("LI"); add("LT"); add("LU"); add("LV"); add("MD"); add("ME"); add("MO"); add("MT"); add("NL"); add("NO"); add("NZ");
            add("PL"); add("PT"); add("RO"); add("RU"); add("SE"); add("SG"); add("SI"); add("SK"); add("SM"); add("TW"); add("US"); add("VA"); add("VG");
            add("VI"); add("VN");
        }};

        public static HashSet<String> SET_SUPPORT_PHONE = new HashSet<String>() {{
            add(PwCountryConst.CountryCode_VN);
            add(PwCountryConst.CountryCode_CN);
        }};

        /**
         * Length is counted in UTF-16 units and must be 6 to 18 inclusive; isPasswordValid applies
         * the same range.
         */
        public static boolean isWifiPasswordValid(String strWifiPwd) {
            if (strWifiPwd == null) return false;
            int loginPwdLen = strWifiPwd.length();
            boolean result = loginPwdLen >= 6 && loginPwdLen <= 18;
            return result;
        }

        public static boolean isPasswordValid(String strPwd) {
            if (strPwd == null)
                return false;
            int loginPwdLen = strPwd.length();
            boolean result = loginPwdLen >= 6 && loginPwdLen <= 18;
            return result;
        }

        public static boolean isRegionSupportPhone(String countryCode) {
            return SET_SUPPORT_PHONE.contains(countryCode);
        }

        public static boolean isSignUpSupportCustom(String countryCode) {
            if (TextUtils.isEmpty(countryCode)) {
                return false;
            }
            return !SET_DO_NOT_NEED_CUSTOM_REGISTER.contains(countryCode);
        }

        public static boolean isEmailAccount(String strAccount) {
            if (strAccount == null)
                return false;
            boolean result = false;
                if(strAccount.contains("@")) {
                    if(strAccount.trim().contains(" ")){
                        // 不支持有空格的邮箱
                    } else {
                        result = true;
                    }

                }
            return result;
        }
        /**
         * Matches only strings made entirely of characters outside the listed set, and the
         * trailing star lets an empty string match as well.
         */
        public static final String CUSTOM_ACCOUNT_PATTERN = "[^~\"'\\n\\t!@#%&_=<>,;:`/\\-\\*\\+\\.\\|\\^\\$\\?\\{\\}\\(\\)\\[\\]\\\\]*";

        public static boolean isContainSpecialChar(String strAccount) {
            return AccountCheckUtil.containsSpecialChar(strAccount);
        }

        public static boolean isContainEmoji(String strAccount) {
            return AccountCheckUtil.containsEmoji(strAccount);
        }

        /**
         * A custom account must avoid every listed character and must not also read as a phone
         * number for the given country.
         */
        public static boolean isValidCustomAccount(String countryCode, String strAccount) {
            boolean isValid = AccountCheckUtil.matchesRegex(strAccount, CUSTOM_ACCOUNT_PATTERN) &&
                    !isPhoneAccount(countryCode, strAccount);
            return isValid;
        }

        public static boolean isPhoneAccount(String strAccount) {
            return isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), strAccount);
        }

        public static boolean isPhoneAccount(String countryCode, String strAccount) {

            boolean result = false;

            // Only VN and CN are recognized; any other or empty country code, or an empty account,
            // gives false. For VN the account must be all digits and have 9 digits, 10 starting
            // with 0, or 11 starting with 84, so "0123456789" passes.
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(strAccount)) {
                if (TextUtils.equals(countryCode, PwCountryConst.CountryCode_VN)) {
                    result = !TextUtils.isEmpty(strAccount)
                            && AccountCheckUtil.isDigitsOnly(strAccount)
                            && (strAccount.length() == 9
                            || strAccount.length() == 10 && strAccount.startsWith("0")
                            || strAccount.length() == 11 && strAccount.startsWith("84"));
                } else if (TextUtils.equals(countryCode, PwCountryConst.CountryCode_CN)) {
                    result = AccountCheckUtil.isCnPhoneNumber(strAccount);

                }
            }
            AppLog.log("PwSdkVerify isPhoneAccount" + " - countryCode: " + countryCode + " account: " + strAccount + " result: " + result);
            return result;
        }

        /**
         * Tests each UTF-16 unit, so both halves of a surrogate pair are kept together along with
         * other-symbol characters.
         */
        public static String getEmoji(String str) {
            StringBuilder emogj = new StringBuilder("");
            for (int i = 0; i < str.length(); i++) {
                int type = Character.getType(str.charAt(i));
                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                    emogj.append(str.charAt(i));
                }
            }
            return emogj.toString();
        }

        public static String getSpecialChar(String str) {
            StringBuilder specialChar  = new StringBuilder("");
            // Each character is matched on its own, and anything other than a word character, @ or
            // . is collected, so "a b#" yields " #".
            Pattern p = Pattern.compile("[\\w@.]*");
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                Matcher m = p.matcher(c + "");
                if (!m.matches()) {
                    specialChar.append(c);
                }
            }
            return specialChar.toString();
        }

        public static boolean isAccountValid(String strAccount) {
            if (strAccount == null)
                return false;
            // Length in UTF-16 units must be 1 to 55.
            int account = strAccount.length();
                return account > 0 && account <= 55;
        }

        public static String formatStoredAccount(String strAccount) {
            return formatPhoneAccount(PwSdkManager.getInstance().getCountryCode(), strAccount);
        }

        // VN: 去掉开头的0，9位号码前补84
      public static String formatPhoneAccount(String countryCode, String strAccount) {
            if(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(strAccount)) {
                AppLog.log(TAG + " formatPhoneAccount" + " - countryCode: " + countryCode + " account: " + strAccount);
                return strAccount;
            }
            // Only VN accounts change. A leading 0 is dropped, then a 9-character result not
            // starting with 84 gets 84 prepended, so "0123456789" becomes "84123456789". Other
            // countries return the input as it is.
            String formatAccount = strAccount;
            if(TextUtils.equals(countryCode, PwCountryConst.CountryCode_VN)) {
                String strAccountTemp = formatAccount;
                if (formatAccount.startsWith("0")) {  // 0XXXXXXXXX -> XXXXXXXXX
                    strAccountTemp = formatAccount.substring(1);
                }

                if(strAccountTemp.length() == 9 && !strAccountTemp.startsWith("84")) {     // XXXXXXXXX -> 84XXXXXXXXX
                    strAccountTemp = "84" + strAccountTemp;
                }
                formatAccount = strAccountTemp;
            }
            AppLog.log(TAG + " formatPhoneAccount" + " - countryCode: " + countryCode + " account: " + strAccount + " formatAccount: " + formatAccount);
            return formatAccount;
        }

        //  邮箱常见错误检测 - 字符串后缀
        public static String isSpellErrorEmailAccount(String strAccount) {
            // The account must be non-null because it is lowercased before the email test. The
            // suffix checks run in order and the first match is returned, or null when nothing
            // matches or the account is not an email.
            String spellError = null;
                boolean isEmailType = isEmailAccount(strAccount);
                String strLastSuffix = strAccount.toLowerCase();
                if (isEmailType) {
                    if (strLastSuffix.endsWith(".con")) {
                        spellError = ".con";

                    } else if (strLastSuffix.endsWith("gamail.com")) {
                        spellError = "gamail.com";

                    } else if (strLastSuffix.endsWith("homail.com")) {
                        spellError = "homail.com";

                    } else if(strLastSuffix.endsWith(".comp")) {
                        spellError = ".comp";

                    }else if(strLastSuffix.endsWith("gmal.com")){
                        spellError = "gmal.com";

                    }
                }
            return spellError;
        }

        public static String showEmailWithHidePart(@NonNull String email) {
            return email.replaceAll("^(#.+#)?(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$2****$4$5");
        }

        public static String showPhoneWithHidePart(@NonNull  String phone) {
            // Each match of 11 consecutive digits keeps its first 3 and last 4, so "13812345678"
            // becomes "138****5678".
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
    }

    public interface PwCountryConst {
        String CountryCode_VN = "VN";
        String CountryCode_CN = "CN";
    }

}
