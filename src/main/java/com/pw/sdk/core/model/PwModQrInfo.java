/*
 * Holds values describing one device: int flags for connection modes, a MAC length, an extern
 * value, a device kind code, and MAC, recCode and brandCode strings. No parsing or validation
 * happens here. Each setter stores its argument as given and each getter returns it unchanged. The
 * fields are package-private, so code in the same package can also set them directly without the
 * setters. toString prints every field.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * 二维码信息
 */
public class PwModQrInfo {

    /**
     * Stored separately from szMac; nothing here checks that it matches the length of szMac.
     */
    int         ulMacLen            ; //MacLenth
    /**
     * Nothing in this class limits these flag fields to 0 or 1; any int is stored and returned.
     */
    int         ulBeApSmart         ; //Ap smart
    int         ulBeWire            ; //Wire
    int         ulBe4G              ; //4G
    int         ulBeSmtOnly         ; //smart Only
    int         ulBeSmtSou          ; //支持声波
    int         ulBeApOld           ; //old Aplink
    int         ulBe4GInNet         ; //4G In-Net
    int         ulBeWireInNet       ; //Wire In-Net
    /**
     * This field and the next two have no constants here defining their values; they are kept
     * exactly as set.
     */
    int         ulBeBle             ;
    int         ulExtern            ;
    int         eDevKind            ;
    /**
     * These strings stay null until their setters run; toString then prints them as 'null'.
     */
    String      szMac               ; //Mac
    String      recCode             ; //recCode
    String      brandCode           ; //brandCode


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

    public void setUlMacLen(int ulMacLen) {
        this.ulMacLen = ulMacLen;
    }

    public void seteDevKind(int eDevKind) {
        this.eDevKind = eDevKind;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints each string field between single quotes, so an empty string shows as '' and can
        // be told apart from null.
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
                ", ulExtern=" + ulExtern +
                ", eDevKind=" + eDevKind +
                ", szMac='" + szMac + '\'' +
                ", recCode='" + recCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                '}';
    }
}
