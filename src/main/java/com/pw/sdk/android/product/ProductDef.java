/*
 * Groups product-code constants into nested classes: two lengths, the two prefixes that
 * ProductUtil.getProduct strips, two-letter company codes, two-character option codes and
 * one-letter bind-method codes. The company codes are also gathered into one list returned by
 * getSupportedCompanies. Nothing here holds state beyond these static values.
 */
package com.pw.sdk.android.product;

import java.util.ArrayList;
import java.util.List;

/**
 * ProductDef 定义产品配置相关的常量
 */
public class ProductDef {

    public static final int PRODUCT_IPC_DEF_LENGTH = 9;
    /**
     * PRODUCT_END_DEF_LENGTH is the minimum code length ProductUtil requires before reading pixel
     * data from indexes 4 and 5 or comparing codes across companies. Shorter codes yield 0 pixels
     * or no cross-company match.
     */
    public static final int PRODUCT_END_DEF_LENGTH = 13;

    /**
     * Five-character prefixes; ProductUtil.getProduct removes either one from the start of a code,
     * so '00000PW123' becomes 'PW123'.
     */
    public static class Prefix {
        public static final String PREFIX_00000 = "00000";
        public static final String PREFIX_01111 = "01111";
    }

    /**
     * Two-letter codes that open a product code; ProductUtil's cross-company match requires the
     * stored code to start with TS.
     */
    public static class Company {
        public static final String PW = "PW";
        public static final String XM = "XM";
        public static final String CL = "CL";
        public static final String QQ = "QQ";
        public static final String PC = "PC";
        public static final String TS = "TS";
        public static final String QA = "QA";
        public static final String SK = "SK";
        public static final String VT = "VT";
        public static final String PA = "PA";
    }

    /**
     * Two-character options that ProductUtil.containsTheOption looks for in the text after the
     * first underscore, read in aligned pairs.
     */
    public static class Options {
        public static final String U_01 = "01";
        public static final String U_02 = "02";
        public static final String U_03 = "03";
        public static final String U_04 = "04";
        public static final String U_05 = "05";
        public static final String U_06 = "06";
        public static final String U_07 = "07";
        public static final String U_09 = "09";
        public static final String U_10 = "10";
        public static final String U_11 = "11";
        public static final String U_12 = "12";
        public static final String U_13 = "13";
        public static final String U_14 = "14";
        public static final String U_15 = "15";
        public static final String U_16 = "16";
        public static final String U_17 = "17";
        public static final String U_19 = "19";
        public static final String U_20 = "20";
        public static final String U_22= "22";
        public static final String U_23= "23";
        public static final String U_24= "24";
        public static final String U_26= "26";
        public static final String U_29= "29";
        public static final String U_31= "31";
    }

    /**
     * One-letter codes for how a device is bound; only AP carries a note on its meaning.
     */
    public static class Bind {
        public static final String AP = "A"; // APP-设备连接热点
        public static final String SMART_LINK = "B";
        public static final String QR = "C";
        public static final String VOICE = "D";
    }

    public static class Lens {
    }

    public static class Sensor {
    }

    public static class Flash {
    }

    public static class Soc {
    }

    public static class Extra {
    }

    // 支持的厂商列表
    private final static List<String> supportedCompanies = new ArrayList<String>() {{
        add(Company.XM);
        add(Company.CL);
        add(Company.PC);
        add(Company.PW);
        add(Company.QA);
        add(Company.QQ);
        add(Company.SK);
        add(Company.PA);
        add(Company.TS);
        add(Company.VT);
    }};

    /**
     * Returns the list itself, an anonymous ArrayList subclass filled once at class load with all
     * ten Company codes; a change made by one caller is seen by every later caller.
     */
    public static List<String> getSupportedCompanies() {
        return supportedCompanies;
    }
}
