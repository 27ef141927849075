/*
 * Holds the fields of a QR query result: a MAC string with a separate length, a set of int flags,
 * a device-kind int and two code strings. It only stores and returns values. Nothing here parses,
 * checks or relates them, so ulMacLen is not tied to the length of szMac. The fields are
 * package-private, so code in this package can also write them without the setters.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 二维码查询结果
 */
public class PwModQrInfo {

    /**
     * Every int field starts at 0 and every String field at null until a setter or code in the
     * same package writes it.
     */
    int ulMacLen;//mac的长度
    int ulBeApSmart;
    int ulBeWire;
    int ulBe4G;
    int ulBeSmtOnly;
    int ulBeSmtSou;
    int ulBeApOld;
    int ulBe4GInNet;
    int ulBeWireInNet;
    int ulBeBle;
    int ulBeHaLow;
    int ulBeBleWireInNet;
    int ulExtern;
    int eDevKind;
    String szMac;
    String recCode;
    String brandCode;

    /**
     * Plain int constants with a gap between 4 and 20, so they are not contiguous and cannot serve
     * as array indexes.
     */
    public static final int DEV_KIND_IPC = 0;
    public static final int DEV_KIND_BASE = 1;
    public static final int DEV_KIND_IPC_LOW = 2;
    public static final int DEV_KIND_IPC_4G = 3;
    public static final int DEV_KIND_NVC = 4;
    public static final int DEV_KIND_LAMP = 20;
    public static final int DEV_KIND_PLUG = 21;

    public String getBrandCode() {
        return brandCode;
    }

    public String getRecCode() {
        return recCode;
    }

    public String getSzMac() {
        return szMac;
    }

    public int getUlBe4G() {
        return ulBe4G;
    }

    public int getUlBe4GInNet() {
        return ulBe4GInNet;
    }

    public int getUlBeApOld() {
        return ulBeApOld;
    }

    public int getUlBeApSmart() {
        return ulBeApSmart;
    }

    public int getUlBeBle() {
        return ulBeBle;
    }

    public int getUlBeBleWireInNet() {
        return ulBeBleWireInNet;
    }

    public int getUlBeHaLow() {
        return ulBeHaLow;
    }

    public int getUlBeSmtOnly() {
        return ulBeSmtOnly;
    }

    public int getUlBeSmtSou() {
        return ulBeSmtSou;
    }

    public int getUlBeWire() {
        return ulBeWire;
    }

    public int getUlBeWireInNet() {
        return ulBeWireInNet;
    }

    public int getUlExtern() {
        return ulExtern;
    }

    public int getUlMacLen() {
        return ulMacLen;
    }

    /**
     * The accessor names keep the field's lowercase e, giving geteDevKind and seteDevKind.
     */
    public int geteDevKind() {
        return eDevKind;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public void setSzMac(String szMac) {
        this.szMac = szMac;
    }

    public void setUlBe4G(int ulBe4G) {
        this.ulBe4G = ulBe4G;
    }

    public void setUlBe4GInNet(int ulBe4GInNet) {
        this.ulBe4GInNet = ulBe4GInNet;
    }

    public void setUlBeApOld(int ulBeApOld) {
        this.ulBeApOld = ulBeApOld;
    }

    public void setUlBeApSmart(int ulBeApSmart) {
        this.ulBeApSmart = ulBeApSmart;
    }

    public void setUlBeBle(int ulBeBle) {
        this.ulBeBle = ulBeBle;
    }

    public void setUlBeBleWireInNet(int ulBeBleWireInNet) {
        this.ulBeBleWireInNet = ulBeBleWireInNet;
    }

    public void setUlBeHaLow(int ulBeHaLow) {
        this.ulBeHaLow = ulBeHaLow;
    }

    public void setUlBeSmtOnly(int ulBeSmtOnly) {
        this.ulBeSmtOnly = ulBeSmtOnly;
    }

    public void setUlBeSmtSou(int ulBeSmtSou) {
        this.ulBeSmtSou = ulBeSmtSou;
    }

    public void setUlBeWire(int ulBeWire) {
        this.ulBeWire = ulBeWire;
    }

    public void setUlBeWireInNet(int ulBeWireInNet) {
        this.ulBeWireInNet = ulBeWireInNet;
    }

    public void setUlExtern(int ulExtern) {
        this.ulExtern = ulExtern;
    }

    /**
     * Stores the length as given; szMac is neither changed nor checked against it.
     */
    public void setUlMacLen(int ulMacLen) {
        this.ulMacLen = ulMacLen;
    }

    public void seteDevKind(int eDevKind) {
        this.eDevKind = eDevKind;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the field ulBeBleWireInNet under the label ulBeBleWire, so log searches must use
        // that label. The String fields are quoted, so a null one prints as 'null'.
        return "PwModQrInfo{" +
                "ulMacLen=" + ulMacLen +
                ", ulBeApSmart=" + ulBeApSmart +
                ", ulBeWire=" + ulBeWire +
                ", ulBe4G=" + ulBe4G +
                ", ulBeSmtOnly=" + ulBeSmtOnly +
                ", ulBeSmtSou=" + ulBeSmtSou +
                ", ulBeApOld=" + ulBeApOld +
                ", ulBe4GInNet=" + ulBe4GInNet +
                ", ulBeWireInNet=" + ulBeWireInNet +
                ", ulBeBle=" + ulBeBle +
                ", ulBeHaLow=" + ulBeHaLow +
                ", ulBeBleWire=" + ulBeBleWireInNet +
                ", ulExtern=" + ulExtern +
                ", eDevKind=" + eDevKind +
                ", szMac='" + szMac + '\'' +
                ", recCode='" + recCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                '}';
    }
}
