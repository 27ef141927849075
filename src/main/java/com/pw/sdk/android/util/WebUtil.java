/*
 * Extracts query data from URL strings. One method returns a decoded tail after the '?', and the
 * other builds a name-to-value map from the query's '&'-separated pairs. Both swallow errors after
 * printing the stack trace.
 */
package com.pw.sdk.android.util;

import androidx.annotation.NonNull;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUtil {

    /**
     * Decodes the whole URL first, then returns everything from five characters past the first
     * '?', so "page?url=x" gives "x". Without a '?', or on a decoding or substring error, it
     * returns null.
     */
    public static String getParameter1(String url) {
        try {
            url = URLDecoder.decode(url, "utf-8");
            if (url.indexOf('?') != -1) {
                String temp = url.substring(url.indexOf('?') + 5);
                return temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits on the first '?' and then on '&'. Each name is taken raw, each value is URL-decoded,
     * and a later duplicate name overwrites the earlier value. A pair without '=' or a null url
     * throws inside the try, so the map holds only the pairs parsed before that point, possibly
     * none.
     */
    public static @NonNull
    Map<String, String> getParameter(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        try {
            if (url.indexOf('?') != -1) {
                String str = url.substring(url.indexOf('?') + 1);
                String[] strs = str.split("&");
                for (int i = 0; i < strs.length; i++) {
                    mapRequest.put(strs[i].substring(0, strs[i].indexOf("=")), URLDecoder.decode(strs[i].substring(strs[i].indexOf("=") + 1), "utf-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapRequest;
    }
}
