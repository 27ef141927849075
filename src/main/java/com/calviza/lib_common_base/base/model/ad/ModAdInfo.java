/*
 * Holds the current ads split into four lists by placement group, and lets callers empty a group
 * or drop ads by id. clearAd and removeAd map an AdGid to its list; None and HomeFullScreen have
 * no list, so both calls do nothing for them. clone shares its lists with the original unless
 * super.clone fails.
 */
package com.calviza.lib_common_base.base.model.ad;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class ModAdInfo implements Serializable, Cloneable {
    /**
     * Each list starts as an empty ArrayList, so clearAd and removeAd can run without null checks.
     */
    @NonNull
    public List<ModAd> adTopList = new ArrayList<>();
    @NonNull
    public List<ModAd> adBottomList = new ArrayList<>();
    @NonNull
    public List<ModAd> adDevEmptyList = new ArrayList<>();
    @NonNull
    public List<ModAd> adDialogList = new ArrayList<>();

    public ModAdInfo() {
    }

    public void clearAd(@AdGid int gid) {
        Logger3.log("ModAdInfo [AdBannerTag]clearAd - gid: " + gid);
        switch (gid) {
            case AdGid.Top:
                adTopList.clear();
                break;
            case AdGid.Bottom:
                adBottomList.clear();
                break;
            case AdGid.DevEmpty:
                adDevEmptyList.clear();
                break;
            case AdGid.AdDialog:
                adDialogList.clear();
                break;
            default:
                break;
        }
    }

    public void removeAd(@AdGid int gid, String aid) {
        Logger3.log("ModAdInfo [AdBannerTag]removeAd - gid: " + gid + ", aid: " + aid);
        // Returning early on a null or empty aid means ads whose aid is null can never be matched
        // here.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        // Starts as an immutable empty list, so an unmapped gid reaches the emptiness check below
        // and returns without touching any list.
        List<ModAd> adList = Collections.emptyList();
        switch (gid) {
            case AdGid.Top:
                adList = adTopList;
                break;
            case AdGid.Bottom:
                adList = adBottomList;
                break;
            case AdGid.DevEmpty:
                adList = adDevEmptyList;
                break;
            case AdGid.AdDialog:
                adList = adDialogList;
                break;
        }
        if (CollectUtil.isListEmpty(adList)) {
            return;
        }
        // Removes every ad with an equal aid, not only the first, and drops null entries in the
        // same pass.
        adList.removeIf(new Predicate<ModAd>() {
            @Override
            public boolean test(ModAd modAd) {
                if (modAd == null) {
                    return true;
                }
                return TextUtils.equals(aid, modAd.getAid());
            }
        });
    }

    @Override
    @NonNull
    public String toString() {
        return "ModAdInfo{" +
                "adTopList=" + adTopList +
                "\n, adBottomList=" + adBottomList +
                "\n, adDevEmptyList=" + adDevEmptyList +
                "\n, adDialogList=" + adDialogList +
                '}';
    }

    @Override
    @NonNull
    public ModAdInfo clone() {
        ModAdInfo mod = null;
        try {
            // Object.clone copies only the list references, so the clone's lists are the same
            // objects as this one's and clearing either affects both; the fallback below instead
            // copies each list into a new ArrayList.
            mod = (ModAdInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mod == null) {
            mod = new ModAdInfo();
            mod.adDevEmptyList = new ArrayList<>(this.adDevEmptyList);
            mod.adTopList = new ArrayList<>(this.adTopList);
            mod.adBottomList = new ArrayList<>(this.adBottomList);
            mod.adDialogList = new ArrayList<>(this.adDialogList);
        }
        return mod;
    }
}
