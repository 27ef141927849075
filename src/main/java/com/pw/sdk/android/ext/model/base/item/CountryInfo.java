/*
 * Parcelable value holding a country's code, its locale-free name, a localised name and a first
 * letter, so it can be passed between Android components. writeToParcel and the Parcel constructor
 * must use the same field order. CREATOR is the entry point Android uses to rebuild instances from
 * a Parcel.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable {
    /**
     * Required static Parcelable factory: createFromParcel delegates to the protected Parcel
     * constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
    private String code; //"AD"
    private String countryName; //no locale. "Andorra"
    private String localName;

    private String firstLetter;

    public CountryInfo(String code, String countryName, String localName,String firstLetter) {
        this.code = code;
        this.countryName = countryName;
        this.localName = localName;
        this.firstLetter = firstLetter;
    }

    public int describeContents() {
        // Returning 0 declares that the written contents carry no file descriptors.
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
     * Despite its name, this assigns code, not countryName; setCountryName changes the name.
     */
    public void setName(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CountryInfo{" +
                "code='" + code + '\'' +
                ", countryName='" + countryName + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", localName='" + localName + '\'' +
                '}';
    }

    /**
     * Writes four strings in a fixed order. A new field must be appended here and read at the same
     * position in the Parcel constructor, or every later field would shift.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(countryName);
        dest.writeString (localName);
        dest.writeString(firstLetter);
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, countryName, localName, then firstLetter.
     */
    protected CountryInfo(Parcel in) {
        // A null written by writeString reads back as null, so unset fields survive the round
        // trip.
        code = in.readString();
        countryName = in.readString();
        localName = in.readString();
        firstLetter = in.readString();
    }
}
