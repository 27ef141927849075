/*
 * Parcelable record of a country's code, name, local name and first letter, with getters and a
 * toString for logging. The four strings cross the Parcel in a fixed order.
 */
package com.calviza.common.base.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 国家信息
 */
public class CountryInfo implements Parcelable {


    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    private String code;
    private String countryName;

    /**
     * Filled from the constructor argument named mandarin.
     */
    private String localName;

    private String firstLetter;

    /**
     * Nothing is checked, so any of the four strings may be null. Parcel's writeString and
     * readString carry null, and toString prints it as "null".
     */
    public CountryInfo(String code, String countryName, String mandarin, String firstLetter) {
        this.code = code;
        this.countryName = countryName;
        this.localName = mandarin;
        this.firstLetter = firstLetter;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Fields print in the order code, countryName, firstLetter, localName, which is not the
        // Parcel order.
        return "CountryInfo{" +
                "code='" + code + '\'' +
                ", countryName='" + countryName + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", localName='" + localName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is code, countryName, localName, firstLetter, and the constructor below
        // must read it back the same way.
        dest.writeString(this.code);
        dest.writeString(this.countryName);
        dest.writeString(this.localName);
        dest.writeString(this.firstLetter);
    }

    protected CountryInfo(Parcel in) {
        this.code = in.readString();
        this.countryName = in.readString();
        this.localName = in.readString();
        this.firstLetter = in.readString();
    }
}
