/*
 * String helpers for URL query strings. parseParameters turns the part after the first "?" into a
 * decoded key/value map. getDecodedQuery decodes a whole URL and returns what follows a fixed
 * offset past its "?". normalizeQuery rebuilds a query keeping one value per key, in first-seen
 * key order. The first two catch exceptions and fall back to an empty map or null.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WebUtil {
    /**
     * 获取URL 参数集合
     */
    @NonNull
    public static Map<String, String> parseParameters(String uri) {
        // Keys stay raw and only values are URL-decoded. A repeated key keeps its last value, and
        // pairs without "=" are dropped; e.g. "a?x=1&y&x=%32" gives {x=2}. A null uri throws
        // inside the try and yields an empty map.
        Map<String, String> parameters = new HashMap<>();
        try {
            Charset charset = StandardCharsets.UTF_8;
            if (uri.indexOf('?') >= 0) {
                String query = uri.substring(uri.indexOf('?') + 1);
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    if (pair != null && pair.contains("=")) {
                        // Splitting at the first "=" keeps any later "=" inside the value.
                        parameters.put(pair.substring(0, pair.indexOf("=")),
                                URLDecoder.decode(pair.substring(pair.indexOf("=") + 1), charset.name()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorWithTrace("[WebUtil]getParameter() exception: " + e, e);
        }
        return parameters;
    }

    // 解码后取 "?" 之后跳过 5 个字符的部分
    public static String getDecodedQuery(String url) {
        try {
            // Decoding happens before the search, so an encoded "%3F" also counts as the "?". A
            // null url, or fewer than four characters after the "?", makes decode or substring
            // throw, and null is returned.
            String query = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
            if (query.indexOf('?') != -1) {
                 return query.substring(query.indexOf('?') + 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 参数去重，保持原有顺序
     */
    public static String normalizeQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return query;
        }
        // LinkedHashMap keeps each key at its first position while put overwrites the value, so
        // "?a=1&b=2&a=3" becomes "?a=3&b=2". Pairs with no "=" are dropped; if none remain, only
        // the leading "?" (if any) comes back.
        Map<String, String> testMap = new LinkedHashMap<>();
        StringBuilder queryBuilder = new StringBuilder();
        if (query.startsWith("?")) {
            queryBuilder.append("?");
            query = query.substring(1);
        }
        String[] queryParam = query.split("&");
        for (String s : queryParam) {
            if (s.contains("=")) {
                testMap.put(s.substring(0, s.indexOf("=")), s.substring(s.indexOf("=") + 1));
            }
        }
        if (!testMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = testMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                queryBuilder.append(entry.getKey());
                queryBuilder.append("=");
                queryBuilder.append(entry.getValue());
                queryBuilder.append("&");
            }
            //去除末尾的  "&"
            queryBuilder.deleteCharAt(queryBuilder.length() - 1);
        }
        return queryBuilder.toString();
    }
}
