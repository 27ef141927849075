/*
 * Carries a cellular module's status for a device: signal strength, operator code, access
 * technology, SIM and module identifiers, and reserve fields. The constructors fill everything
 * except iccid and imei, which only their setters set, and only the nine-argument form sets
 * onlineNetType. getNetType derives a carrier label from the IMSI and logs what it found, and
 * toString prints every field, expanding the reserve1 array.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

public class PwMod4GDeviceParams implements Serializable {

    private int RSSI;
    private int oper;
    private String technology;
    private String imsi;
    private String iccid;
    private String imei;
    private String cgsn;
    private int[] reserve1;
    private String reserve2;
    private String reserve3;
    private int onlineNetType;

    public PwMod4GDeviceParams() {
    }

    /**
     * Leaves onlineNetType at 0 and iccid and imei null; reserve1 is stored by reference, so later
     * changes to the caller's array show through here.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi, String cgsn, int[] reserve1, String reserve2, String reserve3) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    /**
     * Same as the eight-argument form, but also sets onlineNetType.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi, String cgsn, int[] reserve1, String reserve2, String reserve3, int onlineNetType) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.onlineNetType = onlineNetType;
    }

    public String getCgsn() {
        return cgsn;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getNetType() {
        // "-" is the result when imsi is null, shorter than 5 characters, or its two-character
        // code falls in none of the three groups.
        String netType = "-";
        if (imsi != null && imsi.length() >= 5) {
            // Takes the characters at indexes 3 and 4, which follow the three-digit country code
            // in an IMSI; for example, an imsi whose characters 3 and 4 are "06" yields the second
            // label.
            String netTypeCode = imsi.substring(3, 5);
            Log.i("PwMod4GDeviceParams", "getNetType: netTypeCode: " + netTypeCode);
            // The three lists share no code, so the order of the checks does not change the
            // result, and any code outside them, including non-digits, keeps "-".
            if (netTypeCode.equalsIgnoreCase("00") || netTypeCode.equalsIgnoreCase("02") || netTypeCode.equalsIgnoreCase("04") || netTypeCode.equalsIgnoreCase("07") || netTypeCode.equalsIgnoreCase("08")) {
                netType = "中国移动";
            } else if (netTypeCode.equalsIgnoreCase("01") || netTypeCode.equalsIgnoreCase("06") || netTypeCode.equalsIgnoreCase("09") || netTypeCode.equalsIgnoreCase("10")) {
                netType = "中国联通";
            } else if (netTypeCode.equalsIgnoreCase("03") || netTypeCode.equalsIgnoreCase("05") || netTypeCode.equalsIgnoreCase("11") || netTypeCode.equalsIgnoreCase("12")) {
                netType = "中国电信";
            }
        } else {
            Log.i("PwMod4GDeviceParams", "getNetType: imsi has error");
        }
        return netType;
    }

    public int getOnlineNetType() {
        return onlineNetType;
    }

    public int getOper() {
        return oper;
    }

    public int getRSSI() {
        return RSSI;
    }

    /**
     * Returns the internal array itself, so editing the result changes this object.
     */
    public int[] getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public String getTechnology() {
        return technology;
    }

    public void setCgsn(String cgsn) {
        this.cgsn = cgsn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOnlineNetType(int onlineNetType) {
        this.onlineNetType = onlineNetType;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setReserve1(int[] reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwMod4GDeviceParams{" +
                "RSSI=" + RSSI +
                ", oper=" + oper +
                ", technology='" + technology + '\'' +
                ", imsi='" + imsi + '\'' +
                ", iccid='" + iccid + '\'' +
                ", imei='" + imei + '\'' +
                ", cgsn='" + cgsn + '\'' +
                ", reserve1=" + Arrays.toString(reserve1) +
                ", reserve2='" + reserve2 + '\'' +
                ", reserve3='" + reserve3 + '\'' +
                ", onlineNetType=" + onlineNetType +
                '}';
    }
}
