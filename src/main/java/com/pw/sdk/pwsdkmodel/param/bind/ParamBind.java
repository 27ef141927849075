/*
 * Holds the settings handed to a device bind, such as WiFi credentials, server and language codes,
 * gateway addresses, LAN identity and voice prompt data. The defaults are version 1, category 0
 * and timeoutSecond 2. Each nested builder fills only the subset of fields one bind path needs and
 * leaves the rest at their defaults. Callers then set any extra fields directly, or set the two
 * private MD5 values through their setters. clone gives a separate copy that can be edited without
 * touching the source object.
 */
package com.pw.sdk.pwsdkmodel.param.bind;

import androidx.annotation.NonNull;

public class ParamBind implements Cloneable {
    //协议版本，默认为: 1
    public int version = 1;
    //WiFi的名称
    public String ssid;
    //WiFi的密码
    public String psw;
    //MD5后的WiFi密码
    private String passwdMd5;
    //手机连接路由器所产生的IP
    public String gateWayIpStr;
    //服务器编码
    public String serverCode;
    //语言
    public String lang;
    //ipc 的bssid
    public String bssidStr;
    //要连接ap的gateway
    public String apGateWayStr;
    //校准时区偏移量
    public int timezoneOffset;
    //IPC局域网IP
    public String ipcIp;
    //局域网里设备的设备标识信息
    public String lanMac;
    //局域网里设备连接公有云的密钥信息
    public String lanKey;
    //局域网里用户绑定标识信息
    public String deviceMac;

    /**
     * Returns whatever setSsidKeyMd5 or clone stored; no builder sets this field, so it stays null
     * until one of those runs.
     */
    public String getSsidKeyMd5() {
        return ssidKeyMd5;
    }

    //WiFi名＋密码的md5
    private String ssidKeyMd5;
    //合作伙伴ID
    public String partnerKey;
    //第三方账户类型
    public int category = 0;
    //扫描二维码方式中扫描码中参数
    public String userSvrName;
    //扫描二维码方式中扫描码中参数
    public String userName;
    //设备超时时间
    public int timeoutSecond = 2;
    //语音提示文件名
    public String voiceFileName;
    //语音提示文件MD5值
    public String voiceDataMD5;
    //语音提示文件内容
    public byte[] voiceData;
    //语音提示文件内容长度
    public int voiceDataLength;
    /**
     * No builder sets userId, so it stays 0 unless it is assigned directly or copied by clone.
     */
    public int userId;
    //IPC的组播通道集中管理INADDR
    public int mgrIp;

    /**
     * Always returns a new, non-null object of type ParamBind, filled from this one.
     */
    @NonNull
    @Override
    public ParamBind clone() {
        // Builds the copy field by field instead of calling super.clone, so all 26 fields are
        // listed here; a field added to the class must also be copied here, or the clone keeps
        // that field's default.
        ParamBind paramBind = new ParamBind();
        paramBind.version = this.version;
        paramBind.ssid = this.ssid;
        paramBind.psw = this.psw;
        paramBind.ssidKeyMd5 = this.ssidKeyMd5;
        paramBind.gateWayIpStr = this.gateWayIpStr;
        paramBind.serverCode = this.serverCode;
        paramBind.lang = this.lang;
        paramBind.bssidStr = this.bssidStr;
        paramBind.apGateWayStr = this.apGateWayStr;
        paramBind.timezoneOffset = this.timezoneOffset;
        paramBind.ipcIp = this.ipcIp;
        paramBind.lanMac = this.lanMac;
        paramBind.lanKey = this.lanKey;
        paramBind.deviceMac = this.deviceMac;
        paramBind.voiceFileName = this.voiceFileName;
        paramBind.voiceDataMD5 = this.voiceDataMD5;
        // voiceDataLength is copied as its own value, not taken from the array length, so the
        // clone keeps whatever length the source held even if the two differ.
        paramBind.voiceDataLength = this.voiceDataLength;
        // Only the voice byte array is deep-copied, so writing into the clone's array leaves the
        // source intact; the Strings are shared references because they cannot change. A null
        // array stays null in the clone.
        if (this.voiceData != null) {
            paramBind.voiceData = new byte[this.voiceData.length];
            System.arraycopy(this.voiceData, 0, paramBind.voiceData, 0, this.voiceData.length);
        }
        paramBind.userId = this.userId;
        paramBind.mgrIp = this.mgrIp;
        paramBind.partnerKey = this.partnerKey;
        paramBind.userSvrName = this.userSvrName;
        paramBind.userName = this.userName;
        paramBind.passwdMd5 = this.passwdMd5;
        paramBind.category = this.category;
        paramBind.timeoutSecond = this.timeoutSecond;
        return paramBind;
    }

    /**
     * passwdMd5 has no getter; within this class only clone reads it.
     */
    public void setPasswdMd5(String passwdMd5) {
        this.passwdMd5 = passwdMd5;
    }

    public void setSsidKeyMd5(String ssidKeyMd5) {
        this.ssidKeyMd5 = ssidKeyMd5;
    }


    /**
     * Builds an object with only apGateWayStr set; every other field keeps its default, so for
     * example version stays 1.
     */
    public static class BuilderIpcApGetDevice2 {
        String apGateWayStr;

        public BuilderIpcApGetDevice2(String apGateWayStr) {
            this.apGateWayStr = apGateWayStr;
        }

        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.apGateWayStr = apGateWayStr;
            return pb;
        }
    }

    /**
     * Works like BuilderIpcAp, but takes apGateWayStr and deviceMac in the constructor, so build
     * copies ten values and needs no setter call first.
     */
    public static class BuilderIpcAp2 {
        //protocol version
        int version;

        //WiFi's name
        String ssid;

        //WiFi's password
        String psw;

        String gateWayIpStr;
        //服务器代码
        String serverCode;
        //语言
        String lang;
        //ipc 的 bssid
        String bssidStr;
        //校准时区偏移量
        int timezoneOffset;
        //要连接ap的gateway
        String apGateWayStr;
        //局域网里用户绑定标识信息
        String deviceMac;

        public BuilderIpcAp2(int version, String ssid, String psw, String gateWayIpStr, String serverCode, String lang,
                             String bssidStr, int timezoneOffset, String apGateWayStr, String deviceMac) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
            this.timezoneOffset = timezoneOffset;
            this.apGateWayStr = apGateWayStr;
            this.deviceMac = deviceMac;
        }

        /**
         * The constructor's version argument replaces the default of 1, so passing 0 gives a built
         * object with version 0.
         */
        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.version = version;
            pb.ssid = ssid;
            pb.psw = psw;
            pb.gateWayIpStr = gateWayIpStr;
            pb.apGateWayStr = apGateWayStr;
            pb.serverCode = serverCode;
            pb.lang = lang;
            pb.bssidStr = bssidStr;
            pb.timezoneOffset = timezoneOffset;
            pb.deviceMac = deviceMac;
            return pb;
        }

    }

    /**
     * Fills the WiFi, phone gateway, server, language, bssid and time zone fields; apGateWayStr is
     * not a constructor argument and comes only from setApGateway.
     */
    public static class BuilderIpcAp {
        //protocol version
        int version;
        //WiFi's name
        String ssid;
        //WiFi's password
        String psw;
        String gateWayIpStr;
        //服务器代码
        String serverCode;
        //语言
        String lang;
        //ipc 的 bssid
        String bssidStr;
        //校准时区偏移量
        int timezoneOffset;
        //要连接ap的gateway
        String apGateWayStr;

        public BuilderIpcAp(int version, String ssid, String psw, String gateWayIpStr, String serverCode, String lang,
                            String bssidStr, int timezoneOffset) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
            this.timezoneOffset = timezoneOffset;
        }

        /**
         * Must run before build to take effect; without it build copies null into apGateWayStr.
         * Objects built before this call keep the old value.
         */
        public void setApGateway(String apGateWayStr) {
            this.apGateWayStr = apGateWayStr;
        }

        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.version = version;
            pb.ssid = ssid;
            pb.psw = psw;
            pb.gateWayIpStr = gateWayIpStr;
            pb.apGateWayStr = apGateWayStr;
            pb.serverCode = serverCode;
            pb.lang = lang;
            pb.bssidStr = bssidStr;
            pb.timezoneOffset = timezoneOffset;
            return pb;
        }
    }

    /**
     * Works like BuilderIpcAp without the time zone or AP gateway, so built objects keep
     * timezoneOffset 0 and apGateWayStr null.
     */
    public static class BuilderMulticast {
        //protocol version
        int version;
        //WiFi's name
        String ssid;
        //WiFi's password
        String psw;
        String gateWayIpStr;
        //服务器代码
        String serverCode;
        //语言
        String lang;
        //ipc 的 bssid
        String bssidStr;

        public BuilderMulticast(int version, String ssid, String psw, String gateWayIpStr, String serverCode,
                                String lang, String bssidStr) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
        }

        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.version = version;
            pb.ssid = ssid;
            pb.psw = psw;
            pb.gateWayIpStr = gateWayIpStr;
            pb.serverCode = serverCode;
            pb.lang = lang;
            pb.bssidStr = bssidStr;
            return pb;
        }
    }

    /**
     * Sets only ssid; version stays 1 and every other field keeps its default.
     */
    public static class Builder4GBind {
        String ssid;

        public Builder4GBind(String ssid) {
            this.ssid = ssid;
        }

        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.ssid = this.ssid;
            return pb;
        }
    }

    /**
     * Fills the LAN fields (device IP, lanMac, lanKey, mgrIp) plus server code, language and phone
     * gateway; it sets no WiFi credentials, so ssid and psw stay null.
     */
    public static class BuilderLanBind {
        String serverCode;
        String lang;
        String gateWayIpStr;
        String ipcIp;
        String lanMac;
        String lanKey;
        int mgrIp;

        public BuilderLanBind(String serverCode, String lang, String gateWayIpStr, String ipcIp, String lanMac,
                              String lanKey, int mgrIp) {
            this.serverCode = serverCode;
            this.lang = lang;
            this.gateWayIpStr = gateWayIpStr;
            this.ipcIp = ipcIp;
            this.lanMac = lanMac;
            this.lanKey = lanKey;
            this.mgrIp = mgrIp;
        }

        public ParamBind build() {
            ParamBind pb = new ParamBind();
            pb.serverCode = serverCode;
            pb.lang = lang;
            pb.gateWayIpStr = gateWayIpStr;
            pb.ipcIp = ipcIp;
            pb.lanMac = lanMac;
            pb.lanKey = lanKey;
            pb.mgrIp = mgrIp;
            return pb;
        }
    }
}
