/*
 * Static helpers that turn possibly-null boxed values, strings and lists into plain results with
 * fixed fallbacks, so callers can skip their own null checks. Failures in deepCopyList and
 * parseIntOrNegative are caught and logged through LogUtil, and the method returns a default
 * instead of throwing. The methods hold no state; parseIntOrNegative relies on isNumeric, which
 * relies on isStringEmpty.
 */
package app.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CollectUtil {

    /**
     * Copies the list by writing it through Java serialization and reading it back, so the list
     * and every element must be Serializable. Any failure, such as a non-serializable element, is
     * logged and yields a new empty ArrayList.
     */
    @NonNull
    public static <E> List<E> deepCopyList(@NonNull List<E> list) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(list);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            List<E> resultList = (List<E>) new ObjectInputStream(byteArrayInputStream).readObject();
            // A null read result falls through to the empty-list return, so callers never get
            // null.
            if (null != resultList) {
                return resultList;
            }
        } catch (Exception e) {
            LogUtil.info("CollectUtil parseInt - Exception: " + e);
        }
        return new ArrayList<E>();
    }

    public static <E> E getItemAt(List<E> list, int position) {
        // Returns null instead of throwing for a null list or an index outside 0 to size-1, e.g.
        // position 3 on a three-item list.
        if(null == list || list.isEmpty() || position < 0 || position >= list.size()){
            return null;
        }
        return list.get(position);
    }

    public static int getIntOrZero(Integer intVal) {
        return getIntOrDefault(intVal, 0);
    }

    public static int getIntOrDefault(Integer intVal, int defaultVal) {
        return intVal == null ? defaultVal : intVal;
    }

    public static long getLongOrZero(Long longVal) {
        return getLongOrDefault(longVal, 0);
    }

    public static long getLongOrDefault(Long longVal, long defaultVal) {
        return longVal == null ? defaultVal : longVal;
    }

    public static boolean getBooleanOrFalse(Boolean booleanVal) {
        return getBooleanOrDefault(booleanVal, false);
    }

    public static boolean getBooleanOrDefault(Boolean booleanVal, Boolean defaultVal) {
        return booleanVal == null ? defaultVal : booleanVal;
    }

    public static boolean isStringEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static <E> boolean isListEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }

    public static boolean equalsIgnoreCaseNonNull(String str, String val) {
        if (str == null || val == null) {
            return false;
        }
        return str.equalsIgnoreCase(val);
    }

    public static boolean isNumeric(String str) {
        if (isStringEmpty(str)) {
            return false;
        }
        // The pattern must match the whole string, so "123" passes while "-5", "1.5" and " 7"
        // fail. The empty case was rejected above, because [0-9]* alone would accept "".
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isTrue(Boolean booleanVal) {
        return booleanVal != null && booleanVal;
    }

    public static int lengthOrZero(String str) {
        return str != null ? str.length() : 0;
    }

    public static int parseIntOrNegative(String aString) {
        int defaultVal = -1;
        try {
            // Only plain digit strings reach parseInt. A digit string too large for int, such as
            // "99999999999", throws NumberFormatException, which is caught here, and the method
            // returns -1.
            if (isNumeric(aString)) return Integer.parseInt(aString);
        } catch (Exception e) {
            LogUtil.info("CollectUtil parseInt - Exception: " + e);
        }
        return defaultVal;
    }
}
