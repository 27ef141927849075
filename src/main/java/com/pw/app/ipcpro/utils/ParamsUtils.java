/*
 * Builds JSON-like text by hand. toArrayParams writes Integer values bare and wraps every other
 * value in double quotes, using toString with no escaping. toJSONObjectParams quotes the keys but
 * writes the values as they are, so each value must already be valid JSON text; a null map gives
 * "".
 */
package com.pw.app.ipcpro.utils;

import app.log2.Logger3;

import java.util.Map;

public class ParamsUtils {
    /**
     * For example, (1, "a", 2L) gives [1,"a","2"], because a Long is not an Integer and so is
     * quoted.
     */
    public static String toArrayParams(Object... params) {
        StringBuilder sb = new StringBuilder("");
        sb.append('[');
        for (int i = 0; i < params.length; i++) {
            if(params[i] instanceof Integer) {
                sb.append(params[i]);
            } else {
                sb.append('"');
                sb.append(params[i]);
                sb.append('"');
            }
            if (i != params.length - 1){
                sb.append(',');
            }
        }
        sb.append(']');

        Logger3.debug("[ParamsUtils]toArrayParams : " + sb.toString());
        return sb.toString();
    }

    public static String toJSONObjectParams(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        sb.append('{');
        Object[] keys = params.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            sb.append('"');
            sb.append(keys[i]);
            sb.append('"');
            sb.append(':');
            // Keys follow the map's keySet order, and a null value is written as the text null.
            sb.append(params.get(keys[i]));
            if (i != keys.length - 1){
                sb.append(',');
            }
        }
        sb.append('}');

        Logger3.debug("[ParamsUtils]toJSONObjectParams : " + sb);
        return sb.toString();
    }
}
