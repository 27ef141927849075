/*
 * Wraps one device product-code string in three forms: the raw input, the form from
 * ProductUtil.getProduct (prefix stripped, uppercased), and a 9-char array. The array holds the
 * first nine characters of that form, or stays all '0' when the form is null or shorter than nine.
 * The object can cross process boundaries as a Parcelable, with writeToParcel and the Parcel
 * constructor handling the fields in the same order, and it is also Serializable.
 */
package com.pw.sdk.android.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class Product implements Parcelable, Serializable {

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    private final char[] charDeviceParam = new char[9];

    private String pureDeviceParam;
    private String rawDeviceParam;

    /**
     * Indexes that are negative, or 9 and above, return '0', the same filler used when no code was
     * parsed.
     */
    public char getDeviceParamChar(int deviceIndex) {
        if (deviceIndex >= 0 && deviceIndex < charDeviceParam.length) {
            return charDeviceParam[deviceIndex];
        }
        return '0';
    }

    public Product() {
        Arrays.fill(charDeviceParam, '0');
    }

    public Product(String deviceParam) {
        Arrays.fill(charDeviceParam, '0');

        if (deviceParam == null) {
            rawDeviceParam = null;
            pureDeviceParam = null;
            return;
        }

        rawDeviceParam = deviceParam;
        // Normalizing first means a '00000' or '01111' prefix never lands in the char array;
        // '00000pw1234567' stores 'PW1234567'.
        pureDeviceParam = ProductUtil.getProduct(rawDeviceParam);

        // A normalized code shorter than nine characters leaves the whole array at '0': 'PW123'
        // sets nothing, while 'PW123ABCD' fills all nine slots.
        if (pureDeviceParam.length() < charDeviceParam.length) {
            return;
        }

        pureDeviceParam.getChars(0, charDeviceParam.length, charDeviceParam, 0);
    }

    public String getPureDeviceParam() {
        return pureDeviceParam;
    }

    public String getRawDeviceParam() {
        return rawDeviceParam;
    }

    /**
     * Reads raw, pure, then the char array, in exactly the order writeToParcel writes them; the
     * array goes out at length 9 and comes back into this 9-element field.
     */
    protected Product(Parcel in) {
        Arrays.fill(charDeviceParam, '0');
        rawDeviceParam = in.readString();
        pureDeviceParam = in.readString();
        in.readCharArray(charDeviceParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawDeviceParam);
        dest.writeString(pureDeviceParam);
        dest.writeCharArray(charDeviceParam);
    }

    /**
     * Known product codes: one single code and a group of four codes listed together.
     */
    public static class Constant{

        public static final String XIAORUI = "PC2K4526E-GTY3";
        public static final String[] XIAOJIUHU = new String[]{"PW542P12X-GLR","PW542P12Z-GLR","PW542N36X-GLR","PW562N36X-GR"};


    }
}
