/*
 * Null-tolerant helpers for strings, arrays, collections, sparse arrays and boxed values:
 * emptiness and index checks, digit-only parsing that returns -1 on failure, null-safe
 * comparisons, a deep list copy by Java serialization, and unboxing with defaults. Every method is
 * static and keeps no state apart from the log tag. Failures inside parsing and copying are caught
 * and logged through AppLog rather than thrown, so callers get a sentinel (-1 or an empty list)
 * instead of an exception.
 */
package com.pw.sdk.android.util;

import app.log2.AppLog;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class CollectUtil {
    /**
     * Prefix for the log lines written by the catch blocks in this class.
     */
    static final String TAG = "CollectUtil";

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEqual(String str1, String str2) {
        // TextUtils.equals treats two nulls as equal, unlike isEqualIgnoreCase below, which
        // returns false when either side is null.
        return TextUtils.equals(str1, str2);
    }

    public static int getLen(String str) {
        return str == null ? 0 : str.length();
    }

    public static boolean isEmpty(String[] strings) {
        return strings == null || strings.length == 0;
    }

    public static boolean isEmpty(Integer[] strings) {
        return strings == null || strings.length == 0;
    }

    public static boolean isEmpty(Long[] strings) {
        return strings == null || strings.length == 0;
    }

    public static boolean isEmpty(Boolean[] strings) {
        return strings == null || strings.length == 0;
    }

    public static boolean isEmpty(Byte[] strings) {
        return strings == null || strings.length == 0;
    }

    /**
     * True only for a non-null array with 0 <= index < length, so an empty array rejects every
     * index.
     */
    public static <E> boolean isIndexAvailable(E[] list, int index) {
        if (isEmpty(list)) {
            return false;
        }
        if (index < 0 || index >= list.length) {
            return false;
        }
        return true;
    }

    public static <E> boolean isEmpty(E[] list) {
        return list == null || list.length == 0;
    }

    public static <E> boolean isEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Same bounds rule as the array version, applied to list.size().
     */
    public static <E> boolean isIndexAvailable(List<E> list, int index) {
        if (isEmpty(list)) {
            return false;
        }
        if (index < 0 || index >= list.size()) {
            return false;
        }
        return true;
    }

    public static <E> boolean isEmpty(Set<E> set) {
        return set == null || set.isEmpty();
    }

    public static <E> boolean isEmpty(Queue<E> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static <E> boolean isEmpty(SparseArray<E> sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(SparseBooleanArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(SparseLongArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }


    /**
     * Accepts only strings made wholly of ASCII digits 0-9, so a leading sign, spaces or a decimal
     * point make it fail: "42" passes, while "-42" and "4.2" do not.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }

        // The star would also match an empty string, which is why empty input is rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Because isNumeric admits no minus sign, a successful parse is never negative, so -1 reliably
     * means failure. For example, "abc" returns -1 at the check, and "3000000000" passes the check
     * but overflows int, so Integer.parseInt throws and the catch returns -1.
     */
    public static int parseInt(String value) {
        try {
            if (!isNumeric(value)) {
                return -1;
            }
            return Integer.parseInt(value);
        } catch (Exception e) {
            AppLog.error(TAG + " parseInt - Exception: " + e);
        }
        return -1;
    }

    /**
     * Same contract as parseInt but for long: digits only, with -1 for non-digit input or for
     * values above Long.MAX_VALUE, which throw inside Long.parseLong.
     */
    public static long parseLong(String value) {
        try {
            if (isNumeric(value)) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
            AppLog.error(TAG + " parseInt - Exception: " + e);
        }
        return -1;
    }

    /**
     * Unboxes only a non-null value, so null counts as false.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /**
     * 忽略大小写判断两个字符串是否相等，任一为null时返回false
     */
    public static boolean isEqualIgnoreCase(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equalsIgnoreCase(str2);
    }

    /**
     * Null on either side gives false, while an empty keyword gives true for any non-null target,
     * as String.contains does.
     */
    public static boolean isContain(String target, String keyword) {
        if (target == null || keyword == null) {
            return false;
        }
        return target.contains(keyword);
    }

    /**
     * Copies by writing the whole list to a byte array with Java serialization and reading it
     * back, so the list and every element must be Serializable, and nested objects are duplicated
     * too. If writing or reading fails, the error is logged and a new empty ArrayList is returned,
     * so the result is never null. The returned list's class comes from deserializing the source,
     * not from a fixed type.
     */
    @NonNull
    public static <E> List<E> deepCopy(@NonNull List<E> srcList) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            //把原始List列表写入缓存
            out.writeObject(srcList);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            //从流中读出来
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Unchecked cast: the element type is not verified at runtime here.
            List<E> dstList = (List<E>) in.readObject();
            if (dstList != null) {
                return dstList;
            }
        } catch (Exception e) {
            AppLog.error(TAG + " parseInt - Exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * 安全获取列表元素，若下标越界则返回null
     */
    public static <E> E getListItem(List<E> list, int index) {
        // Returns null both for an out-of-range index and for a stored null element, so callers
        // cannot tell those two cases apart.
        if (list == null || list.isEmpty()) {
            return null;
        }

        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A null value maps to false.
     */
    public static boolean getValue(Boolean value) {
        return getValue(value, false);
    }

    /**
     * defaultValue is unboxed on return, so passing null for it while value is also null throws
     * NullPointerException.
     */
    public static boolean getValue(Boolean value, Boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * A null value maps to 0; the Long and Float overloads below follow the same pattern with 0L
     * and 0f.
     */
    public static int getValue(Integer value) {
        return getValue(value, 0);
    }

    public static int getValue(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static long getValue(Long value) {
        return getValue(value, 0L);
    }

    public static long getValue(Long value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static float getValue(Float value) {
        return getValue(value, 0f);
    }

    public static float getValue(Float value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }
}
