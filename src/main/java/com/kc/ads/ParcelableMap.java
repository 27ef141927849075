/*
 * Carries a header map of names to value lists across a Parcel. writeToParcel writes the map, and
 * CREATOR rebuilds it through the Parcel constructor. The no-argument constructor leaves headers
 * null.
 */
package com.kc.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashMap;
import java.util.List;

@Keep
public final class ParcelableMap implements Parcelable {

    public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(final Parcel in) {
            return new ParcelableMap(in);
        }
        @Override
        public ParcelableMap[] newArray(final int size) {
            return new ParcelableMap[size];
        }
    };
    public HashMap<String, List<String>> headers;

    public ParcelableMap() {
    }

    public ParcelableMap(Parcel in) {
        // Values are read with the String class loader, which suffices for strings and lists of
        // strings.
        headers = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(headers);
    }

    @Override
    public String toString() {
        // Needs headers to be set; an instance from the no-argument constructor throws here.
        return headers.toString();
    }
}
