/*
 * Keeps one shared, in-memory list of country entries, each holding a code, an English name, a
 * local name and an initial letter, built from asset lists by load(). The lookups and list views
 * all read that list. Until load() runs, mList is null: the lookups then return "" and getData()
 * returns null. At load time, any entry whose code equals the device locale's country is placed
 * first, and getData(String) can move a different code to the front. clearInstance() drops the
 * singleton, so the next getInstance() starts with no list.
 */
package com.pw.sdk.android.ext.model.datarepo.constant;

import app.log2.AppLog;

import android.content.Context;

import com.pw.sdk.android.ext.model.base.item.CountryInfo;
import com.pw.sdk.android.ext.saveloader.BizAssetCountryUtil;
import com.pw.sdk.android.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataRepoCountry {

    private static final String TAG = "DataRepoCountry";

    /**
     * Null until load() runs. After load() it is always non-null, but it stays empty when the
     * asset lists are missing, differ in size or are empty.
     */
    private List<CountryInfo> mList;

    private DataRepoCountry() {

    }

    private static volatile DataRepoCountry sInstance;

    /**
     * Only clears the static reference; a caller still holding the old instance keeps using its
     * list.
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

    /**
     * Double-checked locking, where the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static DataRepoCountry getInstance() {
        if (null == sInstance) {
            synchronized (DataRepoCountry.class) {
                if (null == sInstance) {
                    sInstance = new DataRepoCountry();
                }
            }
        }
        return sInstance;
    }

    /**
     * The prefix is appended only for these two exact, case-sensitive codes. For example, ("CN",
     * "China") gives "China +86", while ("cn", "China") gives "China". When CollectUtil.isEmpty
     * reports either argument empty, countryName comes back unchanged.
     */
    public String formatCountryNameWithPhoneCode(String code, String countryName) {
        if (CollectUtil.isEmpty(code) || CollectUtil.isEmpty(countryName)) {
            return countryName;
        }
        switch (code) {
            case "CN":
                return countryName + " +86";
            case "VN":
                return countryName + " +84";
            default:
                return countryName;
        }
    }

    /**
     * Linear scan with an exact, case-sensitive match on the English name. It returns the first
     * matching entry's code, or "" for empty input, an unloaded list or no match.
     */
    public String getCountryCode(String country) {
        if (country == null || country.isEmpty()) {
            return "";
        }
        if (mList == null) {
            AppLog.log(TAG + " getCountryCode: mList is null.");
            return "";
        }
        for (CountryInfo info : mList) {
            if (country.equals(info.getCountryName())) {
                return info.getCode();
            }
        }
        return "";
    }

    /**
     * Reverse of getCountryCode, with an exact code match, so "cn" does not find "CN". It has the
     * same "" fallbacks.
     */
    public String getCountryName(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        if (mList == null) {
            AppLog.log(TAG + " getCountryName: mList is null.");
            return "";
        }
        for (CountryInfo info : mList) {
            if (code.equals(info.getCode())) {
                return info.getCountryName();
            }
        }
        return "";
    }

    /**
     * Returns the cached list object itself, so any change a caller makes is seen by every other
     * caller.
     */
    public List<CountryInfo> getData() {
        return mList;
    }

    /**
     * Builds a new list in mList order, but moves each entry whose code equals defaultCode,
     * ignoring case, to the front. Each match is inserted at index 0, so with two matches the
     * later one ends up first. With no match the result is a plain copy. An empty defaultCode or
     * an unloaded list returns mList itself, which may be null.
     */
    public List<CountryInfo> getData(String defaultCode) {

        if (defaultCode == null || defaultCode.isEmpty()) {
            return mList;
        }

        if (mList == null) {
            AppLog.log(TAG + " getData: mList is null.");
            return mList;
        }

        List<CountryInfo> filterList = new ArrayList<>();
        defaultCode = defaultCode.toLowerCase();
        for (CountryInfo info : mList) {
            String code = info.getCode().toLowerCase();

            if (code.equals(defaultCode)) {
                filterList.add(0, info);
                continue;
            }

            filterList.add(info);
        }
        return filterList;
    }

    /**
     * Case-insensitive search over both names. Entries where either name starts with the keyword
     * come first, then entries that contain it further in; each group keeps mList order and
     * non-matches are dropped. For keyword "an", "Angola" lands in the first group and "Japan" in
     * the second. An empty keyword returns mList itself, but an unloaded list gives a new empty
     * list.
     */
    public List<CountryInfo> getFilterData(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return mList;
        }

        if (mList == null) {
            AppLog.log(TAG + " getFilterData: mList is null.");
            return new ArrayList<>();
        }


        List<CountryInfo> list1 = new ArrayList<>();
        List<CountryInfo> list2 = new ArrayList<>();


        keyword = keyword.toLowerCase();

        for (CountryInfo info : mList) {
            String en = info.getCountryName().toLowerCase();
            String lo = info.getLocalName().toLowerCase();

            int enIndexOf = en.indexOf(keyword);
            int loIndexOf = lo.indexOf(keyword);

            // An entry that starts with the keyword in one name and contains it later in the other
            // is added once, to the first group.
            if (enIndexOf == 0 || loIndexOf == 0) {
                list1.add(info);
            } else if (enIndexOf > 0 || loIndexOf > 0) {
                list2.add(info);
            }
        }

        list1.addAll(list2);
        return list1;
    }

    /**
     * Rebuilds only when forced or not yet loaded. mList is replaced with a fresh empty list
     * before the inputs are checked, so a failed load leaves it empty, not null, and later
     * unforced calls then skip loading.
     */
    public void load(Context context, boolean force) {

        if (!force && this.mList != null) {
            return;
        }

        this.mList = new ArrayList<>();

        List<String> codeList = BizAssetCountryUtil.getCountryCode(context);
        List<String> nameList = BizAssetCountryUtil.getCountryName(context);
        List<String> localList = BizAssetCountryUtil.getCountryLocalName(context);
        // Initials are derived from nameList, so they line up with it index by index.
        List<String> initialList = BizAssetCountryUtil.getCountryFirstLetter(context, nameList);

        boolean matchCode = codeList != null && nameList != null;
        boolean matchLocal = localList != null && initialList != null;
        // The four lists are joined by index, so all must be non-null and the same length;
        // otherwise nothing is added.
        boolean matchSize = matchCode && matchLocal && codeList.size() == nameList.size() && codeList.size() == localList.size() && codeList.size() == initialList.size();

        if (!matchCode || !matchLocal || !matchSize) {
            return;
        }

        if (codeList.isEmpty()
                || nameList.isEmpty()
                || localList.isEmpty()
                || initialList.isEmpty()) {
            return;
        }

        //获取用户当前所在国家
        String defaultCode = Locale.getDefault().getCountry();

        // Locale.getCountry() gives an upper-case code, compared case-sensitively with each asset
        // code. Entries that don't match keep their asset order after the front entry.
        for (int i = 0; i < codeList.size(); i++) {
            CountryInfo info = new CountryInfo(codeList.get(i), nameList.get(i), localList.get(i), initialList.get(i));
            //如果和用户所在的国家相同则放到第一位,否则按照默认的规则放置
            if (codeList.get(i).equals(defaultCode)) {
                mList.add(0, info);
            } else {
                mList.add(info);
            }
        }
    }

}
