/*
 * Null-tolerant wrappers over org.json reads, plus Gson conversion through GsonUtils. Each getter
 * checks its inputs, calls the matching org.json accessor and turns a JSONException into a
 * fallback after printing the stack trace. The fallback is -1 for ints and null for objects,
 * arrays and strings. toInteger coerces loosely typed values, while fromJson and toJson log
 * through LogUtil and return null or an empty string instead of throwing. The methods share no
 * state.
 */
package app.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogUtil;

import com.blankj.utilcode.util.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static int getInt(JSONObject object, String key) {
        // A missing key, a null argument and a stored value of -1 all return -1, so callers cannot
        // tell them apart.
        if (object == null || key == null) {
            return -1;
        }
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Nullable
    public static JSONArray getJsonArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        try {
            return object.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        // The bounds check keeps an out-of-range index on the null path, the same result as a
        // non-object entry.
        if (array == null || index >= array.length() || index < 0) {
            return null;
        }
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        try {
            return object.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        try {
            return object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static JSONObject parseJsonObject(String jsonStr){
        JSONObject jsonObject = null;
        // Null, empty and malformed input all give null, so callers must null-check before reading
        // fields.
        if(TextUtils.isEmpty(jsonStr)) {
            return jsonObject;
        }
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * <br>Description: Object 修改为 Integer
     *
     * @param aObject:
     * @param defaultVal
     * @return Integer
     */
    public static Integer toInteger(Object aObject, Integer defaultVal) {
        if (aObject instanceof Integer) {
            return (Integer) aObject;
        }
        // Other Number types are truncated toward zero, so 3.9 becomes 3.
        if (aObject instanceof Number) {
            return ((Number) aObject).intValue();
        }
        if (aObject instanceof String) {
            try {
                // Strings are parsed as double and then cast, so "3.7" gives 3 and "1e3" gives
                // 1000. A non-numeric string falls to the default, and so does null, because
                // instanceof is false for null.
                return (int) Double.parseDouble((String) aObject);
            } catch (NumberFormatException nfe) {
                // Should return defaultVal
            }
        }
        return defaultVal;
    }

    /**
     * <br>Description: 应用于使用 json 字符串转 Object
     *
     * @param jsonString:
     * @return Object
     */
    public static <T> T fromJson(String jsonString, @NonNull Class<T> T) {
        try {
            // An empty or null string is refused before Gson is called. It returns null, the same
            // result as a parse failure.
            if (TextUtils.isEmpty(jsonString)) {
                LogUtil.warn("JSONUtil toJsonData - jsonString is empty");
                return null;
            }
            return GsonUtils.fromJson(jsonString, T);
        } catch (Exception e) {
            LogUtil.error("JSONUtil toJsonData - Exception: " + e);
            return null;
        }
    }

    /**
     * <br>Description: 应用于使用 Object 转 json 字符串
     *
     * @param data:
     * @return String
     */
    public static String toJson(Object data) {
        try {
            // Null input and a serialization failure both give "", so an empty result does not
            // tell which case occurred.
            if (data == null) {
                LogUtil.warn("JSONUtil toJsonString - data is null");
                return "";
            }
            return GsonUtils.toJson(data);
        } catch (Exception e) {
            LogUtil.error("JSONUtil toJsonString - Exception: " + e);
            return "";
        }
    }
}
