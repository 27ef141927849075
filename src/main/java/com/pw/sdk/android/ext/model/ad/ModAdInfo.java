/*
 * Holds the ads to show, one list per slot: gid 1 top, 2 bottom, 3 empty device list, 4 dialog.
 * clearAd empties a slot, and removeAd drops the entries with a given aid from it; any other gid
 * changes nothing. The lists start as empty ArrayLists.
 */
package com.pw.sdk.android.ext.model.ad;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * 所有需显示的广告数据。
 */
public class ModAdInfo implements Serializable, Cloneable {

    @NonNull
    public List<ModAd> adTopList = new ArrayList<>();

    @NonNull
    public List<ModAd> adBottomList = new ArrayList<>();

    @NonNull
    public List<ModAd> adDevEmptyList = new ArrayList<>();

    @NonNull
    public List<ModAd> adDialogList = new ArrayList<>();

    public void clearAd(int gid) {
        AppLog.d("ModAdInfo [AdBannerTag]clearAd - gid: " + gid);
        // There is no default branch, so an unrecognised gid only logs.
        switch (gid) {
            case 1: // top
                adTopList.clear();
                break;
            case 2: // bottom
                adBottomList.clear();
                break;
            case 3: // device list empty
                adDevEmptyList.clear();
                break;
            case 4: // dialog
                adDialogList.clear();
                break;
        }
    }

    public void removeAd(int gid, String aid) {
        AppLog.d("ModAdInfo [AdBannerTag]removeAd - gid: " + gid + ", aid: " + aid);

        // A null or empty aid returns before anything is removed, so null entries are also left in
        // place.
        if (TextUtils.isEmpty(aid)) {
            return;
        }

        // Stays the immutable empty list for an unknown gid, and the emptiness check below stops
        // there.
        List<ModAd> list = Collections.emptyList();
        switch (gid) {
            case 1:
                list = adTopList;
                break;
            case 2:
                list = adBottomList;
                break;
            case 3:
                list = adDevEmptyList;
                break;
            case 4:
                list = adDialogList;
                break;
        }

        if (CollectUtil.isEmpty(list)) {
            return;
        }

        list.removeIf(new Predicate<ModAd>() {
            @Override
            public boolean test(ModAd ad) {
                // Null entries in the chosen list are pruned along with matching ones, e.g. [A,
                // null, B] with aid B leaves [A].
                if (ad == null) {
                    return true;
                }
                return TextUtils.equals(aid, ad.getAid());
            }
        });
    }

    @Override
    @NonNull
    public String toString() {
        return "ModAdInfo{" +
                "adTopList=" + adTopList +
                "\n" +
                ", adBottomList=" + adBottomList +
                "\n" +
                ", adDevEmptyList=" + adDevEmptyList +
                "\n" +
                ", adDialogList=" + adDialogList +
                '}';
    }

    //region clone

    @Override
    @NonNull
    public ModAdInfo clone() {
        ModAdInfo ret = null;
        try {
            // super.clone copies field references, so on this path the clone shares all four lists
            // and their ModAd objects with the original. clearAd or removeAd on either one affects
            // both.
            ret = (ModAdInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New ArrayLists are built only when super.clone failed. The ModAd elements are still
        // shared.
        if (ret == null) {
            ret = new ModAdInfo();
            ret.adDevEmptyList = new ArrayList<>(adDevEmptyList);
            ret.adTopList = new ArrayList<>(adTopList);
            ret.adBottomList = new ArrayList<>(adBottomList);
            ret.adDialogList = new ArrayList<>(adDialogList);
        }
        return ret;
    }

    //endregion clone
}
