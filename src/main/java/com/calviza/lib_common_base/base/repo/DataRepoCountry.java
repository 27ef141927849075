/*
 * Process-wide singleton that holds a country list built from CountryCodeLoader and answers
 * lookups on it. load must run before the lookups; until then mList is null, and the lookups log
 * and return an empty string, null or an empty list. load joins four index-aligned loader lists
 * into CountryInfo entries and puts the device locale's country first. getData and getFilterData
 * reorder or filter that list for display, and the code and name lookups scan it linearly.
 */
package com.calviza.lib_common_base.base.repo;

import app.log2.Logger3;

import app.convert.CollectUtil;

import app.country.CountryCodeLoader;

import android.content.Context;

import com.calviza.lib_common_base.base.model.base.item.CountryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataRepoCountry {
    private static final String TAG = "DataRepoCountry";
    /**
     * volatile, so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance across threads.
     */
    private static volatile DataRepoCountry sInstance = null;
    /**
     * Null until load runs; after load it is non-null, and empty if the loader data did not line
     * up.
     */
    private List<CountryInfo> mList;

    private DataRepoCountry() {
        // Prevent instantiation
    }

    /**
     * Drops the singleton; the next getInstance builds a fresh one with no list, so load must be
     * called again.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountry.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCountry getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCountry.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCountry();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only CN and VN get a dial code, e.g. ("VN", "Vietnam") gives "Vietnam +84"; any other or
     * empty code returns the name unchanged, and a null name comes back as null.
     */
    public String formatCountryNameWithPhoneCode(String countryCode, String countryName) {
        if (CollectUtil.isStringEmpty(countryCode) || CollectUtil.isStringEmpty(countryName)) {
            return countryName;
        }

        switch (countryCode) {
            case "CN":
                return countryName + " +86";
            case "VN":
                return countryName + " +84";
        }
        return countryName;
    }

    public String getCountryCode(String countryName) {
        if (countryName == null || countryName.isEmpty()) {
            return "";
        }

        if (mList == null) {
            Logger3.log(TAG + " getCountryCode: mList is null.");
            return "";
        }

        // Exact, case-sensitive match; the first entry with that name wins.
        for (CountryInfo info : mList) {
            if (countryName.equals(info.getCountryName())) {
                return info.getCode();
            }
        }
        return "";
    }

    public String getCountryName(String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) {
            return "";
        }

        if (mList == null) {
            Logger3.log(TAG + " getCountryName: mList is null.");
            return "";
        }

        for (CountryInfo info : mList) {
            if (countryCode.equals(info.getCode())) {
                return info.getCountryName();
            }
        }
        return "";
    }

    public List<CountryInfo> getData() {
        return mList;
    }

    /**
     * Returns a new list with entries whose code equals countryCode, ignoring case, moved to the
     * front; an empty code returns mList itself, not a copy. Because each match is inserted at
     * index 0, several matches end up in reverse order.
     */
    public List<CountryInfo> getData(String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) {
            return mList;
        }

        if (mList == null) {
            Logger3.log(TAG + " getData: mList is null.");
            return mList;
        }

        List<CountryInfo> tmpList = new ArrayList<>();
        countryCode = countryCode.toLowerCase();
        for (CountryInfo info : mList) {
            if (info.getCode().toLowerCase().equals(countryCode)) {
                tmpList.add(0, info);
            } else {
                tmpList.add(info);
            }
        }
        return tmpList;
    }

    /**
     * Case-insensitive search over both names. Entries where either name starts with the filter
     * come first, then entries that contain it further in, and the rest are dropped. With filter
     * "an", "Andorra" matches at index 0 and goes first, "Japan" matches at index 3 and follows,
     * and "Peru" is left out.
     */
    public List<CountryInfo> getFilterData(String filter) {
        if (filter == null || filter.isEmpty()) {
            return mList;
        }

        if (mList == null) {
            Logger3.log(TAG + " getFilterData: mList is null.");
            return new ArrayList<>();
        }

        List<CountryInfo> tmpList = new ArrayList<>();
        List<CountryInfo> tmpList2 = new ArrayList<>();
        filter = filter.toLowerCase();
        for (CountryInfo info : mList) {
            String countryName = info.getCountryName().toLowerCase();
            String localName = info.getLocalName().toLowerCase();
            int countryNameIndex = countryName.indexOf(filter);
            int localNameIndex = localName.indexOf(filter);
            if (countryNameIndex == 0 || localNameIndex == 0) {
                tmpList.add(info);
            } else if (countryNameIndex > 0 || localNameIndex > 0) {
                tmpList2.add(info);
            }
        }
        tmpList.addAll(tmpList2);
        return tmpList;
    }

    public void load(Context ctx, boolean reload) {
        if (!reload && mList != null) {
            return;
        }

        // mList is replaced before the checks, so a failed check leaves an empty list rather than
        // the old data or null.
        mList = new ArrayList<>();
        List<String> countryCodeList = CountryCodeLoader.loadCountryCodes(ctx);
        List<String> countryNameList = CountryCodeLoader.getCountryFirstLetters(ctx);
        List<String> localNameList = CountryCodeLoader.loadLocalNames(ctx);
        List<String> localNameList2 = CountryCodeLoader.getFirstLetters(ctx, countryNameList);
        // All four lists must be non-null, non-empty and equal in size, because entries are joined
        // purely by index.
        if (countryCodeList != null
                && countryNameList != null
                && localNameList != null
                && localNameList2 != null
                && !countryCodeList.isEmpty()
                && !countryNameList.isEmpty()
                && !localNameList.isEmpty()
                && !localNameList2.isEmpty()
                && countryCodeList.size() == countryNameList.size()
                && countryCodeList.size() == localNameList.size()
                && countryCodeList.size() == localNameList2.size()) {

            String curCountry = Locale.getDefault().getCountry();
            for (int i = 0; i < countryCodeList.size(); i++) {
                CountryInfo countryInfo = new CountryInfo(
                        countryCodeList.get(i),
                        countryNameList.get(i),
                        localNameList.get(i),
                        localNameList2.get(i));

                // The entry whose code matches the locale's country, e.g. "VN" under a vi_VN
                // locale, is inserted at index 0 so it shows first.
                if (countryCodeList.get(i).equals(curCountry)) {
                    mList.add(0, countryInfo);
                } else {
                    mList.add(countryInfo);
                }
            }
        }
    }
}
