/*
 * Holds a device parameter string in raw form, in the form produced by ProductUtil.normalize, and
 * as its first nine normalized characters in a char array that defaults to all '0'. It is
 * Parcelable, writing and reading the three fields in the same order, and also Serializable.
 */
package com.calviza.lib_common_model.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class Product implements Parcelable, Serializable {

    private String rawDeviceParam;
    private String pureDeviceParam;
    private final char[] charDeviceParam = new char[9];

    {
        // Runs before any constructor body, so the no-arg constructor and short inputs keep all
        // nine slots as '0'.
        Arrays.fill(charDeviceParam, '0');
    }

    public Product() {

    }

    public Product(String deviceParam) {
        if (deviceParam == null) {
            this.rawDeviceParam = null;
            this.pureDeviceParam = null;
        } else {
            this.rawDeviceParam = deviceParam;
            this.pureDeviceParam = ProductUtil.normalize(rawDeviceParam);
            // Inputs shorter than nine after normalizing copy nothing, not a partial prefix; e.g.
            // "abc" keeps "000000000".
            if (pureDeviceParam.length() < charDeviceParam.length)
                return;
            pureDeviceParam.getChars(0, charDeviceParam.length, charDeviceParam, 0);
        }
    }

    public Product(Parcel in) {
        rawDeviceParam = in.readString();
        pureDeviceParam = in.readString();
        // Fills the existing nine-element array, so the parcel must hold a char array of that same
        // length, written after the two strings.
        in.readCharArray(charDeviceParam);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Out-of-range indexes return '0', the same value as an unfilled slot.
     */
    public char getDeviceParamChar(int index) {
        if (index < 0 || index >= charDeviceParam.length)
            return '0';
        return charDeviceParam[index];
    }

    public String getPureDeviceParam() {
        return pureDeviceParam;
    }

    public String getRawDeviceParam() {
        return rawDeviceParam;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawDeviceParam);
        dest.writeString(pureDeviceParam);
        dest.writeCharArray(charDeviceParam);
    }

}
