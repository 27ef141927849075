/*
 * Carries a country's code, name, local name and first letter between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the four strings in one fixed order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.calviza.lib_common_base.base.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CountryInfo implements Parcelable {
    private String code;
    private String countryName;
    private String localName;
    private String firstLetter;

    /**
     * Stores the arguments as given, with no null checks; the name argument becomes countryName.
     */
    public CountryInfo(String code,String name, String localName, String firstLetter) {
        this.code = code;
        this.countryName = name;
        this.localName = localName;
        this.firstLetter = firstLetter;
    }

    /**
     * Reads must follow the writeToParcel order: code, countryName, localName, then firstLetter. Reordering
     * either side swaps the values.
     */
    public CountryInfo(Parcel in) {
        code = in.readString();
        countryName = in.readString();
        localName = in.readString();
        firstLetter = in.readString();
    }

    /**
     * Android looks up a static field with exactly this name to unparcel instances; newArray
     * returns an array of nulls for the framework to fill.
     */
    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            return new CountryInfo(in);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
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

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * Has the same effect as setCountryName; code has no setter, so it stays fixed after
     * construction or unparcelling.
     */
    public void setName(String name) {
        this.countryName = name;
    }

    @NonNull
    @Override
    public String toString() {
        return "CountryInfo{" +
                "code='" + code + '\'' +
                ", countryName='" + countryName + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", localName='" + localName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(code);
        dest.writeString(countryName);
        dest.writeString(localName);
        dest.writeString(firstLetter);
    }
}
