/*
 * Models a bind failure report: a two-byte magic, a version and a length header, followed by
 * counters, codes and the last access point's BSSID, frequency and signal values. isValid checks
 * only the header, requiring magic bytes 'F' and 'W', ver of at least 1 and len of at least 32.
 * Every byte array is copied on the way in and on the way out, through the copy constructor, the
 * array getters and the array setters, so no caller shares the internal arrays. toString prints
 * the arrays as uppercase hex through toHex.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class BindFailExt implements Serializable {

    /**
     * Must hold at least two bytes, 'F' then 'W', for isValid to pass.
     */
    private byte[] magic;
    private int ver;
    private int len;
    private int chip;
    private int result;
    private int failStage;
    private int failCause;
    private int confidence;
    private int attempts;
    private int assocTries;
    private int bssTotal;
    private int bssFailed4way;
    private int flags;
    private int apSecurity;
    private int authFailures;
    private int lastReason;
    private int lastStatus;
    /**
     * Six bytes by default, but the setter copies any length it is given. A longer or shorter
     * array is kept as is and printed with two hex characters per byte.
     */
    private byte[] lastBssid;
    private int lastFreq;
    private int lastRssi;
    private int elapsedS;
    private int credSeq;
    /**
     * Sixteen zero bytes by default; it is copied like the other arrays and shown only in
     * toString.
     */
    private byte[] rsvd;

    // ===== 常量与校验 =====
    public static final byte MAGIC_BYTE0 = (byte) 'F';
    public static final byte MAGIC_BYTE1 = (byte) 'W';

    /* result */
    public static final int RESULT_IN_PROGRESS = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_TERMINAL_FAILURE = 2;

    /* fail_cause */
    public static final int FAIL_CAUSE_AP_NOT_FOUND = 1;          // 未扫到目标 SSID
    public static final int FAIL_CAUSE_AP_SECURITY_UNSUPPORTED = 2; // 安全模式不支持
    public static final int FAIL_CAUSE_ASSOC_FAILED = 3;          // 关联失败
    /**
     * Like result, failCause is stored as any int, with no range check against these values.
     */
    public static final int FAIL_CAUSE_ASSOC_REJECTED = 4;
    public static final int FAIL_CAUSE_SAE_AUTH_FAILED = 5;
    public static final int FAIL_CAUSE_WRONG_KEY_SUSPECTED = 6;
    public static final int FAIL_CAUSE_HANDSHAKE_FAILED = 7;
    public static final int FAIL_CAUSE_DHCP_FAILED = 8;
    public static final int FAIL_CAUSE_TIMEOUT = 9;
    public static final int FAIL_CAUSE_LINK_LOST = 10;
    public static final int FAIL_CAUSE_DRIVER_ERROR = 11;
    public static final int FAIL_CAUSE_KEY_FORMAT_INVALID = 12;

    // hex 转换表
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Allocates zeroed arrays of 2, 16 and 6 bytes, so a fresh instance is never valid: its magic
     * is two zero bytes and its ver and len are 0.
     */
    public BindFailExt() {
        this.magic = new byte[2];
        this.rsvd = new byte[16];
        this.lastBssid = new byte[6];
    }

    /**
     * 复制构造函数
     *
     * @param other 需要复制的 BindFailExt
     */
    public BindFailExt(BindFailExt other) {
        // A null source fails fast with a NullPointerException carrying the message "source",
        // before any field is touched.
        Objects.requireNonNull(other, "source");
        // The arrays are copied so the new object and other never share buffers, while int fields
        // are plain values.
        this.magic = Arrays.copyOf(other.magic, other.magic.length);
        this.ver = other.ver;
        this.len = other.len;
        this.chip = other.chip;
        this.result = other.result;
        this.failStage = other.failStage;
        this.failCause = other.failCause;
        this.confidence = other.confidence;
        this.attempts = other.attempts;
        this.assocTries = other.assocTries;
        this.bssTotal = other.bssTotal;
        this.bssFailed4way = other.bssFailed4way;
        this.flags = other.flags;
        this.apSecurity = other.apSecurity;
        this.authFailures = other.authFailures;
        this.lastReason = other.lastReason;
        this.lastStatus = other.lastStatus;
        this.lastBssid = Arrays.copyOf(other.lastBssid, other.lastBssid.length);
        this.lastFreq = other.lastFreq;
        this.lastRssi = other.lastRssi;
        this.elapsedS = other.elapsedS;
        this.credSeq = other.credSeq;
        this.rsvd = Arrays.copyOf(other.rsvd, other.rsvd.length);
    }

    /**
     * 判断数据包头部魔术字和版本是否合法
     *
     * @return true 表示合法，false 表示非法
     */
    public boolean isValid() {
        // Example: magic {'F','W'} with ver 1 and len 32 passes, while the same with len 31 or ver
        // 0 fails. The null and length checks guard the indexing, since setMagic accepts arrays
        // shorter than two bytes.
        return magic != null && magic.length >= 2 &&
                magic[0] == MAGIC_BYTE0 && magic[1] == MAGIC_BYTE1 &&
                ver >= 1 && len >= 32;
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    private static String toHex(byte[] b) {
        // Each byte takes two chars, so a six-byte BSSID becomes twelve characters. An empty array
        // gives an empty string, and a null array throws NullPointerException.
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so both table indexes
            // stay within 0 to 15; -1 prints as FF and 0x46 prints as 46.
            int v = b[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[v >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(out);
    }

    public int getApSecurity() {
        return apSecurity;
    }

    public int getAssocTries() {
        return assocTries;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getAuthFailures() {
        return authFailures;
    }

    public int getBssFailed4way() {
        return bssFailed4way;
    }

    public int getBssTotal() {
        return bssTotal;
    }

    public int getChip() {
        return chip;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getCredSeq() {
        return credSeq;
    }

    public int getElapsedS() {
        return elapsedS;
    }

    public int getFailCause() {
        return failCause;
    }

    public int getFailStage() {
        return failStage;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns a copy, so changes to the returned array do not reach this object.
     */
    public byte[] getLastBssid() {
        return Arrays.copyOf(lastBssid, lastBssid.length);
    }

    public int getLastFreq() {
        return lastFreq;
    }

    public int getLastReason() {
        return lastReason;
    }

    public int getLastRssi() {
        return lastRssi;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public int getLen() {
        return len;
    }

    public byte[] getMagic() {
        return Arrays.copyOf(magic, magic.length);
    }

    public int getResult() {
        return result;
    }

    public byte[] getRsvd() {
        return Arrays.copyOf(rsvd, rsvd.length);
    }

    public int getVer() {
        return ver;
    }

    public void setApSecurity(int apSecurity) {
        this.apSecurity = apSecurity;
    }

    public void setAssocTries(int assocTries) {
        this.assocTries = assocTries;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setAuthFailures(int authFailures) {
        this.authFailures = authFailures;
    }

    public void setBssFailed4way(int bssFailed4way) {
        this.bssFailed4way = bssFailed4way;
    }

    public void setBssTotal(int bssTotal) {
        this.bssTotal = bssTotal;
    }

    public void setChip(int chip) {
        this.chip = chip;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setCredSeq(int credSeq) {
        this.credSeq = credSeq;
    }

    public void setElapsedS(int elapsedS) {
        this.elapsedS = elapsedS;
    }

    public void setFailCause(int failCause) {
        this.failCause = failCause;
    }

    public void setFailStage(int failStage) {
        this.failStage = failStage;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLastBssid(byte[] lastBssid) {
        // Copies the argument. A null argument throws NullPointerException from Arrays.copyOf
        // before the assignment, so the old value stays in place.
        this.lastBssid = Arrays.copyOf(lastBssid, lastBssid.length);
    }

    public void setLastFreq(int lastFreq) {
        this.lastFreq = lastFreq;
    }

    public void setLastReason(int lastReason) {
        this.lastReason = lastReason;
    }

    public void setLastRssi(int lastRssi) {
        this.lastRssi = lastRssi;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setMagic(byte[] magic) {
        // Any length is accepted here; isValid is where a short or wrong magic is rejected.
        this.magic = Arrays.copyOf(magic, magic.length);
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRsvd(byte[] rsvd) {
        this.rsvd = Arrays.copyOf(rsvd, rsvd.length);
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @NonNull
    @Override
    public String toString() {
        // With the expected header, the magic prints as 4657, the hex of 'F' and 'W'.
        return "BindFailExt{" +
                "magic=" + toHex(magic) +
                ", ver=" + ver +
                ", len=" + len +
                ", chip=" + chip +
                ", result=" + result +
                ", failStage=" + failStage +
                ", failCause=" + failCause +
                ", confidence=" + confidence +
                ", attempts=" + attempts +
                ", assocTries=" + assocTries +
                ", bssTotal=" + bssTotal +
                ", bssFailed4way=" + bssFailed4way +
                ", flags=" + flags +
                ", apSecurity=" + apSecurity +
                ", authFailures=" + authFailures +
                ", lastReason=" + lastReason +
                ", lastStatus=" + lastStatus +
                ", lastBssid=" + toHex(lastBssid) +
                ", lastFreq=" + lastFreq +
                ", lastRssi=" + lastRssi +
                ", elapsedS=" + elapsedS +
                ", credSeq=" + credSeq +
                ", rsvd=" + toHex(rsvd) +
                '}';
    }
}
