/*
 * Turns a configuration JSONObject into an AdSettings, reading scalar fields with defaults and
 * three optional arrays. Each array becomes an ArrayList only when present and non-empty;
 * otherwise the matching field is null, so callers must handle null rather than an empty list.
 * Several keys are read and their results discarded, so they do not affect the result.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public final class ConfigJsonParser {
    public static AdSettings parse(JSONObject json) {
        // Null input yields null, not a settings object with defaults.
        if (json == null) {
            return null;
        }
        AdSettings settings = new AdSettings();
        // Missing keys give 0 for both timeout and interval.
        settings.timeout = json.optLong("ts", 0L);
        settings.interval = json.optLong("timestamp", 0L);
        JSONArray accountArray = json.optJSONArray("accoutList");
        ArrayList<DownloadRecord> downloadRecords = null;
        if (accountArray != null && accountArray.length() >= 1) {
            downloadRecords = new ArrayList<>();
            for (int i = 0; i < accountArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects; those entries are
                // skipped, so the list can be shorter than the array.
                JSONObject accountJson = accountArray.optJSONObject(i);
                DownloadRecord downloadRecord = null;
                if (accountJson != null) {
                    downloadRecord = new DownloadRecord();
                    accountJson.optLong("pai");
                    downloadRecord.timestamp = accountJson.optLong("pi");
                    accountJson.optString("taId");
                    // optString returns "" for a missing key, so name, key and value are never
                    // null.
                    downloadRecord.name = accountJson.optString("tai");
                    downloadRecord.key = accountJson.optString("tpk");
                    downloadRecord.value = accountJson.optString("tps");
                }
                if (downloadRecord != null) {
                    downloadRecords.add(downloadRecord);
                }
            }
        }
        settings.adList = downloadRecords;
        json.optInt("track");
        JSONArray packageArray = json.optJSONArray("packageList");
        ArrayList<String> tagIds = null;
        if (packageArray != null && packageArray.length() >= 1) {
            tagIds = new ArrayList<>();
            for (int i = 0; i < packageArray.length(); i++) {
                // Every element is added in its string form, so this list has the same length as
                // the array.
                tagIds.add(packageArray.optString(i));
            }
        }
        settings.tagIds = tagIds;
        settings.url = json.optString("wxAppId");
        // Absent keys give defaults of 2 for retryCount and 60 for maxCount.
        settings.retryCount = json.optInt("analytics", 2);
        settings.maxCount = json.optInt("globalInterval", 60);
        JSONArray trackArray = json.optJSONArray("trackEvents");
        ArrayList<Integer> codes = null;
        if (trackArray != null && trackArray.length() >= 1) {
            codes = new ArrayList<>();
            for (int i = 0; i < trackArray.length(); i++) {
                // optInt gives 0 for entries that cannot be read as a number.
                codes.add(Integer.valueOf(trackArray.optInt(i)));
            }
        }
        settings.codes = codes;
        // Absent keys give defaults of 30.0 for ratio and 50.0 for threshold.
        settings.ratio = json.optDouble("itAccel", 30.0d);
        settings.threshold = json.optDouble("itAngle", 50.0d);
        json.optInt("hySdkInit", 0);
        json.optString("hyAppId");
        return settings;
    }
}
