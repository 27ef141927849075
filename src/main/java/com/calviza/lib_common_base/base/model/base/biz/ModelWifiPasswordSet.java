/*
 * Keeps Wi-Fi passwords keyed by SSID and reports the most recently added pair. setPsw creates a
 * LinkedHashMap on first use, and its insertion order lets getLatestKeyAndValue treat the last key
 * as the newest; a map passed to setMap keeps whatever order its own type gives.
 */
package com.calviza.lib_common_base.base.model.base.biz;

import app.check.ObjectUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModelWifiPasswordSet {
    Map<String,String> map;

    public String[] getLatestKeyAndValue() {
        String[] array = new String[2];
        // A null or empty map yields a two-element array of nulls.
        if(ObjectUtil.isNull(map) || map.isEmpty()){
            return array;
        }
        Set<String> set = map.keySet();
        String[] keyArray = set.toArray(new String[set.size()]);
        // Saving an existing SSID again keeps its first position, so the order setPsw(a),
        // setPsw(b), setPsw(a) still reports b.
        String key = keyArray[set.size()-1];
        String value = map.get(key);
        array[0] = key;
        array[1] = value;
        return array;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public String getPsw(String ssid) {
        if(map == null || map.isEmpty()){
            return null;
        }
        return map.get(ssid);
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPsw(String ssid, String psw) {
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(ssid,psw);
    }
}
