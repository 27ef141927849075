/*
 * Remembers WiFi passwords keyed by SSID and can return the most recently inserted pair. setPsw
 * creates an insertion-ordered LinkedHashMap on first use. If setMap installs another map,
 * "latest" follows that map's iteration order instead.
 */
package com.pw.sdk.android.ext.model.base.biz;

import app.check.ObjectUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModelWifiPasswordSet {

    Map<String,String> map ;

    /**
     * Returns {ssid, password} for the last key in iteration order, or two nulls when the map is
     * null or empty. Putting an existing SSID again does not move it to the end.
     */
    public String[] getLatestKeyAndValue(){
        String[] s = new String[2];
        if (ObjectUtil.isNull(map) || map.isEmpty()) {
            return s;
        }

        Set<String> keySet = map.keySet();
        String[] array = keySet.toArray(new String[keySet.size()]);

        s[0] = array[keySet.size()-1];
        s[1] = map.get(s[0]);

        return s;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public String getPsw(String ssid){
        return map!=null && !map.isEmpty() ? map.get(ssid) : null;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPsw(String ssid, String psw) {
        if(map==null){
            map = new LinkedHashMap<>();
        }
        map.put(ssid,psw);
    }
}
