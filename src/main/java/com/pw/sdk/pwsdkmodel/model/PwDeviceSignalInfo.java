/*
 * Read-only record of a device's network signal readings and test status. The class offers getters
 * but no setters, so outside this class its fields change only through reflection such as Gson
 * parsing. Several keys accept two spellings, and the bs_dev keys map to a separate set of snr,
 * rssi and noise fields.
 */
package com.pw.sdk.pwsdkmodel.model;

import com.google.gson.annotations.SerializedName;

public class PwDeviceSignalInfo
{
    /**
     * deviceId and userId carry no annotation, so Gson matches them by their field names; they
     * stay 0 when the key is absent.
     */
    private int deviceId;
    private int userId;
    /**
     * Gson reads either deviceSn or uuid into this field and writes deviceSn when serializing.
     */
    @SerializedName (value = "deviceSn", alternate = "uuid")
    private String deviceSn;
    /**
     * The same scheme applies here: kbps and status are accepted on input, and output uses
     * estimateTxKbps and netTestStatus.
     */
    @SerializedName(alternate = "kbps", value = "estimateTxKbps")
    private int estimateTxKbps;
    @SerializedName(alternate = "status", value = "netTestStatus")
    private int netTestStatus;

    @SerializedName (value = "snr")
    private int snr;
    @SerializedName (value = "rssi")
    private int rssi;
    @SerializedName (value = "noise")
    private int noise;
    @SerializedName (value = "bs_dev_snr")
    private int bsDevSnr;
    @SerializedName (value = "bs_dev_rssi")
    private int bsDevRssi;
    @SerializedName (value = "bs_dev_noise")
    private int bsDevNoise;

    public int getBsDevNoise()
    {
        return bsDevNoise;
    }

    public int getBsDevRssi()
    {
        return bsDevRssi;
    }

    public int getBsDevSnr()
    {
        return bsDevSnr;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public String getDeviceSn()
    {
        return deviceSn;
    }

    public int getEstimateTxKbps()
    {
        return estimateTxKbps;
    }

    public int getNetTestStatus()
    {
        return netTestStatus;
    }

    public int getNoise()
    {
        return noise;
    }

    public int getRssi()
    {
        return rssi;
    }

    public int getSnr()
    {
        return snr;
    }

    public int getUserId()
    {
        return userId;
    }

    @Override
    public String toString()
    {
        return "PwDeviceSignalInfo{" +
               "deviceId=" + deviceId +
               ", userId=" + userId +
               ", deviceSn='" + deviceSn + '\'' +
               ", netTestStatus=" + netTestStatus +
               ", estimateTxKbps=" + estimateTxKbps +
               ", snr=" + snr +
               ", rssi=" + rssi +
               ", noise=" + noise +
               ", bsDevSnr=" + bsDevSnr +
               ", bsDevRssi=" + bsDevRssi +
               ", bsDevNoise=" + bsDevNoise +
               '}';
    }
}
