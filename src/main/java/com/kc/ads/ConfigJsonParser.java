package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public final class ConfigJsonParser {
    public static AdConfig2 parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig2 adConfig2 = new AdConfig2();
        adConfig2.timeout = json.optLong("ts", 0L);
        adConfig2.interval = json.optLong("timestamp", 0L);
        JSONArray accountArray = json.optJSONArray("accoutList");
        ArrayList<DownloadRecord> downloadRecords = null;
        if (accountArray != null && accountArray.length() >= 1) {
            downloadRecords = new ArrayList<>();
            for (int i = 0; i < accountArray.length(); i++) {
                JSONObject accountJson = accountArray.optJSONObject(i);
                DownloadRecord downloadRecord = null;
                if (accountJson != null) {
                    downloadRecord = new DownloadRecord();
                    accountJson.optLong("pai");
                    downloadRecord.timestamp = accountJson.optLong("pi");
                    accountJson.optString("taId");
                    downloadRecord.name = accountJson.optString("tai");
                    downloadRecord.key = accountJson.optString("tpk");
                    downloadRecord.value = accountJson.optString("tps");
                }
                if (downloadRecord != null) {
                    downloadRecords.add(downloadRecord);
                }
            }
        }
        adConfig2.adList = downloadRecords;
        json.optInt("track");
        JSONArray packageArray = json.optJSONArray("packageList");
        ArrayList<String> tagIds = null;
        if (packageArray != null && packageArray.length() >= 1) {
            tagIds = new ArrayList<>();
            for (int i = 0; i < packageArray.length(); i++) {
                tagIds.add(packageArray.optString(i));
            }
        }
        adConfig2.tagIds = tagIds;
        adConfig2.url = json.optString("wxAppId");
        adConfig2.retryCount = json.optInt("analytics", 2);
        adConfig2.maxCount = json.optInt("globalInterval", 60);
        JSONArray trackArray = json.optJSONArray("trackEvents");
        ArrayList<Integer> codes = null;
        if (trackArray != null && trackArray.length() >= 1) {
            codes = new ArrayList<>();
            for (int i = 0; i < trackArray.length(); i++) {
                codes.add(Integer.valueOf(trackArray.optInt(i)));
            }
        }
        adConfig2.codes = codes;
        adConfig2.ratio = json.optDouble("itAccel", 30.0d);
        adConfig2.threshold = json.optDouble("itAngle", 50.0d);
        json.optInt("hySdkInit", 0);
        json.optString("hyAppId");
        return adConfig2;
    }
}
