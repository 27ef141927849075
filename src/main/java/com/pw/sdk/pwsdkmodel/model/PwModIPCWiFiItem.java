/*
 * Represents one WiFi network reported by a device: SSID, BSSID, a signal value and a channel,
 * with getRssiLevel folding the signal value into a small level. toString appends that level and
 * ends with a newline, so a printed list shows one item per line.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModIPCWiFiItem {
    private String ssid;
    private String bssid;
    private int rssi;
    private int chn;

    public PwModIPCWiFiItem() {
    }


    public PwModIPCWiFiItem(String ssid, String bssid, int rssi, int chn) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.chn = chn;
    }


    public String getBssid() {
        return bssid;
    }

    public int getChn() {
        return chn;
    }

    public int getRssi() {
        return rssi;
    }


    /**
     * WiFi信号等级
     *
     * @return rssi 在 [0, 10) 内时直接返回 rssi，否则按强度返回 [0, 5]，无效则返回-1
     */

    public int getRssiLevel() {
        // -1 marks an invalid reading and is passed through before any other check.
        if (rssi == -1) return -1;
        // Values 0 to 9 are taken as a level already and returned unchanged.
        if (rssi >= 0 && rssi < 10)
            return rssi;
        // Each nested band tests the value on both sides of zero, so -55 and 55 both fall within
        // 60 but outside 50 and give 4; -45 gives 5, -75 gives 2, and anything beyond 90 either
        // way, such as -95, gives 0.
        if (rssi >= -90 && rssi <= 90) {
            if (rssi >= -80 && rssi <= 80) {
                if (rssi >= -70 && rssi <= 70) {
                    if (rssi >= -60 && rssi <= 60) {
                        if (rssi >= -50 && rssi <= 50) {
                            return 5;
                        } else {
                            return 4;
                        }
                    } else {
                        return 3;
                    }
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Only the SSID is null-guarded; getBssid can still return null.
     */
    public String getSsid() {
        return ssid == null ? "" : ssid;
    }

    @NonNull
    @Override
    public String
    toString() {
        return "PwModIPCWiFiItem{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", rssi=" + rssi +
                ", chn=" + chn +
                ", rssiLevel=" + getRssiLevel() +
                "}\n";
    }
}
