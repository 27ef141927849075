/*
 * Gathers the Wi-Fi name and password, their UTF-8 bytes, the phone and server addresses,
 * language, MAC address and user id for one legacy-mode network setup. The main constructor fills
 * the fields, deriving missing byte forms from the strings and packing the dotted phone IP into
 * phoneIp with splitWithChar. The no-argument constructor leaves everything at its default. The
 * fields are public and can be changed directly after construction.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Legacy 模式的配网信息
 */
public class LegacyBroadcastInfo {

    public String ssid;
    public String psw;
    public byte[] ssidBytes;
    public byte[] pswBytes;

    public String keytype;
    public String data;
    public long phoneIp;//手机的IP字段
    public long mgrIp;//服务器IP字段
    public String serverAddr;//服务器地址
    public String language;//语言
    public byte[] macAddr;//MAC 地址
    public long userid;//用户id
    public int lengthOffset;//实际填充的数据长度

    /**
     * @param s:需要分割的字符串
     * @param ch:分割的标致   "."
     * @return 返回分割后的字符串集
     */
    public static List<String> splitWithChar(String s, char ch) {
        List<String> list = new ArrayList<>();
        String temp = new String();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ch) {
                list.add(temp);
                temp = new String();
            } else {
                temp += String.valueOf(s.charAt(i));
            }
        }
        list.add(temp);
        return list;

    }

    @NonNull
    @Override
    public String toString() {
        // ssid and psw go through LogMasker rather than appearing raw, and each byte array shows
        // only its length, or -1 when null.
        return "LegacyBroadcastInfo{" +
                "ssid='" + LogMasker.describeHead(ssid) + '\'' +
                ", psw='" + LogMasker.maskString(psw) + '\'' +
                ", ssidBytes len=" + (ssidBytes == null ? -1 : ssidBytes.length) +
                ", pswBytes len=" + (pswBytes == null ? -1 : pswBytes.length) +
                ", keytype='" + keytype + '\'' +
                ", data='" + data + '\'' +
                ", phoneIp=" + phoneIp +
                ", mgrIp=" + mgrIp +
                ", serverAddr='" + serverAddr + '\'' +
                ", language='" + language + '\'' +
                ", macAddr=" + Arrays.toString(macAddr) +
                ", userid=" + userid +
                ", lengthOffset=" + lengthOffset +
                '}';
    }

    /**
     * @param ssid          : wifi名称
     * @param ssidBytes     : wifi名称字节数据 (当为null时，函数内部将重新获取)
     * @param psw           : wifi密码
     * @param keytype       : 加密方式
     * @param phone_ip_str  : 手机的IP字段, 点分形式
     * @param mgr_ip        : 服务器IP字段
     * @param server_addr   : 服务器地址
     * @param language      : 语言
     * @param wifi_mac_addr : MAC 地址
     * @param userid        : 用户id
     */
    public LegacyBroadcastInfo(String ssid, byte[] ssidBytes, String psw, String keytype, String data, String phone_ip_str, long mgr_ip, String server_addr, String language, long userid, byte[] wifi_mac_addr) {
        this.ssid = ssid;
        this.psw = psw;
        try {
            // A caller-supplied ssidBytes is kept as passed, not copied. Only a null one is
            // rebuilt from ssid, and it stays null if ssid is null too.
            if (ssidBytes == null) {
                if (ssid != null) {
                    ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
                }
            }
            this.ssidBytes = ssidBytes;
            if (this.psw != null) {
                pswBytes = this.psw.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // If either encoding throws, both byte fields end up null together.
            this.ssidBytes = null;
            pswBytes = null;
        }
        this.keytype = keytype;
        this.data = data;
        this.mgrIp = mgr_ip;
        this.serverAddr = server_addr;
        this.language = language;
        this.userid = userid;
        this.phoneIp = 0;
        // 将点分形式的IP按字节依次拼入 phoneIp
        List<String> records = splitWithChar(phone_ip_str, '.');
        this.phoneIp |= Integer.valueOf(records.get(0));
        this.phoneIp <<= 8;
        this.phoneIp |= Integer.valueOf(records.get(1));
        this.phoneIp <<= 8;
        this.phoneIp |= Integer.valueOf(records.get(2));
        this.phoneIp <<= 8;
        this.phoneIp |= Integer.valueOf(records.get(3));
        this.macAddr = wifi_mac_addr;
        this.lengthOffset = 0;

    }

    public LegacyBroadcastInfo() {
    }
}
