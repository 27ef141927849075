/*
 * Keeps a set of past account names in memory, mirrored to shared-preference storage through
 * BizSpConfig. load merges the stored names into the set, while add and remove write the whole
 * in-memory set back after each change they make.
 */
package com.pw.app.ipcpro.model.datarepo.user;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import java.util.HashSet;
import java.util.Set;

@Deprecated()
public class DataRepoAccountHistory {
    private static volatile DataRepoAccountHistory sInstance;
    public Set<String> accountHistory = new HashSet<>();

    private DataRepoAccountHistory() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAccountHistory.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAccountHistory getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAccountHistory.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAccountHistory();
                }
            }
        }
        return sInstance;
    }

    public void add(Context context,String acc) {
        // Empty names and names already present are ignored, so nothing is written for them.
        if (TextUtils.isEmpty(acc) || accountHistory.contains(acc)) {
            return;
        }
        accountHistory.add(acc);
        BizSpConfig.setAccountHistory(context,accountHistory);
    }

    public String getLatestAccount() {
        if (!accountHistory.isEmpty()) {
            // Returns whichever name the HashSet iterator yields first, and HashSet does not keep
            // insertion order; an empty history gives an empty string.
            return accountHistory.iterator().next();
        }
        return "";
    }

    public boolean isEmpty() {
        return accountHistory.isEmpty();
    }

    public void load(Context context) {
        // Merges into the current set without clearing it first and skips empty entries; nothing
        // is written back here.
        for (String acc : BizSpConfig.getAccountHistory(context)) {
            if (!TextUtils.isEmpty(acc)) {
                accountHistory.add(acc);
            }
        }
    }

    public void remove(Context context,String acc) {
        // An absent name returns early, so storage is only rewritten when the set actually
        // shrinks.
        if (!accountHistory.contains(acc)) {
            return;
        }
        accountHistory.remove(acc);
        BizSpConfig.setAccountHistory(context,accountHistory);
    }
}
